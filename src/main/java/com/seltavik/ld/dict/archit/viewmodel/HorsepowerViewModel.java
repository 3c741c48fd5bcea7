/*
 * Holds one CalcInput for two independent horsepower forms. calculate and reset touch only the
 * torque fields, and calculateElectric and resetElectric only the electric ones. Each binds the
 * whole model back, so the other form's values stay on screen. init must run first to supply the
 * context, model and callback.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.FilterCallback;
import com.seltavik.ld.dict.archit.model.CalcInput;

/**
 * Two horsepower calculators on one model: torque (first, lb·ft) x speed (second, rpm) / 5252 gives
 * the third value, and voltage (fourth, V) x current (fifth, A) x efficiency (sixth, %) / 746 the
 * seventh.
 */
public class HorsepowerViewModel extends AndroidViewModel {

    private Context context;
    private CalcInput model;
    private FilterCallback navigator;

    public HorsepowerViewModel(@NonNull Application application, FilterCallback navigator) {
        super(application);
        this.navigator = navigator;
    }

    /**
     * Takes the screen's model. The screen is also the callback, so a screen made again after a
     * rotation gets the results.
     */
    public void init(Context context, CalcInput model) {
        this.context = context;
        this.model = model;
        this.navigator = (FilterCallback) context;
    }

    public void setInputState(CalcInput model) {
        this.model = model;
    }

    public void calculate() {
        double[] values = CalcChecks.read(context, model.getFirstValue(), model.getSecondValue());
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        // Example: 300 lb·ft at 5252 rpm gives 300 x 5252 / 5252 = 300, the speed at which torque
        // and horsepower are equal.
        model.setThirdValue(CalcChecks.format(values[0] * values[1] / 5252));
        navigator.bindResults(model);
    }

    /** Clears the torque part only, then signals focusFirstInput. */
    public void reset() {
        // Sets empty strings rather than null, so the bound fields show blank.
        model.setFirstValue("");
        model.setSecondValue("");
        model.setThirdValue("");
        navigator.bindResults(model);
        navigator.focusFirstInput();
    }

    public void calculateElectric() {
        double[] values = CalcChecks.read(context, model.getFourthValue(), model.getFifthValue(), model.getSixthValue());
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        // Efficiency is a percent, hence the / 100. For example, 230 V x 10 A at 90% gives 2070 W,
        // and 2070 / 746 ≈ 2.77 hp.
        model.setSeventhValue(CalcChecks.format(values[0] * values[1] * values[2] / 100 / 746));
        navigator.bindResults(model);
    }

    /** Clears the electric part only, then signals focusSecondInput. */
    public void resetElectric() {
        model.setFourthValue("");
        model.setFifthValue("");
        model.setSixthValue("");
        model.setSeventhValue("");
        navigator.bindResults(model);
        navigator.focusSecondInput();
    }
}
