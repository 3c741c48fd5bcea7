/*
 * Holds the topic list view and a protected field for the topic list view model, which this base
 * leaves unset and a concrete subclass fills through setViewModel.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.viewmodel.TopicListViewModel;

/**
 * Base for the topic list screen binding (activity_experiment_topics).
 */
public abstract class ExperimentTopicsBinding extends SimpleBinding {

    public final ListView topicsList;

    protected TopicListViewModel mViewModel;

    protected ExperimentTopicsBinding(DataBindingComponent _bindingComponent, View _root, ListView topicsList) {
        super(_bindingComponent, _root);
        this.topicsList = topicsList;
    }

    public abstract void setViewModel(TopicListViewModel viewModel);
}
