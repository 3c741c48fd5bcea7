/*
 * Solves the four-quantity electrical relation from any two values typed into an ItemModel.
 * onInputChanged counts the filled fields and enables or disables the rest through the navigator.
 * calculate takes the first two filled fields in order, derives voltage and current from them,
 * fills each empty field and binds the model. filled() is the single rule for what counts as
 * entered: non-null text that is not blank after trimming.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.ForceNavigator;
import com.seltavik.ld.dict.archit.model.ItemModel;

/**
 * Voltage (word, V), current (title, A), resistance (description, Ω) and power (example, W): any
 * two give the other two. Once two fields hold text the other two are locked.
 */
public class ForceViewModel extends AndroidViewModel {

    private Context context;
    private ItemModel model;
    private ForceNavigator navigator;

    public ForceViewModel(@NonNull Application application, ForceNavigator navigator) {
        super(application);
        this.navigator = navigator;
    }

    /**
     * Takes the screen's model. The screen is also the callback, so a screen made again after a
     * rotation gets the results.
     */
    public void init(Context context, ItemModel model) {
        this.context = context;
        this.model = model;
        this.navigator = (ForceNavigator) context;
    }

    public void setInput(ItemModel model) {
        this.model = model;
    }

    /** Locks the empty fields once two are filled, and opens all four when fewer are. */
    public void onInputChanged() {
        // Returns quietly when no model has been set yet.
        if (model == null) {
            return;
        }
        boolean[] filled = filled();
        int count = 0;
        for (boolean f : filled) {
            count += f ? 1 : 0;
        }
        // With fewer than two filled fields, every field is enabled. With two or more, only the
        // empty fields are touched and they are disabled. Example: voltage and power filled give
        // count 2, so current and resistance are disabled and the filled pair is left as it is.
        if (count < 2 || !filled[0]) navigator.setVoltageEnabled(count < 2);
        if (count < 2 || !filled[1]) navigator.setCurrentEnabled(count < 2);
        if (count < 2 || !filled[2]) navigator.setResistanceEnabled(count < 2);
        if (count < 2 || !filled[3]) navigator.setPowerEnabled(count < 2);
    }

    public void calculate() {
        String[] texts = {model.getWord(), model.getTitle(), model.getDescription(), model.getExample()};
        boolean[] filled = filled();
        int first = -1;
        int second = -1;
        for (int i = 0; i < 4; i++) {
            // Scans in field order, so first always has the lower index; a third filled field is
            // never read.
            if (filled[i] && first < 0) {
                first = i;
            } else if (filled[i] && second < 0) {
                second = i;
            }
        }
        if (second < 0) {
            CalcChecks.showToast(context, "Enter any two values.");
            return;
        }
        double[] values = CalcChecks.read(context, texts[first], texts[second]);
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        double a = values[0];
        double b = values[1];
        double voltage;
        double current;
        // Each pair maps to a unique key: (0,1)=1, (0,2)=2, (0,3)=3, (1,2)=6 and (1,3)=7, while
        // (2,3)=11 falls to default. Example: resistance 4 and power 16 give voltage sqrt(64) = 8
        // and current sqrt(4) = 2.
        switch (first * 4 + second) {
            case 1: voltage = a; current = b; break;                           // V, I
            case 2: voltage = a; current = a / b; break;                       // V, R
            case 3: voltage = a; current = b / a; break;                       // V, P
            case 6: voltage = a * b; current = a; break;                       // I, R
            case 7: voltage = b / a; current = a; break;                       // I, P
            default: voltage = Math.sqrt(a * b); current = Math.sqrt(b / a);   // R, P
        }
        // Every quantity is derived from voltage and current, and filled fields keep their typed
        // text. For example, 8 V and 2 A give R = 4 and P = 16.
        if (!filled[0]) model.setWord(CalcChecks.format(voltage));
        if (!filled[1]) model.setTitle(CalcChecks.format(current));
        if (!filled[2]) model.setDescription(CalcChecks.format(voltage / current));
        if (!filled[3]) model.setExample(CalcChecks.format(voltage * current));
        navigator.bindTerm(model);
    }

    public void reset() {
        navigator.onRefresh();
    }

    private boolean[] filled() {
        String[] texts = {model.getWord(), model.getTitle(), model.getDescription(), model.getExample()};
        boolean[] filled = new boolean[4];
        for (int i = 0; i < 4; i++) {
            filled[i] = texts[i] != null && !texts[i].trim().isEmpty();
        }
        return filled;
    }
}
