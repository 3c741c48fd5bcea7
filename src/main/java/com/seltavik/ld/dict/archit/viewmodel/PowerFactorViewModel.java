/*
 * Divides real power by apparent power (voltage x current) and keeps the formatted ratio in its
 * own result field, which outlives screen recreation along with the view model. calculate sets the
 * enabled flag and binds the model, so the screen shows the result it reads through getResult.
 * reset clears the result to null before the refresh.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.PowerFactorListener;
import com.seltavik.ld.dict.archit.model.LanguageItem;

/**
 * Power factor = real power / (voltage x current), from the real power (image, W), the voltage
 * (example, V) and the current (meaning, A). The screen copies only those three and the enabled
 * flag, so the result stays here (getResult).
 */
public class PowerFactorViewModel extends AndroidViewModel {

    private Context context;
    private LanguageItem model;
    private PowerFactorListener navigator;
    /**
     * Null until the first successful calculate, and again after reset.
     */
    private String result;

    public PowerFactorViewModel(@NonNull Application application, PowerFactorListener navigator) {
        super(application);
        this.navigator = navigator;
    }

    /**
     * Takes the screen's model. The screen is also the callback, so a screen made again after a
     * rotation gets the results.
     */
    public void init(Context context, LanguageItem model) {
        this.context = context;
        this.model = model;
        this.navigator = (PowerFactorListener) context;
    }

    public void setValues(LanguageItem model) {
        this.model = model;
    }

    public String getResult() {
        return result;
    }

    public void calculate() {
        double[] values = CalcChecks.read(context, model.getImage(), model.getExample(), model.getMeaning());
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        // Example: 800 W at 230 V and 4 A gives 800 / 920 ≈ 0.87.
        result = CalcChecks.format(values[0] / (values[1] * values[2]));
        model.setEnabled(true);
        navigator.bindValues(model);
    }

    public void reset() {
        result = null;
        navigator.onRefresh();
    }
}
