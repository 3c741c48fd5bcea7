/*
 * Computes the pressure drop across an orifice from four typed values, writes it with a Pa suffix
 * into the screen's CalcInput and hands that model to applyValues. init supplies the context,
 * model and callback, and updateInput swaps the model. reset shows an empty model and then asks
 * for a refresh.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;
import com.seltavik.ld.dict.archit.model.CalcInput;

/**
 * Differential pressure across an orifice: ΔP = ρ / 2 x (Q / (Cd A))², from the flow rate Q (first
 * value, m³/s), the discharge coefficient Cd (second), the orifice area A (third, m²) and the
 * density ρ (fourth, kg/m³). ΔP is the first result.
 */
public class DifferentialPressureViewModel extends AndroidViewModel {

    private Context context;
    private CalcInput model;
    private CalculatorView2 navigator;

    public DifferentialPressureViewModel(@NonNull Application application, CalculatorView2 navigator) {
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
        // The cast throws ClassCastException if the context is not a CalculatorView2; calculate
        // needs this init call first, since it reads context and model.
        this.navigator = (CalculatorView2) context;
    }

    public void updateInput(CalcInput model) {
        this.model = model;
    }

    public void calculate() {
        double[] values = CalcChecks.read(context, model.getFirstValue(), model.getSecondValue(), model.getThirdValue(),
                model.getFourthValue());
        // A failed read or positivity check returns before any result is set, so the screen keeps
        // what it last showed.
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        // Q / (Cd A) is the jet velocity. For example 0.01 / (0.6 x 0.001) ≈ 16.67 m/s, and with ρ
        // 1000 the drop is 500 x 277.8 ≈ 138,889 Pa.
        double velocity = values[0] / (values[1] * values[2]);
        model.setFirstResult(CalcChecks.format(values[3] / 2 * velocity * velocity) + " Pa");
        navigator.applyValues(model);
    }

    public void reset() {
        navigator.applyValues(new CalcInput());
        navigator.onRefresh();
    }
}
