/*
 * Reuses the phone binding's id table, listeners and bind logic for the sw600dp layout, so that
 * layout must use the same ids with the same view types.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_ohm_law_cal, which holds the same views as the phone
 * layout.
 */
public class ActivityOhmLawCalSw600dpBinding extends ActivityOhmLawCalBinding {

    public ActivityOhmLawCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
