/*
 * Reuses the phone binding's id table, button listeners and result binding for the sw600dp layout,
 * which must hold the same ids with the same view types.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_resistor_color_code_cal, which holds the same views as the
 * phone layout.
 */
public class ActivityResistorColorCodeCalSw600dpBinding
        extends ActivityResistorColorCodeCalBinding {

    public ActivityResistorColorCodeCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
