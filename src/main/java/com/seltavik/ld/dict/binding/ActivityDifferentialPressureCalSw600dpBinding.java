/*
 * Adds nothing to ActivityDifferentialPressureCalBinding, so the same ids, watchers, button calls
 * and bind logic serve the wider layout.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_differential_pressure_cal, which holds the same views as
 * the phone layout.
 */
public class ActivityDifferentialPressureCalSw600dpBinding
        extends ActivityDifferentialPressureCalBinding {

    public ActivityDifferentialPressureCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
