/*
 * Shows a list of feature entries in a RecyclerView driven by UspFeaturesViewModel through data
 * binding. The view model's LiveData is observed, and each non-null list it emits is handed to
 * setItems. onResume resets the view model's clicked flag whenever the screen returns to the
 * foreground.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.viewmodel.UspFeaturesViewModel;
import com.seltavik.ld.dict.binding.UspFeaturesBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

import java.util.ArrayList;

public class UspFeaturesActivity extends NavigationHomeActivity {
    private UspFeaturesViewModel viewModel;
    private UspFeaturesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch check runs first; once it has finished the screen, nothing is built.
        checkLaunchState();
        if (!isFinishing()) initViews();
    }

    /**
     * When launchState is 0 this opens the splash and finishes; onCreate then skips initViews.
     */
    private void checkLaunchState() {
        AppHelper.setUncaughtExceptionHandler();

        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(UspFeaturesActivity.this);
            finish();
            return;
        }


    }

    private void initViews() {

        // Scoped to this activity, so the view model and its items outlive configuration changes.
        viewModel =
                ViewModelProviders.of(this).get(UspFeaturesViewModel.class);
        binding =
                DataBindingUtil.setContentView(this, R.layout.usp_common_features);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        setupNavigationWithoutView(getString(R.string.usp_features_list_title), null, null, true);
        viewModel.init(this);
        binding.setViewModel(viewModel);

        observeFeatures(viewModel);

        // This layout manager is created to supply the orientation, vertical by default, for the
        // divider drawn between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.featuresRecycler.getContext(), layoutManager.getOrientation());
        binding.featuresRecycler.addItemDecoration(dividerItemDecoration);




    }


    private void observeFeatures(UspFeaturesViewModel viewModel) {
        viewModel.getTopicsLiveData().observe(this, featuresModels -> applyTopics(viewModel, featuresModels));
    }

    /**
     * A null list is ignored, so the items already shown stay in place.
     */
    private static void applyTopics(UspFeaturesViewModel viewModel, ArrayList featuresModels) {
        if (featuresModels != null) {
            viewModel.setItems(featuresModels);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the view model's clicked flag each time the screen resumes, so a flag set before
        // leaving does not carry over on return.
        viewModel.clicked = false;
    }

}
