/*
 * Bundles the speed-of-sound calculator's three inputs, calculate and reset buttons and two result
 * texts. It also holds the CalcInput and DimensionViewModel a subclass gets through the abstract
 * setters. Each result has its own text view, so one result can be shown or cleared without the
 * other. The binding computes nothing itself.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.DimensionViewModel;

/**
 * Base of the activity_velocity_of_sound_cal bindings: adiabatic index, gas constant and
 * temperature in, speed of sound out.
 */
public abstract class VelocityOfSoundCalBinding extends SimpleBinding {

    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView firstResultText;
    public final TextView secondResultText;

    /**
     * Both fields stay null until their setters run, so a bind() that reads them has to allow for
     * null.
     */
    protected CalcInput mInput;
    protected DimensionViewModel mViewModel;

    protected VelocityOfSoundCalBinding(DataBindingComponent bindingComponent, View root,
            EditText firstInput,
            EditText secondInput,
            EditText thirdInput,
            Button calculateButton,
            Button resetButton,
            TextView firstResultText,
            TextView secondResultText) {
        // Nothing is observed, so a pass follows only a setter call or invalidateAll().
        super(bindingComponent, root);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.firstResultText = firstResultText;
        this.secondResultText = secondResultText;
    }

    public abstract void setInput(CalcInput input);

    public abstract void setViewModel(DimensionViewModel viewModel);
}
