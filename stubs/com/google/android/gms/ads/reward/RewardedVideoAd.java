// A stand-in for Google Mobile Ads' RewardedVideoAd (an ad service, not rebuilt): no video ever loads, so no reward.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** A rewarded video that is never loaded; each load ends in onRewardedVideoAdFailedToLoad. */
public class RewardedVideoAd {

    /** How long a request takes to fail. */
    private static final long REQUEST_MILLIS = 1000;

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        // Always ends in no fill after a second, whereas the library may load a video.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }, REQUEST_MILLIS);
    }

    public void show() {
    }
}
