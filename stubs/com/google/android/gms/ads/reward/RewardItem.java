// A stand-in for Google Mobile Ads' RewardItem (an ad service, not rebuilt): no reward is ever granted.
package com.google.android.gms.ads.reward;

/** What a watched video grants; never handed out here. */
public interface RewardItem {
}
