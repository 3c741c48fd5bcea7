/*
 * Holds the horsepower calculator's two forms as separate view groups. The first has the first and
 * speed inputs with their own calculate, reset and result views; the second has the second,
 * current and efficiency inputs with a second set of those views. The input state and view model
 * sit in protected fields that this base never assigns; the two abstract setters are how a
 * subclass receives them.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.HorsepowerViewModel;

/**
 * Base of the activity_horse_power_cal bindings: horsepower from torque and speed, and from
 * voltage, current and efficiency.
 */
public abstract class HorsepowerCalBinding extends SimpleBinding {

    public final TextView infoText;
    public final EditText firstInput;
    public final EditText speedInput;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView firstResultText;
    public final EditText secondInput;
    public final EditText currentInput;
    public final EditText efficiencyInput;
    public final Button secondCalculateButton;
    public final Button secondResetButton;
    public final TextView secondResultText;

    protected CalcInput mInputState;
    protected HorsepowerViewModel mViewModel;

    /**
     * The twelve views come by position in form order: infoText first, then the whole first form,
     * then the second. Several share a type, so swapping, for example, speedInput and secondInput
     * compiles without error and fills the wrong fields.
     */
    protected HorsepowerCalBinding(DataBindingComponent bindingComponent, View root,
            TextView infoText,
            EditText firstInput,
            EditText speedInput,
            Button calculateButton,
            Button resetButton,
            TextView firstResultText,
            EditText secondInput,
            EditText currentInput,
            EditText efficiencyInput,
            Button secondCalculateButton,
            Button secondResetButton,
            TextView secondResultText) {
        super(bindingComponent, root);
        this.infoText = infoText;
        this.firstInput = firstInput;
        this.speedInput = speedInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.firstResultText = firstResultText;
        this.secondInput = secondInput;
        this.currentInput = currentInput;
        this.efficiencyInput = efficiencyInput;
        this.secondCalculateButton = secondCalculateButton;
        this.secondResetButton = secondResetButton;
        this.secondResultText = secondResultText;
    }

    /**
     * mInputState is the matching field; nothing in this base reads or sets it.
     */
    public abstract void setInputState(CalcInput inputState);

    public abstract void setViewModel(HorsepowerViewModel viewModel);
}
