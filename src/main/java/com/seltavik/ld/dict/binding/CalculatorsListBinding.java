/*
 * Declares the calculators list screen's views (a header, a RecyclerView, a view named emptyView
 * and a footer), plus the CalculatorsViewModel variable that subclasses set through setViewModel.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.viewmodel.CalculatorsViewModel;

/**
 * Base of the activity_calculators_list bindings: the list of calculators between a header and a
 * footer.
 */
public abstract class CalculatorsListBinding extends SimpleBinding {

    /**
     * Header, empty view and footer are typed as plain View, so any layout widget can fill those
     * slots.
     */
    public final View headerLayout;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final View footerLayout;

    protected CalculatorsViewModel mViewModel;

    protected CalculatorsListBinding(DataBindingComponent bindingComponent, View root, View headerLayout,
            RecyclerView recyclerView, View emptyView, View footerLayout) {
        super(bindingComponent, root);
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.footerLayout = footerLayout;
    }

    public abstract void setViewModel(CalculatorsViewModel viewModel);
}
