/*
 * Converts between horsepower and watts. calculate reads one number, asks the navigator which
 * horsepower kind and which direction are selected, writes the converted value into meaning and
 * marks the model enabled before binding it. The two spinner adapters are built lazily from string
 * arrays, once per view model, with the application context.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.widget.SpinnerAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.PagerCallback;
import com.seltavik.ld.dict.archit.model.LanguageItem;
import com.seltavik.ld.dict.business.R;

/**
 * Horsepower and watts: converts the value (word) one way or the other (the conversion spinner,
 * getItemsAdapter) with the horsepower of the unit spinner (getEntriesAdapter) into meaning;
 * enabled shows the result.
 */
public class PeopleViewModel extends AndroidViewModel {

    /** Watts in one mechanical, metric, electrical and boiler horsepower, in the unit spinner's order. */
    private static final double[] WATTS_PER_HORSEPOWER = {745.69987, 735.49875, 746, 9809.5};

    private Context context;
    private LanguageItem model;
    private PagerCallback navigator;
    private SpinnerAdapter itemsAdapter;
    private SpinnerAdapter entriesAdapter;

    public PeopleViewModel(@NonNull Application application, PagerCallback navigator) {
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
        this.navigator = (PagerCallback) context;
    }

    public void setInputState(LanguageItem model) {
        this.model = model;
    }

    /** Horsepower to watts (0) or watts to horsepower (1). */
    public SpinnerAdapter getItemsAdapter() {
        if (itemsAdapter == null) {
            // Built on first use and reused on every later call.
            itemsAdapter = CalcChecks.spinnerAdapter(getApplication(), R.array.horsepower_conversions);
        }
        return itemsAdapter;
    }

    /** The kinds of horsepower. */
    public SpinnerAdapter getEntriesAdapter() {
        if (entriesAdapter == null) {
            entriesAdapter = CalcChecks.spinnerAdapter(getApplication(), R.array.horsepower_kinds);
        }
        return entriesAdapter;
    }

    public void calculate() {
        double[] values = CalcChecks.read(context, model.getWord());
        if (values == null) {
            return;
        }
        // The selected kind indexes WATTS_PER_HORSEPOWER, so the unit spinner must list exactly
        // these four kinds in this order.
        double watts = WATTS_PER_HORSEPOWER[navigator.getSelectedIndex()];
        // Index 0 multiplies and any other index divides. For example, 2 mechanical hp give 2 x
        // 745.69987 ≈ 1491.4 W, and 1491.4 W converted back give about 2 hp.
        model.setMeaning(CalcChecks.format(navigator.getConversionIndex() == 0 ? values[0] * watts : values[0] / watts));
        model.setEnabled(true);
        navigator.bindItems(model);
    }

    public void reset() {
        navigator.onRefresh();
    }
}
