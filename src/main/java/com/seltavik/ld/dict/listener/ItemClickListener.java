/*
 * Single-method callback; position is the tapped row's index in its adapter.
 */
package com.seltavik.ld.dict.listener;

import android.view.View;

/**
 * Row tap of the search and quotes lists: the tapped view and its adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
