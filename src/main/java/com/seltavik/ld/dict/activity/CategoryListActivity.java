/*
 * Shows the category list screen: onCreate first checks how the app was launched and, unless that
 * check finishes the activity, builds the view model, data binding, drawer listener and banner ad,
 * then loads categories. A visit count kept in AppPrefs goes up on each view build and on each
 * back exit that shows no ad, and onBackPressed reads it to choose between a plain back, an
 * interstitial ad and finishing. The ad result comes back through onAdClosed, which either reloads
 * the list from the view model's listLevel and listKey or finishes. Analytics run in onStart and
 * onStop.
 */
package com.seltavik.ld.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.viewmodel.CategoryViewModel;
import com.seltavik.ld.dict.archit.callbacks.BackPressListener;
import com.seltavik.ld.dict.archit.viewmodel.factory.CalcFactory;
import com.seltavik.ld.dict.binding.CategoryListBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.listeners.AdCallback;

public class CategoryListActivity extends NavigationHomeActivity implements BackPressListener, AdCallback {
    private CategoryListBinding binding;
    private CategoryViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchIntent();
        // checkLaunchIntent may call finish(); views are built only when it did not, so no layout
        // or ad is set up for an activity that is redirecting to the splash screen.
        if (!isFinishing()) initViews();
    }

    /**
     * A VIEW intent with data sets launchState to 1 before the test below, so a deep link is never
     * sent to the splash screen, even when launchState was 0.
     */
    private void checkLaunchIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String data = intent.getDataString();
        // Opened from a deep link: treat as a normal launch
        if ("android.intent.action.VIEW".equals(action) && data != null) {
            SplashActivity.launchState = 1;
        }
        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
        }
    }

    private void initViews() {
        this.viewModel = ViewModelProviders.of(this, new CalcFactory(getApplication(), this)).get(CategoryViewModel.class);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_catlist_idioms);
        this.binding.navigationLayout.navigationView.setNavigationItemSelectedListener(this);
        // Each full view build counts as one visit; onBackPressed starts trying an interstitial
        // once this reaches 3.
        AppPrefs.setVisitCount(this, AppPrefs.getVisitCount(this) + 1);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        this.viewModel.loadCategories(this);
        flagR = true;
        this.binding.setViewModel(this.viewModel);
    }

    @Override
    protected void onStart() {
        // Analytics failures are printed and swallowed so that super.onStart() below is still
        // reached.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Categories Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer is closed first. Otherwise premium users, or visit counts
        // 0 to 2, go back normally. From 3 up an interstitial is tried: if it is shown, the count
        // resets to 0 and the rest is left to onAdClosed; if not, the count goes up by one and the
        // activity finishes, so a count of 3 with no ad becomes 4.
        if (this.binding.drawerLayout != null && this.binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (AppPrefs.isPremiumUser(this) || AppPrefs.getVisitCount(this) < 3) {
            super.onBackPressed();
        } else if (showInterstitialAd(this)) {
            AppPrefs.setVisitCount(this, 0);
        } else {
            AppPrefs.setVisitCount(this, AppPrefs.getVisitCount(this) + 1);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupNavigation(getString(R.string.table_of_contentpage), this.binding.toolbar, this.binding.drawerLayout, true, this.binding.navigationLayout.navigationView);
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Categories Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onAdClosed(boolean isConfirmed) {
        // Only a confirmed close acts; when isConfirmed is false the screen stays as it is.
        if (isConfirmed) {
            // Inside a sub list: go back up a level instead of leaving
            if (this.viewModel.inSubList) {
                this.viewModel.inSubList = false;
                this.viewModel.loadList(this.viewModel.listLevel, this.viewModel.listKey);
                return;
            }
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }
        return true;
    }

    @Override
    public boolean showInterstitial() {
        return showInterstitialAd(this);
    }

    @Override
    public void openCategory(String query) {
    }

    @Override
    public void setPendingNavigation(boolean isError, String message) {
    }
}
