/*
 * Declares the category list screen's drawer, toolbar, RecyclerView and included navigation
 * layout, and the CategoriesViewModel that subclasses set. navigationLayout is itself a binding,
 * so the included layout's views are reached through it.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.viewmodel.CategoriesViewModel;

/**
 * Base for the category list screen binding (activity_catlist).
 */
public abstract class CategoriesBinding extends SimpleBinding {

    public final DrawerLayout drawerLayout;

    public final NavigationLayoutBinding navigationLayout;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * Null until setViewModel runs.
     */
    protected CategoriesViewModel mViewModel;

    protected CategoriesBinding(DataBindingComponent _bindingComponent, View _root, DrawerLayout drawerLayout,
            NavigationLayoutBinding navigationLayout, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root);
        this.drawerLayout = drawerLayout;
        this.navigationLayout = navigationLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(CategoriesViewModel viewModel);
}
