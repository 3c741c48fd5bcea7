package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_select_catlist, a category selection screen no code opens: the root only, no expressions.
 */
public class ActivitySelectCatlistBinding extends SimpleBinding {

    public ActivitySelectCatlistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
