/*
 * Shows the people of a named data set in a grid with a live search box and a fast scroller, and
 * opens a detail screen for the tapped entry. onCreate reads the data set name (defaulting to
 * "People"), adds one to a stored visit count, loads the unfiltered list from DictionaryRepository
 * and shows it. Each keystroke queries the repository again with the trimmed search text.
 * showItems rebuilds the adapter, the fast scroller labels and termIds, and the detail screen
 * receives termIds together with the tapped position. Back first clears an active search.
 * Otherwise, for users who are not premium and after at least three visits, it tries an
 * interstitial ad, and onAdClosed finishes the activity when it is told the ad came from back.
 */
package com.seltavik.ld.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.seltavik.ld.dict.adapter.PeopleGridAdapter;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.binding.PeopleGridBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.listeners.AdCallback;
import com.seltavik.ld.dict.listener.FeaturedClickListener;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.model.PeopleItem;
import com.seltavik.ld.dict.util.FastScroller;

import java.util.ArrayList;

public class PeopleGridActivity extends NavigationHomeActivity implements AdCallback {

    /**
     * allItems is the list loaded without search text and is shown again whenever the search box
     * is emptied; filteredItems holds the most recent search result.
     */
    ArrayList<PeopleItem> allItems, filteredItems;
    private PeopleGridBinding binding;
    private String pageTitle, dataSetName;
    /**
     * termIds follows the order of the list currently shown, so adapter position i matches
     * termIds.get(i).
     */
    private ArrayList<Integer> termIds;
    /**
     * itemClickEnabled is cleared while a tile's click animation runs, so further taps are ignored
     * until the animation ends.
     */
    private boolean itemClickEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();

        if(SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_marvel_grid_list);

        this.loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        pageTitle = getResources().getString(R.string.people_detail_title);

        dataSetName = getIntent().getStringExtra("data_set_name_usp_list");

        if (dataSetName == null) {
            dataSetName = "People";
        }

        setupNavigationWithoutView(getIntent().getStringExtra("topics_list_title"), null, null, true);

        // The count goes up on every creation of this screen and is read and reset in
        // onBackPressed.
        AppPrefs.setGridViewCount(this, AppPrefs.getGridViewCount(this) + 1);

        binding.peopleList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.Category_list_grid_items_row)));

        allItems = DictionaryRepository.getInstance().getPeopleList(dataSetName, null);

        showItems(allItems);

        binding.searchInput.setOnFocusChangeListener(this::updateSearchIcon);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(
                    CharSequence cs, int arg1, int arg2, int arg3) {
                binding.peopleList.setVisibility(View.VISIBLE);
                // Text is trimmed before it is checked, so a box holding only spaces shows the
                // full list instead of querying the repository. For example, "  ab " is searched
                // as "ab".
                if (binding.searchInput.getText().toString().trim().length() > 0) {

                    filteredItems = DictionaryRepository.getInstance().getPeopleList(dataSetName, binding.searchInput.getText().toString().trim());
                    // With no matches the grid is hidden rather than emptied, and showItems is not
                    // called, so the adapter and termIds keep the previous results while the grid
                    // is hidden.
                    if (filteredItems.size() == 0) {
                        binding.peopleList.setVisibility(View.GONE);
                    } else {
                        binding.peopleList.setVisibility(View.VISIBLE);
                        showItems(filteredItems);
                    }
                } else {
                    binding.peopleList.setVisibility(View.VISIBLE);
                    showItems(allItems);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Focus removes the hint icon. Losing focus restores it only when the box is empty, so the
     * icon never sits over typed text.
     */
    private void updateSearchIcon(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0);
        } else {
            if (binding.searchInput.getText().toString().trim().length() == 0) {
                binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.search_hint, 0, 0, 0);
            }
        }
    }

    public void showItems(ArrayList<PeopleItem> allItems) {

        // termIds is rebuilt from the list passed in, so after a search it indexes the filtered
        // entries rather than the full set.
        termIds = new ArrayList<>();

        for (int i = 0; i < allItems.size(); i++) {
             termIds.add(allItems.get(i).getTermId());
        }

        this.itemClickEnabled = true;
        PeopleGridAdapter peopleGridAdapter = new PeopleGridAdapter(this, allItems, this::openDetail);

        binding.peopleList.setAdapter(peopleGridAdapter);
        FastScroller fastScroller = findViewById(R.id.fastscroller);
        ArrayList<String> items = new ArrayList<>();
        // The fast scroller labels are the names taken in the same order as the grid, so each
        // label lines up with its tile.
        for (int i = 0; i < allItems.size(); i++) {
            items.add(allItems.get(i).getName());
        }
        fastScroller.setRecyclerView(binding.peopleList, items);
    }

    private void openDetail(View button, int position) {

        if (itemClickEnabled) {

            // The animation's start and end callbacks gate clicks: rapid taps during the animation
            // open no extra detail screens, and the detail screen only opens once the animation
            // ends.
            AppHelper.animateClick(button, new FeaturedClickListener() {
                @Override
                public void onClickAnimationStart() {
                    itemClickEnabled = false;
                }

                @Override
                public void onClickAnimationEnd() {
                    itemClickEnabled = true;
                startDetail(position);
                }
            });
        }
    }

    private void startDetail(int position) {

        Intent intent = new Intent(this, FeatureDetailActivity.class);
        intent.putExtra("fromPage", "GridView Page");
        // The detail screen gets the whole id list plus the tapped index into it. For example,
        // tapping the third tile of a filtered grid sends position 2, which indexes the filtered
        // termIds.
        intent.putIntegerArrayListExtra("usp_detail_term_ids",termIds);
        intent.putExtra("usp_detail_term_pos",position);
        intent.putExtra("usp_detail_title", pageTitle + " Details");
        intent.putExtra("usp_data_set_name", dataSetName);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        if (binding.searchInput != null && binding.searchInput.getText().toString().trim().length() > 0){
            binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_hint, 0, 0, 0);
            binding.searchInput.setText("");
            binding.searchInput.clearFocus();
            binding.peopleList.setVisibility(View.VISIBLE);
            showItems(allItems);
        }else if(!AppPrefs.isPremiumUser(this) && AppPrefs.getGridViewCount(this) >= 3 && showInterstitialAd(this)){
            AppPrefs.setGridViewCount(this, 0);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logSelectContent("People GridView Page","opened");


        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackAction("People GridView Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAdClosed(boolean back) {
        // Only a true flag closes the activity; with false the grid stays open.
        if (back) {
            finish();
        }
    }
}
