package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;

/**
 * Takes the square root of the product of three entered values, gives it in both units, and rounds
 * each to three decimals.
 */
public class DimensionViewModel extends AndroidViewModel {

    private Context context;
    private CalcInput model;
    private CalculatorView2 navigator;
    private double speed,speedFeet;

    public DimensionViewModel(@NonNull Application application, CalculatorView2 navigator) {
        super(application);
        this.navigator=navigator;
    }

    /**
     * Must run before calculate, because calculate reads the model and the toasts need the
     * context. The screen is also the callback, so a screen made again after a rotation gets the
     * results.
     */
    public void init(Context context, CalcInput model){
        this.context=context;
        this.model=model;
        this.navigator=(CalculatorView2) context;
    }

    public void calculate(){
        // Checks run in order: missing or empty, then not a number, then not positive. Each failure
        // shows a toast and leaves the results as they were.
        if(model.getFirstValue() != null && !model.getFirstValue().equalsIgnoreCase("")
        && model.getSecondValue() != null && !model.getSecondValue().equalsIgnoreCase("")
        && model.getThirdValue() != null && !model.getThirdValue().equalsIgnoreCase("")) {
            if (model.getFirstValue().length() > 0 && model.getSecondValue().length() > 0
            && model.getThirdValue().length() > 0 ) {
                if (CalcChecks.isNumber(model.getFirstValue()) && CalcChecks.isNumber(model.getSecondValue())
                && CalcChecks.isNumber(model.getThirdValue())) {
                    if (Double.parseDouble(model.getFirstValue()) > 0 && Double.parseDouble(model.getSecondValue()) > 0
                    && Double.parseDouble(model.getThirdValue()) > 0) {
                        computeSpeed();
                        // Results are stored as the double's string form, for example "6.0".
                        model.setFirstResult(""+speed);
                        model.setSecondResult(""+speedFeet);
                        navigator.applyValues(model);
                    } else {
                        showToast("Value should be greater than 0.");
                    }
                } else {
                    showToast("Enter a valid value.");
                }
            } else {
                showToast("All the fields are mandatory.");
            }
        } else {
            showToast("All the fields are mandatory.");
        }
    }

    public void cancel(){
        navigator.onRefresh();
    }

    private void showToast(String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // rounds to three decimal places
    private double round(double value) {
        return Math.round(value * 1000) / 1000.0;
    }

    // square root of the product of the three inputs; 3.281 is feet per metre
    private void computeSpeed(){
        // Inputs 2, 3 and 6 give sqrt(36) = 6.0 and 3.281 * 6 = 19.686.
        speed=Math.pow(Double.parseDouble(model.getFirstValue())*Double.parseDouble(model.getSecondValue())*Double.parseDouble(model.getThirdValue()),0.5);
        // speedFeet is taken from the unrounded speed before both are rounded. For example, 2, 2, 2 give
        // 2.8284… and 9.2801…, which round to 2.828 and 9.28.
        speedFeet=3.281*speed;
        speed=round(speed);
        speedFeet=round(speedFeet);
    }

    /**
     * Replaces the model that calculate reads; the context set by init stays as it is.
     */
    public void setInput(CalcInput model) {
        if(this.model==null){
            this.model=model;
        } else {
            this.model=model;
        }
    }
}
