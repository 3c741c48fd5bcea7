/*
 * Finds the search box and the people list of the grid screen and hands both to PeopleGridBinding.
 * No data is bound here, so nothing in this class connects the search box to the list.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_marvel_grid_list; there are no expressions.
 */
public class ActivityMarvelGridListBinding extends PeopleGridBinding {

    /**
     * Slot 1 is the search box and slot 2 the list, matching the constructor arguments.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.searchInput, 1);
        sViewsWithIds.put(R.id.peopleList, 2);
    }

    public ActivityMarvelGridListBinding(DataBindingComponent _bindingComponent, View _root) {
        // Three slots: slot 0 is the root, which is not passed on.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private ActivityMarvelGridListBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (EditText) _bindings[1], (RecyclerView) _bindings[2]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
