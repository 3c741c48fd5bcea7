/*
 * Binds the idioms category screen: mapBindings finds the drawer root, the included navigation
 * layout binding, the animated expandable list and the toolbar, and a set CategoryViewModel is
 * handed with the list to a shared adapter helper.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.viewmodel.CategoryViewModel;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.util.ExpandableListViewAnimated;

/**
 * Binding for activity_catlist_idioms: the expandable list is bound to the view model through
 * BindingAdapters.bindAnimatedList. The root is the drawer; navigation_layout is included in slot 1.
 */
public class ActivityCatlistIdiomsBinding extends CategoryListBinding {

    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include table puts navigation_layout's binding in slot 1 under the root in slot 0,
        // so bindings[1] is a NavigationLayoutBinding, not a View.
        sIncludes.setIncludes(0, new String[]{"navigation_layout"}, new int[]{1},
                new int[]{R.layout.navigation_layout});
        sViewsWithIds.put(R.id.categoryList, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public ActivityCatlistIdiomsBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityCatlistIdiomsBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The super call takes the list first, then the drawer, include and toolbar, so the
        // argument order differs from the slot order; each cast must follow the slot, not the
        // position.
        super(_bindingComponent, _root, (ExpandableListViewAnimated) _bindings[2], (DrawerLayout) _bindings[0],
                (NavigationLayoutBinding) _bindings[1], (Toolbar) _bindings[3]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setViewModel(CategoryViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // bindAnimatedList runs on every bind once a view model is set; with none set, the list is
        // left untouched.
        if (mViewModel != null) {
            BindingAdapters.bindAnimatedList(categoryList, mViewModel);
        }
    }
}
