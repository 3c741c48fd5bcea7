/*
 * Abstract holder for the nine view references of a search layout. A subclass locates the views
 * and passes them to the constructor, which stores each one once in a public final field. The int
 * argument goes straight to ViewDataBinding as the number of observable slots. The class adds no
 * binding logic of its own.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class SearchBaseBinding extends ViewDataBinding {

    public final AdView adView;

    public final LinearLayout adViewLayout;

    /**
     * Typed as plain View, so a caller needs a cast to use anything beyond View's own methods.
     */
    public final View bg;

    public final TextView contributeButton;

    public final RelativeLayout searchingLayout;

    public final TextView noResultFound;

    public final RelativeLayout noResultsText;

    public final RecyclerView resultsRecyclerView;

    public final EditText searchEditText;

    protected SearchBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , AdView adView,
            LinearLayout adViewLayout,
            View bg,
            TextView contributeButton,
            RelativeLayout searchingLayout,
            TextView noResultFound,
            RelativeLayout noResultsText,
            RecyclerView resultsRecyclerView,
            EditText searchEditText
    ) {
        // The base class gets the component, root and slot count before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.bg = bg;
        this.contributeButton = contributeButton;
        this.searchingLayout = searchingLayout;
        this.noResultFound = noResultFound;
        this.noResultsText = noResultsText;
        this.resultsRecyclerView = resultsRecyclerView;
        this.searchEditText = searchEditText;
    }
}
