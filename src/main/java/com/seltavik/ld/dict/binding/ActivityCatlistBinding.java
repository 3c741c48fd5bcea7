/*
 * Binds the category list screen inside a drawer: mapBindings resolves the drawer, the included
 * navigation layout's own binding, the list and the toolbar, and a set CategoriesViewModel
 * supplies the list's adapter.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.viewmodel.CategoriesViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_catlist: the list shows the view model's adapter; its layout manager comes
 * from the layout. The root is the drawer; navigation_layout is included in slot 1.
 */
public class ActivityCatlistBinding extends CategoriesBinding {

    /**
     * Sized 4 to match the binding-array size given to mapBindings, which the include table
     * shares.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views under slot 0, the root, include navigation_layout, whose binding object lands in
        // slot 1 in place of a View.
        sIncludes.setIncludes(0, new String[]{"navigation_layout"}, new int[]{1},
                new int[]{R.layout.navigation_layout});
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public ActivityCatlistBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCatlistBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (DrawerLayout) _bindings[0], (NavigationLayoutBinding) _bindings[1],
                (RecyclerView) _bindings[2], (Toolbar) _bindings[3]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setViewModel(CategoriesViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // There is no identity check here, so every bind sets the adapter again; with no view
        // model, the list keeps what it had.
        if (mViewModel != null) {
            recyclerView.setAdapter(mViewModel.getAdapter());
        }
    }
}
