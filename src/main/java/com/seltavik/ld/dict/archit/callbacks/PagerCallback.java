package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.LanguageItem;

/**
 * onRetry returns int here but void in FilterCallback, so no single class can implement both
 * interfaces.
 */
public interface PagerCallback {
    void bindItems(LanguageItem language);

    void onRefresh();
    int onRetry();

    int getSelectedIndex();
}
