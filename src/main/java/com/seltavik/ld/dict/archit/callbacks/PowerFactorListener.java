/*
 * Two calls: bindValues pushes a LanguageItem carrying the form's values, and onRefresh follows a
 * reset.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.LanguageItem;

/**
 * The power factor screen: bindValues shows the values (enabled shows the result), onRefresh
 * clears the form.
 */
public interface PowerFactorListener {
    void onRefresh();

    void bindValues(LanguageItem values);
}
