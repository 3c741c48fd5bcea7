/*
 * Binds the calculators list screen: four views are looked up by id, and whenever a
 * CalculatorsViewModel is set, the RecyclerView is given that model's adapter.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.viewmodel.CalculatorsViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_calculators_list: the list shows the view model's adapter.
 */
public class ActivityCalculatorsListBinding extends CalculatorsListBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.emptyView, 3);
        sViewsWithIds.put(R.id.footerLayout, 4);
    }

    public ActivityCalculatorsListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots cover ids 1 to 4; the header, empty and footer views are held as plain Views
        // and get no values here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityCalculatorsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (RecyclerView) bindings[2], (View) bindings[3],
                (View) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(CalculatorsViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // The identity check leaves the RecyclerView alone when it already shows this adapter,
        // since setAdapter would drop and rebuild its item views; a null view model leaves the
        // list unchanged.
        if (mViewModel != null && recyclerView.getAdapter() != mViewModel.getAdapter()) {
            recyclerView.setAdapter(mViewModel.getAdapter());
        }
    }
}
