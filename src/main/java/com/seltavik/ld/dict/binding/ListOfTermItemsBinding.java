/*
 * Keeps only the root: the constructor clears the root's tag, stores this binding on it and calls
 * invalidateAll to request a full rebind.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for list_of_term_items: no view is bound and there are no expressions.
 */
public class ListOfTermItemsBinding extends SimpleBinding {

    public ListOfTermItemsBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
