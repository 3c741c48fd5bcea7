/*
 * Shows the category list as the home screen. onCreate treats a view-link launch as an already
 * started app, redirects any other launch that skipped the splash screen, then builds a
 * CategoriesViewModel and observes its categories, feeding each non-null list back into
 * updateCategories. It also loads a banner ad and wires the navigation drawer. A stored open
 * counter rises on each creation. Back tries an interstitial ad at three or more for non-premium
 * users, and onAdClosed either opens a category saved through setPendingNavigation or closes the
 * screen.
 */
package com.seltavik.ld.dict.archit.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.activity.SearchActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.viewmodel.CategoriesViewModel;
import com.seltavik.ld.dict.archit.callbacks.BackPressListener;
import com.seltavik.ld.dict.archit.viewmodel.factory.CategoriesViewModelFactory;
import com.seltavik.ld.dict.binding.CategoriesBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.listeners.AdCallback;

import java.util.List;

public class CategoriesActivity extends NavigationHomeActivity implements BackPressListener, AdCallback {
    private CategoriesViewModel viewModel;
    private CategoriesBinding binding;
    private String pendingCategory;
    /**
     * Boxed but initialised to false, so unboxing it in onAdClosed never meets a null.
     */
    private Boolean pendingNavigation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchIntent();
        initViews();
        isHomeScreen = true;
    }

    private void checkLaunchIntent() {
        Intent webIntent = getIntent();
        String action = webIntent.getAction();
        String data = webIntent.getDataString();
        // Opened from a link: treat the app as already started
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // Setting the state here lets the splash check below pass, so a link opens this screen
            // directly.
            SplashActivity.launchState = 1;
        }

        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
        // Reached only when the screen is not being redirected; onBackPressed compares this count
        // with three.
        AppPrefs.setCategoriesOpenCount(this, AppPrefs.getCategoriesOpenCount(this) + 1);
    }

    private void initViews() {
        CategoriesViewModelFactory factory = new CategoriesViewModelFactory(getApplication(), this);
        viewModel = ViewModelProviders.of(this, factory).get(CategoriesViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_catlist);

        binding.setViewModel(viewModel);
        binding.recyclerView.setHasFixedSize(false);

        viewModel.init(this);


        // Observing with this activity as owner ties the subscription to its lifecycle.
        observeCategories(viewModel);

        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        binding.navigationLayout.navigationView.setNavigationItemSelectedListener(this);
    }

    private void observeCategories(CategoriesViewModel viewModel) {
        viewModel.getCategories().observe(this,
                categories -> setCategories(viewModel, categories));

    }

    private static void setCategories(CategoriesViewModel viewModel,
                                      List categories) {
        // A null value from the LiveData is skipped instead of being passed to the view model.
        if (categories != null) {
            viewModel.updateCategories(categories);
        }
    }

    @Override
    protected void onStart() {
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
        // An open drawer is closed first, and the ad check runs only when the drawer is shut.
        // Example: after three creations the count is 3, so a non-premium back shows an
        // interstitial if possible, resets the count to 0 and keeps the screen open. Otherwise
        // normal back runs and, unlike the calculator list, the count is left unchanged.
        if(binding.drawerLayout != null && binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }else if(!AppPrefs.isPremiumUser(this) && AppPrefs.getCategoriesOpenCount(this) >= 3
                && showInterstitialAd(this)) {
            AppPrefs.setCategoriesOpenCount(this, 0);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onAdClosed(boolean confirmExit) {
        if (confirmExit) {
            // The flag is cleared before the category opens, so a later confirmed close finishes
            // the screen instead of opening the category again.
            if(pendingNavigation){
                pendingNavigation = false;
                openCategory(pendingCategory);
            }else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title, toolbar, drawer and navigation view are set up again
        // after returning from another screen.
        setupNavigation(getString(R.string.table_of_contentpage), binding.toolbar, binding.drawerLayout, true, binding.navigationLayout.navigationView);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);
        // Returning true makes the inflated search menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent's result is ignored and every item is reported as handled; only the search
        // item starts SearchActivity.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void openCategory(String catName) {
        // catName must be non-null because it is trimmed for the log, yet the untrimmed name is
        // what goes into the catname extra.
        AppHelper.getInstance(this).logSelectContent("Selected_Category", catName.trim());
        Intent intent = new Intent(getApplicationContext(), DemoTermsActivity.class);
        intent.putExtra("catname", catName);
        startActivity(intent);
    }

    @Override
    public boolean showInterstitial() {
        // Returns showInterstitialAd's result unchanged.
        return showInterstitialAd(this);
    }

    @Override
    public void setPendingNavigation(boolean value, String catName) {
        // Stored for onAdClosed, which opens catName only when value was true.
        pendingNavigation = value;
        pendingCategory = catName;
    }
}
