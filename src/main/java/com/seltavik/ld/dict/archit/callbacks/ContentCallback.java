/*
 * Declares the view operations a content screen offers its caller: showing or hiding a group given
 * as an item, group or header entry, showing a dialog for a Quote, replacing category and
 * subcategory lists, toggling loading and refresh indicators, selecting a tab, scrolling and
 * dismissing.
 */
package com.seltavik.ld.dict.archit.callbacks;

import com.seltavik.ld.dict.archit.model.group.GroupEntry;
import com.seltavik.ld.dict.archit.model.header.HeaderEntry;
import com.seltavik.ld.dict.archit.model.item.ItemEntry;
import com.seltavik.ld.dict.model.Quote;

import java.util.ArrayList;

public interface ContentCallback {
    void setGroupVisible(ItemEntry group, boolean visible);

    void setGroupVisible(GroupEntry group, boolean visible);

    void setGroupVisible(HeaderEntry group, boolean visible);

    void showDialog(Quote previousQuestion);

    void updateLists(ArrayList<String> categories, ArrayList<String> subCategories);

    void setLoadingVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void selectTab(int i);

    void scrollToItem(int offset);

    void onDismiss();
}
