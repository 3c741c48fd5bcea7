/*
 * Callback with a single event: a consumable purchase was consumed.
 */
package com.seltavik.ld.dict.archit.viewmodel;

/**
 * Purchase state of the consumable items, told by the billing wrapper.
 */
public interface ListState {
    void onPurchaseConsumed();
}
