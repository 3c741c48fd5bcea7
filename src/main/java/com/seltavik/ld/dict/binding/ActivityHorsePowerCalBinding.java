/*
 * Ties the horsepower calculator screen to a CalcInput and a HorsepowerViewModel. Each of five
 * input boxes writes its text back into one CalcInput value as the user types, while bind() pushes
 * all seven values out to the boxes and the two result views. The four buttons forward clicks to
 * calculate, reset, calculateElectric and resetElectric. Typing and clicking have no effect until
 * the matching setter has run, since every listener skips a null field.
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
import com.seltavik.ld.dict.archit.viewmodel.HorsepowerViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_horse_power_cal: the inputs are two-way bound to the CalcInput
 * (first, second, fourth to sixth values), the results show the third and seventh, the buttons
 * call the view model.
 */
public class ActivityHorsePowerCalBinding extends HorsepowerCalBinding {

    /**
     * Twelve ids for slots 1 to 12; their order must match the constructor's parameter order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.infoText, 1);
        sViewsWithIds.put(R.id.firstInput, 2);
        sViewsWithIds.put(R.id.speedInput, 3);
        sViewsWithIds.put(R.id.calculateButton, 4);
        sViewsWithIds.put(R.id.resetButton, 5);
        sViewsWithIds.put(R.id.firstResultText, 6);
        sViewsWithIds.put(R.id.secondInput, 7);
        sViewsWithIds.put(R.id.currentInput, 8);
        sViewsWithIds.put(R.id.efficiencyInput, 9);
        sViewsWithIds.put(R.id.secondCalculateButton, 10);
        sViewsWithIds.put(R.id.secondResetButton, 11);
        sViewsWithIds.put(R.id.secondResultText, 12);
    }

    public ActivityHorsePowerCalBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: slot 0 is the root and is not passed on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivityHorsePowerCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (Button) bindings[4], (Button) bindings[5], (TextView) bindings[6], (EditText) bindings[7],
                (EditText) bindings[8], (EditText) bindings[9], (Button) bindings[10], (Button) bindings[11],
                (TextView) bindings[12]);
        // The listeners are attached once here, before any setter runs. Each one reads mInputState
        // or mViewModel when the event fires instead of capturing it, so a later setInputState is
        // picked up without registering again.
        root.setTag(null);
        setRootTag(root);
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            // The box names do not follow the value numbers: speedInput feeds the second value and
            // secondInput the fourth, while the third value is output only.
            if (mInputState != null) mInputState.setFirstValue(TextViewBindingAdapter.getTextString(firstInput));
        });
        TextViewBindingAdapter.setTextWatcher(speedInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setSecondValue(TextViewBindingAdapter.getTextString(speedInput));
        });
        TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setFourthValue(TextViewBindingAdapter.getTextString(secondInput));
        });
        TextViewBindingAdapter.setTextWatcher(currentInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setFifthValue(TextViewBindingAdapter.getTextString(currentInput));
        });
        TextViewBindingAdapter.setTextWatcher(efficiencyInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setSixthValue(TextViewBindingAdapter.getTextString(efficiencyInput));
        });
        // With no view model set, a click on any of the four buttons does nothing.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        secondCalculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculateElectric();
        });
        secondResetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.resetElectric();
        });
        // Called last, after every listener is in place.
        invalidateAll();
    }

    @Override
    public void setInputState(CalcInput inputState) {
        // Replacing the input object needs no new registration: the text watchers read mInputState
        // on each change, so they write into the new object right away.
        mInputState = inputState;
        rebind();
    }

    @Override
    public void setViewModel(HorsepowerViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // Read into a local once so all seven reads use the same object.
        CalcInput inputState = mInputState;
        // A null input state blanks every view. TextViewBindingAdapter.setText leaves a box alone
        // when its text already matches, so the value a watcher just wrote comes back without
        // moving the cursor.
        TextViewBindingAdapter.setText(firstInput, inputState != null ? inputState.getFirstValue() : null);
        TextViewBindingAdapter.setText(speedInput, inputState != null ? inputState.getSecondValue() : null);
        TextViewBindingAdapter.setText(secondInput, inputState != null ? inputState.getFourthValue() : null);
        TextViewBindingAdapter.setText(currentInput, inputState != null ? inputState.getFifthValue() : null);
        TextViewBindingAdapter.setText(efficiencyInput, inputState != null ? inputState.getSixthValue() : null);
        // The third and seventh values are only displayed, never read back, because their text
        // views have no watcher.
        TextViewBindingAdapter.setText(firstResultText, inputState != null ? inputState.getThirdValue() : null);
        TextViewBindingAdapter.setText(secondResultText, inputState != null ? inputState.getSeventhValue() : null);
    }
}
