/*
 * Holds the milling calculator's views: six inputs, calculate and reset buttons, and three result
 * texts for spindle speed, table feed and removal rate. It also carries the calculator input state
 * and a converter view model in protected fields. This base never assigns them; a concrete
 * subclass receives them through the two abstract setters.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.ConverterViewModel;

/**
 * Base of the activity_milling_speed_cal bindings: six cutting values in, spindle speed, table
 * feed and removal rate out.
 */
public abstract class MillingSpeedCalBinding extends SimpleBinding {

    public final EditText firstInput;
    public final EditText diameterInput;
    public final EditText teethInput;
    public final EditText feedInput;
    public final EditText depthInput;
    public final EditText widthInput;
    public final Button calculateButton;
    public final Button resetButton;
    public final TextView spindleSpeedText;
    public final TextView tableFeedText;
    public final TextView removalRateText;

    protected CalcInput mInputState;
    protected ConverterViewModel mViewModel;

    /**
     * The eleven views arrive by position: the six EditText inputs, both buttons, then the three
     * result TextViews. Inputs of one type can be swapped without a compile error, so the argument
     * order must match the field order.
     */
    protected MillingSpeedCalBinding(DataBindingComponent bindingComponent, View root,
            EditText firstInput,
            EditText diameterInput,
            EditText teethInput,
            EditText feedInput,
            EditText depthInput,
            EditText widthInput,
            Button calculateButton,
            Button resetButton,
            TextView spindleSpeedText,
            TextView tableFeedText,
            TextView removalRateText) {
        super(bindingComponent, root);
        this.firstInput = firstInput;
        this.diameterInput = diameterInput;
        this.teethInput = teethInput;
        this.feedInput = feedInput;
        this.depthInput = depthInput;
        this.widthInput = widthInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.spindleSpeedText = spindleSpeedText;
        this.tableFeedText = tableFeedText;
        this.removalRateText = removalRateText;
    }

    public abstract void setInputState(CalcInput inputState);

    /**
     * The parameter type is ConverterViewModel; mViewModel is the matching field and is set
     * nowhere in this base.
     */
    public abstract void setViewModel(ConverterViewModel viewModel);
}
