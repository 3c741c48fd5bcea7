package com.seltavik.ld.dict.archit.callbacks;

import android.widget.LinearLayout;

import com.seltavik.ld.dict.archit.model.ResultListAdapter;

/**
 * The series/parallel screen: onRefresh removes the input rows, addResultView adds one,
 * setResultText, setAdapter and setLoadingVisible show the result, onRetry resets the whole form.
 */
public interface CalculatorView {
    void onRefresh();

    void setLoadingVisible(boolean visible);

    void onRetry();

    void addResultView(LinearLayout layout);

    void setAdapter(ResultListAdapter adapter);

    void setResultText(String result);
}
