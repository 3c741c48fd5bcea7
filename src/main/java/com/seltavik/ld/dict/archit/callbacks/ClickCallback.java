/*
 * Callback for binding an ItemModel term and for requesting a refresh.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.ItemModel;

public interface ClickCallback {
    void bindTerm(ItemModel term);
    void onRefresh();

}
