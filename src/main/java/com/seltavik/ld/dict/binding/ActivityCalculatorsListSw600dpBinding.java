/*
 * Adds nothing to ActivityCalculatorsListBinding, so the same id table and adapter logic serve the
 * wider layout.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_calculators_list, which holds the same views as the phone
 * layout.
 */
public class ActivityCalculatorsListSw600dpBinding extends ActivityCalculatorsListBinding {

    public ActivityCalculatorsListSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
