/*
 * Shows a help page, stored as an HTML file in the app's storage folder, in a WebView, with a
 * progress dialog until the page finishes loading. onCreate uses the external storage path from
 * AppPrefs when one is set and the internal path otherwise, appends the filename extra, and loads
 * the result as a file URL. onStart and onStop only report the screen to AppHelper.
 */
package com.seltavik.ld.dict.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.binding.HelpBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class HelpActivity extends NavigationHomeActivity {
    private WebView webView;
    private ProgressDialog progressDialog;
    private String helpFilePath;

    private HelpBinding binding;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        AppHelper.setUncaughtExceptionHandler();

        // When launchState is 0, the splash screen opens and this activity finishes before any
        // view is built.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);

        String storageDir;
        // An empty external path falls back to the internal path; either way a slash is added
        // before the file name.
        if (AppPrefs.getExternalStoragePath(this).equalsIgnoreCase(""))
            storageDir = AppPrefs.getInternalStoragePath(this) + "/";
        else
            storageDir = AppPrefs.getExternalStoragePath(this) + "/";


        if (storageDir == null)
            storageDir = "";

        // The toolbar title comes from the title extra.
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        isMainScreen = false;
        
        // Dismissed in onPageFinished once the page has loaded.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getResources().getString(R.string.loadingData));
        progressDialog.show();
        // Advertisement
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());


        String fileName = getIntent().getStringExtra("filename");
        if (fileName == null)
            fileName = "";

        webView = findViewById(R.id.webviewhelp);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed inside the page load in this same WebView.
                view.loadUrl(url);
                return true; // indicate that we handle this url ourself
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors appear as a short toast with the WebView's description.
                Toast.makeText(HelpActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }

        });
        // Screens at least 600 dp wide get larger text.
        if (AppPrefs.getScreenWidthDp(this) >= 600)
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        helpFilePath = storageDir + fileName;
        webView.loadUrl("file://" + helpFilePath);

    }

    @Override
    protected void onStart() {
        // Analytics failures are caught and printed so that they cannot stop the activity from
        // starting.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Help Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Help Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
