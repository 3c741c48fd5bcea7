/*
 * Single callback that lets the view model switch taps on the list on and off.
 */
package com.seltavik.ld.dict.archit.callbacks;

/**
 * The calculator list screen; setSearchEnabled turns taps on the list on or off.
 */
public interface CalculatorsListView {
    void setSearchEnabled(boolean enable);
}
