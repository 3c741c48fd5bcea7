/*
 * Finds the open and close views by id and passes them to NewAdBinding. The constructor then
 * schedules a first pass, and the class adds no bind() of its own.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for techad_layout; there are no expressions.
 */
public class TechadLayoutBinding extends NewAdBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.openButton, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
    }

    public TechadLayoutBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private TechadLayoutBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Slots 1 and 2 match the sViewsWithIds entries. Both are passed as plain View, so any
        // widget type in the layout fits.
        super(_bindingComponent, _root, (View) _bindings[1], (View) _bindings[2]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
