/*
 * Reads voltage and current from the ItemModel, writes resistance and power as one two-line text
 * into the category field, and binds the model to the screen. init stores the context, model and
 * callback, and setValues swaps the model. reset only asks the screen to refresh.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.ClickCallback;
import com.seltavik.ld.dict.archit.model.ItemModel;

/**
 * Ohm's law: from the voltage (word, V) and the current (title, A) it gives the resistance R = V / I
 * and the power P = V x I as the result text (category).
 */
public class OhmLawViewModel extends AndroidViewModel {

    private Context context;
    private ItemModel model;
    private ClickCallback navigator;

    public OhmLawViewModel(@NonNull Application application, ClickCallback navigator) {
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
        this.navigator = (ClickCallback) context;
    }

    public void calculate() {
        double[] values = CalcChecks.read(context, model.getWord(), model.getTitle());
        // A failed read or check returns before the category is touched, so an earlier result
        // stays.
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        // Example: 12 V and 2 A give "Resistance: 6 Ω", with "Power: 24 W" on the next line.
        model.setCategory("Resistance: " + CalcChecks.format(values[0] / values[1]) + " Ω\nPower: "
                + CalcChecks.format(values[0] * values[1]) + " W");
        navigator.bindTerm(model);
    }

    public void reset() {
        navigator.onRefresh();
    }

    public void setValues(ItemModel model) {
        this.model = model;
    }
}
