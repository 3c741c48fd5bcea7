/*
 * Wires the cable-size calculator screen: the public constructor looks up ten views by id, and the
 * private one hands them to CableSizeBinding, attaches text watchers that copy each input into the
 * current ItemModel and adds click listeners that call the current view model. Both setters store
 * their argument in mInputModel or mViewModel and call rebind, while bind pushes the model's
 * values into the views. The watchers and listeners read those fields when they fire, so models
 * set later are picked up without re-attaching anything.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.CableSizeViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_cable_size_cal: the inputs are two-way bound to the ItemModel
 * (title, subtitle, imageUrl), the results show pronunciation and audio, active shows them; the
 * spinner takes the view model's conductors.
 */
public class ActivityCableSizeCalBinding extends CableSizeBinding {

    /**
     * Maps each view id to its slot in the array mapBindings returns; the slot numbers must match
     * the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lengthInput, 1);
        sViewsWithIds.put(R.id.currentInput, 2);
        sViewsWithIds.put(R.id.voltageInput, 3);
        sViewsWithIds.put(R.id.spinner, 4);
        sViewsWithIds.put(R.id.unitGroup, 5);
        sViewsWithIds.put(R.id.calculateButton, 6);
        sViewsWithIds.put(R.id.resetButton, 7);
        sViewsWithIds.put(R.id.resultLayout, 8);
        sViewsWithIds.put(R.id.resultText, 9);
        sViewsWithIds.put(R.id.secondResultText, 10);
    }

    public ActivityCableSizeCalBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is one more than the highest slot, 10, so every mapped view fits; slot 0 is not read
        // here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityCableSizeCalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (Spinner) bindings[4], (RadioGroup) bindings[5], (Button) bindings[6], (Button) bindings[7],
                (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[10]);
        root.setTag(null);
        setRootTag(root);
        // Each edit writes the field's text into the model at once; with no model set yet, the
        // text stays in the view only.
        TextViewBindingAdapter.setTextWatcher(lengthInput, null, null, null, () -> {
            if (mInputModel != null) mInputModel.setTitle(TextViewBindingAdapter.getTextString(lengthInput));
        });
        TextViewBindingAdapter.setTextWatcher(currentInput, null, null, null, () -> {
            if (mInputModel != null) mInputModel.setSubtitle(TextViewBindingAdapter.getTextString(currentInput));
        });
        TextViewBindingAdapter.setTextWatcher(voltageInput, null, null, null, () -> {
            if (mInputModel != null) mInputModel.setImageUrl(TextViewBindingAdapter.getTextString(voltageInput));
        });
        // Clicks made before a view model is set do nothing.
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        invalidateAll();
    }

    @Override
    public void setViewModel(CableSizeViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    public void setInputModel(ItemModel inputModel) {
        mInputModel = inputModel;
        rebind();
    }

    @Override
    protected void bind() {
        ItemModel inputModel = mInputModel;
        // setText skips a view whose text already matches, so a value that just came from a
        // watcher is not written back and the cursor stays put; a null model leaves empty fields
        // blank.
        TextViewBindingAdapter.setText(lengthInput, inputModel != null ? inputModel.getTitle() : null);
        TextViewBindingAdapter.setText(currentInput, inputModel != null ? inputModel.getSubtitle() : null);
        TextViewBindingAdapter.setText(voltageInput, inputModel != null ? inputModel.getImageUrl() : null);
        TextViewBindingAdapter.setText(resultText, inputModel != null ? inputModel.getPronunciation() : null);
        TextViewBindingAdapter.setText(secondResultText, inputModel != null ? inputModel.getAudio() : null);
        // INVISIBLE rather than GONE keeps the results' space, so the layout does not shift when
        // active changes.
        resultLayout.setVisibility(inputModel != null && inputModel.isActive() ? View.VISIBLE : View.INVISIBLE);
        // The spinner is bound once: after it has an adapter, later rebinds, even with another
        // view model, leave it as it is.
        if (mViewModel != null && spinner.getAdapter() == null) {
            BindingAdapters.bindSpinnerAdapter(spinner, mViewModel);
        }
    }
}
