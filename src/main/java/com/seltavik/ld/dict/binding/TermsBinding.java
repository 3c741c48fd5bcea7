/*
 * Carries the term list screen's views and three variables (activity, query, view model), which a
 * subclass receives through the abstract setters. navigationLayout is itself a binding for an
 * included layout, so its views are reached one level down.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.model.Flashcard;
import com.seltavik.ld.dict.archit.ui.activities.DemoTermsActivity;
import com.seltavik.ld.dict.archit.viewmodel.EventViewModel;

/**
 * Base for the term list screen binding (activity_list_of_terms).
 */
public abstract class TermsBinding extends SimpleBinding {

    public final DrawerLayout drawerLayout;

    public final View emptyView;

    public final NavigationLayoutBinding navigationLayout;

    public final RecyclerView recyclerView;

    public final EditText searchEditText;

    public final Toolbar toolbar;

    /**
     * The three variables are protected so a subclass's bind() can read them. They stay null until
     * their setters run, so bind() has to allow for null.
     */
    protected DemoTermsActivity mActivity;

    protected Flashcard mQuery;

    protected EventViewModel mViewModel;

    protected TermsBinding(DataBindingComponent _bindingComponent, View _root, DrawerLayout drawerLayout,
            View emptyView, NavigationLayoutBinding navigationLayout, RecyclerView recyclerView,
            EditText searchEditText, Toolbar toolbar) {
        // Passes 1 as the local field count, which reserves one observable slot for the subclass;
        // the other bindings here pass 0.
        super(_bindingComponent, _root, 1);
        this.drawerLayout = drawerLayout;
        this.emptyView = emptyView;
        this.navigationLayout = navigationLayout;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(DemoTermsActivity activity);

    public abstract void setQuery(Flashcard query);

    public abstract void setViewModel(EventViewModel viewModel);
}
