/*
 * Loads the address passed in the "url" extra into a WebView, with JavaScript on and caching off,
 * and shows a progress dialog until the page finishes loading. The WebViewClient keeps every
 * followed link inside the same WebView, dismisses the dialog when a page finishes and shows a
 * toast with the error description on a load error. onStart and onStop report the page to
 * AppHelper using the application context and swallow any exception.
 */
package com.seltavik.ld.dict.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class NewsDetailWebViewActivity extends NavigationHomeActivity {

	private String url;
	private WebView webView;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		isActive = false;
		Intent intent = getIntent();
		url = intent.getStringExtra("url");

		webView = findViewById(R.id.webviewhelp);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// LOAD_NO_CACHE makes each visit fetch the page from the network rather than from a stored
		// copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("Loading Data");
		progressDialog.show();

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished runs again for every later page, after the dialog has already
				// been dismissed, so the dismiss is guarded by isShowing.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A load error only shows a toast; the dialog stays up until a page finishes or
				// the activity is destroyed.
				AppHelper.showToast(
						NewsDetailWebViewActivity.this,
						"Oh no! " + description, Toast.LENGTH_SHORT);
			}

		});
		webView.loadUrl(url);
	}

	/** A page left before it finished takes its loading dialog with it. */
	@Override
	protected void onDestroy() {
		if (progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}
	
	 @Override
	    protected void onStart()
	    {
	        super.onStart();
	        try
	        {
	        	AppHelper.getInstance(this).onStart(getApplicationContext());
	            AppHelper.getInstance(this).logEvent("News Detail Page");
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	    }
	    @Override
	    protected void onStop()
	    {
	        try
	        {
	            AppHelper.getInstance(this).trackScreen("News Detail Page");
	            AppHelper.getInstance(this).onStop(getApplicationContext());
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	        super.onStop();
	    }
}
