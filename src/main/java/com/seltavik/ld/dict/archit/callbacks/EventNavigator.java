/*
 * Callback surface between the term list view model and its screen: refresh, a chance at an
 * interstitial, and the empty-state toggle.
 */
package com.seltavik.ld.dict.archit.callbacks;

/**
 * What the term list view model asks of its screen.
 */
public interface EventNavigator {

    /**
     * Observes the terms again and scrolls to the top.
     */
    void onRefresh();

    /**
     * Tries an interstitial.
     */
    void tryInterstitialAd();

    void showEmptyState(boolean show);
}
