/*
 * Holds the horsepower and watt converter's value field, two spinners, the buttons, a result
 * layout holding secondInput, and the unit label. It also holds three variables: the
 * HorsePowerWattCal activity, a PeopleViewModel and a LanguageItem input state. All three are
 * received through the abstract setters, and the binding itself computes nothing.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.ld.dict.activity.HorsePowerWattCal;
import com.seltavik.ld.dict.archit.model.LanguageItem;
import com.seltavik.ld.dict.archit.viewmodel.PeopleViewModel;

/**
 * Base of the activity_horse_power_watt_cal bindings: a value, the direction and the kind of
 * horsepower in, the converted value out.
 */
public abstract class WattCalBinding extends SimpleBinding {

    public final EditText firstInput;
    public final Spinner conversionSpinner;
    public final Spinner unitSpinner;
    public final Button calculateButton;
    public final Button resetButton;
    public final LinearLayout resultLayout;
    public final EditText secondInput;
    public final TextView unitLabel;

    /**
     * All three fields are null until their setters run, so a bind() that reads any of them has to
     * allow for null.
     */
    protected HorsePowerWattCal mActivity;
    protected PeopleViewModel mViewModel;
    protected LanguageItem mInputState;

    protected WattCalBinding(DataBindingComponent bindingComponent, View root,
            EditText firstInput,
            Spinner conversionSpinner,
            Spinner unitSpinner,
            Button calculateButton,
            Button resetButton,
            LinearLayout resultLayout,
            EditText secondInput,
            TextView unitLabel) {
        // Nothing is observed, so changes inside mInputState do not refresh the screen. Only a
        // setter or invalidateAll() schedules a pass.
        super(bindingComponent, root);
        this.firstInput = firstInput;
        this.conversionSpinner = conversionSpinner;
        this.unitSpinner = unitSpinner;
        this.calculateButton = calculateButton;
        this.resetButton = resetButton;
        this.resultLayout = resultLayout;
        this.secondInput = secondInput;
        this.unitLabel = unitLabel;
    }

    public abstract void setActivity(HorsePowerWattCal activity);

    public abstract void setViewModel(PeopleViewModel viewModel);

    public abstract void setInputState(LanguageItem inputState);
}
