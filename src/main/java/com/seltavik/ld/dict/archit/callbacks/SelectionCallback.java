package com.seltavik.ld.dict.archit.callbacks;

/**
 * Both page callbacks take a position index. onRefresh takes no argument.
 */
public interface SelectionCallback {
    void onPageSelected(int position);
    void onPageScrolled(int position);

    void onRefresh();
}
