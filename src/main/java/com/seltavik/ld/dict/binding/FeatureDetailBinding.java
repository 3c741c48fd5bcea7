/*
 * Holds the feature detail screen's views: a title and image for the term, previous and next
 * buttons, play and stop buttons with a speech toggle, and an expandable list of details, all
 * inside one content layout.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;

/**
 * Base for the feature detail screen binding (activity_feature_detail_view).
 */
public abstract class FeatureDetailBinding extends SimpleBinding {

    public final View contentLayout;

    public final TextView termTitle;

    public final ImageView termImage;

    public final View previousButton;

    public final View playButton;

    public final View stopButton;

    public final ToggleButton speakToggle;

    public final View nextButton;

    public final ExpandableListView detailList;

    /**
     * Subclasses pass the views by position. Several are plain View, so passing play, stop,
     * previous or next in the wrong order still compiles and wires the wrong button to each field.
     */
    protected FeatureDetailBinding(DataBindingComponent _bindingComponent, View _root
            , View contentLayout,
            TextView termTitle,
            ImageView termImage,
            View previousButton,
            View playButton,
            View stopButton,
            ToggleButton speakToggle,
            View nextButton,
            ExpandableListView detailList
    ) {
        super(_bindingComponent, _root);
        this.contentLayout = contentLayout;
        this.termTitle = termTitle;
        this.termImage = termImage;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.speakToggle = speakToggle;
        this.nextButton = nextButton;
        this.detailList = detailList;
    }
}
