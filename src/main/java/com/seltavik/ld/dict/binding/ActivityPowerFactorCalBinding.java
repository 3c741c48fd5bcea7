/*
 * Connects the power-factor screen's three text inputs, two buttons and result area to a
 * LanguageItem and a PowerFactorViewModel. The views are found once through the id table. Each
 * input's text watcher copies edits into the item, and the buttons call calculate() or reset() on
 * the model. Setting either object stores it in a field and then calls rebind(). bind() then
 * pushes the item's fields into the inputs, shows or hides the result area by the item's enabled
 * flag, and writes the model's result text.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.archit.model.LanguageItem;
import com.seltavik.ld.dict.archit.viewmodel.PowerFactorViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_power_factor_cal: the inputs are two-way bound to the LanguageItem
 * (image, example, meaning), its enabled flag shows the result, which the view model holds.
 */
public class ActivityPowerFactorCalBinding extends PowerFactorCalBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is never read
     * here, so numbering starts at 1 and the size passed to mapBindings is one more than the
     * highest slot (7 ids, size 8).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.secondInput, 2);
        sViewsWithIds.put(R.id.thirdInput, 3);
        sViewsWithIds.put(R.id.calculateButton, 4);
        sViewsWithIds.put(R.id.resetButton, 5);
        sViewsWithIds.put(R.id.resultLayout, 6);
        sViewsWithIds.put(R.id.resultText, 7);
    }

    public ActivityPowerFactorCalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityPowerFactorCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot number in sViewsWithIds and the view type in the layout; a
        // mismatch throws ClassCastException while the binding is being built.
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (Button) bindings[4], (Button) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7]);
        root.setTag(null);
        setRootTag(root);
        // While no LanguageItem is set, edits stay in the view and are not copied anywhere; the
        // item's image field receives the first input's text.
        TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, () -> {
            if (mValues != null) mValues.setImage(TextViewBindingAdapter.getTextString(firstInput));
        });
        TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, () -> {
            if (mValues != null) mValues.setExample(TextViewBindingAdapter.getTextString(secondInput));
        });
        TextViewBindingAdapter.setTextWatcher(thirdInput, null, null, null, () -> {
            if (mValues != null) mValues.setMeaning(TextViewBindingAdapter.getTextString(thirdInput));
        });
        // With no view model set, the calculate and reset clicks do nothing.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        // Called last, once the views and listeners are in place.
        invalidateAll();
    }

    @Override
    public void setViewModel(PowerFactorViewModel viewModel) {
        // The field is written before rebind() so that bind() reads the new model.
        mViewModel = viewModel;
        rebind();
    }

    @Override
    public void setValues(LanguageItem values) {
        mValues = values;
        rebind();
    }

    @Override
    protected void bind() {
        LanguageItem values = mValues;
        // TextViewBindingAdapter.setText does nothing when the text equals what the view already
        // holds, so writing the item back after a watcher update neither moves the cursor nor
        // loops. A null item clears all three inputs.
        TextViewBindingAdapter.setText(firstInput, values != null ? values.getImage() : null);
        TextViewBindingAdapter.setText(secondInput, values != null ? values.getExample() : null);
        TextViewBindingAdapter.setText(thirdInput, values != null ? values.getMeaning() : null);
        // The result area is visible only when an item is set and enabled. INVISIBLE keeps its
        // space in the layout, so the other views don't shift when it appears.
        resultLayout.setVisibility(values != null && values.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        TextViewBindingAdapter.setText(resultText, mViewModel != null ? mViewModel.getResult() : null);
    }
}
