/*
 * Declares the image and name views of one feature tile and the two variables that fill it: the
 * UspFeaturesViewModel and the position.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.viewmodel.UspFeaturesViewModel;

/**
 * Base for a feature tile binding (usp_feature_item). Variables: the view model and the tile's
 * position (variable id 37).
 */
public abstract class CategoryItemBinding extends SimpleBinding {

    public final ImageView categoryImage;

    public final TextView categoryName;

    protected UspFeaturesViewModel mViewModel;

    /**
     * A boxed Integer, so it can be null before a position is bound; unboxing it at that point
     * would throw NullPointerException.
     */
    protected Integer mPosition;

    protected CategoryItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView categoryImage, TextView categoryName) {
        super(_bindingComponent, _root);
        this.categoryImage = categoryImage;
        this.categoryName = categoryName;
    }

    public abstract void setViewModel(UspFeaturesViewModel viewModel);
}
