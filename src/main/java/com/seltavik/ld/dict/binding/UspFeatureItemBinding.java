/*
 * Makes a feature tile clickable. setVariable takes the tile's position and setViewModel takes the
 * model. Each pass installs a click listener on the root that forwards the position to the model's
 * onItemClick.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.viewmodel.UspFeaturesViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for usp_feature_item: a tap on the tile calls viewModel.onItemClick(position).
 */
public class UspFeatureItemBinding extends CategoryItemBinding {

    /** Variable id of position, as CategoryAdapter sets it. */
    private static final int POSITION = 37;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.categoryImage, 1);
        sViewsWithIds.put(R.id.categoryName, 2);
    }

    public UspFeatureItemBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private UspFeatureItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (ImageView) _bindings[1], (TextView) _bindings[2]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setViewModel(UspFeaturesViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller that this binding has no such
        // variable.
        if (variableId != POSITION) {
            return false;
        }
        // A value that is not an Integer throws ClassCastException here. A null leaves mPosition
        // null, and the click handler then does nothing.
        mPosition = (Integer) variable;
        rebind();
        return true;
    }

    @Override
    protected void bind() {
        // The listener reads the fields when the tile is tapped, not when the listener is
        // installed. A tap therefore uses the latest position and model, even if the pass for them
        // has not run yet.
        getRoot().setOnClickListener(v -> onTileClicked());
    }

    private void onTileClicked() {
        if (mViewModel != null && mPosition != null) {
            mViewModel.onItemClick(mPosition);
        }
    }
}
