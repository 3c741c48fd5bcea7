/*
 * Shows a dialog-styled exit prompt and reports the user's choice back to the caller as the
 * boolean extra "is_to_app_exit" in a RESULT_OK result. "Yes" sets exitConfirmed before finishing,
 * while "Not Now" finishes with it still false. The overridden finish writes the result, so both
 * buttons report. The back key does nothing until exit is confirmed. Non-premium users also see a
 * medium-rectangle banner; its container collapses to height 0 for premium users or when loading
 * fails.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavik.ld.dict.business.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AppExitActivity extends Activity {
    /**
     * Holds the "myPref" store, which loadAdBanner reads for the "ispremium" and
     * "is_ad_non_personalized" flags; it is null until onCreate assigns it.
     */
    private SharedPreferences preferences;
    private LinearLayout adContainer;
    private AdView adView;
    /**
     * Stays false unless "Yes" is pressed; finish sends it as the result extra and onBackPressed
     * uses it as a gate.
     */
    private boolean exitConfirmed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these calls come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_exit);
        // Assigned before loadAdBanner runs at the end of onCreate, because the banner decision
        // reads it.
        preferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        TextView title = findViewById(R.id.exitTitle);
        title.setText("Exit");
        TextView text = findViewById(R.id.exitMsg);
        text.setText(getResources().getString(R.string.exit_app_msg));
        Button exitYesButton = findViewById(R.id.exitYes);
        exitYesButton.setText("Yes");
        Button exitLaterButton = findViewById(R.id.exitLater);
        exitLaterButton.setText("Not Now");
        exitYesButton.setOnClickListener(view -> confirmExit(view));
        exitLaterButton.setOnClickListener(view -> dismissLater(view));
        loadAdBanner();
    }

    /**
     * The flag is set before finish, so the result that finish builds carries true.
     */
    private void confirmExit(View v) {
        exitConfirmed = true;
        AppExitActivity.this.finish();
    }

    /**
     * Leaves exitConfirmed false, so the caller receives "is_to_app_exit" = false.
     */
    private void dismissLater(View v) {
        AppExitActivity.this.finish();
    }

    /**
     * Any exception, such as a missing container view, is printed and leaves the dialog without a
     * banner.
     */
    public void loadAdBanner() {
        try {
            adContainer = findViewById(R.id.adViewLayout);
            if(preferences != null && !preferences.getBoolean("ispremium", false)){
                // The container wraps its content so the 300x250 banner decides its size.
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Clears earlier children so that only one banner is ever in the container.
                adContainer.removeAllViews();
                adView = new AdView(this);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(getString(R.string.adUnitBannerId));
                adView.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                adContainer.addView(adView);
                try {
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    // The AdMob extra "npa" = "1" asks for non-personalized ads when the user
                    // chose that option.
                    if(preferences.getBoolean("is_ad_non_personalized", false))
                    {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        adRequestBuilder
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }

                    adView.loadAd(adRequestBuilder.build());

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // On success the container gets its wrapped height back and both views
                            // are laid out again.
                            adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            adContainer.requestLayout();
                            adView.requestLayout();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // On failure the container drops to height 0 so no empty box stays in
                            // the dialog.
                            adContainer.getLayoutParams().height = 0;
                            adContainer.requestLayout();
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                } catch (Exception e) {
                    if (adContainer != null) {
                        adContainer.getLayoutParams().height = 0;
                        adContainer.requestLayout();
                    }
                    e.printStackTrace();
                }
            }else{
                // Premium users, or a null preferences object, get a zero-height container and no
                // AdView.
                adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Every finish path, including "Not Now", sets RESULT_OK; only the extra tells the caller
        // whether to exit.
        Intent dataToPass = new Intent();
        dataToPass.putExtra("is_to_app_exit", exitConfirmed);
        setResult(Activity.RESULT_OK, dataToPass);
        super.finish();
    }

    /** The banner goes with the dialog, so it no longer runs nor holds this activity. */
    @Override
    protected void onDestroy() {
        // adView is still null when the premium branch ran, so the null check is needed.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Before confirmation the back key is swallowed, so the two buttons are the only way out.
        if(exitConfirmed)
            super.onBackPressed();
    }
}
