/*
 * A TextView maps each touch height to a list position in proportion, scrolls the bound
 * RecyclerView there and shows that row's first letter, then clears the letter when the finger
 * lifts.
 */
package com.seltavik.ld.dict.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Vertical strip beside a list: touching or dragging at a height scrolls the list to the item at
 * the same fraction of its length and shows that item's first letter.
 */
public class FastScroller extends TextView {

    private RecyclerView recyclerView;
    private ArrayList<String> items = new ArrayList<>();

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * items are the row labels, in the list's order.
     */
    public void setRecyclerView(RecyclerView recyclerView, ArrayList<String> items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bound list, no rows or no measured height there is nothing to map, so the touch
        // goes to the normal TextView handling.
        if (recyclerView == null || items.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setText("");
            return true;
        }
        // With height 400 and 20 items, a touch at y 100 gives 100 / 400 * 20 = 5.
        int position = (int) (event.getY() / getHeight() * items.size());
        // Drags past the strip give a y below 0 or above the height; the clamp keeps the index
        // between 0 and size - 1.
        position = Math.max(0, Math.min(items.size() - 1, position));
        recyclerView.scrollToPosition(position);
        String label = items.get(position);
        setText(label.isEmpty() ? "" : label.substring(0, 1).toUpperCase());
        return true;
    }
}
