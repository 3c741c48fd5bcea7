/*
 * Runs two separate calculations on one shared CalcInput: calculateNm multiplies the first and
 * second values into the first result tagged " Nm", and calculateN divides the third by the fourth
 * into the second result tagged " N". Each checks its own pair of inputs, shows a centred long
 * toast on failure, and on success passes the whole model to the callback's bindResults. reset and
 * resetN each clear one pair with its result. init must run before any of them.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.callbacks.FilterCallback;
import com.seltavik.ld.dict.archit.viewmodel.CalcChecks;

public class TorqueViewModel extends AndroidViewModel {

    private Context context;
    private CalcInput model;
    private FilterCallback navigator;
    /**
     * Must run first, because every calculation reads the model and the toasts need the context.
     * The screen is also the callback, so a screen made again after a rotation gets the results.
     */
    public void init(Context context, CalcInput model){
        this.context=context;
        this.model=model;
        this.navigator=(FilterCallback) context;
    }

    /**
     * Keeps the callback given by the factory until init replaces it with the context cast to
     * FilterCallback.
     */
    public TorqueViewModel(@NonNull Application application, FilterCallback navigator) {
        super(application);
        this.navigator=navigator;
    }

    public void calculateNm(){
        if(model.getFirstValue() != null && !model.getFirstValue().equalsIgnoreCase("") && model.getSecondValue() != null && !model.getSecondValue().equalsIgnoreCase("")){
            if(model.getFirstValue().length() > 0 && model.getSecondValue().length() > 0){
                // Unlike calculateN, no sign or zero check is made here, so zero or negative
                // inputs are multiplied as given.
                if(CalcChecks.isNumber(model.getFirstValue()) && CalcChecks.isNumber(model.getSecondValue())){
                    // For example, 2.5 and 4 give "10.0 Nm".
                    model.setFirstResult(multiply(Double.parseDouble(model.getFirstValue()), Double.parseDouble(model.getSecondValue()))+" Nm");
                    // bindResults gets the whole model, so the N side's current values and result
                    // are sent along too.
                    navigator.bindResults(model);
                } else {
                    showToast("Enter appropriate value");
                }

            } else {
                showToast("Fields cannot be left blank");
            }
        } else {
            showToast("Fields cannot be left blank");
        }
    }

    /**
     * Clears only the Nm inputs and result, then signals focusFirstInput; the N side is kept.
     */
    public void reset(){
        model.setFirstValue("");
        model.setSecondValue("");
        model.setFirstResult("");
        navigator.bindResults(model);
        navigator.focusFirstInput();
    }

    public void calculateN(){
        if(model.getThirdValue() != null && !model.getThirdValue().equalsIgnoreCase("") && model.getFourthValue() != null && !model.getFourthValue().equalsIgnoreCase("")){
            if(model.getThirdValue().length() > 0 && model.getFourthValue().length() > 0){
                if(CalcChecks.isNumber(model.getThirdValue()) && CalcChecks.isNumber(model.getFourthValue())
                        && Double.parseDouble(model.getFourthValue()) != 0){
                    model.setSecondResult(divide(Double.parseDouble(model.getThirdValue()), Double.parseDouble(model.getFourthValue()))+" N");
                    navigator.bindResults(model);
                } else {
                    showToast("Enter appropriate value");
                }

            } else {
                showToast("Fields cannot be left blank");
            }
        } else {
            showToast("Fields cannot be left blank");
        }
    }

    /**
     * Does the same as reset for the N side, but signals focusSecondInput instead.
     */
    public void resetN(){
        model.setThirdValue("");
        model.setFourthValue("");
        model.setSecondResult("");
        navigator.bindResults(model);
        navigator.focusSecondInput();
    }

    /**
     * The product is narrowed to float before it becomes text, which drops double's extra digits:
     * 0.1 times 3 is 0.30000000000000004 as a double but prints as "0.3".
     */
    private String multiply(double a, double b){
        return ""+((float)(a*b));
    }

    /**
     * Same float narrowing as multiply, so 1 divided by 3 prints as "0.33333334".
     */
    private String divide(double a, double b){
        return ""+((float)(a/b));
    }

    private void showToast(String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Swaps in a new model but, unlike init, leaves the context and callback unchanged.
     */
    public void setInput(CalcInput model) {
        if(this.model==null){
            this.model=model;
        } else {
            this.model=model;
        }
    }
}
