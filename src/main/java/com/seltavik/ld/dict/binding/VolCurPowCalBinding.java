/*
 * Gives the voltage, current, resistance and power calculator its four input fields and two
 * buttons. It also holds an ItemModel input and a ForceViewModel, set through the abstract
 * setters. The binding has no separate result views, so the two computed values can only appear in
 * the input fields themselves.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.ForceViewModel;

/**
 * Base of the activity_voltage_current_resistance_power_cal bindings: four fields, any two give
 * the other two.
 */
public abstract class VolCurPowCalBinding extends SimpleBinding {

    public final EditText voltageInput;
    public final EditText currentInput;
    public final EditText resistanceInput;
    public final EditText powerInput;
    public final Button calculateButton;
    public final Button resetButton;

    protected ItemModel mInput;
    protected ForceViewModel mViewModel;

    protected VolCurPowCalBinding(DataBindingComponent bindingComponent, View root,
            EditText voltageInput,
            EditText currentInput,
            EditText resistanceInput,
            EditText powerInput,
            Button calculateButton,
            Button resetButton) {
        // Nothing is observed, so a pass follows only a setter call or invalidateAll().
        super(bindingComponent, root);
        this.voltageInput = voltageInput;
        this.currentInput = currentInput;
        this.resistanceInput = resistanceInput;
        this.powerInput = powerInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
    }

    public abstract void setInput(ItemModel input);

    public abstract void setViewModel(ForceViewModel viewModel);
}
