/*
 * Hosts a data-bound horsepower calculator. onCreate sends the user to the splash screen and
 * finishes when SplashActivity.launchState is 0, and builds views only otherwise. initViews gets a
 * HorsepowerViewModel from ExperimentFactory with this activity as its FilterCallback, and shares
 * one CalcInput between the layout and the view model. The callback methods move focus between the
 * inputs, and bindResults replaces the shared state with a new CalcInput.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.HorsepowerViewModel;
import com.seltavik.ld.dict.archit.callbacks.FilterCallback;
import com.seltavik.ld.dict.archit.viewmodel.factory.ExperimentFactory;
import com.seltavik.ld.dict.binding.HorsepowerCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class HorsepowerCalActivity extends NavigationHomeActivity implements FilterCallback {

    private HorsepowerViewModel viewModel;
    private HorsepowerCalBinding binding;
    private CalcInput inputState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        // checkLaunchState's return only leaves that method, so isFinishing is checked here to
        // skip building views for an activity that is closing.
        if (isFinishing()) return;
        initViews();
    }

    private void initViews() {

        viewModel = ViewModelProviders.of(this, new ExperimentFactory(getApplication(), this)).get(HorsepowerViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_horse_power_cal);
        // Lets the info text and the first input scroll inside their own bounds when their content
        // overflows.
        binding.infoText.setMovementMethod(new ScrollingMovementMethod());
        binding.firstInput.setMovementMethod(new ScrollingMovementMethod());
        inputState = new CalcInput();
        binding.setInputState(inputState);
        binding.setViewModel(viewModel);
        // The same CalcInput instance goes to the binding and the view model, so both start from
        // one state.
        viewModel.init(this, inputState);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        flagQ = false;
    }

    private void checkLaunchState() {
        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(HorsepowerCalActivity.this);
            finish();
            return;
        }

    }

    @Override
    protected void onStart() {
        // Analytics errors are printed and swallowed so super.onStart still runs; onStop does the
        // same.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("HorsePower Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("HorsePower Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void focusFirstInput() {
        binding.firstInput.requestFocus();
    }

    @Override
    public void focusSecondInput() {
        binding.secondInput.requestFocus();
    }

    @Override
    public void bindResults(CalcInput calcInput) {
        // All seven values are copied into a new CalcInput handed to both the binding and the view
        // model, so both hold the same object afterwards.
        String first = calcInput.getFirstValue();
        String second =calcInput.getSecondValue();
        String third = calcInput.getThirdValue();
        String fourth = calcInput.getFourthValue();
        String fifth = calcInput.getFifthValue();
        String sixth = calcInput.getSixthValue();
        String seventh = calcInput.getSeventhValue();
        CalcInput updated= new CalcInput(first, second, third, fourth, fifth,sixth,seventh);
        binding.setInputState(updated);
        viewModel.setInputState(updated);

    }
}
