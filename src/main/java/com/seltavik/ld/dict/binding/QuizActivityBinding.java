/*
 * Holds every view of the quiz play screen: the question number, total, timer, text and image,
 * four answer options, a loading indicator, and the pause, skip, sound and resume controls.
 * Subclasses pass all sixteen views through one constructor in its fixed order; there is no view
 * model field or setter.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Base for the word quizzes' play screen binding (activity_quiz). The pause overlay holds the
 * pause menu, which holds the resume button.
 */
public abstract class QuizActivityBinding extends SimpleBinding {

    public final ProgressBar loadingIndicator;

    public final TextView optionFour;

    public final TextView optionOne;

    public final TextView optionThree;

    public final TextView optionTwo;

    public final Button pauseButton;

    public final LinearLayout pauseMenu;

    public final FrameLayout pauseOverlay;

    public final ImageView questionImage;

    public final TextView questionNumberText;

    public final TextView questionText;

    public final Button resumeButton;

    public final Button skipButton;

    public final Button soundButton;

    public final TextView timerText;

    public final TextView totalQuestionsText;

    /**
     * The parameters run in alphabetical name order, so the options arrive as optionFour,
     * optionOne, optionThree, optionTwo rather than 1 to 4. All four are TextView, so a subclass
     * that passes them in on-screen order still compiles but puts option one's view in optionFour.
     */
    protected QuizActivityBinding(DataBindingComponent _bindingComponent, View _root
            , ProgressBar loadingIndicator
            , TextView optionFour
            , TextView optionOne
            , TextView optionThree
            , TextView optionTwo
            , Button pauseButton
            , LinearLayout pauseMenu
            , FrameLayout pauseOverlay
            , ImageView questionImage
            , TextView questionNumberText
            , TextView questionText
            , Button resumeButton
            , Button skipButton
            , Button soundButton
            , TextView timerText
            , TextView totalQuestionsText
    ) {
        super(_bindingComponent, _root);
        this.loadingIndicator = loadingIndicator;
        this.optionFour = optionFour;
        this.optionOne = optionOne;
        this.optionThree = optionThree;
        this.optionTwo = optionTwo;
        this.pauseButton = pauseButton;
        this.pauseMenu = pauseMenu;
        this.pauseOverlay = pauseOverlay;
        this.questionImage = questionImage;
        this.questionNumberText = questionNumberText;
        this.questionText = questionText;
        this.resumeButton = resumeButton;
        this.skipButton = skipButton;
        this.soundButton = soundButton;
        this.timerText = timerText;
        this.totalQuestionsText = totalQuestionsText;
    }
}
