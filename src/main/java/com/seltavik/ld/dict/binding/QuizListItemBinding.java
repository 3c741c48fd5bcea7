package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for quiz_list_item, the quiz category row, which QuizListAdapter inflates without data binding: the root only, no expressions.
 */
public class QuizListItemBinding extends SimpleBinding {

    public QuizListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
