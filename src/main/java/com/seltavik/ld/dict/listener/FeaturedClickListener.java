/*
 * Paired callbacks that bracket the press animation of a tapped tile.
 */
package com.seltavik.ld.dict.listener;

/**
 * Start and end of the press animation of a tapped tile.
 */
public interface FeaturedClickListener {
    void onClickAnimationStart();

    void onClickAnimationEnd();
}
