/*
 * Connects the Young's modulus screen's four inputs, two result texts and two buttons to a
 * CalcInput and a CalcViewModel. Views are found through sViewsWithIds and passed up to the base
 * class. Per-field text watchers copy edits into the CalcInput, and bind writes all six CalcInput
 * values back into the views. The result texts are only written by bind, never read back. Each
 * setter stores its variable and calls rebind, and the watchers and buttons ignore input until
 * their target is non-null.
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
import com.seltavik.ld.dict.archit.viewmodel.CalcViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_young_modulus_cal: the inputs are two-way bound to the CalcInput's
 * four values, the texts show its two results, the buttons call the view model.
 */
public class ActivityYoungModulusCalBinding extends YoungModulusCalBinding {

    /**
     * Slots 1 to 8 of the mapBindings array, in the order the base constructor takes its views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.secondInput, 2);
        sViewsWithIds.put(R.id.thirdInput, 3);
        sViewsWithIds.put(R.id.fourthInput, 4);
        sViewsWithIds.put(R.id.calculateButton, 5);
        sViewsWithIds.put(R.id.resetButton, 6);
        sViewsWithIds.put(R.id.resultText, 7);
        sViewsWithIds.put(R.id.descriptionText, 8);
    }

    public ActivityYoungModulusCalBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots so that the highest index, 8, fits; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityYoungModulusCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The lookup must finish before super, because the base constructor receives the views.
        // The casts assume the layout gives these ids these widget types.
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (EditText) bindings[4], (Button) bindings[5], (Button) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8]);
        // Once mapBindings has read the root tag, the tag is cleared, and setRootTag then ties
        // this binding to the root view.
        root.setTag(null);
        setRootTag(root);
        // Each watcher copies the field's current text into the matching CalcInput value, and
        // skips the copy while no input model is set.
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            if (mInput != null) mInput.setFirstValue(TextViewBindingAdapter.getTextString(firstInput));
        });
        TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, () -> {
            if (mInput != null) mInput.setSecondValue(TextViewBindingAdapter.getTextString(secondInput));
        });
        TextViewBindingAdapter.setTextWatcher(thirdInput, null, null, null, () -> {
            if (mInput != null) mInput.setThirdValue(TextViewBindingAdapter.getTextString(thirdInput));
        });
        TextViewBindingAdapter.setTextWatcher(fourthInput, null, null, null, () -> {
            if (mInput != null) mInput.setFourthValue(TextViewBindingAdapter.getTextString(fourthInput));
        });
        // Button taps go straight to the view model and are ignored until one is set.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        invalidateAll();
    }

    @Override
    public void setInput(CalcInput input) {
        mInput = input;
        rebind();
    }

    @Override
    public void setViewModel(CalcViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // A single read keeps all six views on the same model, and when it is null every view is
        // cleared. setText skips a view whose text already equals the value, which stops a
        // watcher's write from echoing back.
        CalcInput input = mInput;
        TextViewBindingAdapter.setText(firstInput, input != null ? input.getFirstValue() : null);
        TextViewBindingAdapter.setText(secondInput, input != null ? input.getSecondValue() : null);
        TextViewBindingAdapter.setText(thirdInput, input != null ? input.getThirdValue() : null);
        TextViewBindingAdapter.setText(fourthInput, input != null ? input.getFourthValue() : null);
        TextViewBindingAdapter.setText(resultText, input != null ? input.getFirstResult() : null);
        TextViewBindingAdapter.setText(descriptionText, input != null ? input.getSecondResult() : null);
    }
}
