/*
 * Holds the people grid's search field and its RecyclerView for a concrete subclass; there is no
 * view model field and no setter.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the people grid screen binding (activity_marvel_grid_list).
 */
public abstract class PeopleGridBinding extends SimpleBinding {

    public final EditText searchInput;

    public final RecyclerView peopleList;

    protected PeopleGridBinding(DataBindingComponent _bindingComponent, View _root, EditText searchInput, RecyclerView peopleList) {
        super(_bindingComponent, _root);
        this.searchInput = searchInput;
        this.peopleList = peopleList;
    }
}
