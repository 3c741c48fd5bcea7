/*
 * Holds the Young's modulus calculator's four input fields, calculate and reset buttons and two
 * texts. It also holds a CalcInput and a CalcViewModel, set through the abstract setters. The
 * three outputs have only two views, resultText and descriptionText, to be shown in. The binding
 * computes nothing itself.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.CalcViewModel;

/**
 * Base of the activity_young_modulus_cal bindings: force, area, length and elongation in,
 * Young's modulus, stress and strain out.
 */
public abstract class YoungModulusCalBinding extends SimpleBinding {

    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final EditText fourthInput;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView resultText;
    public final TextView descriptionText;

    /**
     * Both fields stay null until their setters run, so a bind() that reads them has to allow for
     * null.
     */
    protected CalcInput mInput;
    protected CalcViewModel mViewModel;

    protected YoungModulusCalBinding(DataBindingComponent bindingComponent, View root,
            EditText firstInput,
            EditText secondInput,
            EditText thirdInput,
            EditText fourthInput,
            Button calculateButton,
            Button resetButton,
            TextView resultText,
            TextView descriptionText) {
        // Nothing is observed, so a pass follows only a setter call or invalidateAll().
        super(bindingComponent, root);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.resultText = resultText;
        this.descriptionText = descriptionText;
    }

    public abstract void setInput(CalcInput input);

    public abstract void setViewModel(CalcViewModel viewModel);
}
