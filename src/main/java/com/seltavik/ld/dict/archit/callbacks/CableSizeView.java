/*
 * Lets the cable size view model read its inputs and push results. getCheckedPhaseId returns a
 * view id, not an index, so it must be compared with the buttons' ids.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.ItemModel;

/**
 * The cable size screen: bindTerm shows the result, onRefresh clears the form, getMaterialIndex
 * gives the spinner position and getCheckedPhaseId the id of the checked phase button.
 */
public interface CableSizeView {
    void bindTerm(ItemModel itemModel);

    void onRefresh();

    int getMaterialIndex();

    int getCheckedPhaseId();
}
