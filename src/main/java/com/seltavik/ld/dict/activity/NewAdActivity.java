/*
 * Shows a full-screen ad layout with a close button and an open button, after the same
 * launch-state check that redirects to the splash screen when launchState is 0. Closing just
 * finishes the activity. Opening launches a custom tab and then finishes, so returning from the
 * tab does not land on the ad again. Reporting to AppHelper runs before the super calls in onStart
 * and onStop, and its exceptions are printed and ignored.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.binding.NewAdBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class NewAdActivity extends Activity {

    private NewAdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();

        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            // The return keeps the layout from being bound and the listeners from being attached
            // on an activity that is already finishing.
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.techad_layout);

        binding.closeButton.setOnClickListener(this::closeAd);
        binding.openButton.setOnClickListener(this::openAutobotsSite);
    }

    private void closeAd(View view) {
        this.finish();
    }

    private void openAutobotsSite(View view) {
        AppHelper.openCustomTab(this, "http://www.event.example/autobots.php");
        finish();
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Ad Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Ad Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
