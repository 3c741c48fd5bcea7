/*
 * Together the three calls let a tap either open the category at once or, when an interstitial is
 * shown, keep it pending until the ad closes.
 */
package com.seltavik.ld.dict.archit.callbacks;

/**
 * What a category view model asks of its screen when a category is tapped.
 */
public interface BackPressListener {

    void openCategory(String catName);

    /**
     * Tries an interstitial; true when one is shown.
     */
    boolean showInterstitial();

    /**
     * Keeps a category to open once the shown interstitial is closed.
     */
    void setPendingNavigation(boolean pending, String catName);
}
