/*
 * Gives the resistor colour code screen its views as final fields: three band spinners and a
 * multiplier spinner for input, calculate and reset buttons, and two result text views. The
 * constructor fixes every view once, and the input and view model come later through the two
 * abstract setters.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.ColorCodeViewModel;

/**
 * Base of the activity_resistor_color_code_cal bindings: four colour bands in, resistance out.
 */
public abstract class ResistanceBinding extends SimpleBinding {

    public final Spinner band1Spinner;
    public final Spinner band2Spinner;
    public final Spinner band3Spinner;
    public final Spinner multiplierSpinner;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView resultText;
    public final TextView secondResultText;

    /**
     * Both fields start null because this class never assigns them, so any code that reads them
     * before a setter runs sees null.
     */
    protected CalcInput mCalcInput;
    protected ColorCodeViewModel mViewModel;

    /**
     * Each view is stored as passed, with no null check, after SimpleBinding gets the component
     * and root, as Java requires.
     */
    protected ResistanceBinding(DataBindingComponent bindingComponent, View root,
            Spinner band1Spinner,
            Spinner band2Spinner,
            Spinner band3Spinner,
            Spinner multiplierSpinner,
            Button calculateButton,
            Button resetButton,
            TextView resultText,
            TextView secondResultText) {
        super(bindingComponent, root);
        this.band1Spinner = band1Spinner;
        this.band2Spinner = band2Spinner;
        this.band3Spinner = band3Spinner;
        this.multiplierSpinner = multiplierSpinner;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.resultText = resultText;
        this.secondResultText = secondResultText;
    }

    public abstract void setCalcInput(CalcInput calcInput);

    public abstract void setViewModel(ColorCodeViewModel viewModel);
}
