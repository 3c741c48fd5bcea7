/*
 * BaseAdapter that shows topic names as centred text with the icon hidden, using data binding.
 * Items arrive through setItems: the first call only stores the list without notifying, and later
 * calls also refresh the views.
 */
package com.seltavik.ld.dict.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.binding.TopicItemBinding;
import com.seltavik.ld.dict.business.R;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
    Context context;
    private ArrayList<String> items;
    RelativeLayout container;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // items stays null until setItems is called, so the list is empty until then.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the topic string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
  // A fresh binding is inflated on every call; convertView is not used.
  TopicItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.topic_items, parent, false);
        binding.topicIcon.setVisibility(View.GONE);
        binding.topicName.setText(items.get(position));
        // container holds only the most recently built row's layout and is overwritten on every
        // getView call.
        container = binding.itemLayout;
        // Gives 4dp of padding, truncated to whole pixels: at density 2.0 this is 8 px, and at
        // 2.75 it is 11 px.
        int paddingPx = (int) (4 * context.getResources().getDisplayMetrics().density); // Convert dp to pixels
        container.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        binding.topicName.setGravity(Gravity.CENTER);
        return binding.getRoot();
    }

    /**
     * The first call stores the list without calling notifyDataSetChanged, so rows appear only
     * when the list next asks the adapter for its count.
     */
    public void setItems(ArrayList<String> items) {
        if (this.items == null) {
            this.items = items;
        } else {
           this.items = items;
            notifyDataSetChanged();
        }
    }
}
