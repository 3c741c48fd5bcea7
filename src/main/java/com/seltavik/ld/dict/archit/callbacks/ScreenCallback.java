/*
 * Exposes a loading toggle and getters for the screen's InAppBilling, SearchResults and ListState
 * objects.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.InAppBilling;
import com.seltavik.ld.dict.archit.viewmodel.ListState;
import com.seltavik.ld.dict.archit.viewmodel.SearchResults;

public interface ScreenCallback {
    void setLoading(boolean isLoading);

    InAppBilling getAdController();
    SearchResults getSearchState();
    ListState getListState();

}
