/*
 * Binds the tablet (smallest width 600dp) variant of the voltage, current, resistance and power
 * screen, reusing every view lookup, watcher and listener of the phone binding.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_voltage_current_resistance_power_cal, which holds the same
 * views as the phone layout.
 */
public class ActivityVoltageCurrentResistancePowerCalSw600dpBinding
        extends ActivityVoltageCurrentResistancePowerCalBinding {

    public ActivityVoltageCurrentResistancePowerCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
