/*
 * Wraps the root alone. No views are looked up and nothing is bound; the constructor only tags the
 * root for this binding and calls invalidateAll.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_frequency_wavelength_cal, the frequency and wavelength calculator, which no screen opens: the root only, no expressions.
 */
public class ActivityFrequencyWavelengthCalBinding extends SimpleBinding {

    public ActivityFrequencyWavelengthCalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
