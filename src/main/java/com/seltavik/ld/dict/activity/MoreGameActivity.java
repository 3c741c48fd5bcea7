/*
 * Shows a list of games for the user, but only once the app's launch state allows this screen to
 * open; otherwise it sends the user to the splash screen and closes. onCreate runs the launch
 * check and stops if that check finished the activity. It then builds the data binding, asks the
 * view model to load games and observes the view model's games list, feeding each non-null list
 * back into the view model. onStart and onStop report the page to AppHelper, and any exception
 * there is printed and swallowed so a reporting failure cannot close the screen.
 */
package com.seltavik.ld.dict.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.viewmodel.MoreGameViewModel;
import com.seltavik.ld.dict.binding.MoreGameBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

import java.util.List;

public class MoreGameActivity extends NavigationHomeActivity
{

    private MoreGameBinding binding;
    private MoreGameViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The launch check runs before showGames builds the layout and starts loading games.
        checkLaunch();
        // The return inside checkLaunch only leaves checkLaunch, so this isFinishing test is what
        // keeps a closing activity from inflating its layout and starting a load.
        if (isFinishing()) return;
        showGames();
        isMoreGamesPage = true;
    }

    private void checkLaunch() {

        Intent intent = getIntent();
        String action = intent.getAction();
        String data = intent.getDataString();

        // Opened from a link: treat the app as already launched
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // This is set before the launchState test below, so an activity opened from a link
            // with data is never redirected to the splash screen.
            SplashActivity.launchState = 1;
        }

        AppHelper.setUncaughtExceptionHandler();

        // A launchState of 0 sends the user to the splash screen and closes this one.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
    }

    private void showGames() {
        viewModel = ViewModelProviders.of(this).get(MoreGameViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_game);
        binding.setViewModel(viewModel);
        binding.gamesList.setHasFixedSize(false);
        viewModel.loadGames(this);
        // The observer is registered after loadGames is called; LiveData hands its latest value to
        // a new observer once the activity is started, so a list posted in between still arrives.
        observeViewModel(viewModel);
        setupNavigationWithoutView("More Games", null, null, true);
    }
    private void observeViewModel(MoreGameViewModel viewModel) {
        viewModel.getGames().observe(this, listModel -> MoreGameActivity.updateList(viewModel, listModel));
    }
    /**
     * A null emission is ignored, so the view model keeps whatever games it already holds.
     */
    private static void updateList(MoreGameViewModel viewModel, List listModel) {
        if (listModel != null) {
            viewModel.setGames(listModel);
        }
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        try
        {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("More Games Detail Page");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onStop()
    {
        super.onStop();
        try
        {
            AppHelper.getInstance(this).trackScreen("More Games Detail Page stop");
            AppHelper.getInstance(this).onStop(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
