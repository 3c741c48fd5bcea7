/*
 * Computes the outlet pressure for its screen. init stores the context and input model, and
 * updateInput swaps in the latest model. calculate reads and checks the seven fields through
 * CalcChecks, writes the result into the model and passes it to the screen. reset passes the
 * screen an empty model.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;
import com.seltavik.ld.dict.archit.model.CalcInput;

/**
 * Bernoulli's equation along a streamline: P2 = P1 + ρ (v1² - v2²) / 2 + ρ g (h1 - h2), from P1
 * (first value, Pa), v1 (second, m/s), h1 (third, m), v2 (fourth, m/s), h2 (fifth, m), the density
 * ρ (sixth, kg/m³) and g (seventh, m/s²). P2 is the first result.
 */
public class BernoulliTheoremCalViewModel extends AndroidViewModel {

    private Context context;
    private CalcInput model;
    private CalculatorView2 navigator;

    public BernoulliTheoremCalViewModel(@NonNull Application application, CalculatorView2 navigator) {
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
        // The stored callback is replaced by the context, so the context passed here must
        // implement CalculatorView2 or the cast throws.
        this.navigator = (CalculatorView2) context;
    }

    public void updateInput(CalcInput model) {
        this.model = model;
    }

    /** Calculates P2. */
    public void calculate() {
        double[] v = CalcChecks.read(context, model.getFirstValue(), model.getSecondValue(), model.getThirdValue(),
                model.getFourthValue(), model.getFifthValue(), model.getSixthValue(), model.getSeventhValue());
        // Only ρ and g must be above 0; pressures, speeds and heights may be zero or negative.
        if (v == null || !CalcChecks.positive(context, v[5], v[6])) {
            return;
        }
        // Example: P1 100000, v1 2, h1 5, v2 4, h2 0, ρ 1000, g 9.81 gives 100000 + 1000 × (4 −
        // 16) / 2 + 1000 × 9.81 × 5 = 100000 − 6000 + 49050 = "143050 Pa".
        model.setFirstResult(CalcChecks.format(v[0] + v[5] * (v[1] * v[1] - v[3] * v[3]) / 2 + v[5] * v[6] * (v[2] - v[4])) + " Pa");
        navigator.applyValues(model);
    }

    /** Clears the form. */
    public void reset() {
        // A fresh CalcInput clears what the screen shows; the stored model is left as it is until
        // the next updateInput.
        navigator.applyValues(new CalcInput());
        navigator.onRefresh();
    }
}
