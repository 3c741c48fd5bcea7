/*
 * Two argument-free callbacks; implementers learn only which event happened.
 */
package com.seltavik.ld.dict.archit.viewmodel;

/**
 * Purchase state of the premium item, told by the billing wrapper.
 */
public interface SearchResults {
    void onItemAlreadyOwned();

    void onPurchaseAcknowledged();
}
