/*
 * Single-choice list adapter that checks the row whose text equals the selected type.
 */
package com.seltavik.ld.dict.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/**
 * Rows of the quiz type dialog: one per type, the selected type checked.
 */
public class QuizTypeAdapter extends ArrayAdapter<String> {

    private final String selectedType;

    public QuizTypeAdapter(Context context, ArrayList<String> types, String selectedType) {
        super(context, android.R.layout.simple_list_item_single_choice, types);
        this.selectedType = selectedType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        // The check is recomputed for every row, so a recycled row drops an old check; a null
        // selectedType checks nothing, while a null item would throw.
        row.setChecked(getItem(position).equals(selectedType));
        return row;
    }
}
