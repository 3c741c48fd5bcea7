/*
 * Connects the horsepower-to-watt converter screen to three objects. A LanguageItem holds the
 * input and result text, a PeopleViewModel supplies both spinner lists and runs calculate and
 * reset, and the HorsePowerWattCal activity handles the conversion spinner's selection. Only
 * firstInput writes back; secondInput is output only. bind() fills the spinners only the first
 * time a view model is present.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.activity.HorsePowerWattCal;
import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.model.LanguageItem;
import com.seltavik.ld.dict.archit.viewmodel.PeopleViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_horse_power_watt_cal: the input is two-way bound to the
 * LanguageItem's word, the result shows its meaning and enabled shows it; the spinners take the
 * view model's lists, and the direction sets the activity's unit label.
 */
public class ActivityHorsePowerWattCalBinding extends WattCalBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.conversionSpinner, 2);
        sViewsWithIds.put(R.id.unitSpinner, 3);
        sViewsWithIds.put(R.id.calculateButton, 4);
        sViewsWithIds.put(R.id.resetButton, 5);
        sViewsWithIds.put(R.id.resultLayout, 6);
        sViewsWithIds.put(R.id.secondInput, 7);
        sViewsWithIds.put(R.id.unitLabel, 8);
    }

    public ActivityHorsePowerWattCalBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: slot 0 is the root and is not passed on; slots 1 to 8 follow the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityHorsePowerWattCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], (Spinner) bindings[2], (Spinner) bindings[3],
                (Button) bindings[4], (Button) bindings[5], (LinearLayout) bindings[6], (EditText) bindings[7],
                (TextView) bindings[8]);
        root.setTag(null);
        setRootTag(root);
        // Only the first box has a watcher, so text typed into secondInput is never written to the
        // model and is replaced by the meaning on the next bind.
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            if (mInputState != null) mInputState.setWord(TextViewBindingAdapter.getTextString(firstInput));
        });
        // Clicks before setViewModel are dropped, since the listener checks the field on each
        // click.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        invalidateAll();
    }

    @Override
    public void setActivity(HorsePowerWattCal activity) {
        // bind() reads this field only to attach the conversion spinner's selection handling.
        mActivity = activity;
        rebind();
    }

    @Override
    public void setViewModel(PeopleViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    public void setInputState(LanguageItem inputState) {
        mInputState = inputState;
        rebind();
    }

    @Override
    protected void bind() {
        // Read once so every check below uses the same object.
        LanguageItem inputState = mInputState;
        TextViewBindingAdapter.setText(firstInput, inputState != null ? inputState.getWord() : null);
        TextViewBindingAdapter.setText(secondInput, inputState != null ? inputState.getMeaning() : null);
        // INVISIBLE rather than GONE keeps the result row's space in the layout. The row is hidden
        // when the input state is null or isEnabled() is false, and shown only when isEnabled() is
        // true.
        resultLayout.setVisibility(inputState != null && inputState.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        // Runs only while conversionSpinner has no adapter, which stays true until something gives
        // it one. unitSpinner is filled in the same step and has no check of its own.
        if (mViewModel != null && conversionSpinner.getAdapter() == null) {
            BindingAdapters.bindSpinnerItems(conversionSpinner, mViewModel);
            BindingAdapters.bindSpinnerEntries(unitSpinner, mViewModel);
        }
        // Unlike the list step, the selection handling is attached again on every bind while an
        // activity is set.
        if (mActivity != null) {
            BindingAdapters.bindSpinnerSelection(conversionSpinner, mActivity);
        }
    }
}
