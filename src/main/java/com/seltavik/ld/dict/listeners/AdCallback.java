/*
 * Single callback whose boolean argument is passed on when the interstitial closes.
 */
package com.seltavik.ld.dict.listeners;

/**
 * Told when an interstitial shown by NavigationHomeActivity.showInterstitialAd is closed.
 */
public interface AdCallback {
    void onAdClosed(boolean shown);
}
