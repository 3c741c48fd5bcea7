/*
 * Wraps the drawer's navigation view. The root itself is cast to NavigationView, so building this
 * binding over a root of any other type fails at construction with a ClassCastException.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.navigation.NavigationView;

/**
 * Binding for navigation_layout, the drawer included by the category, term list and favourites
 * screens. The root is the navigation view; there are no expressions.
 */
public class NavigationLayoutBinding extends SimpleBinding {

    public final NavigationView navigationView;

    public NavigationLayoutBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root);
        navigationView = (NavigationView) _root;
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
