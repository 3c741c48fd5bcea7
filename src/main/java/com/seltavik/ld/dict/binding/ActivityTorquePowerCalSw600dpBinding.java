/*
 * Reuses the phone binding's id table, watchers, button listeners and bind logic for the sw600dp
 * layout, which must keep the same ids and view types.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_torque_power_cal, which holds the same views as the phone
 * layout.
 */
public class ActivityTorquePowerCalSw600dpBinding extends ActivityTorquePowerCalBinding {

    public ActivityTorquePowerCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
