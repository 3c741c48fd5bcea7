package com.seltavik.ld.dict.archit.callbacks;

/**
 * onPageSelected takes the page position, onMonthShown its month (1-12). onRefresh takes no argument.
 */
public interface SelectionCallback {
    void onPageSelected(int position);
    void onMonthShown(int month);

    void onRefresh();
}
