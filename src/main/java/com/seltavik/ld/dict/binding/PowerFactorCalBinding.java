/*
 * Holds the power factor calculator's three inputs, calculate and reset buttons, and a result
 * layout next to the result text. Its values are a LanguageItem. The setters come view model first
 * and values second, the reverse of the Ohm's law binding, and this base assigns neither field.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.archit.model.LanguageItem;
import com.seltavik.ld.dict.archit.viewmodel.PowerFactorViewModel;

/**
 * Base of the activity_power_factor_cal bindings: real power, voltage and current in, power
 * factor out.
 */
public abstract class PowerFactorCalBinding extends SimpleBinding {

    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final Button calculateButton;
    public final Button resetButton;
    public final LinearLayout resultLayout;
    public final TextView resultText;

    protected PowerFactorViewModel mViewModel;
    protected LanguageItem mValues;

    /**
     * The seven views come by position, and the three inputs are all EditText. Their order must
     * follow firstInput, secondInput, thirdInput, or the values land in the wrong fields without
     * any compile error.
     */
    protected PowerFactorCalBinding(DataBindingComponent bindingComponent, View root,
            EditText firstInput,
            EditText secondInput,
            EditText thirdInput,
            Button calculateButton,
            Button resetButton,
            LinearLayout resultLayout,
            TextView resultText) {
        super(bindingComponent, root);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.resultLayout = resultLayout;
        this.resultText = resultText;
    }

    public abstract void setViewModel(PowerFactorViewModel viewModel);

    public abstract void setValues(LanguageItem values);
}
