/*
 * Wraps only the root of a list row: the constructor clears its tag, stores this binding on it and
 * marks everything for rebinding.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for list_item_vm, a list row no code inflates: the root only, no expressions.
 */
public class ListItemVmBinding extends SimpleBinding {

    public ListItemVmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
