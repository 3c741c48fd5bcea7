/*
 * Wraps the splash layout's root with no mapped views; it only clears the root's tag, records this
 * binding on the root and marks all bindings invalid.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_splash, the launcher's screen; there are no expressions.
 */
public class ActivitySplashBinding extends SimpleBinding {

    public ActivitySplashBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
