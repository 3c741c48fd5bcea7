/*
 * Binds one event card. The public constructor has mapBindings gather the image and the title into
 * a three-slot array, and the private one casts them out by slot before attaching the binding to
 * the root.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for historical_cardlayout, one event card of a month page; there are no expressions.
 */
public class HistoricalCardlayoutBinding extends SimpleBinding {

    /**
     * Maps ids to array slots: eventImage goes to slot 1 and eventTitle to slot 2. That is why the
     * array size is 3 and why the casts read those indexes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.eventImage, 1);
        sViewsWithIds.put(R.id.eventTitle, 2);
    }

    public final ImageView eventImage;

    public final TextView eventTitle;

    public HistoricalCardlayoutBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private HistoricalCardlayoutBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root);
        this.eventImage = (ImageView) _bindings[1];
        this.eventTitle = (TextView) _bindings[2];
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
