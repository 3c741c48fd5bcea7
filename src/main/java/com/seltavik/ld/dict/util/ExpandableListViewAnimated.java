/*
 * ExpandableListView subclass adding two named wrappers: expanding calls expandGroup with animate
 * set to true, and collapsing calls plain collapseGroup.
 */
package com.seltavik.ld.dict.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list whose groups open and close with the list's own scroll animation.
 */
public class ExpandableListViewAnimated extends ExpandableListView {

    public ExpandableListViewAnimated(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns expandGroup's result, which is false when the group was already expanded.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        return expandGroup(groupPos, true);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }
}
