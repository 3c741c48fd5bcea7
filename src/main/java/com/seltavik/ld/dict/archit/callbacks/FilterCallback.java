/*
 * Binds a CalcInput's results and moves focus to either input.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.CalcInput;

public interface FilterCallback {
    void bindResults(CalcInput calculator);

    void focusFirstInput();
    void focusSecondInput();
}
