/*
 * BaseAdapter over its own copy of the lines. setItems replaces the whole content and tells the
 * ListView to redraw, and rows reuse a recycled TextView when one is offered.
 */
package com.seltavik.ld.dict.archit.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The values a series/parallel result was worked out from, one line each.
 */
public class ResultListAdapter extends BaseAdapter {

    private final List<String> items = new ArrayList<>();

    public void setItems(List<String> items) {
        // Clears before adding, so repeated calls never pile up. The caller's list is copied, so
        // later changes to it have no effect here, and a null argument throws at addAll.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(items.get(position));
        return view;
    }
}
