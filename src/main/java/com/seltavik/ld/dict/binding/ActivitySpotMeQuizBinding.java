/*
 * Looks up the spot-me quiz screen's category, hint, loading, pause, question-count, timer and
 * control views once, then hands them to SpotMeQuizBinding. Nothing is bound and no listener is
 * attached, so the code holding the binding drives every view.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_spot_me_quiz. The layout has no expressions; it only holds the views.
 */
public class ActivitySpotMeQuizBinding extends SpotMeQuizBinding {

    /**
     * Slots follow the order of the entries here, not the screen order. Slot 0 is unused, which
     * makes the size passed to mapBindings 13 for twelve ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.categoryLayout, 1);
        sViewsWithIds.put(R.id.hintButton, 2);
        sViewsWithIds.put(R.id.loadingView, 3);
        sViewsWithIds.put(R.id.pauseButton, 4);
        sViewsWithIds.put(R.id.pauseMenu, 5);
        sViewsWithIds.put(R.id.pauseOverlay, 6);
        sViewsWithIds.put(R.id.questionNumberText, 7);
        sViewsWithIds.put(R.id.resumeButton, 8);
        sViewsWithIds.put(R.id.skipButton, 9);
        sViewsWithIds.put(R.id.soundButton, 10);
        sViewsWithIds.put(R.id.timerText, 11);
        sViewsWithIds.put(R.id.totalQuestionsText, 12);
    }

    public ActivitySpotMeQuizBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 13, null, sViewsWithIds));
    }

    private ActivitySpotMeQuizBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The arguments go out in slot order, so the base constructor's parameters must be
        // declared in that same order. The casts fix the expected widget types: categoryLayout and
        // the count texts are TextViews, hint and pause controls are Buttons, pauseMenu is a
        // LinearLayout and pauseOverlay a FrameLayout.
        super(_bindingComponent, _root
                , (TextView) _bindings[1], (Button) _bindings[2], (ProgressBar) _bindings[3]
                , (Button) _bindings[4], (LinearLayout) _bindings[5], (FrameLayout) _bindings[6]
                , (TextView) _bindings[7], (Button) _bindings[8], (Button) _bindings[9]
                , (Button) _bindings[10], (TextView) _bindings[11], (TextView) _bindings[12]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
