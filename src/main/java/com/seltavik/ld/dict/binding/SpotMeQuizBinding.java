/*
 * Holds the quiz screen's views as public final fields, so screen code can reach the timer,
 * counters, hint, skip, sound and pause controls directly. The class declares no variables and no
 * bind() of its own. Everything shown in these views is set by the code that holds the binding.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Base for the odd-one-out quiz screen binding (activity_spot_me_quiz). The four answer images are
 * looked up by id.
 */
public abstract class SpotMeQuizBinding extends SimpleBinding {

    public final TextView categoryLayout;

    public final Button hintButton;

    public final ProgressBar loadingView;

    public final Button pauseButton;

    public final LinearLayout pauseMenu;

    public final FrameLayout pauseOverlay;

    public final TextView questionNumberText;

    public final Button resumeButton;

    public final Button skipButton;

    public final Button soundButton;

    public final TextView timerText;

    public final TextView totalQuestionsText;

    protected SpotMeQuizBinding(DataBindingComponent _bindingComponent, View _root
            , TextView categoryLayout
            , Button hintButton
            , ProgressBar loadingView
            , Button pauseButton
            , LinearLayout pauseMenu
            , FrameLayout pauseOverlay
            , TextView questionNumberText
            , Button resumeButton
            , Button skipButton
            , Button soundButton
            , TextView timerText
            , TextView totalQuestionsText
    ) {
        // The two-argument constructor observes no objects, so a pass is scheduled only by
        // invalidateAll() or rebind().
        super(_bindingComponent, _root);
        // Each view is stored once, and the fields are final, so the binding always points at the
        // views it was built with.
        this.categoryLayout = categoryLayout;
        this.hintButton = hintButton;
        this.loadingView = loadingView;
        this.pauseButton = pauseButton;
        this.pauseMenu = pauseMenu;
        this.pauseOverlay = pauseOverlay;
        this.questionNumberText = questionNumberText;
        this.resumeButton = resumeButton;
        this.skipButton = skipButton;
        this.soundButton = soundButton;
        this.timerText = timerText;
        this.totalQuestionsText = totalQuestionsText;
    }
}
