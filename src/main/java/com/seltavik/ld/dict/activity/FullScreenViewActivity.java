/*
 * Full-screen image viewer: it inflates its bound layout and passes a storage base URL, the
 * intent's "imageurl" extra and the fullImage view to
 * NavigationHomeActivity.loadImageWithFallback, which does all the loading.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.binding.ActivityFullscreenViewBinding;
import com.seltavik.ld.dict.business.R;

/**
 * Shows the image named by the "imageurl" extra over the whole screen: the local dbimages copy
 * when there is one, otherwise the remote image with the default placeholder. Back closes it.
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFullscreenViewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
        // getStringExtra returns null when the extra is absent, and that null is passed on
        // unchanged.
        NavigationHomeActivity.loadImageWithFallback(this, "https://storage.googleapis.com/example_images/",
                getIntent().getStringExtra("imageurl"), binding.fullImage);
    }
}
