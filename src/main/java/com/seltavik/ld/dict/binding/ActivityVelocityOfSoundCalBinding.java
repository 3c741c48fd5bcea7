/*
 * Binds the velocity-of-sound screen. Three inputs copy every edit into the first, second and
 * third values of a CalcInput. The calculate button calls calculate() on a DimensionViewModel, and
 * the reset button calls its cancel(). bind() writes the three values and both results back from
 * the same CalcInput. Setting either object stores it and calls rebind().
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.DimensionViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_velocity_of_sound_cal: the inputs are two-way bound to the
 * CalcInput's three values, the texts show its two results, the buttons call the view model.
 */
public class ActivityVelocityOfSoundCalBinding extends VelocityOfSoundCalBinding {

    /**
     * Slots 1 to 7 match the casts in the private constructor; slot 0 is unused, so the size is 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.secondInput, 2);
        sViewsWithIds.put(R.id.thirdInput, 3);
        sViewsWithIds.put(R.id.calculateButton, 4);
        sViewsWithIds.put(R.id.resetButton, 5);
        sViewsWithIds.put(R.id.firstResultText, 6);
        sViewsWithIds.put(R.id.secondResultText, 7);
    }

    public ActivityVelocityOfSoundCalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityVelocityOfSoundCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (Button) bindings[4], (Button) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        root.setTag(null);
        setRootTag(root);
        // Each watcher writes to the value with the same position as its view's name. Edits are
        // dropped while no CalcInput is set, and are not replayed when one arrives.
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            if (mInput != null) mInput.setFirstValue(TextViewBindingAdapter.getTextString(firstInput));
        });
        TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, () -> {
            if (mInput != null) mInput.setSecondValue(TextViewBindingAdapter.getTextString(secondInput));
        });
        TextViewBindingAdapter.setTextWatcher(thirdInput, null, null, null, () -> {
            if (mInput != null) mInput.setThirdValue(TextViewBindingAdapter.getTextString(thirdInput));
        });
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        // The reset button is routed to cancel(), not to a reset method. With no view model set,
        // it does nothing.
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.cancel();
        });
        invalidateAll();
    }

    @Override
    public void setInput(CalcInput input) {
        mInput = input;
        rebind();
    }

    @Override
    public void setViewModel(DimensionViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        CalcInput input = mInput;
        // setText skips text that equals the view's current text, so pushing a just-typed value
        // back does not move the cursor or trigger the watcher again. With no CalcInput, all
        // inputs and results are cleared.
        TextViewBindingAdapter.setText(firstInput, input != null ? input.getFirstValue() : null);
        TextViewBindingAdapter.setText(secondInput, input != null ? input.getSecondValue() : null);
        TextViewBindingAdapter.setText(thirdInput, input != null ? input.getThirdValue() : null);
        TextViewBindingAdapter.setText(firstResultText, input != null ? input.getFirstResult() : null);
        TextViewBindingAdapter.setText(secondResultText, input != null ? input.getSecondResult() : null);
    }
}
