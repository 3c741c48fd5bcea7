/*
 * Loads each month's events into twelve lists and shows them in a twelve-page pager, with one
 * RecyclerView of cards per page. init publishes the lists through the events LiveData; a list
 * given to setEvents replaces months and makes the pager rebuild its pages. setPrimaryItem tracks
 * the page on show: it updates shownPage and selectedMonth, and the callback hears the new page
 * index and month. init resets shownPage to -1, so the first page set after loading is reported
 * again.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.archit.callbacks.SelectionCallback;
import com.seltavik.ld.dict.binding.EventRecyclerViewBinding;
import com.seltavik.ld.dict.binding.HistoricalCardlayoutBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.model.PeopleItem;

import java.util.ArrayList;

/**
 * Backs the events screen: the event data set month by month, one pager page per month. The
 * month of the page on show goes to the screen through its SelectionCallback.
 */
public class EventsViewModel extends AndroidViewModel {

    /**
     * Kind key passed to getMonthItems for every month.
     */
    private static final String EVENTS = "event";

    /** The month (1-12) of the page on show. */
    public int selectedMonth = 1;

    private final SelectionCallback callback;
    /**
     * Holds the list of twelve month lists, with index 0 for month 1.
     */
    private final MutableLiveData<ArrayList> events = new MutableLiveData<>();
    /**
     * Empty until setEvents is called; pages made before then show no events.
     */
    private ArrayList<ArrayList<PeopleItem>> months = new ArrayList<>();
    private final MonthPagerAdapter pagerAdapter = new MonthPagerAdapter();
    /**
     * -1 matches no page, so the next setPrimaryItem call always reports.
     */
    private int shownPage = -1;

    public EventsViewModel(@NonNull Application application, SelectionCallback callback) {
        super(application);
        this.callback = callback;
    }

    /** Loads each month's events and has the screen observe them. */
    public void init(Context context, Intent intent) {
        ArrayList<ArrayList<PeopleItem>> byMonth = new ArrayList<>();
        // Month numbers 1 to 12 become list indices 0 to 11, the same numbering as the pager
        // positions.
        for (int month = 1; month <= 12; month++) {
            byMonth.add(DictionaryRepository.getInstance().getMonthItems(EVENTS, month));
        }
        shownPage = -1;
        events.setValue(byMonth);
        callback.onRefresh();
    }

    public LiveData<ArrayList> getEvents() {
        return events;
    }

    public void setEvents(ArrayList months) {
        this.months = months;
        // Because getItemPosition returns POSITION_NONE, this drops the built pages and
        // instantiates them again from the new lists.
        pagerAdapter.notifyDataSetChanged();
    }

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at twelve, however many month lists have arrived.
            return 12;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            EventRecyclerViewBinding page = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.event_recycler_view, container, false);
            // Positions past the loaded lists get an empty list, so the page shows the no-events
            // text instead of failing.
            ArrayList<PeopleItem> monthEvents = position < months.size() ? months.get(position) : new ArrayList<>();
            page.eventsList.setAdapter(new EventCardAdapter(monthEvents));
            page.noEventsText.setVisibility(monthEvents.isEmpty() ? View.VISIBLE : View.GONE);
            // The page root is added here and returned as the key object that isViewFromObject
            // compares against the view.
            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt when the events arrive.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls this often, also for the page already shown, so this guard reports
            // each change only once. Example: moving to position 2 sets selectedMonth to 3.
            if (position != shownPage) {
                shownPage = position;
                selectedMonth = position + 1;
                callback.onPageSelected(position);
                callback.onMonthShown(selectedMonth);
            }
        }
    }

    private static class EventCardAdapter extends RecyclerView.Adapter<EventCardAdapter.CardHolder> {
        private final ArrayList<PeopleItem> items;

        EventCardAdapter(ArrayList<PeopleItem> items) {
            this.items = items;
        }

        static class CardHolder extends RecyclerView.ViewHolder {
            final HistoricalCardlayoutBinding binding;

            CardHolder(HistoricalCardlayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.historical_cardlayout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            PeopleItem item = items.get(position);
            holder.binding.eventTitle.setText(item.getName());
            NavigationHomeActivity.loadImageWithFallback(holder.itemView.getContext(), "https://storage.example/example_bucket/", item.getImageName(), holder.binding.eventImage);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
