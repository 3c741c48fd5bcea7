/*
 * Holds two independent calculator panels on one screen, each with inputs, calculate and reset
 * buttons and a result text. It also holds the CalcInput and TorqueViewModel a subclass receives
 * through the abstract setters. The first panel pairs firstInput with armInput, and the second
 * pairs secondInput with secondArmInput. The binding holds views only and computes nothing itself.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.factory.TorqueViewModel;

/**
 * Base of the activity_torque_power_cal bindings: torque from force and arm, and force from
 * torque and arm.
 */
public abstract class TorquePowerCalBinding extends SimpleBinding {

    public final EditText firstInput;
    public final EditText armInput;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView firstResultText;
    public final EditText secondInput;
    public final EditText secondArmInput;
    public final Button secondCalculateButton;
    public final Button secondResetButton;
    public final TextView secondResultText;

    /**
     * Both fields start null and change only through the subclass's setters, so a bind() that
     * reads them has to allow for null.
     */
    protected CalcInput mInput;
    protected TorqueViewModel mViewModel;

    protected TorquePowerCalBinding(DataBindingComponent bindingComponent, View root,
            EditText firstInput,
            EditText armInput,
            Button calculateButton,
            Button resetButton,
            TextView firstResultText,
            EditText secondInput,
            EditText secondArmInput,
            Button secondCalculateButton,
            Button secondResetButton,
            TextView secondResultText) {
        // Nothing is observed, so editing fields inside mInput does not refresh the screen by
        // itself. Only a setter or invalidateAll() schedules a pass.
        super(bindingComponent, root);
        this.firstInput = firstInput;
        this.armInput = armInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.firstResultText = firstResultText;
        this.secondInput = secondInput;
        this.secondArmInput = secondArmInput;
        this.secondCalculateButton = secondCalculateButton;
        this.secondResetButton = secondResetButton;
        this.secondResultText = secondResultText;
    }

    public abstract void setInput(CalcInput input);

    public abstract void setViewModel(TorqueViewModel viewModel);
}
