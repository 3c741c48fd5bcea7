/*
 * Computes milling figures from six typed values. init hands over the screen's CalcInput and sets
 * the screen as the callback, and setInputState swaps in a newer model. calculate reads and checks
 * the values, derives three results, writes them back into that same model and passes it to
 * applyValues. init must run before calculate, because calculate reads the context and model that
 * init stores.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;
import com.seltavik.ld.dict.archit.model.CalcInput;

/**
 * Milling: from the cutting speed (first, m/min), cutter diameter (second, mm), number of teeth
 * (third), feed per tooth (fourth, mm), depth (fifth, mm) and width of cut (sixth, mm) it gives the
 * spindle speed n = 1000 Vc / (π D) (seventh, rpm), the table feed n z fz (eighth, mm/min) and the
 * removal rate depth x width x feed / 1000 (ninth, cm³/min).
 */
public class ConverterViewModel extends AndroidViewModel {

    private Context context;
    private CalcInput model;
    private CalculatorView2 navigator;

    public ConverterViewModel(@NonNull Application application, CalculatorView2 navigator) {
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
        // The cast throws ClassCastException if the context is not a CalculatorView2; from here on
        // it replaces the callback given to the constructor.
        this.navigator = (CalculatorView2) context;
    }

    public void setInputState(CalcInput model) {
        this.model = model;
    }

    public void calculate() {
        double[] values = CalcChecks.read(context, model.getFirstValue(), model.getSecondValue(), model.getThirdValue(),
                model.getFourthValue(), model.getFifthValue(), model.getSixthValue());
        // A null array or a failed positivity check ends the run with no result written and
        // nothing passed to the screen.
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        // Worked example: Vc 100 and D 10 give n = 100000 / 31.416 ≈ 3183 rpm. With 4 teeth at 0.1
        // mm the feed is about 1273 mm/min, and a 2 x 5 mm cut removes 10 x 1273 / 1000 ≈ 12.7
        // cm³/min.
        double speed = 1000 * values[0] / (Math.PI * values[1]);
        double feed = speed * values[2] * values[3];
        model.setSeventhValue(CalcChecks.format(speed));
        model.setEighthValue(CalcChecks.format(feed));
        model.setNinthValue(CalcChecks.format(values[4] * values[5] * feed / 1000));
        navigator.applyValues(model);
    }

    public void reset() {
        // The screen gets a fresh empty CalcInput, but the held model field still points at the
        // old one until setInputState or init replaces it.
        navigator.applyValues(new CalcInput());
        navigator.onRefresh();
    }
}
