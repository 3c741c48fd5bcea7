/*
 * Builds the favorites screen's binding. It finds the drawer root, the favorites list, a sync
 * progress view, the toolbar and the included navigation layout once, and hands them all to
 * FavoritesBinding. Nothing is bound from data afterwards, so construction ends with
 * invalidateAll.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_favorites; there are no expressions. The root is the drawer;
 * navigation_layout is included in slot 1.
 */
public class ActivityFavoritesBinding extends FavoritesBinding {

    /**
     * Five slots: slot 0 is the drawer root, slot 1 the included navigation layout, and slots 2 to
     * 4 the views with ids below.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"navigation_layout"}, new int[]{1},
                new int[]{R.layout.navigation_layout});
        sViewsWithIds.put(R.id.favoritesList, 2);
        sViewsWithIds.put(R.id.syncProgress, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    public ActivityFavoritesBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityFavoritesBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Slot order matters here. mapBindings stores each view at the index given in the static
        // tables, so _bindings[2] is favoritesList and must stay a RecyclerView.
        super(_bindingComponent, _root, (DrawerLayout) _bindings[0], (RecyclerView) _bindings[2],
                (NavigationLayoutBinding) _bindings[1], (View) _bindings[3], (Toolbar) _bindings[4]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
