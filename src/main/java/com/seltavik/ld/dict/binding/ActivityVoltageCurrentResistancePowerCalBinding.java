/*
 * Connects the four number fields and the two buttons of the voltage, current, resistance and
 * power screen to an ItemModel and a ForceViewModel. The views are found once through
 * sViewsWithIds and handed to the base class. Text watchers copy every edit into the model, and
 * bind copies model values back into the fields. Setting either variable stores it and calls
 * rebind, so setInput and setViewModel may come in any order. The watchers and buttons do nothing
 * until their target is set.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.ForceViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for layout/activity_voltage_current_resistance_power_cal: the four fields are two-way
 * bound to the ItemModel (word, title, description, example) and each change goes to
 * ForceViewModel.onInputChanged.
 */
public class ActivityVoltageCurrentResistancePowerCalBinding extends VolCurPowCalBinding {

    /**
     * Maps each view id to its slot in the array returned by mapBindings; slots 1 to 6 become the
     * constructor arguments in that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.voltageInput, 1);
        sViewsWithIds.put(R.id.currentInput, 2);
        sViewsWithIds.put(R.id.resistanceInput, 3);
        sViewsWithIds.put(R.id.powerInput, 4);
        sViewsWithIds.put(R.id.calculateButton, 5);
        sViewsWithIds.put(R.id.resetButton, 6);
    }

    /** Whether the four fields already report their changes to the view model. */
    private boolean watching;

    public ActivityVoltageCurrentResistancePowerCalBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 7 slots so that the highest index, 6, fits; slot 0 is never read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityVoltageCurrentResistancePowerCalBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The views are looked up before super runs because the base constructor takes them as
        // arguments. The casts rely on the layout declaring these ids with these widget types.
        super(bindingComponent, root, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (EditText) bindings[4], (Button) bindings[5], (Button) bindings[6]);
        // Clears the root's tag after mapBindings has used it, then attaches this binding to the
        // root view so it can be found from the view.
        root.setTag(null);
        setRootTag(root);
        // This is the inverse half of the two-way binding. On each text change the field's string
        // goes into the matching ItemModel setter, and it is dropped while mInput is null.
        TextViewBindingAdapter.setTextWatcher(voltageInput, null, null, null, () -> {
            if (mInput != null) mInput.setWord(TextViewBindingAdapter.getTextString(voltageInput));
        });
        TextViewBindingAdapter.setTextWatcher(currentInput, null, null, null, () -> {
            if (mInput != null) mInput.setTitle(TextViewBindingAdapter.getTextString(currentInput));
        });
        TextViewBindingAdapter.setTextWatcher(resistanceInput, null, null, null, () -> {
            if (mInput != null) mInput.setDescription(TextViewBindingAdapter.getTextString(resistanceInput));
        });
        TextViewBindingAdapter.setTextWatcher(powerInput, null, null, null, () -> {
            if (mInput != null) mInput.setExample(TextViewBindingAdapter.getTextString(powerInput));
        });
        calculateButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.calculate();
        });
        resetButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.reset();
        });
        // Runs after every listener is set, so the first binding pass finds the views fully wired.
        invalidateAll();
    }

    @Override
    public void setInput(ItemModel input) {
        // The field is assigned before rebind so that the pass it triggers sees the new model.
        mInput = input;
        rebind();
    }

    @Override
    public void setViewModel(ForceViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // Read once into a local so all four fields are filled from the same model, and a null
        // model clears them. setText leaves a field alone when its text already matches, so
        // writing back a value the watcher just stored does not move the cursor or fire the
        // watcher again.
        ItemModel input = mInput;
        TextViewBindingAdapter.setText(voltageInput, input != null ? input.getWord() : null);
        TextViewBindingAdapter.setText(currentInput, input != null ? input.getTitle() : null);
        TextViewBindingAdapter.setText(resistanceInput, input != null ? input.getDescription() : null);
        TextViewBindingAdapter.setText(powerInput, input != null ? input.getExample() : null);
        // watching stays true once set, so bindTextWatcher is called for the four fields only on
        // the first bind that has a view model, and never on later passes.
        if (mViewModel != null && !watching) {
            watching = true;
            BindingAdapters.bindTextWatcher(voltageInput, mViewModel);
            BindingAdapters.bindTextWatcher(currentInput, mViewModel);
            BindingAdapters.bindTextWatcher(resistanceInput, mViewModel);
            BindingAdapters.bindTextWatcher(powerInput, mViewModel);
        }
    }
}
