/*
 * Binds the tablet (smallest width 600dp) variant of the Young's modulus screen with exactly the
 * phone binding's lookups, watchers and listeners.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_young_modulus_cal, which holds the same views as the phone
 * layout.
 */
public class ActivityYoungModulusCalSw600dpBinding extends ActivityYoungModulusCalBinding {

    public ActivityYoungModulusCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
