/*
 * Runs once per launch and hands over at once. It writes the display size in dp to preferences,
 * refreshes the word-of-the-day schedule and sets launchState. It then starts HomeActivity with
 * the launch intent's extras and finishes itself.
 */
package com.seltavik.ld.dict.archit;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.util.WordOfTheDayScheduler;

/**
 * The launcher. Stores the screen size in dp (prefs "screenWidth"/"screenHeight", which home's
 * tiles are sized from), schedules the daily word, marks the app started and opens HomeActivity
 * with the extras it was started with (fromWOD, wordsid, fromGcm, entityId). The databases and
 * the content folder are opened by GlobalApplication.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * 0 until the app was started through this screen in this process, then 1. Screens opened
     * while it is 0 hand over to this screen (AppHelper.openSplashIfNeeded).
     */
    public static int launchState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_splash);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Dividing by density converts pixels to dp, and the cast truncates: 1440 px wide at
        // density 3.5 stores 411. commit() writes synchronously, so the sizes are stored before
        // HomeActivity starts.
        getSharedPreferences("myPref", MODE_PRIVATE).edit()
                .putInt("screenWidth", (int) (metrics.widthPixels / metrics.density))
                .putInt("screenHeight", (int) (metrics.heightPixels / metrics.density))
                .commit();
        new WordOfTheDayScheduler(this).updateSchedule();

        // Set before startActivity, so the next screen already sees 1.
        launchState = 1;
        startActivity(new Intent(this, HomeActivity.class).putExtras(getIntent()));
        // finish() drops this screen from the back stack, so Back from home does not return here.
        finish();
    }
}
