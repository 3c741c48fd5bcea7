/*
 * Binds nothing but the root. The constructor hands it to SimpleBinding, marks it as owned by this
 * binding and calls invalidateAll, looking up no views.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_fullscreen_view_new: no view is bound and there are no expressions.
 */
public class ActivityFullscreenViewNewBinding extends SimpleBinding {

    public ActivityFullscreenViewNewBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
