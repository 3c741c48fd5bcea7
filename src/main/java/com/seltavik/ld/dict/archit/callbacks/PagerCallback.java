package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.LanguageItem;

/**
 * The horsepower screen: getConversionIndex gives the conversion spinner's position (0 horsepower
 * to watts, 1 watts to horsepower) and getSelectedIndex the unit spinner's.
 */
public interface PagerCallback {
    void bindItems(LanguageItem language);

    void onRefresh();
    int getConversionIndex();

    int getSelectedIndex();
}
