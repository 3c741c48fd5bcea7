/*
 * Binds the events screen: mapBindings finds the two arrow images, the month title and the pager,
 * and a set EventsViewModel goes with the pager to BindingAdapters.bindPagerAdapter.
 */
package com.seltavik.ld.dict.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.ld.dict.archit.binding.BindingAdapters;
import com.seltavik.ld.dict.archit.viewmodel.EventsViewModel;
import com.seltavik.ld.dict.business.R;

/**
 * Binding for activity_events_common: the pager shows the view model's month pages, and the
 * arrows turn it one month back or on.
 */
public class ActivityEventsCommonBinding extends EventsForAllBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.previousMonthButton, 1);
        sViewsWithIds.put(R.id.monthTitle, 2);
        sViewsWithIds.put(R.id.nextMonthButton, 3);
        sViewsWithIds.put(R.id.eventsPager, 4);
    }

    public ActivityEventsCommonBinding(DataBindingComponent _bindingComponent, View _root) {
        // Five slots hold the four views at 1 to 4; monthTitle gets no text here.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, null, sViewsWithIds));
    }

    private ActivityEventsCommonBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, (ImageView) _bindings[1], (TextView) _bindings[2], (ImageView) _bindings[3], (ViewPager) _bindings[4]);
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setViewModel(EventsViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Override
    protected void bind() {
        // With no view model, the pager keeps whatever adapter it had, yet the arrows below are
        // still wired.
        if (mViewModel != null) {
            BindingAdapters.bindPagerAdapter(eventsPager, mViewModel);
        }
        // The listeners are set on every bind, replacing the previous ones; ViewPager clamps the
        // target page, so on page 0 the back arrow asks for -1, gets 0 and nothing moves, and
        // likewise past the last page.
        previousMonthButton.setOnClickListener(v -> eventsPager.setCurrentItem(eventsPager.getCurrentItem() - 1));
        nextMonthButton.setOnClickListener(v -> eventsPager.setCurrentItem(eventsPager.getCurrentItem() + 1));
    }
}
