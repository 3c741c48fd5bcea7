/*
 * Holds the term detail screen's views as public final fields. These cover the term name and
 * image, the definitions list and its container, previous, next and play controls, the speak
 * toggle, and the share and contribution buttons. No variables are declared, so every text, image
 * and listener is set by the code that owns the binding.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

/**
 * Base for the term detail screen binding (activity_termsdetail).
 */
public abstract class TermsDetailBinding extends SimpleBinding {

    /**
     * Several controls are typed as plain View. Callers can set listeners and visibility on them
     * but need a cast for anything specific to a widget.
     */
    public final View btnAutoPlay;

    public final View btnContribute;

    public final ImageView btnEdubank;

    public final View btnNext;

    public final View btnNutrition;

    public final View btnPrevious;

    public final View btnStopPlay;

    public final ImageView ivTermImage;

    public final View layoutDefinitions;

    public final View layoutShare;

    public final ExpandableListView lvDefinitions;

    public final ToggleButton toggleSpeak;

    public final Toolbar toolbar;

    public final TextView tvTermName;

    protected TermsDetailBinding(DataBindingComponent _bindingComponent, View _root, View btnAutoPlay,
            View btnContribute, ImageView btnEdubank, View btnNext, View btnNutrition, View btnPrevious,
            View btnStopPlay, ImageView ivTermImage, View layoutDefinitions, View layoutShare,
            ExpandableListView lvDefinitions, ToggleButton toggleSpeak, Toolbar toolbar, TextView tvTermName) {
        // No objects are observed here, so a pass is scheduled only by invalidateAll() or
        // rebind().
        super(_bindingComponent, _root);
        this.btnAutoPlay = btnAutoPlay;
        this.btnContribute = btnContribute;
        this.btnEdubank = btnEdubank;
        this.btnNext = btnNext;
        this.btnNutrition = btnNutrition;
        this.btnPrevious = btnPrevious;
        this.btnStopPlay = btnStopPlay;
        this.ivTermImage = ivTermImage;
        this.layoutDefinitions = layoutDefinitions;
        this.layoutShare = layoutShare;
        this.lvDefinitions = lvDefinitions;
        this.toggleSpeak = toggleSpeak;
        this.toolbar = toolbar;
        this.tvTermName = tvTermName;
    }
}
