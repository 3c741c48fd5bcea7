/*
 * Reuses the phone binding's id table, listeners and bind logic for the sw600dp layout, which must
 * therefore have the same ids and view types.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_power_factor_cal, which holds the same views as the phone
 * layout.
 */
public class ActivityPowerFactorCalSw600dpBinding extends ActivityPowerFactorCalBinding {

    public ActivityPowerFactorCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
