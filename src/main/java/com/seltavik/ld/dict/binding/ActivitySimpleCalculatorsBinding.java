/*
 * Binds the simple calculator screen. The count field, input container, buttons, result area and
 * result list are found once. The buttons call calculate() or reset() on a CalculatorViewModel.
 * Every edit of the count field goes through BindingAdapters.bindTextValue together with that
 * field and the model. bind() only attaches the ResultListAdapter to the list; the other views are
 * left to the screen and the model.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.model.ResultListAdapter;
import com.seltavik.ld.dict.archit.viewmodel.CalculatorViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_simple_calculators: each change of the count goes to
 * CalculatorViewModel.onValueChanged, the list shows the ResultListAdapter, the buttons call the
 * view model.
 */
public class ActivitySimpleCalculatorsBinding extends CalculatorBinding {

    /**
     * Slots 1 to 8 line up with the casts below. Slot 0 is unused, so the size is 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.countLabel, 1);
        sViewsWithIds.put(R.id.countInput, 2);
        sViewsWithIds.put(R.id.inputContainer, 3);
        sViewsWithIds.put(R.id.calculateButton, 4);
        sViewsWithIds.put(R.id.resetButton, 5);
        sViewsWithIds.put(R.id.resultLayout, 6);
        sViewsWithIds.put(R.id.resultText, 7);
        sViewsWithIds.put(R.id.resultList, 8);
    }

    public ActivitySimpleCalculatorsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivitySimpleCalculatorsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (EditText) bindings[2],
                (LinearLayout) bindings[3], (Button) bindings[4], (Button) bindings[5],
                (LinearLayout) bindings[6], (TextView) bindings[7], (ListView) bindings[8]);
        root.setTag(null);
        setRootTag(root);
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        // Edits made before a view model is set are not forwarded, and an earlier count is not
        // replayed when the model arrives later. The view itself is passed along, presumably so
        // the adapter can act on it.
        TextViewBindingAdapter.setTextWatcher(countInput, null, null, null, () -> {
            if (mViewModel != null) {
                BindingAdapters.bindTextValue(countInput, mViewModel, TextViewBindingAdapter.getTextString(countInput));
            }
        });
        invalidateAll();
    }

    @Override
    public void setAdapter(ResultListAdapter adapter) {
        mAdapter = adapter;
        rebind();
    }

    @Override
    public void setViewModel(CalculatorViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // The adapter is set only when it changed. Calling ListView.setAdapter on every rebind
        // would reset the list and its scroll position. A null adapter after a real one detaches
        // the list's data.
        if (resultList.getAdapter() != mAdapter) {
            resultList.setAdapter(mAdapter);
        }
    }
}
