/*
 * Holds the help screen's link text view for a concrete subclass to supply; there is no view model
 * field and no setter.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Base for the help screen binding (activity_help).
 */
public abstract class HelpBinding extends SimpleBinding {

    public final TextView linkText;

    protected HelpBinding(DataBindingComponent _bindingComponent, View _root, TextView linkText) {
        super(_bindingComponent, _root);
        this.linkText = linkText;
    }
}
