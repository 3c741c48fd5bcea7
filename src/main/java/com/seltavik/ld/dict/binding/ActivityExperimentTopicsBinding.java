/*
 * Binds the experiment topics screen: its one ListView is found by id and, once a
 * TopicListViewModel is set, gets that model's adapter and click handling.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.viewmodel.TopicListViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_experiment_topics: the list shows the view model's adapter, and a tapped
 * row opens its detail through BindingAdapters.bindItemClick.
 */
public class ActivityExperimentTopicsBinding extends ExperimentTopicsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topicsList, 1);
    }

    public ActivityExperimentTopicsBinding(DataBindingComponent _bindingComponent, View _root) {
        // Two slots: the list sits in slot 1, and slot 0 is not read.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 2, null, sViewsWithIds));
    }

    private ActivityExperimentTopicsBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (ListView) _bindings[1]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setViewModel(TopicListViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        if (mViewModel != null) {
            // Both calls repeat on every bind while a view model is set, so the adapter is set
            // again each time; with none set, the list keeps its current adapter and listener.
            topicsList.setAdapter(mViewModel.getAdapter());
            BindingAdapters.bindItemClick(topicsList, mViewModel);
        }
    }
}
