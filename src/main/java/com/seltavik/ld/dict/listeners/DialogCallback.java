/*
 * One callback; its boolean argument reports the rewarded-video outcome.
 */
package com.seltavik.ld.dict.listeners;

/**
 * Told when the rewarded video started by NavigationHomeActivity.showRewardedVideoAd grants its
 * reward.
 */
public interface DialogCallback {
    void onRewarded(boolean rewarded);
}
