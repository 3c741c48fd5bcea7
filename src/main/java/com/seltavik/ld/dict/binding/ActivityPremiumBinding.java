/*
 * Finds the premium screen's message text, buy button and progress bar once, and exposes them as
 * final fields. The binding writes nothing into them; the code holding the binding drives them
 * directly.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_premium; there are no expressions.
 */
public class ActivityPremiumBinding extends SimpleBinding {

    /**
     * Slots start at 1 because slot 0 is not read. The size of 4 passed to mapBindings covers the
     * three ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.premiumMessage, 1);
        sViewsWithIds.put(R.id.buyButton, 2);
        sViewsWithIds.put(R.id.loadingProgress, 3);
    }

    public final TextView premiumMessage;

    public final Button buyButton;

    public final ProgressBar loadingProgress;

    public ActivityPremiumBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, sViewsWithIds));
    }

    private ActivityPremiumBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root);
        // Each cast must match the view type for that id in the layout, or construction fails with
        // ClassCastException.
        premiumMessage = (TextView) _bindings[1];
        buyButton = (Button) _bindings[2];
        loadingProgress = (ProgressBar) _bindings[3];
        // Clears the root's plain tag, then records this binding on the root.
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
