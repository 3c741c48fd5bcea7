/*
 * Binds the torque-and-power screen, which has two independent input groups, each with its own
 * calculate button, reset button and result. The four inputs copy every edit into the first to
 * fourth values of a CalcInput. The first group's buttons call calculateNm() and reset() on a
 * TorqueViewModel; the second group's call calculateN() and resetN(). bind() writes the four
 * values and both results back from the same CalcInput. Setting either object stores it and calls
 * rebind().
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
import com.seltavik.ld.dict.archit.viewmodel.factory.TorqueViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_torque_power_cal: the inputs are two-way bound to the CalcInput's
 * four values, the results show its two results, the buttons call the view model.
 */
public class ActivityTorquePowerCalBinding extends TorquePowerCalBinding {

    /**
     * Slot order groups each calculator's views: slots 1 to 5 are the first input, first arm, its
     * two buttons and its result; slots 6 to 10 repeat this for the second group. Slot 0 is
     * unused, giving size 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.armInput, 2);
        sViewsWithIds.put(R.id.calculateButton, 3);
        sViewsWithIds.put(R.id.resetButton, 4);
        sViewsWithIds.put(R.id.firstResultText, 5);
        sViewsWithIds.put(R.id.secondInput, 6);
        sViewsWithIds.put(R.id.secondArmInput, 7);
        sViewsWithIds.put(R.id.secondCalculateButton, 8);
        sViewsWithIds.put(R.id.secondResetButton, 9);
        sViewsWithIds.put(R.id.secondResultText, 10);
    }

    public ActivityTorquePowerCalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityTorquePowerCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (Button) bindings[3],
                (Button) bindings[4], (TextView) bindings[5], (EditText) bindings[6], (EditText) bindings[7],
                (Button) bindings[8], (Button) bindings[9], (TextView) bindings[10]);
        root.setTag(null);
        setRootTag(root);
        // The field-to-value mapping crosses the id names: firstInput feeds the first value,
        // armInput the second, secondInput the third and secondArmInput the fourth. bind() below
        // uses the same mapping, so both must change together. Edits are dropped while no
        // CalcInput is set.
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            if (mInput != null) mInput.setFirstValue(TextViewBindingAdapter.getTextString(firstInput));
        });
        TextViewBindingAdapter.setTextWatcher(armInput, null, null, null, () -> {
            if (mInput != null) mInput.setSecondValue(TextViewBindingAdapter.getTextString(armInput));
        });
        TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, () -> {
            if (mInput != null) mInput.setThirdValue(TextViewBindingAdapter.getTextString(secondInput));
        });
        TextViewBindingAdapter.setTextWatcher(secondArmInput, null, null, null, () -> {
            if (mInput != null) mInput.setFourthValue(TextViewBindingAdapter.getTextString(secondArmInput));
        });
        // Each button touches only its own group through the view model. With no view model set,
        // all four clicks do nothing.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculateNm();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        secondCalculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculateN();
        });
        secondResetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.resetN();
        });
        invalidateAll();
    }

    @Override
    public void setInput(CalcInput input) {
        mInput = input;
        rebind();
    }

    @Override
    public void setViewModel(TorqueViewModel viewModel) {
        // The field is set before rebind() so that the next bind() uses this model.
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        CalcInput input = mInput;
        // Values equal to the field's current text are skipped by TextViewBindingAdapter.setText,
        // so a watcher update followed by a rebind leaves the cursor alone. A null CalcInput
        // clears all four inputs and both results.
        TextViewBindingAdapter.setText(firstInput, input != null ? input.getFirstValue() : null);
        TextViewBindingAdapter.setText(armInput, input != null ? input.getSecondValue() : null);
        TextViewBindingAdapter.setText(secondInput, input != null ? input.getThirdValue() : null);
        TextViewBindingAdapter.setText(secondArmInput, input != null ? input.getFourthValue() : null);
        TextViewBindingAdapter.setText(firstResultText, input != null ? input.getFirstResult() : null);
        TextViewBindingAdapter.setText(secondResultText, input != null ? input.getSecondResult() : null);
    }
}
