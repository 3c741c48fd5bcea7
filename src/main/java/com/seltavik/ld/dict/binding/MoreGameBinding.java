/*
 * Holds the more games list and a protected field for its view model, which this base never
 * assigns and leaves to a subclass's setViewModel.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.viewmodel.MoreGameViewModel;

/**
 * Base for the more games screen binding (activity_more_game).
 */
public abstract class MoreGameBinding extends SimpleBinding {

    public final RecyclerView gamesList;

    protected MoreGameViewModel mViewModel;

    protected MoreGameBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView gamesList) {
        super(_bindingComponent, _root);
        this.gamesList = gamesList;
    }

    public abstract void setViewModel(MoreGameViewModel viewModel);
}
