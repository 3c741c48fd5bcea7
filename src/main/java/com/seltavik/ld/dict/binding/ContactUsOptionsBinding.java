/*
 * Holds the six tappable views of the contact options screen: email, four social buttons and
 * close. The class declares no variables or setters, so anything that reacts to the buttons must
 * use these public fields.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Base for the contact options screen binding (activity_contact_us_options).
 */
public abstract class ContactUsOptionsBinding extends SimpleBinding {

    public final View emailButton;

    public final View facebookButton;

    public final View twitterButton;

    public final View instagramButton;

    public final View tumblrButton;

    public final View closeButton;

    /**
     * All six parameters share the type View, so a wrong order compiles and swaps buttons without
     * any error.
     */
    protected ContactUsOptionsBinding(DataBindingComponent _bindingComponent, View _root
            , View emailButton,
            View facebookButton,
            View twitterButton,
            View instagramButton,
            View tumblrButton,
            View closeButton
    ) {
        super(_bindingComponent, _root);
        this.emailButton = emailButton;
        this.facebookButton = facebookButton;
        this.twitterButton = twitterButton;
        this.instagramButton = instagramButton;
        this.tumblrButton = tumblrButton;
        this.closeButton = closeButton;
    }
}
