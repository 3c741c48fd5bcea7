/*
 * Wraps a Play Billing client for one activity. The constructor builds the client with this object
 * as purchase listener and starts the connection, whose result is only logged. Callers get SKU ids
 * from getSkuList, query their details with querySkuDetails and start a purchase with
 * launchBillingFlow, and results arrive in onPurchasesUpdated. Purchased, unacknowledged items are
 * acknowledged when the callback has a search state, or consumed when it has a list state, and
 * that screen state is told. Nothing here waits for the connection or reconnects, so later calls
 * rely on the setup started in the constructor.
 */
package com.seltavik.ld.dict.archit.model;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.seltavik.ld.dict.archit.callbacks.ScreenCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class InAppBilling implements PurchasesUpdatedListener {

    private final String TAG = "InApp";
    private BillingClient billingClient;
    private final Activity activity;
    private ScreenCallback callback;

    /**
     * SKU ids keyed by product type; getSkuList looks up PREMIUM_SKUS only.
     */
    private static final HashMap<String, List<String>> PREMIUM_SKUS = new HashMap<>();
    private static final HashMap<String, List<String>> CLUE_SKUS; // Initialize them below
    private static final HashMap<String, List<String>> TEST_SKUS; // Initialize them below

    static {
        // Premium
        PREMIUM_SKUS.put("inapp", Arrays.asList("com.seltavik.ld.dict.premiumuser"));
        // Clues
        CLUE_SKUS = new HashMap<>();
        CLUE_SKUS.put("inapp", Arrays.asList("com.seltavik.ld.dict.premiumclue1",
                "com.seltavik.ld.dict.premiumclue2", "com.seltavik.ld.dict.premiumclue3"));
        // Test
        TEST_SKUS = new HashMap<>();
        TEST_SKUS.put("inapp", Arrays.asList("android.test.purchased"));
    }

    public InAppBilling(Activity context, ScreenCallback callback) {
        this.activity = context;
        this.callback = callback;
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();

        // Response code 0 is logged as success and any other code as a warning; neither case nor a
        // disconnect changes any state.
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Log.i(InAppBilling.this.TAG, "onBillingSetupFinished() response: " + billingResult.getResponseCode());
                } else {
                    Log.w(InAppBilling.this.TAG, "onBillingSetupFinished() error code: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(InAppBilling.this.TAG, "onBillingServiceDisconnected()");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case -1:
                break;
            case -3:
            case 2:
                showErrorToast();
                break;
            case 0:
                if (purchases != null) {
                    processPurchases(billingResult, purchases);
                }
                break;
            case 6:
                showErrorToast();
                break;
            case 7:
                callback.getSearchState().onItemAlreadyOwned();
                break;
        }
    }

    /**
     * Only purchases in state 1 are handled, and already acknowledged ones are skipped; any other
     * state shows one toast per purchase. The search state wins: when both states exist the
     * purchase is acknowledged, never consumed.
     */
    private void processPurchases(BillingResult billingResult, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    if (callback.getSearchState() != null) {
                        acknowledgeSearch(purchase);
                    } else if (callback.getListState() != null) {
                        acknowledgeList(purchase);
                    }
                }
            } else {
                showErrorToast();
            }
        }
    }

    // Returns the premium SKUs for the given product type
    public List<String> getSkuList(String type) {
        // Returns null for a type with no entry; only "inapp" is present.
        return PREMIUM_SKUS.get(type);
    }

    // Queries the details of the given SKUs and hands them to the listener
    public void querySkuDetails(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(itemType);

        this.billingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                (billingResult, skuDetailsList) -> listener.onSkuDetailsResponse(billingResult, skuDetailsList));
    }

    // Launches the billing flow; AKA UI pops up to let user purchase the item
    public void launchBillingFlow(SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        // Skipped while the activity is finishing, and then no result reaches onPurchasesUpdated.
        if (!activity.isFinishing()) {
            this.billingClient.launchBillingFlow(this.activity, billingFlowParams);
        }
    }

    // Result of acknowledging a purchase
    private AcknowledgePurchaseResponseListener consumeListener = billingResult -> {
        // Nothing to do here
    };

    // Result of consuming a purchase; notifies the list screen on success
    private ConsumeResponseListener acknowledgeListener = (billingResult, purchaseToken) -> {
        if (billingResult.getResponseCode() == 0) {
            callback.getListState().onPurchaseConsumed();
        }
    };

    // Acknowledges the purchase and notifies the search screen
    private void acknowledgeSearch(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, consumeListener);
        // The search state is told as soon as the request is sent, not when its result returns, so
        // it hears of it even if the acknowledgement fails.
        callback.getSearchState().onPurchaseAcknowledged();
    }

    // Consumes the purchase; the list screen is notified by the consume listener
    private void acknowledgeList(Purchase purchase) {
        ConsumeParams acknowledgePurchaseParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        // Consuming rather than acknowledging lets the same item be bought again. The list state
        // hears of it only through the consume listener.
        this.billingClient.consumeAsync(acknowledgePurchaseParams, acknowledgeListener);
    }

    private void showErrorToast() {
        // Shared error message, centred on screen, for every failed purchase path.
        Toast toast = Toast.makeText(this.activity, "Oops, something went wrong. Please try again later.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
