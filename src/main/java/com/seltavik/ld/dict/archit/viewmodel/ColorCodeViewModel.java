/*
 * Works out a resistor's value from four spinner positions reported by the screen. initialize must
 * run first: it keeps the model, makes the context the callback, and gives the screen three digit
 * spinners and one multiplier spinner. calculate then reads the positions, writes both result
 * texts into the model and passes it to the screen. reset clears those results the same way.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.ColorCodeView;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.business.R;

/**
 * Resistor colour code: three digit bands and a multiplier band give R = (100 d1 + 10 d2 + d3) x
 * multiplier, as ohms (firstResult) and with a k, M or G prefix (secondResult).
 */
public class ColorCodeViewModel extends AndroidViewModel {

    /** Black to white, then gold and silver, in the multiplier spinner's order. */
    private static final double[] MULTIPLIERS = {1, 10, 100, 1e3, 1e4, 1e5, 1e6, 1e7, 1e8, 1e9, 0.1, 0.01};

    private CalcInput model;
    private ColorCodeView navigator;

    public ColorCodeViewModel(@NonNull Application application, ColorCodeView navigator) {
        super(application);
        this.navigator = navigator;
    }

    /**
     * Takes the screen's model and gives the screen its colour lists. The screen is also the
     * callback, so a screen made again after a rotation gets the results.
     */
    public void initialize(Context context, CalcInput model) {
        this.model = model;
        // The context must implement ColorCodeView or the cast throws.
        this.navigator = (ColorCodeView) context;
        navigator.setSpinnerAdapters(CalcChecks.spinnerAdapter(context, R.array.resistor_digit_colors),
                CalcChecks.spinnerAdapter(context, R.array.resistor_digit_colors),
                CalcChecks.spinnerAdapter(context, R.array.resistor_digit_colors),
                CalcChecks.spinnerAdapter(context, R.array.resistor_multiplier_colors));
    }

    public void updateCalcInput(CalcInput model) {
        this.model = model;
    }

    public void calculate() {
        // Digit positions are used directly as digits, so the digit colour array must run in 0 to
        // 9 order. Example: positions 1, 0, 0 and multiplier position 2 give 100 × 100 = 10000 Ω,
        // shown as "10 kΩ".
        double ohms = (100 * navigator.getBand1Index() + 10 * navigator.getBand2Index() + navigator.getBand3Index())
                * MULTIPLIERS[navigator.getBand4Index()];
        model.setFirstResult(CalcChecks.format(ohms) + " Ω");
        // Tested from the largest prefix down, so each value takes the biggest prefix it reaches.
        // Values below 1000 Ω, including gold and silver fractions such as 4.7, repeat the ohm
        // text.
        if (ohms >= 1e9) {
            model.setSecondResult(CalcChecks.format(ohms / 1e9) + " GΩ");
        } else if (ohms >= 1e6) {
            model.setSecondResult(CalcChecks.format(ohms / 1e6) + " MΩ");
        } else if (ohms >= 1e3) {
            model.setSecondResult(CalcChecks.format(ohms / 1e3) + " kΩ");
        } else {
            model.setSecondResult(model.getFirstResult());
        }
        navigator.applyColorCode(model);
    }

    public void reset() {
        // Only the two results are cleared; the model's other fields stay as they are.
        model.setFirstResult(null);
        model.setSecondResult(null);
        navigator.applyColorCode(model);
        navigator.onRefresh();
    }
}
