/*
 * Declares the four inputs, two buttons and result text of the differential pressure calculator
 * bindings, together with the CalcInput and DifferentialPressureViewModel variables. Concrete
 * bindings locate the views, pass them in constructor order, and implement both setters.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.DifferentialPressureViewModel;

/**
 * Base of the activity_differential_pressure_cal bindings: flow rate, discharge coefficient,
 * orifice area and density in, pressure drop out.
 */
public abstract class DifferentialPressureBinding extends SimpleBinding {

    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final EditText fourthInput;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView resultText;

    /**
     * Both are null until their setters run.
     */
    protected CalcInput mInputModel;
    protected DifferentialPressureViewModel mViewModel;

    /**
     * The four EditText parameters are adjacent and of one type, so their order must match the
     * layout's first to fourth inputs; a swap still compiles.
     */
    protected DifferentialPressureBinding(DataBindingComponent bindingComponent, View root,
            EditText firstInput,
            EditText secondInput,
            EditText thirdInput,
            EditText fourthInput,
            Button calculateButton,
            Button resetButton,
            TextView resultText) {
        super(bindingComponent, root);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.resultText = resultText;
    }

    public abstract void setInputModel(CalcInput inputModel);

    public abstract void setViewModel(DifferentialPressureViewModel viewModel);
}
