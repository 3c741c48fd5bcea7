/*
 * Shows a topic list through a TopicListViewModel bound to the layout with data binding. The view
 * model is initialised with the launching Intent, and its topics LiveData is observed. Each
 * non-null list it emits is handed back to the view model through setSelectedList. The toolbar
 * title comes from the "topics_list_title" extra.
 */
package com.seltavik.ld.dict.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.viewmodel.TopicListViewModel;
import com.seltavik.ld.dict.binding.ExperimentTopicsBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

import java.util.ArrayList;

public class TopicsListActivity extends NavigationHomeActivity {

    private ExperimentTopicsBinding binding;
    private Intent intent;
    private TopicListViewModel viewModel;
    private String topicsListTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch check runs first; once it has finished the screen, nothing is built.
        checkLaunchState();
        if (!isFinishing()) initViews();
    }

    /**
     * Finishes the screen and opens the splash when launchState is 0; onCreate then sees
     * isFinishing and skips initViews.
     */
    private void checkLaunchState() {
        AppHelper.setUncaughtExceptionHandler();

        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(TopicsListActivity.this);
            finish();
            return;
        }
    }

    private void initViews() {


        // ViewModelProviders scopes the view model to this activity, so the same instance survives
        // configuration changes.
        viewModel =
                ViewModelProviders.of(this).get(TopicListViewModel.class);

        // The layout is inflated before the view model is set on the binding, because setViewModel
        // needs the binding object this call returns.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_experiment_topics);
        viewModel.init(this,getIntent());
        intent = getIntent();
        topicsListTitle = intent.getStringExtra("topics_list_title");
        binding.setViewModel(viewModel);
        observeTopics(viewModel);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        setupNavigationWithoutView(topicsListTitle,null,null,true);
    }


    private void observeTopics(TopicListViewModel viewModel) {
        // The observer is bound to this activity's lifecycle, so lists are delivered only while it
        // is started and the observer is dropped when it is destroyed.
        viewModel.getTopics().observe(this, selectedList -> applyTopics(viewModel,selectedList));
    }
    private static void applyTopics(TopicListViewModel viewModel,ArrayList selectedList) {
        // A null emission is ignored, leaving the previously selected list in place.
        if (selectedList != null) {
            viewModel.setSelectedList(selectedList);

        }
    }
}
