/*
 * Reuses AddWordBinding's view lookups and bindings unchanged, adding only a constructor that
 * passes the component and root straight through.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout/activity_bernoulli_theorem_cal, which holds the same views and binding tags as
 * the layout-sw600dp one that AddWordBinding binds.
 */
public class ActivityBernoulliTheoremCalBinding extends AddWordBinding {

    public ActivityBernoulliTheoremCalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
