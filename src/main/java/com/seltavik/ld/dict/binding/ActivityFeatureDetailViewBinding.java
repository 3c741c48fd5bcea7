/*
 * Finds the nine views of the term detail screen by id and passes them to FeatureDetailBinding in
 * slot order. Nothing is bound from data here, so construction ends with invalidateAll and no bind
 * step.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_feature_detail_view. The screen wires every view itself; there are no
 * expressions.
 */
public class ActivityFeatureDetailViewBinding extends FeatureDetailBinding {

    /**
     * Maps each view id to its slot. Slots 1 to 9 line up with the constructor arguments below, so
     * reordering an entry moves a view into the wrong parameter.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.termTitle, 2);
        sViewsWithIds.put(R.id.termImage, 3);
        sViewsWithIds.put(R.id.previousButton, 4);
        sViewsWithIds.put(R.id.playButton, 5);
        sViewsWithIds.put(R.id.stopButton, 6);
        sViewsWithIds.put(R.id.speakToggle, 7);
        sViewsWithIds.put(R.id.nextButton, 8);
        sViewsWithIds.put(R.id.detailList, 9);
    }

    public ActivityFeatureDetailViewBinding(DataBindingComponent _bindingComponent, View _root) {
        // Ten slots. Slot 0 is the root, which has no id entry and is not passed on; null means
        // there are no included layouts.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 10, null, sViewsWithIds));
    }

    private ActivityFeatureDetailViewBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root
                , (View) _bindings[1], (TextView) _bindings[2], (ImageView) _bindings[3], (View) _bindings[4], (View) _bindings[5], (View) _bindings[6], (ToggleButton) _bindings[7], (View) _bindings[8], (ExpandableListView) _bindings[9]
        );
        // Clears the tag that mapBindings read from the root, then records this binding on the
        // root.
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
