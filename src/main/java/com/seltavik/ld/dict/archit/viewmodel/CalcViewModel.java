/*
 * Calculates Young's modulus for the screen attached through bind. calculate reads the four fields
 * of the current model and refuses empty, non-numeric or non-positive values through CalcChecks.
 * It then writes both results and passes the model to the screen. reset passes an empty model and
 * moves focus to the first input.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.FilterCallback;
import com.seltavik.ld.dict.archit.model.CalcInput;

/**
 * Young's modulus E = stress / strain, with stress = force (first, N) / area (second, m²) and
 * strain = elongation (fourth, m) / length (third, m). E is the first result, stress and strain
 * the second.
 */
public class CalcViewModel extends AndroidViewModel {

    private Context context;
    private CalcInput model;
    private FilterCallback navigator;

    public CalcViewModel(@NonNull Application application, FilterCallback navigator) {
        super(application);
        this.navigator = navigator;
    }

    /**
     * Takes the screen's model. The screen is also the callback, so a screen made again after a
     * rotation gets the results.
     */
    public void bind(Context context, CalcInput model) {
        this.context = context;
        this.model = model;
        // The context must implement FilterCallback or the cast throws.
        this.navigator = (FilterCallback) context;
    }

    public void updateInput(CalcInput model) {
        this.model = model;
    }

    public void calculate() {
        double[] values = CalcChecks.read(context, model.getFirstValue(), model.getSecondValue(), model.getThirdValue(),
                model.getFourthValue());
        // All four values must be above 0, so neither division is by zero and the strain is never
        // 0.
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        // Example: 1000 N over 0.001 m² gives a stress of 1e6 Pa; 0.001 m over 2 m gives a strain
        // of 0.0005; E is then "2000000000 Pa".
        double stress = values[0] / values[1];
        double strain = values[3] / values[2];
        model.setFirstResult(CalcChecks.format(stress / strain) + " Pa");
        model.setSecondResult("Stress: " + CalcChecks.format(stress) + " Pa\nStrain: " + CalcChecks.format(strain));
        navigator.bindResults(model);
    }

    public void reset() {
        navigator.bindResults(new CalcInput());
        navigator.focusFirstInput();
    }
}
