/*
 * Finds the games list and, once a MoreGameViewModel is set, puts the view model's adapter on it
 * in bind(). Construction tags the root and ends with invalidateAll. setViewModel is the only way
 * data reaches the list.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.viewmodel.MoreGameViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_more_game: the list shows the view model's adapter; its layout manager
 * comes from the layout.
 */
public class ActivityMoreGameBinding extends MoreGameBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gamesList, 1);
    }

    public ActivityMoreGameBinding(DataBindingComponent _bindingComponent, View _root) {
        // Two slots: slot 0 is the root and slot 1 the list.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 2, null, sViewsWithIds));
    }

    private ActivityMoreGameBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (RecyclerView) _bindings[1]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setViewModel(MoreGameViewModel viewModel) {
        // A new view model moves the list to that model's adapter the next time bind() runs.
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        if (mViewModel != null) {
            // Sets the adapter on every bind without comparing it first; with no view model, the
            // list keeps whatever adapter it had.
            gamesList.setAdapter(mViewModel.getAdapter());
        }
    }
}
