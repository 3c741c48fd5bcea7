/*
 * Sizes a cable conductor from three typed values, the checked phase button and the material
 * spinner, then rounds the section up to the next standard size. init ties the view model to the
 * screen, which also reports the checked phase and the spinner position. updateInput must pass the
 * latest model before calculate reads it. calculate writes both results, marks the model active
 * and binds it to the screen.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.widget.SpinnerAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.CableSizeView;
import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.business.R;

/**
 * Cable cross-section from the voltage drop: A = k x resistivity x length x current / drop, with
 * k = 2 for single phase and √3 for three phase, the conductor from the spinner. Inputs: length
 * (title, m), current (subtitle, A), permitted voltage drop (imageUrl, V); results: the section
 * (pronunciation) and the next standard size (audio); active shows them.
 */
public class CableSizeViewModel extends AndroidViewModel {

    /** Ω·mm²/m of copper and aluminium, in the spinner's order. */
    private static final double[] RESISTIVITY = {0.0172, 0.0282};
    /** Standard cross-sections, mm². */
    private static final double[] SIZES = {1.5, 2.5, 4, 6, 10, 16, 25, 35, 50, 70, 95, 120, 150, 185, 240, 300, 400, 500, 630};

    private Context context;
    private ItemModel model;
    private CableSizeView navigator;
    private SpinnerAdapter spinnerAdapter;

    public CableSizeViewModel(@NonNull Application application, CableSizeView navigator) {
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
        // The context must implement CableSizeView or the cast throws; it replaces the callback
        // given to the constructor.
        this.navigator = (CableSizeView) context;
    }

    public void updateInput(ItemModel model) {
        this.model = model;
    }

    public SpinnerAdapter getSpinnerAdapter() {
        // Built once and reused. The spinner position indexes RESISTIVITY, so the order of
        // R.array.cable_materials must match that array.
        if (spinnerAdapter == null) {
            spinnerAdapter = CalcChecks.spinnerAdapter(getApplication(), R.array.cable_materials);
        }
        return spinnerAdapter;
    }

    public void calculate() {
        double[] values = CalcChecks.read(context, model.getTitle(), model.getSubtitle(), model.getImageUrl());
        // All three values must be above 0; the drop is the divisor, so it can never be zero here.
        if (values == null || !CalcChecks.positive(context, values)) {
            return;
        }
        // Any checked button other than radioGroupButton0, or none at all, counts as three phase.
        double k = navigator.getCheckedPhaseId() == R.id.radioGroupButton0 ? 2 : Math.sqrt(3);
        // Example: single phase, copper, 50 m, 10 A and 5 V give 2 × 0.0172 × 50 × 10 / 5 = 3.44
        // mm², so the standard size found is 4 mm².
        double section = k * RESISTIVITY[navigator.getMaterialIndex()] * values[0] * values[1] / values[2];
        // Kept only when the section exceeds every standard size. SIZES is ascending, so the loop
        // stops at the first size at or above the section; an exact 2.5 stays 2.5.
        String size = "above 630 mm²";
        for (double standard : SIZES) {
            if (standard >= section) {
                size = CalcChecks.format(standard) + " mm²";
                break;
            }
        }
        model.setPronunciation(CalcChecks.format(section) + " mm²");
        model.setAudio(size);
        model.setActive(true);
        navigator.bindTerm(model);
    }

    public void reset() {
        navigator.onRefresh();
    }
}
