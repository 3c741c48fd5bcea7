/*
 * Holds the Ohm's law calculator's two inputs, calculate and reset buttons and one result text. It
 * also has protected fields for an ItemModel of values and for the view model, which this base
 * leaves to the abstract setters.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.OhmLawViewModel;

/**
 * Base of the activity_ohm_law_cal bindings: voltage and current in, resistance and power out.
 */
public abstract class OhmLawCalBinding extends SimpleBinding {

    public final EditText firstInput;
    public final EditText secondInput;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView resultText;

    protected ItemModel mValues;
    protected OhmLawViewModel mViewModel;

    /**
     * The views come by position. firstInput and secondInput share a type, so passing them swapped
     * compiles but fills the wrong fields.
     */
    protected OhmLawCalBinding(DataBindingComponent bindingComponent, View root,
            EditText firstInput,
            EditText secondInput,
            Button calculateButton,
            Button resetButton,
            TextView resultText) {
        super(bindingComponent, root);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.resultText = resultText;
    }

    public abstract void setValues(ItemModel values);

    public abstract void setViewModel(OhmLawViewModel viewModel);
}
