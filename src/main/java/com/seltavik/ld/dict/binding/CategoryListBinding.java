/*
 * Declares the views of the categories screen whose list expands into sub-lists: the animated
 * expandable list, the drawer, the toolbar and the included navigation layout's binding. It also
 * holds the CategoryViewModel that subclasses set.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.seltavik.ld.dict.archit.viewmodel.CategoryViewModel;
import com.seltavik.ld.dict.util.ExpandableListViewAnimated;

/**
 * Base for the categories-with-sub-lists screen binding (activity_catlist_idioms).
 */
public abstract class CategoryListBinding extends SimpleBinding {

    public final ExpandableListViewAnimated categoryList;

    public final DrawerLayout drawerLayout;

    public final NavigationLayoutBinding navigationLayout;

    public final Toolbar toolbar;

    protected CategoryViewModel mViewModel;

    /**
     * Each argument is stored in the field of the same name, and the order must match what the
     * concrete binding passes.
     */
    protected CategoryListBinding(DataBindingComponent _bindingComponent, View _root,
            ExpandableListViewAnimated categoryList, DrawerLayout drawerLayout,
            NavigationLayoutBinding navigationLayout, Toolbar toolbar) {
        super(_bindingComponent, _root);
        this.categoryList = categoryList;
        this.drawerLayout = drawerLayout;
        this.navigationLayout = navigationLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(CategoryViewModel viewModel);
}
