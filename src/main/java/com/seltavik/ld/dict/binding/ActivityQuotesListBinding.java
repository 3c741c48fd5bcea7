/*
 * Finds the quotes list's empty-result view, RecyclerView and search field once and passes them to
 * QuotesListBinding. Nothing is bound here; the screen fills the list and reacts to the search
 * text itself.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_quotes_list; there are no expressions.
 */
public class ActivityQuotesListBinding extends QuotesListBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.noResultsText, 1);
        sViewsWithIds.put(R.id.quotesRecyclerView, 2);
        sViewsWithIds.put(R.id.searchEditText, 3);
    }

    public ActivityQuotesListBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, sViewsWithIds));
    }

    private ActivityQuotesListBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // noResultsText is passed as a plain View, so any widget may carry that id. The list must
        // be a RecyclerView and the search field an EditText, or the casts fail.
        super(_bindingComponent, _root, (View) _bindings[1], (RecyclerView) _bindings[2], (EditText) _bindings[3]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
