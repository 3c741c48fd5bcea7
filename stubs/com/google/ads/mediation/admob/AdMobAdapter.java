// A stand-in for Google Mobile Ads' AdMob mediation adapter (an ad service, not rebuilt).
package com.google.ads.mediation.admob;

/** Names the network whose extras an ad request carries. */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
