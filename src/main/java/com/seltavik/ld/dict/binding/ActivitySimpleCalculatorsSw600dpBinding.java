/*
 * Reuses the phone binding's id table, listeners and adapter binding for the sw600dp layout, which
 * needs the same ids and view types.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_simple_calculators, which holds the same views as the
 * phone layout.
 */
public class ActivitySimpleCalculatorsSw600dpBinding extends ActivitySimpleCalculatorsBinding {

    public ActivitySimpleCalculatorsSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
