/*
 * Holds only the root. Construction tags it for this binding and calls invalidateAll; there are no
 * child views or setters to bind.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_getquilles, a screen no code opens: the root only, no expressions.
 */
public class ActivityGetquillesBinding extends SimpleBinding {

    public ActivityGetquillesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
