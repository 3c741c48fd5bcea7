/*
 * Ties the root view to a binding with nothing to set. The constructor clears the layout tag,
 * stores the binding on the root and schedules one pass.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for term_detail_child_view: no view is bound and there are no expressions.
 */
public class TermDetailChildViewBinding extends SimpleBinding {

    public TermDetailChildViewBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
