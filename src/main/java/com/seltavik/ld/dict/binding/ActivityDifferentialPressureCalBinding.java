/*
 * Runs the differential pressure screen: four EditTexts feed a CalcInput through text watchers,
 * the calculate and reset buttons call the DifferentialPressureViewModel, and bind copies the
 * CalcInput's four values and first result back into the views. The watchers and click listeners
 * are attached once in the constructor and read mInputModel and mViewModel each time they fire, so
 * replacing either model through its setter needs no re-attachment.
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
import com.seltavik.ld.dict.archit.viewmodel.DifferentialPressureViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_differential_pressure_cal: the inputs are two-way bound to the
 * CalcInput's four values, the text shows its first result, the buttons call the view model.
 */
public class ActivityDifferentialPressureCalBinding extends DifferentialPressureBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.secondInput, 2);
        sViewsWithIds.put(R.id.thirdInput, 3);
        sViewsWithIds.put(R.id.fourthInput, 4);
        sViewsWithIds.put(R.id.calculateButton, 5);
        sViewsWithIds.put(R.id.resetButton, 6);
        sViewsWithIds.put(R.id.resultText, 7);
    }

    public ActivityDifferentialPressureCalBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover the seven mapped views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityDifferentialPressureCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (EditText) bindings[4], (Button) bindings[5], (Button) bindings[6], (TextView) bindings[7]);
        root.setTag(null);
        setRootTag(root);
        // Every change writes the full text into the matching CalcInput value; typing before
        // setInputModel is called updates only the view.
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            if (mInputModel != null) mInputModel.setFirstValue(TextViewBindingAdapter.getTextString(firstInput));
        });
        TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, () -> {
            if (mInputModel != null) mInputModel.setSecondValue(TextViewBindingAdapter.getTextString(secondInput));
        });
        TextViewBindingAdapter.setTextWatcher(thirdInput, null, null, null, () -> {
            if (mInputModel != null) mInputModel.setThirdValue(TextViewBindingAdapter.getTextString(thirdInput));
        });
        TextViewBindingAdapter.setTextWatcher(fourthInput, null, null, null, () -> {
            if (mInputModel != null) mInputModel.setFourthValue(TextViewBindingAdapter.getTextString(fourthInput));
        });
        // Clicks made before setViewModel find a null field and are ignored.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        invalidateAll();
    }

    @Override
    public void setInputModel(CalcInput inputModel) {
        mInputModel = inputModel;
        rebind();
    }

    @Override
    public void setViewModel(DifferentialPressureViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // Read once into a local so every line below sees the same model.
        CalcInput inputModel = mInputModel;
        // Because setText skips an unchanged text, a value the watcher just stored is not written
        // back, which keeps the cursor in place and stops the watcher from firing again.
        TextViewBindingAdapter.setText(firstInput, inputModel != null ? inputModel.getFirstValue() : null);
        TextViewBindingAdapter.setText(secondInput, inputModel != null ? inputModel.getSecondValue() : null);
        TextViewBindingAdapter.setText(thirdInput, inputModel != null ? inputModel.getThirdValue() : null);
        TextViewBindingAdapter.setText(fourthInput, inputModel != null ? inputModel.getFourthValue() : null);
        // resultText has no watcher, so it changes only through the model; a null model empties it
        // like the inputs.
        TextViewBindingAdapter.setText(resultText, inputModel != null ? inputModel.getFirstResult() : null);
    }
}
