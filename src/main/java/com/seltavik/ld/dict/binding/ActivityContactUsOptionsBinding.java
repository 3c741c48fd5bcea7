/*
 * Looks up the six buttons of the contact options screen by id and hands them to
 * ContactUsOptionsBinding; no values or click handlers are set here.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_contact_us_options; there are no expressions.
 */
public class ActivityContactUsOptionsBinding extends ContactUsOptionsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.emailButton, 1);
        sViewsWithIds.put(R.id.facebookButton, 2);
        sViewsWithIds.put(R.id.twitterButton, 3);
        sViewsWithIds.put(R.id.instagramButton, 4);
        sViewsWithIds.put(R.id.tumblrButton, 5);
        sViewsWithIds.put(R.id.closeButton, 6);
    }

    public ActivityContactUsOptionsBinding(DataBindingComponent _bindingComponent, View _root) {
        // Seven slots hold ids 1 to 6; slot 0 is not read.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, null, sViewsWithIds));
    }

    private ActivityContactUsOptionsBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The buttons arrive as plain Views, so any View type in the layout passes these casts.
        super(_bindingComponent, _root
                , (View) _bindings[1], (View) _bindings[2], (View) _bindings[3], (View) _bindings[4], (View) _bindings[5], (View) _bindings[6]
        );
        // Clears the root's plain tag, then records this binding on it through setRootTag.
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
