/*
 * Looks up the quiz screen's sixteen views once through the id table and hands them to the
 * QuizActivityBinding constructor. No model or listener is attached here, so the code holding the
 * binding sets all text, images, visibility and click handling itself.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_quiz. The layout has no expressions; it only holds the views.
 */
public class ActivityQuizBinding extends QuizActivityBinding {

    /**
     * Slots follow the order of the entries, not the visible order of the options: Option_four is
     * slot 2, Option_one 3, Option_three 4, Option_two 5. Slot 0 is unused.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.loadingIndicator, 1);
        sViewsWithIds.put(R.id.Option_four, 2);
        sViewsWithIds.put(R.id.Option_one, 3);
        sViewsWithIds.put(R.id.Option_three, 4);
        sViewsWithIds.put(R.id.Option_two, 5);
        sViewsWithIds.put(R.id.pauseButton, 6);
        sViewsWithIds.put(R.id.pauseMenu, 7);
        sViewsWithIds.put(R.id.pauseOverlay, 8);
        sViewsWithIds.put(R.id.questionImage, 9);
        sViewsWithIds.put(R.id.questionNumberText, 10);
        sViewsWithIds.put(R.id.questionText, 11);
        sViewsWithIds.put(R.id.resumeButton, 12);
        sViewsWithIds.put(R.id.skipButton, 13);
        sViewsWithIds.put(R.id.soundButton, 14);
        sViewsWithIds.put(R.id.timerText, 15);
        sViewsWithIds.put(R.id.totalQuestionsText, 16);
    }

    public ActivityQuizBinding(DataBindingComponent _bindingComponent, View _root) {
        // The size of 17 is one more than the highest slot, 16.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 17, null, sViewsWithIds));
    }

    private ActivityQuizBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Arguments go to the base in slot order, so the options arrive four, one, three, two. The
        // base constructor's parameter order must match, or the fields end up holding the wrong
        // option views.
        super(_bindingComponent, _root
                , (ProgressBar) _bindings[1], (TextView) _bindings[2], (TextView) _bindings[3]
                , (TextView) _bindings[4], (TextView) _bindings[5], (Button) _bindings[6]
                , (LinearLayout) _bindings[7], (FrameLayout) _bindings[8], (ImageView) _bindings[9]
                , (TextView) _bindings[10], (TextView) _bindings[11], (Button) _bindings[12]
                , (Button) _bindings[13], (Button) _bindings[14], (TextView) _bindings[15]
                , (TextView) _bindings[16]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
