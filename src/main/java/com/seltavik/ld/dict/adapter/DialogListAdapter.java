/*
 * ArrayAdapter with the platform's one-line row; it keeps the caller's list itself, so changes to
 * that list show after notifyDataSetChanged.
 */
package com.seltavik.ld.dict.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of a list dialog: one line of text per item.
 */
public class DialogListAdapter extends ArrayAdapter<String> {

    public DialogListAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
