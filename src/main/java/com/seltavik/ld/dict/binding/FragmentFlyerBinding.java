/*
 * Wraps only the flyer's root: the constructor clears the root's tag, attaches this binding to it
 * and asks for a full rebind.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for fragment_flyer, the flyer, which no code inflates through data binding: the root only, no expressions.
 */
public class FragmentFlyerBinding extends SimpleBinding {

    public FragmentFlyerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
