/*
 * Finds the quiz category screen's ad, list, seek bar, radio group and footer views once and
 * passes them to SettingsBaseBinding in the order its constructor expects. Arguments for views
 * this layout lacks are null, and the leading 0 goes to the base as given. No expression is
 * evaluated here.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.AdView;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_select_category_for_quiz. The layout has no expressions. The base's views
 * that this layout lacks (the description, export and reset views) stay null.
 */
public class ActivitySelectCategoryForQuizBinding extends SettingsBaseBinding {

    /**
     * Twelve ids fill slots 1 to 12, so the array size is 13. Slot 0 is unused.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.adViewLayout, 2);
        sViewsWithIds.put(R.id.iconImage, 3);
        sViewsWithIds.put(R.id.footerLayout, 4);
        sViewsWithIds.put(R.id.secondLabel, 5);
        sViewsWithIds.put(R.id.itemList, 6);
        sViewsWithIds.put(R.id.valueText, 7);
        sViewsWithIds.put(R.id.seekBar, 8);
        sViewsWithIds.put(R.id.optionGroup, 9);
        sViewsWithIds.put(R.id.radioMultiple, 10);
        sViewsWithIds.put(R.id.radioKnockout, 11);
        sViewsWithIds.put(R.id.statusText, 12);
    }

    public ActivitySelectCategoryForQuizBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 13, null, sViewsWithIds));
    }

    private ActivitySelectCategoryForQuizBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The argument positions must line up with SettingsBaseBinding's parameters, with null for
        // each view this layout lacks; shifting a null moves every later view into the wrong field
        // or cast. Code that reads the null fields through this binding must check for null. The
        // view with id statusText is cast to Button, so the layout must use a Button (or a
        // subclass) there.
        super(_bindingComponent, _root, 0
                , (AdView) _bindings[1], (LinearLayout) _bindings[2], null
                , (ImageView) _bindings[3], (LinearLayout) _bindings[4], null
                , (TextView) _bindings[5], null, null
                , (ListView) _bindings[6], (TextView) _bindings[7], (SeekBar) _bindings[8]
                , (RadioGroup) _bindings[9], (RadioButton) _bindings[10], (RadioButton) _bindings[11]
                , null, (Button) _bindings[12], null);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
