/*
 * Loads the terms of one category sorted by name, keeps the full list and a filtered view, and
 * opens tapped terms in TermsDetailActivity. init publishes the sorted list through the terms
 * LiveData; a list passed to updateTerms becomes the full set and is filtered again with the
 * current query. filterTerms rebuilds the adapter on every call, but attaches it and feeds the
 * fast scroller only after setupFastScroller has supplied a RecyclerView. shownTerms is shared
 * between the filter and openTerm, which indexes it by the tapped position.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.adapter.SearchResultAdapter;
import com.seltavik.ld.dict.archit.callbacks.EventNavigator;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.model.Quote;
import com.seltavik.ld.dict.util.FastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Backs the term list of one category ("catname"): the terms, the filter typed in the search box
 * (a name starting with the text, or with a word starting with it) and the opening of a term.
 * Without full access a locked term does not open, and the detail pages through the free terms
 * only, as on the search screen.
 */
public class EventViewModel extends AndroidViewModel {

    private final EventNavigator navigator;
    private final MutableLiveData<List<Quote>> terms = new MutableLiveData<>();
    private String pageTitle;
    private List<Quote> allTerms = new ArrayList<>();
    private ArrayList<Quote> shownTerms = new ArrayList<>();
    private String query = "";
    private RecyclerView.Adapter adapter;
    private FastScroller fastScroller;
    private RecyclerView recyclerView;
    /**
     * Counts only terms that actually open, because taps on locked terms return before the
     * increment.
     */
    private int openCount = 0;

    public EventViewModel(@NonNull Application application, EventNavigator navigator) {
        super(application);
        this.navigator = navigator;
    }

    public void init(Intent intent) {
        pageTitle = intent.getStringExtra("catname");
        ArrayList<String> categories = new ArrayList<>(Collections.singletonList(pageTitle));
        DictionaryRepository repository = DictionaryRepository.getInstance();
        ArrayList<Quote> list = repository.getWordsByIds(repository.getWordIdsByCategories(categories));
        // Case-insensitive, so "ohm" and "Ohm" sort together instead of all capitals first.
        Collections.sort(list, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        terms.setValue(list);
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public LiveData<List<Quote>> getTerms() {
        return terms;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setupFastScroller(FastScroller fastScroller, RecyclerView recyclerView) {
        this.fastScroller = fastScroller;
        this.recyclerView = recyclerView;
    }

    public void updateTerms(List<Quote> list) {
        allTerms = list;
        // Reapplies the query already typed, so new data does not undo the visible filter.
        filterTerms(query);
    }

    public void onSearchTextChanged(String text) {
        filterTerms(text);
    }

    /**
     * Clearing a typed filter also returns the list to the top.
     */
    public void filterTerms(String text) {
        // True when a filter was active before this call; if the new query is empty, this triggers
        // onRefresh below.
        boolean cleared = !query.isEmpty();
        query = text == null ? "" : text.trim();
        String key = query.toLowerCase(Locale.US);
        shownTerms = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (Quote term : allTerms) {
            String name = term.getName().toLowerCase(Locale.US);
            // An empty key matches every name through startsWith. "cir" matches "open circuit"
            // through " cir", but not "encircle", where "cir" has no space before it.
            if (name.startsWith(key) || name.contains(" " + key)) {
                shownTerms.add(term);
                names.add(term.getName());
            }
        }
        // Before setupFastScroller, the adapter is built with the application context and kept for
        // getAdapter without being attached.
        adapter = new SearchResultAdapter(recyclerView != null ? recyclerView.getContext() : getApplication(),
                shownTerms, query, this::openTerm);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            // fastScroller is set in the same call as recyclerView, so it is non-null here.
            fastScroller.setRecyclerView(recyclerView, names);
        }
        navigator.showEmptyState(shownTerms.isEmpty());
        if (cleared && query.isEmpty()) {
            navigator.onRefresh();
        }
    }

    /**
     * Every fifth opening first tries an interstitial.
     */
    private void openTerm(View view, int position) {
        boolean fullAccess = AppPrefs.isPremiumUser(view.getContext())
                || System.currentTimeMillis() < AppPrefs.getUnlockTime(view.getContext());
        // The adapter receives this same shownTerms list, so the tapped position indexes it
        // directly.
        Quote tapped = shownTerms.get(position);
        if (!fullAccess && tapped.getFreeFlag() != 1) {
            Toast.makeText(view.getContext(), R.string.go_bepro_or_watch_video, Toast.LENGTH_LONG).show();
            return;
        }
        // Pre-increment means the 5th, 10th, 15th and later multiples of five ask for an ad, and
        // the term still opens afterwards.
        if (++openCount % 5 == 0) {
            navigator.tryInterstitialAd();
        }
        // Without full access the detail pages only through free terms. The tapped term passed the
        // same test above, so it is always in this list and termpos is never -1.
        ArrayList<Integer> wordIds = new ArrayList<>();
        for (Quote term : shownTerms) {
            if (fullAccess || term.getFreeFlag() == 1) {
                wordIds.add(term.getId());
            }
        }
        Intent intent = new Intent(view.getContext(), TermsDetailActivity.class);
        intent.putExtra("catname", pageTitle);
        intent.putExtra("wordIds", wordIds);
        intent.putExtra("termpos", wordIds.indexOf(tapped.getId()));
        view.getContext().startActivity(intent);
    }
}
