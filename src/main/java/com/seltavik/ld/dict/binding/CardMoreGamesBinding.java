/*
 * Looks up the icon and name views of one more-games row and registers the binding on its root.
 * The binding has no variables, so the row is filled by whoever holds it.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for card_more_games, one row of the more games list; there are no expressions.
 */
public class CardMoreGamesBinding extends SimpleBinding {

    /**
     * Ids of the icon and the name, mapped to slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gameIcon, 1);
        sViewsWithIds.put(R.id.gameName, 2);
    }

    public final ImageView gameIcon;

    public final TextView gameName;

    public CardMoreGamesBinding(DataBindingComponent _bindingComponent, View _root) {
        // Three slots so that index 2 fits; slot 0 is unused.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private CardMoreGamesBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root);
        this.gameIcon = (ImageView) _bindings[1];
        this.gameName = (TextView) _bindings[2];
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
