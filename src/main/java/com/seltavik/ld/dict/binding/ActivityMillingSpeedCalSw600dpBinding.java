/*
 * Adds nothing: the tablet layout uses the parent's constructor and bind(), so it must carry the
 * same eleven view ids as the phone layout.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-sw600dp/activity_milling_speed_cal, which holds the same views as the phone
 * layout.
 */
public class ActivityMillingSpeedCalSw600dpBinding extends ActivityMillingSpeedCalBinding {

    public ActivityMillingSpeedCalSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
