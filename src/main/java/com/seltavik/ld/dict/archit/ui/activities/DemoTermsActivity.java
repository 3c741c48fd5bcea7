/*
 * Shows a searchable list of terms. After the same link and splash launch check as the other
 * screens, it builds an EventViewModel from the launch intent and binds it with a Flashcard
 * holding the search text. It then sets up a fast scroller on the list and observes the terms
 * LiveData, so each non-null list reaches updateTerms. As the EventNavigator, the activity
 * refreshes the list, shows or hides the empty view and tries interstitial ads. onAdClosed then
 * filters the terms by the current search text.
 */
package com.seltavik.ld.dict.archit.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.Flashcard;
import com.seltavik.ld.dict.archit.viewmodel.EventViewModel;
import com.seltavik.ld.dict.archit.callbacks.EventNavigator;
import com.seltavik.ld.dict.archit.viewmodel.factory.EventFactory;
import com.seltavik.ld.dict.binding.TermsBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.listeners.AdCallback;
import com.seltavik.ld.dict.util.FastScroller;

import java.util.List;

public class DemoTermsActivity extends NavigationHomeActivity implements EventNavigator, AdCallback {

    private TermsBinding binding;
    private EventViewModel viewModel;
    private Intent intent;
    private Flashcard queryHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchIntent();
        // checkLaunchIntent may have finished the screen, in which case no views are built.
        if (!isFinishing()) initViews();

    }

    private void checkLaunchIntent() {
        intent = getIntent();
        String action = intent.getAction();
        String data = intent.getDataString();
        // Opened from a link: treat the app as already started
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // Marks the app as started so the splash check below lets a link launch through.
            SplashActivity.launchState = 1;
        }

        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
    }


    private void initViews() {
        EventFactory factory = new EventFactory(getApplication(), this);
        viewModel = ViewModelProviders.of(this, factory).get(EventViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_list_of_terms);

        // Holds the search text bound into the layout; onAdClosed filters by its text.
        queryHolder = new Flashcard();


        binding.setQuery(queryHolder);

        // The view model gets the launch intent before the binding receives it. The fast scroller
        // is wired only after setContentView because it is looked up by id in the inflated layout.
        viewModel.init(intent);

        binding.recyclerView.setHasFixedSize(false);
        binding.setViewModel(viewModel);

        binding.setActivity(this);

        FastScroller fastScroller = (FastScroller) findViewById(R.id.fastscroller);
        viewModel.setupFastScroller(fastScroller, binding.recyclerView);

        observeTerms(viewModel);

        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        binding.navigationLayout.navigationView.setNavigationItemSelectedListener(this);

    }

    private void observeTerms(EventViewModel viewModel) {
        viewModel.getTerms().observe(this,
                terms -> setTerms(viewModel, terms));

    }

    private static void setTerms(EventViewModel viewModel,
                                 List terms) {
        if (terms != null) {
            viewModel.updateTerms(terms);
        }
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logSelectContent("Terms Page", "onStart");
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onStart();
    }

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus removes the search icon. Losing focus puts the hint icon back on the
            // left only when the text is blank, and text made only of spaces counts as blank.
            if (hasFocus) {
                binding.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                //has lost focus
                int textLength = binding.searchEditText.getText().toString().trim().length();
                if (textLength == 0) {
                    binding.searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_hint, 0, 0, 0);
                }
            }
        }
    };

    @Override
    protected void onPause() {
        // The keyboard is hidden through the search box's window token, and the null check covers
        // a missing input method service.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {

            imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);

        }

        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        setupNavigation(viewModel.getPageTitle(), binding.toolbar, binding.drawerLayout, true, binding.navigationLayout.navigationView);

        // Recreate the screen when a restart was requested
        if (sharedFlag) {
            // The flag is cleared first, then this instance finishes and a fresh one starts from
            // the same intent.
            sharedFlag = false;
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    public void onBackPressed() {
        if(binding.drawerLayout != null && binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }else if (binding.searchEditText != null && binding.searchEditText.getText().toString().trim().length() > 0 || binding.searchEditText.hasFocus()) {
            binding.searchEditText.setText("");
            binding.searchEditText.setFocusable(false);
            binding.searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_hint, 0, 0, 0);
            binding.emptyView.setVisibility(View.GONE);
            binding.searchEditText.setFocusableInTouchMode(true);
        } else
            super.onBackPressed();
    }


    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackAction("Terms Page");
            AppHelper.getInstance(this).onStop(this);

        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRefresh() {
        // Registering an observer again makes LiveData hand it the current list, if it holds one,
        // so updateTerms runs again; the list then jumps to its first item.
        observeTerms(viewModel);
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void tryInterstitialAd() {
        // Whether the ad was actually shown is not used here.
        showInterstitialAd(this);
    }

    @Override
    public void showEmptyState(boolean show) {
        // The two views swap between VISIBLE and GONE, so only one of them takes space in the
        // layout.
        if (show) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAdClosed(boolean searchChange) {
        // The search text is read when the ad closes, so edits made while it was open are included
        // in the filter.
        if (searchChange) {
            viewModel.filterTerms(queryHolder.getText());
        }

    }


}
