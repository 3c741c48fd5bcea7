/*
 * Adds nothing: the tablet layout copy uses the parent constructor, so a view added to either copy
 * must be bound in ActivityGetquillesBinding.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the layout-sw600dp copy of activity_getquilles: the same as the default one.
 */
public class ActivityGetquillesSw600dpBinding extends ActivityGetquillesBinding {

    public ActivityGetquillesSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
