/*
 * Binds the resistor color-code screen. The four spinners, two buttons and two result texts are
 * found once through the id table. The buttons call calculate() or reset() on a
 * ColorCodeViewModel. bind() shows only the two results of a CalcInput; the spinners' selections
 * never pass through this binding. Setting either object stores it and calls rebind().
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.ColorCodeViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_resistor_color_code_cal: the results show the CalcInput's two
 * results, the buttons call the view model; the screen fills the spinners.
 */
public class ActivityResistorColorCodeCalBinding extends ResistanceBinding {

    /**
     * Slots 1 to 8 match the casts below. Slot 0 is unused, hence the array size of 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.band1Spinner, 1);
        sViewsWithIds.put(R.id.band2Spinner, 2);
        sViewsWithIds.put(R.id.band3Spinner, 3);
        sViewsWithIds.put(R.id.multiplierSpinner, 4);
        sViewsWithIds.put(R.id.calculateButton, 5);
        sViewsWithIds.put(R.id.resetButton, 6);
        sViewsWithIds.put(R.id.resultText, 7);
        sViewsWithIds.put(R.id.secondResultText, 8);
    }

    public ActivityResistorColorCodeCalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityResistorColorCodeCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Spinner) bindings[1], (Spinner) bindings[2], (Spinner) bindings[3],
                (Spinner) bindings[4], (Button) bindings[5], (Button) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8]);
        root.setTag(null);
        setRootTag(root);
        // Clicks do nothing until a view model is set. Any result the model produces appears on
        // screen only after bind() runs again.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        invalidateAll();
    }

    @Override
    public void setCalcInput(CalcInput calcInput) {
        mCalcInput = calcInput;
        rebind();
    }

    @Override
    public void setViewModel(ColorCodeViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // Reading the field once keeps both results from the same CalcInput. When none is set,
        // both result texts are cleared.
        CalcInput calcInput = mCalcInput;
        TextViewBindingAdapter.setText(resultText, calcInput != null ? calcInput.getFirstResult() : null);
        TextViewBindingAdapter.setText(secondResultText, calcInput != null ? calcInput.getSecondResult() : null);
    }
}
