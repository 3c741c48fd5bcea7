/*
 * Adds nothing: the tablet layout uses the parent's constructor and bind(), so it must keep the
 * same twelve view ids as the phone layout.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_horse_power_cal, which holds the same views as the phone
 * layout.
 */
public class ActivityHorsePowerCalSw600dpBinding extends ActivityHorsePowerCalBinding {

    public ActivityHorsePowerCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
