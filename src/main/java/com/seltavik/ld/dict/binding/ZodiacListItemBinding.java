/*
 * Ties the root view to a binding with nothing to set. The constructor clears the layout tag,
 * stores the binding on the root and schedules one pass.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for zodiac_list_item, a list row no code inflates: the root only, no expressions.
 */
public class ZodiacListItemBinding extends SimpleBinding {

    public ZodiacListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
