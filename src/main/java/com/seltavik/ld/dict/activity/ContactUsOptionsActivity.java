/*
 * Shows a dialog-styled contact panel with one button per channel. Close finishes the activity.
 * Email opens a chooser for an email send intent, but only when AppHelper's network check passes.
 * The four social buttons each open a fixed profile URL in a custom tab through AppHelper. onStart
 * and onStop report the activity to AppHelper using the application context.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.binding.ContactUsOptionsBinding;
import com.seltavik.ld.dict.data.AppHelper;

public class ContactUsOptionsActivity extends Activity {
    private ContactUsOptionsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; the null background drawable
        // removes the window's default fill.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        // Sets the open animation before super.onCreate, so it applies to this activity's entry.
        overridePendingTransition(R.anim.dialog_open_scale, R.anim.disappear);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us_options);
        binding.closeButton.setOnClickListener(v->onCloseClicked(v));
        binding.emailButton.setOnClickListener(v->onEmailClicked(v));
        binding.facebookButton.setOnClickListener(v->onFacebookClicked(v));
        binding.twitterButton.setOnClickListener(v->onTwitterClicked(v));
        binding.instagramButton.setOnClickListener(v->onInstagramClicked(v));
        binding.tumblrButton.setOnClickListener(v->onTumblrClicked(v));
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onEmailClicked(View view) {
        // If checkNetwork returns false, no intent is started from here.
        if (AppHelper.checkNetwork(getApplicationContext(), true, getApplicationContext().getString(R.string.kContentNoNetwork))) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"app.support@examplepublisher.example"});
            // The subject is the prefix string and the app name joined by one space.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_prefix_android_text) + " " + getString(R.string.app_name));
            // The "message/rfc822" type narrows the chooser to apps that handle email messages.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        }
    }

    private void onFacebookClicked(View view) {
        String uri = "https://www.facebook.com/examplepublisher/";
        AppHelper.openCustomTab(this, uri);
    }
    private void onTwitterClicked(View view) {
        String uri = "https://twitter.com/examplepublisher";
        AppHelper.openCustomTab(this, uri);
    }
    private void onInstagramClicked(View view) {
        String uri = "https://www.instagram.com/examplepublisher/?hl=en";
        AppHelper.openCustomTab(this, uri);
    }
    private void onTumblrClicked(View view) {
        String uri = "https://examplepublisher.example/";
        AppHelper.openCustomTab(this, uri);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // super.onStart runs first here; an AppHelper failure is only printed.
        try {
            AppHelper.getInstance(this).onStart(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).onStop(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
