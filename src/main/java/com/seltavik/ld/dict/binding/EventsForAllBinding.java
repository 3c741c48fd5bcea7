/*
 * Holds the events screen's month header, which is the month title with a button on each side, and
 * the pager of month pages. It also has a protected field for the events view model, which only a
 * subclass can fill because setViewModel is abstract.
 */
package com.seltavik.ld.dict.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.ld.dict.archit.viewmodel.EventsViewModel;

/**
 * Base for the events screen binding (activity_events_common).
 */
public abstract class EventsForAllBinding extends SimpleBinding {

    public final ImageView previousMonthButton;

    public final TextView monthTitle;

    public final ImageView nextMonthButton;

    public final ViewPager eventsPager;

    protected EventsViewModel mViewModel;

    protected EventsForAllBinding(DataBindingComponent _bindingComponent, View _root, ImageView previousMonthButton, TextView monthTitle, ImageView nextMonthButton, ViewPager eventsPager) {
        super(_bindingComponent, _root);
        this.previousMonthButton = previousMonthButton;
        this.monthTitle = monthTitle;
        this.nextMonthButton = nextMonthButton;
        this.eventsPager = eventsPager;
    }

    /**
     * mViewModel is the matching field; this base never assigns or reads it.
     */
    public abstract void setViewModel(EventsViewModel viewModel);
}
