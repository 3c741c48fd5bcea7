/*
 * Adds nothing to ActivityCableSizeCalBinding, so the same id table, watchers and bind logic serve
 * the wider layout.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_cable_size_cal, which holds the same views as the phone
 * layout.
 */
public class ActivityCableSizeCalSw600dpBinding extends ActivityCableSizeCalBinding {

    public ActivityCableSizeCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
