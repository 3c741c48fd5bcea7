/*
 * Holds the open and close buttons of the house ad screen. Both are typed as plain View, so any
 * view fits, and a subclass passes them in that order.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Base for the house ad screen binding (techad_layout).
 */
public abstract class NewAdBinding extends SimpleBinding {

    public final View openButton;

    public final View closeButton;

    protected NewAdBinding(DataBindingComponent _bindingComponent, View _root, View openButton, View closeButton) {
        super(_bindingComponent, _root);
        this.openButton = openButton;
        this.closeButton = closeButton;
    }
}
