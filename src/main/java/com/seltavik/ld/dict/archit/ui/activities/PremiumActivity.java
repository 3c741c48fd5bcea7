/*
 * Shows the premium offer and runs the one-time purchase. A tap on the buy button asks the store
 * for the product details, and the first product returned starts the purchase flow. The billing
 * callbacks for an acknowledged or already owned purchase record premium in prefs and switch the
 * screen to its owned state. InAppBilling is built with this activity as both context and
 * callback, and it reaches the loading state and search state through the ScreenCallback and
 * SearchResults methods here. The store's reply is handled through runOnUiThread, so its view
 * changes happen on the main thread.
 */
package com.seltavik.ld.dict.archit.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.callbacks.ScreenCallback;
import com.seltavik.ld.dict.archit.model.InAppBilling;
import com.seltavik.ld.dict.archit.viewmodel.ListState;
import com.seltavik.ld.dict.archit.viewmodel.SearchResults;
import com.seltavik.ld.dict.binding.ActivityPremiumBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

import java.util.List;

/**
 * Offers the premium product through the store. Only a purchase the store confirms (or reports
 * as already owned) sets prefs "ispremium". Extras: "title" and "fromPage", for analytics.
 */
public class PremiumActivity extends NavigationHomeActivity implements ScreenCallback, SearchResults {

    /**
     * The store's product type for one-time purchases, used both to list the SKUs and to query
     * their details.
     */
    private static final String PRODUCT_TYPE = "inapp";

    private ActivityPremiumBinding binding;
    private InAppBilling billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // While launchState is still 0, the splash screen is opened if needed and this screen
        // closes before any layout or billing object is made, so nothing below runs.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium);
        setupNavigationWithoutView(getString(R.string.premium_title), null, null, true);
        // The billing object takes this activity as its callback, and those callbacks use binding,
        // so it is made only after the layout is set.
        billing = new InAppBilling(this, this);
        binding.buyButton.setOnClickListener(this::onBuyClicked);
        // Reads the same prefs key that grantPremium writes, so a user already marked premium sees
        // the owned message and no buy button from the start.
        if (getSharedPreferences("myPref", MODE_PRIVATE).getBoolean("ispremium", false)) {
            showPremium();
        }
        // String.valueOf turns a missing extra into the text "null" instead of passing null to the
        // logging call.
        AppHelper.getInstance(this).logSelectContent(String.valueOf(getIntent().getStringExtra("title")),
                String.valueOf(getIntent().getStringExtra("fromPage")));
    }

    private void onBuyClicked(View view) {
        // The indicator shows and the button is disabled until onProductDetails answers, so a
        // second tap cannot start another query meanwhile.
        setLoading(true);
        billing.querySkuDetails(PRODUCT_TYPE, billing.getSkuList(PRODUCT_TYPE), this::onProductDetails);
    }

    private void onProductDetails(BillingResult result, List<SkuDetails> details) {
        runOnUiThread(() -> {
            setLoading(false);
            // Response code 0 is the store's OK. Only then, and only with at least one product,
            // does the flow start, for the first product listed. A failure, a null list or an
            // empty list shows the unavailable toast instead.
            if (result.getResponseCode() == 0 && details != null && !details.isEmpty()) {
                billing.launchBillingFlow(details.get(0));
            } else {
                AppHelper.showToast(this, getString(R.string.premium_unavailable), Toast.LENGTH_LONG);
            }
        });
    }

    /** Marks the user premium; screens showing locked terms restart once, and home asks for a rating. */
    private void grantPremium() {
        // commit writes synchronously, so the flags are stored before the screen switches to its
        // owned state.
        getSharedPreferences("myPref", MODE_PRIVATE).edit()
                .putBoolean("ispremium", true)
                .putBoolean("for show appirater after in app", true)
                .commit();
        sessionFlag = true;
        sharedFlag = true;
        showPremium();
    }

    private void showPremium() {
        binding.premiumMessage.setText(R.string.premium_owned);
        binding.buyButton.setVisibility(View.GONE);
    }

    @Override
    public void onPurchaseAcknowledged() {
        grantPremium();
    }

    @Override
    public void onItemAlreadyOwned() {
        grantPremium();
    }

    @Override
    public void setLoading(boolean isLoading) {
        binding.loadingProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.buyButton.setEnabled(!isLoading);
    }

    @Override
    public InAppBilling getAdController() {
        // Hands the billing object to code that holds this screen as its ScreenCallback.
        return billing;
    }

    @Override
    public SearchResults getSearchState() {
        return this;
    }

    /** No consumable product is offered here. */
    @Override
    public ListState getListState() {
        return null;
    }
}
