/*
 * Declares every ContentCallback operation except onDismiss, and adds setSwipeEnabled,
 * onDismissAll and onReload. The two interfaces share no supertype, so a class implementing one of
 * them does not thereby satisfy the other, and a screen can expose either set.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.group.GroupEntry;
import com.seltavik.ld.dict.archit.model.header.HeaderEntry;
import com.seltavik.ld.dict.archit.model.item.ItemEntry;
import com.seltavik.ld.dict.model.Quote;

import java.util.ArrayList;

public interface ExtendedContentCallback{
    void setGroupVisible(ItemEntry group, boolean visible);

    void setGroupVisible(GroupEntry group, boolean visible);

    void setGroupVisible(HeaderEntry group, boolean visible);

    void showDialog(Quote previousQuestion);

    void updateLists(ArrayList<String> categories, ArrayList<String> subCategories);

    void setLoadingVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void selectTab(int i);

    void scrollToItem(int offset);

    void setSwipeEnabled(boolean enable);

    void onDismissAll();
    void onReload();

}
