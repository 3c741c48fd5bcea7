/*
 * Activity with no title bar that shows the whatsnew_interstitial layout and reports itself to
 * analytics. onCreate installs the crash handler and, when launchState is 0, sends the user to the
 * splash screen and finishes; only otherwise does it set the window feature and layout. onStart
 * and onStop log the page name through AppHelper, printing and ignoring any errors.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

import java.util.ArrayList;

public class WhatsNewInterstitial extends Activity {
    private boolean enabled = true;
    private boolean dismissed = false;
    private int selectedPosition = -1;
    private ArrayList<Integer> history = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // Not started through the splash screen: restart from there
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            // Returning here keeps the layout from being set on a finishing activity.
            return;
        }
        // It has to be requested before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.whatsnew_interstitial);
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("What's new Interstitial");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("What's new Interstitial");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
