/*
 * Adds nothing: the tablet layout goes through the parent constructor and bind(), so it must keep
 * the same eight view ids as the phone layout.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_horse_power_watt_cal, which holds the same views as the
 * phone layout.
 */
public class ActivityHorsePowerWattCalSw600dpBinding extends ActivityHorsePowerWattCalBinding {

    public ActivityHorsePowerWattCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
