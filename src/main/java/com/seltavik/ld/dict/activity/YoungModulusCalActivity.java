/*
 * Young's modulus calculator screen. After the same splash-screen launch check used elsewhere,
 * initViews builds a CalcViewModel, gives one CalcInput to both the layout and the view model, and
 * adds a banner ad and a title from the intent's "title" extra. The FilterCallback methods move
 * focus between the first two inputs, and bindResults publishes results by swapping in a new
 * CalcInput for both binding and view model. onStart and onStop report the page to analytics.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.CalcViewModel;
import com.seltavik.ld.dict.archit.callbacks.FilterCallback;
import com.seltavik.ld.dict.archit.viewmodel.factory.ConversionFactory;
import com.seltavik.ld.dict.binding.YoungModulusCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class YoungModulusCalActivity extends NavigationHomeActivity implements FilterCallback {
    private YoungModulusCalBinding binding;
    private CalcInput calcInput;
    private CalcViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        // checkLaunchState finishes the activity when launchState is 0; returning then avoids
        // inflating the calculator for a screen that is closing.
        if (isFinishing()) return;
        initViews();
    }

    private void checkLaunchState() {
        AppHelper.setUncaughtExceptionHandler();
        // Not started through the splash screen: restart from there
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
        }
    }

    private void initViews() {
        this.viewModel = ViewModelProviders.of(this, new ConversionFactory(getApplication(), this)).get(CalcViewModel.class);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_young_modulus_cal);
        // Scrolling movement lets long result and description texts scroll inside their own views.
        this.binding.resultText.setMovementMethod(new ScrollingMovementMethod());
        this.binding.descriptionText.setMovementMethod(new ScrollingMovementMethod());
        this.calcInput = new CalcInput();
        this.binding.setInput(this.calcInput);
        this.binding.setViewModel(this.viewModel);
        // The layout and the view model share this one CalcInput instance until bindResults
        // replaces it.
        this.viewModel.bind(this, this.calcInput);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        flagQ = false;
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Young's Modulus Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Young's Modulus Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void focusFirstInput() {
        this.binding.firstInput.requestFocus();
    }

    @Override
    public void focusSecondInput() {
        this.binding.secondInput.requestFocus();
    }

    @Override
    public void bindResults(CalcInput calcInput) {
        // The four entered values and two results are read in order; the local names treat them as
        // force, area, length, elongation, stress and strain.
        String force = calcInput.getFirstValue();
        String area = calcInput.getSecondValue();
        String length = calcInput.getThirdValue();
        String elongation = calcInput.getFourthValue();
        String stress = calcInput.getFirstResult();
        String strain = calcInput.getSecondResult();
        // Rebind a fresh copy so the binding notices the change
        CalcInput updatedInput = new CalcInput(force, area, length, elongation, stress, strain);
        this.binding.setInput(updatedInput);
        this.viewModel.updateInput(updatedInput);
    }
}
