/*
 * Ties the milling speed calculator screen to a CalcInput and a ConverterViewModel. Six input
 * boxes write their text into the CalcInput's first to sixth values as the user types. bind()
 * writes all nine values out, with the seventh to ninth going to the spindle speed, table feed and
 * removal rate views. The calculate and reset buttons forward to the view model, and each listener
 * does nothing until its setter has supplied a non-null object.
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
import com.seltavik.ld.dict.archit.viewmodel.ConverterViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_milling_speed_cal: the inputs are two-way bound to the CalcInput's
 * first six values, the results show the other three, the buttons call the view model.
 */
public class ActivityMillingSpeedCalBinding extends MillingSpeedCalBinding {

    /**
     * Eleven ids for slots 1 to 11, in the order the constructor passes them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.diameterInput, 2);
        sViewsWithIds.put(R.id.teethInput, 3);
        sViewsWithIds.put(R.id.feedInput, 4);
        sViewsWithIds.put(R.id.depthInput, 5);
        sViewsWithIds.put(R.id.widthInput, 6);
        sViewsWithIds.put(R.id.calculateButton, 7);
        sViewsWithIds.put(R.id.resetButton, 8);
        sViewsWithIds.put(R.id.spindleSpeedText, 9);
        sViewsWithIds.put(R.id.tableFeedText, 10);
        sViewsWithIds.put(R.id.removalRateText, 11);
    }

    public ActivityMillingSpeedCalBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: slot 0 is the root and is not passed on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ActivityMillingSpeedCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[6], (Button) bindings[7],
                (Button) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        // The watchers below read mInputState when the text changes, not when they are attached,
        // so a CalcInput that is set later, or replaced, is used without registering again.
        root.setTag(null);
        setRootTag(root);
        // Here the box order follows the value numbers: firstInput writes the first value,
        // diameterInput the second, and so on up to widthInput and the sixth.
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setFirstValue(TextViewBindingAdapter.getTextString(firstInput));
        });
        TextViewBindingAdapter.setTextWatcher(diameterInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setSecondValue(TextViewBindingAdapter.getTextString(diameterInput));
        });
        TextViewBindingAdapter.setTextWatcher(teethInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setThirdValue(TextViewBindingAdapter.getTextString(teethInput));
        });
        TextViewBindingAdapter.setTextWatcher(feedInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setFourthValue(TextViewBindingAdapter.getTextString(feedInput));
        });
        TextViewBindingAdapter.setTextWatcher(depthInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setFifthValue(TextViewBindingAdapter.getTextString(depthInput));
        });
        TextViewBindingAdapter.setTextWatcher(widthInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setSixthValue(TextViewBindingAdapter.getTextString(widthInput));
        });
        // A click before setViewModel is ignored, because the field is checked on every click.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        invalidateAll();
    }

    @Override
    public void setInputState(CalcInput inputState) {
        // Unlike setQuery in the terms binding, this setter registers no observer on the object.
        mInputState = inputState;
        rebind();
    }

    @Override
    public void setViewModel(ConverterViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // Read into a local once so all nine reads use the same object.
        CalcInput inputState = mInputState;
        // A null input state clears all nine views. Because setText leaves a box alone when its
        // text matches, the value a watcher just wrote comes back unchanged and the cursor stays
        // where it was.
        TextViewBindingAdapter.setText(firstInput, inputState != null ? inputState.getFirstValue() : null);
        TextViewBindingAdapter.setText(diameterInput, inputState != null ? inputState.getSecondValue() : null);
        TextViewBindingAdapter.setText(teethInput, inputState != null ? inputState.getThirdValue() : null);
        TextViewBindingAdapter.setText(feedInput, inputState != null ? inputState.getFourthValue() : null);
        TextViewBindingAdapter.setText(depthInput, inputState != null ? inputState.getFifthValue() : null);
        TextViewBindingAdapter.setText(widthInput, inputState != null ? inputState.getSixthValue() : null);
        // The results go to plain text views with no watcher, so the seventh to ninth values flow
        // one way, from the model to the screen.
        TextViewBindingAdapter.setText(spindleSpeedText, inputState != null ? inputState.getSeventhValue() : null);
        TextViewBindingAdapter.setText(tableFeedText, inputState != null ? inputState.getEighthValue() : null);
        TextViewBindingAdapter.setText(removalRateText, inputState != null ? inputState.getNinthValue() : null);
    }
}
