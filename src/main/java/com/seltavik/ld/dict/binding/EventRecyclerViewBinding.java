/*
 * Binds one events page. The public constructor has the inherited mapBindings collect the list and
 * the empty-state text into a three-slot array. The private constructor then reads them out by
 * slot and attaches the binding to the root.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for event_recycler_view, one month page of the events pager; there are no expressions.
 */
public class EventRecyclerViewBinding extends SimpleBinding {

    /**
     * Maps each view id to its slot in the array mapBindings fills. Slots 1 and 2 are read below
     * and slot 0 is not, so the size passed is 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.eventsList, 1);
        sViewsWithIds.put(R.id.noEventsText, 2);
    }

    public final RecyclerView eventsList;

    public final TextView noEventsText;

    public EventRecyclerViewBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, null, sViewsWithIds));
    }

    private EventRecyclerViewBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root);
        this.eventsList = (RecyclerView) _bindings[1];
        this.noEventsText = (TextView) _bindings[2];
        // The root's plain tag is cleared before setRootTag stores this binding on it.
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
