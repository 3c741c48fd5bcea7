/*
 * Shared by the single-form calculators: the view model hands back one whole CalcInput, and the
 * screen shows its fields.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.CalcInput;

/**
 * A one-form calculator screen: applyValues shows the values and results the view model computed,
 * onRefresh moves the focus back to the first field after a reset.
 */
public interface CalculatorView2 {
    void onRefresh();

    void applyValues(CalcInput calcInput);
}
