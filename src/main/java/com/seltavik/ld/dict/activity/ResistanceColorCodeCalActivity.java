/*
 * Runs the resistor colour code calculator screen. It is wired to a ColorCodeViewModel through the
 * ColorCodeView callbacks: the view model passes in spinner adapters, reads the selected band
 * positions through the getters, and sends results back through applyColorCode. onCreate first
 * checks that the app has passed the splash screen. Only after that check does it create the view
 * model, bind the layout to a CalcInput and initialise the view model with it.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.callbacks.ColorCodeView;
import com.seltavik.ld.dict.archit.viewmodel.ColorCodeViewModel;
import com.seltavik.ld.dict.archit.viewmodel.factory.ColorCodeViewModelFactory;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.binding.ResistanceBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class ResistanceColorCodeCalActivity extends NavigationHomeActivity implements ColorCodeView {

    private ResistanceBinding binding;
    private ColorCodeViewModel viewModel;
    private CalcInput colorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // verifyAccess may call finish(). The isFinishing check then stops initViews from building
        // views for an activity that is closing.
        verifyAccess();
        if (isFinishing()) return;
        initViews();
    }

    private void verifyAccess(){
        AppHelper.setUncaughtExceptionHandler();
        // A launchState of 0 sends the user to the splash screen and closes this activity.
        if (SplashActivity.launchState == 0){
            AppHelper.openSplashIfNeeded(this);
            finish();
        }
    }

    private void initViews(){
        // The factory gets this activity as its ColorCodeView, so the view model can call back
        // into the spinner and result methods below.
        viewModel = ViewModelProviders.of(this, new ColorCodeViewModelFactory(getApplication(),this)).get(ColorCodeViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_resistor_color_code_cal);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        colorCode = new CalcInput();
        binding.setCalcInput(colorCode);
        binding.setViewModel(viewModel);
        // initialize runs after both bindings are set, so any spinner adapters it pushes through
        // setSpinnerAdapters find the binding ready.
        viewModel.initialize(this,colorCode);
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        flagQ = false;
    }

    @Override
    protected void onStart() {

        // Analytics failures are caught and printed so they cannot stop the lifecycle call.
        // super.onStart runs after them either way.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Resistance Color Code Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Resistance Color Code Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void setSpinnerAdapters(ArrayAdapter<String> band1Adapter, ArrayAdapter<String> band2Adapter, ArrayAdapter<String> band3Adapter, ArrayAdapter<String> multiplierAdapter) {
        binding.band1Spinner.setAdapter(band1Adapter);
        binding.band2Spinner.setAdapter(band2Adapter);
        binding.band3Spinner.setAdapter(band3Adapter);
        binding.multiplierSpinner.setAdapter(multiplierAdapter);
    }

    @Override
    public void onRefresh() {
        // Reset sets all four spinners back to their first entry.
        binding.band1Spinner.setSelection(0);
        binding.band2Spinner.setSelection(0);
        binding.band3Spinner.setSelection(0);
        binding.multiplierSpinner.setSelection(0);
    }

    @Override
    public void applyColorCode(CalcInput calcInput) {
        String band1 = calcInput.getFirstResult();
        String band2 = calcInput.getSecondResult();
        CalcInput output = new CalcInput(band1, band2);
        binding.setCalcInput(output);
        viewModel.updateCalcInput(output);
    }

    @Override
    public int getBand1Index() {
        return binding.band1Spinner.getSelectedItemPosition();
    }

    @Override
    public int getBand2Index() {
        return binding.band2Spinner.getSelectedItemPosition();
    }

    @Override
    public int getBand3Index() {
        return binding.band3Spinner.getSelectedItemPosition();
    }

    @Override
    public int getBand4Index() {
        return binding.multiplierSpinner.getSelectedItemPosition();
    }
}
