/*
 * Holds the favourites screen's drawer, list, toolbar and sync progress view, plus the nested
 * binding of the included navigation drawer. Callers reach the drawer's navigation view through
 * navigationLayout instead of looking it up by id.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the favourites (EduBank) screen binding (activity_favorites).
 */
public abstract class FavoritesBinding extends SimpleBinding {

    public final DrawerLayout drawerLayout;

    public final RecyclerView favoritesList;

    /**
     * This is a nested binding, not a view: its own constructor casts its root to the navigation
     * view.
     */
    public final NavigationLayoutBinding navigationLayout;

    public final View syncProgress;

    public final Toolbar toolbar;

    protected FavoritesBinding(DataBindingComponent _bindingComponent, View _root, DrawerLayout drawerLayout,
            RecyclerView favoritesList, NavigationLayoutBinding navigationLayout, View syncProgress,
            Toolbar toolbar) {
        super(_bindingComponent, _root);
        this.drawerLayout = drawerLayout;
        this.favoritesList = favoritesList;
        this.navigationLayout = navigationLayout;
        this.syncProgress = syncProgress;
        this.toolbar = toolbar;
    }
}
