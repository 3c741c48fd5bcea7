/*
 * Declares the single RecyclerView and the UspFeaturesViewModel slot. Subclasses store the model
 * in setViewModel and choose in bind() what to take from it; the slot is null until then.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.viewmodel.UspFeaturesViewModel;

/**
 * Base for the feature list screen binding (usp_common_features).
 */
public abstract class UspFeaturesBinding extends SimpleBinding {

    public final RecyclerView featuresRecycler;

    protected UspFeaturesViewModel mViewModel;

    protected UspFeaturesBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView featuresRecycler) {
        super(_bindingComponent, _root);
        this.featuresRecycler = featuresRecycler;
    }

    public abstract void setViewModel(UspFeaturesViewModel viewModel);
}
