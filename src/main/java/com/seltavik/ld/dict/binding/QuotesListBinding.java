/*
 * Exposes the quotes screen's no-results view, list and search box as final fields, which the
 * constructor fixes once after SimpleBinding takes the component and root.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the quotes screen binding (activity_quotes_list).
 */
public abstract class QuotesListBinding extends SimpleBinding {

    /**
     * Typed only as View, so callers can show or hide it but need a cast for any text methods.
     */
    public final View noResultsText;

    public final RecyclerView quotesRecyclerView;

    public final EditText searchEditText;

    protected QuotesListBinding(DataBindingComponent _bindingComponent, View _root, View noResultsText,
            RecyclerView quotesRecyclerView, EditText searchEditText) {
        super(_bindingComponent, _root);
        this.noResultsText = noResultsText;
        this.quotesRecyclerView = quotesRecyclerView;
        this.searchEditText = searchEditText;
    }
}
