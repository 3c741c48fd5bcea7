/*
 * Declares the views and variables of the cable size calculator bindings: three number inputs, a
 * spinner and a radio group, two buttons, and a result area with two texts. Concrete bindings find
 * the views, pass them to the constructor, and implement the setters for the CableSizeViewModel
 * and the ItemModel.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.CableSizeViewModel;

/**
 * Base of the activity_cable_size_cal bindings: length, current, permitted drop, conductor and
 * phase in, cross-section out.
 */
public abstract class CableSizeBinding extends SimpleBinding {

    public final EditText lengthInput;
    public final EditText currentInput;
    public final EditText voltageInput;
    public final Spinner spinner;
    public final RadioGroup unitGroup;
    public final Button calculateButton;
    public final Button resetButton;
    public final LinearLayout resultLayout;
    public final TextView resultText;
    public final TextView secondResultText;

    /**
     * Both stay null until the subclass's setters run, and code that reads them must handle that.
     */
    protected CableSizeViewModel mViewModel;
    protected ItemModel mInputModel;

    /**
     * The parameter order is the only link between views and fields. The three EditText parameters
     * come first, so swapping two of them still compiles but fills the wrong field.
     */
    protected CableSizeBinding(DataBindingComponent bindingComponent, View root,
            EditText lengthInput,
            EditText currentInput,
            EditText voltageInput,
            Spinner spinner,
            RadioGroup unitGroup,
            Button calculateButton,
            Button resetButton,
            LinearLayout resultLayout,
            TextView resultText,
            TextView secondResultText) {
        super(bindingComponent, root);
        this.lengthInput = lengthInput;
        this.currentInput = currentInput;
        this.voltageInput = voltageInput;
        this.spinner = spinner;
        this.unitGroup = unitGroup;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.resultLayout = resultLayout;
        this.resultText = resultText;
        this.secondResultText = secondResultText;
    }

    public abstract void setViewModel(CableSizeViewModel viewModel);

    public abstract void setInputModel(ItemModel inputModel);
}
