/*
 * Runs a differential-pressure calculator screen bound to DifferentialPressureViewModel through
 * data binding, with a CalcInput holding four values and two results. Creation first checks the
 * launch state and stops early if the splash screen has to open instead. The activity passes
 * itself, as a CalculatorView2, to the view-model factory and to init. applyValues rebuilds the
 * model and shares the new instance with both the binding and the view model. onStart and onStop
 * report the page to AppHelper.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.DifferentialPressureViewModel;
import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;
import com.seltavik.ld.dict.archit.viewmodel.factory.DifferentialPressureViewModelFactory;
import com.seltavik.ld.dict.binding.DifferentialPressureBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class DifferentialPressureCalActivity extends NavigationHomeActivity implements CalculatorView2 {


    private DifferentialPressureBinding binding;
    private DifferentialPressureViewModel viewModel;
    private CalcInput inputModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        // The return inside checkLaunchState only leaves that method, so without this check
        // initViews would still bind a layout on a finishing activity.
        if (isFinishing()) return;
        initViews();
    }

    /**
     * Installs the shared uncaught-exception handler. If SplashActivity.launchState is 0, it opens the
     * splash screen and finishes this one.
     */
    private void checkLaunchState() {
        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
    }

    private void initViews() {
        // The view model is created first because the binding receives it right after the layout
        // is set.
        viewModel = ViewModelProviders.of(this, new DifferentialPressureViewModelFactory(this.getApplication(), this)).get(DifferentialPressureViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_differential_pressure_cal);
        // One empty CalcInput is shared by the binding and the view model until applyValues
        // replaces it.
        inputModel = new CalcInput();
        binding.setInputModel(inputModel);
        binding.setViewModel(viewModel);
        viewModel.init(this, inputModel);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        // Lets the result text scroll inside its bounds when the output is long.
        binding.resultText.setMovementMethod(new ScrollingMovementMethod());
        // The screen title comes from the launching intent's "title" extra.
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        flagQ = false;
    }


    @Override
    protected void onStart() {
        // Analytics errors are only printed, so super.onStart always runs.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Differential Pressure Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            // The screen is tracked before AppHelper.onStop; any failure is printed before
            // super.onStop.
            AppHelper.getInstance(this).trackScreen("Differential Pressure Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Moves focus back to the first input field.
        binding.firstInput.requestFocus();
    }

    /**
     * The four values and the result are carried over, and the second result is set to "".
     */
    @Override
    public void applyValues(CalcInput calcInput) {
        String first = calcInput.getFirstValue();
        String second = calcInput.getSecondValue();
        String third = calcInput.getThirdValue();
        String fourth = calcInput.getFourthValue();
        String result = calcInput.getFirstResult();
        // The binding and the view model receive this same new object, so both refer to one model
        // after the update.
        CalcInput updated = new CalcInput(first, second, third, fourth, result, "");
        binding.setInputModel(updated);
        viewModel.updateInput(updated);
    }
}
