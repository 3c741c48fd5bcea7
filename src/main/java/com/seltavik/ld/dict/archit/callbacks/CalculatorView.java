/*
 * Callback surface of the series/parallel calculator. The view model removes and adds input rows
 * as LinearLayouts, fills a ResultListAdapter with the values used and toggles the result area.
 */
package com.seltavik.ld.dict.archit.callbacks;

import android.widget.LinearLayout;

import com.seltavik.ld.dict.archit.model.ResultListAdapter;

/**
 * The series/parallel screen: clearInputRows removes the input rows, addResultView adds one,
 * setResultText, setAdapter and setResultVisible show the result, resetForm resets the whole form.
 */
public interface CalculatorView {
    void clearInputRows();

    void setResultVisible(boolean visible);

    void resetForm();

    void addResultView(LinearLayout layout);

    void setAdapter(ResultListAdapter adapter);

    void setResultText(String result);
}
