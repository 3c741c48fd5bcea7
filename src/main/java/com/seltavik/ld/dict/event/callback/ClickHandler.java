/*
 * Wraps a shared ClickListener with a source id fixed at construction, so one listener can serve
 * many views and tell them apart by that id rather than by the View itself.
 */
package com.seltavik.ld.dict.event.callback;

import android.view.View;

/**
 * A click listener that reports which bound view was clicked: onClick passes its source id on to
 * the binding that created it.
 */
public final class ClickHandler implements View.OnClickListener {

    public interface ClickListener {
        void onClick(int sourceId, View v);
    }

    private final ClickListener listener;
    private final int sourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(sourceId, v);
    }
}
