/*
 * Binds the tablet (smallest width 600dp) variant of the velocity of sound screen by reusing the
 * phone binding's view lookup and listeners unchanged.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_velocity_of_sound_cal, which holds the same views as the
 * phone layout.
 */
public class ActivityVelocityOfSoundCalSw600dpBinding extends ActivityVelocityOfSoundCalBinding {

    public ActivityVelocityOfSoundCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
