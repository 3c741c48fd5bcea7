/*
 * Hosts a data-bound milling speed calculator. onCreate sends the user to the splash screen and
 * finishes when SplashActivity.launchState is 0, and builds views only otherwise. initViews gets a
 * ConverterViewModel from PeopleFactory with this activity as its CalculatorView2 callback, and
 * shares one CalcInput between the layout and the view model. applyValues replaces that shared
 * state, and onRefresh only moves focus.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.ConverterViewModel;
import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;
import com.seltavik.ld.dict.archit.viewmodel.factory.PeopleFactory;
import com.seltavik.ld.dict.binding.MillingSpeedCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class MillingSpeedCalActivity extends NavigationHomeActivity implements CalculatorView2 {

    private ConverterViewModel viewModel;
    private MillingSpeedCalBinding binding;
    private CalcInput inputState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        // checkLaunchState's return only leaves that method, so isFinishing is checked here to
        // avoid building views for a closing activity.
        if (isFinishing()) return;
        initViews();
    }

    private void initViews() {
        viewModel = ViewModelProviders.of(this, new PeopleFactory(getApplication(), this)).get(ConverterViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_milling_speed_cal);
        inputState = new CalcInput();
        binding.setInputState(inputState);
        binding.setViewModel(viewModel);
        // The binding and the view model receive the same CalcInput instance, so they begin from
        // one state.
        viewModel.init(this, inputState);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        flagQ = false;
    }

    private void checkLaunchState() {
        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(MillingSpeedCalActivity.this);
            finish();
            return;
        }
    }

    @Override
    protected void onStart() {
        try {
            // Analytics errors are printed and swallowed so super.onStart still runs; onStop does
            // the same.
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Milling Speed Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Milling Speed Calculator Page");

            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Refresh only moves focus to the first input and leaves every value as it is.
        binding.firstInput.requestFocus();
    }

    @Override
    public void applyValues(CalcInput calcInput) {
        String first = calcInput.getFirstValue();
        String second = calcInput.getSecondValue();
        String third = calcInput.getThirdValue();
        String fourth = calcInput.getFourthValue();
        String fifth = calcInput.getFifthValue();
        String sixth = calcInput.getSixthValue();
        String seventh = calcInput.getSeventhValue();
        String eighth = calcInput.getEighthValue();
        String ninth = calcInput.getNinthValue();

        // All nine values are copied into a new CalcInput given to both the binding and the view
        // model, so both refer to the same object afterwards.
        CalcInput updated = new CalcInput(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth);
        binding.setInputState(updated);
        viewModel.setInputState(updated);
    }

}
