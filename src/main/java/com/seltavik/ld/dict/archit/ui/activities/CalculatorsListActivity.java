/*
 * Shows the calculator list. If the app was not started through the splash screen, it sends the
 * user there and closes; otherwise it inflates the data-bound layout, builds a
 * CalculatorsViewModel through its factory and gives it the launch intent. A stored open counter
 * rises when the screen is built and on each ordinary back press. Once the counter reaches two,
 * back for a non-premium user tries an interstitial ad instead of leaving.
 */
package com.seltavik.ld.dict.archit.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.viewmodel.CalculatorsViewModel;
import com.seltavik.ld.dict.archit.callbacks.CalculatorsListView;
import com.seltavik.ld.dict.archit.viewmodel.factory.CalculatorsViewModelFactory;
import com.seltavik.ld.dict.binding.CalculatorsListBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.listeners.AdCallback;

public class CalculatorsListActivity extends NavigationHomeActivity implements CalculatorsListView, AdCallback {
    private CalculatorsViewModel viewModel;
    private CalculatorsListBinding binding;
    /**
     * initWindow replaces this with the fromPage extra; getStringExtra gives null when that extra
     * is absent.
     */
    private String sourcePage = "";
    private Intent intent;

    /**
     * The order matters: initWindow must request the window feature before initViews calls
     * setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();
        // initWindow may already have called finish, and stopping here keeps the layout and view
        // model from being built for a closing screen.
        if (isFinishing()) return;
        initViews();

    }

    private void initWindow() {
        AppHelper.setUncaughtExceptionHandler();
        // The app was not started through the splash screen
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        intent = getIntent();
        sourcePage = intent.getStringExtra("fromPage");

    }

    private void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calculators_list);
        CalculatorsViewModelFactory factory = new CalculatorsViewModelFactory(getApplication(), this);
        viewModel = ViewModelProviders.of(this, factory).get(CalculatorsViewModel.class);

        // Zero heights collapse the header and footer, while INVISIBLE hides the empty view but
        // keeps its space in the layout.
        binding.headerLayout.getLayoutParams().height = 0;
        binding.footerLayout.getLayoutParams().height = 0;
        binding.emptyView.setVisibility(View.INVISIBLE);
        binding.recyclerView.setHasFixedSize(false);

        // The view model receives the screen and the intent stored by initWindow before the
        // binding is given the view model.
        viewModel.init(this, intent);

        binding.setViewModel(viewModel);
        AppPrefs.setCalculatorsOpenCount(CalculatorsListActivity.this, AppPrefs.getCalculatorsOpenCount(CalculatorsListActivity.this) + 1);
        setupNavigationWithoutView(getString(R.string.calculator_list_title), null,  null, true);
    }

    @Override
    public void onBackPressed() {
        // Example: a stored count of 1 becomes 2 when the screen opens. Back then finds 2, and if
        // the ad is shown the count resets to 0 and the screen stays open until onAdClosed. If the
        // user is premium, the count is below 2 or no ad is shown, the count rises by one and
        // normal back runs.
        if (!AppPrefs.isPremiumUser(this) && AppPrefs.getCalculatorsOpenCount(this) >= 2
                && showInterstitialAd(this)) {
            AppPrefs.setCalculatorsOpenCount(this, 0);
        } else {
            AppPrefs.setCalculatorsOpenCount(this, AppPrefs.getCalculatorsOpenCount(this) + 1);
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        // AppHelper failures are printed and swallowed, so super.onStart still runs.
        try {

            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logSelectContent("All Calculators Page", "All Calculators Page opened");
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackAction("All Calculators Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onStop();
    }

    @Override
    public void onAdClosed(boolean dismissAll) {
        // Only a true flag closes the screen; otherwise it stays open after the ad.
        if(dismissAll)
            finish();
    }

    @Override
    public void setSearchEnabled(boolean enable) {
        binding.recyclerView.setEnabled(enable);
    }


}
