/*
 * Adds nothing: the tablet layout goes through the parent constructor, so a view added to either
 * layout copy must be bound in ActivityFrequencyWavelengthCalBinding.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the layout-sw600dp copy of activity_frequency_wavelength_cal: the same as the default one.
 */
public class ActivityFrequencyWavelengthCalSw600dpBinding extends ActivityFrequencyWavelengthCalBinding {

    public ActivityFrequencyWavelengthCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
