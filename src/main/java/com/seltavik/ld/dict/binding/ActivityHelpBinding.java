/*
 * Finds the help screen's link text view and passes it to HelpBinding. There is no data to bind,
 * so the constructor ends with invalidateAll.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_help; there are no expressions.
 */
public class ActivityHelpBinding extends HelpBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linkText, 1);
    }

    public ActivityHelpBinding(DataBindingComponent _bindingComponent, View _root) {
        // Two slots: slot 0 is the root, and slot 1 is the view with id linkText, which the
        // private constructor casts to TextView.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 2, null, sViewsWithIds));
    }

    private ActivityHelpBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (TextView) _bindings[1]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
