/*
 * Runs a four-field calculator for voltage, current, resistance and power, driven by a
 * ForceViewModel that ForceFactory builds with this activity as its ForceNavigator. ItemModel's
 * word, title, description and example fields carry those four values in that order. The view
 * model switches single inputs on or off through the set…Enabled callbacks. bindTerm locks every
 * input and the calculate button after a result, and onRefresh clears the fields and unlocks them
 * all.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.ForceViewModel;
import com.seltavik.ld.dict.archit.viewmodel.factory.ForceFactory;
import com.seltavik.ld.dict.archit.callbacks.ForceNavigator;
import com.seltavik.ld.dict.binding.VolCurPowCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class VolCurPowActivity extends NavigationHomeActivity implements ForceNavigator {
    private ForceViewModel viewModel;
    private VolCurPowCalBinding binding;
    private ItemModel inputModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        if (isFinishing()) return;
        initViews();
    }

    /**
     * When launchState is 0 this opens the splash and finishes, and onCreate returns before
     * initViews.
     */
    private void checkLaunchState() {

        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(VolCurPowActivity.this);
            finish();
            return;
        }

    }

    private void initViews() {

        // The factory hands this activity to the view model as its ForceNavigator.
        viewModel =
                ViewModelProviders.of(this, new ForceFactory(getApplication(), this)).get(ForceViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_voltage_current_resistance_power_cal);
        inputModel = new ItemModel();
        binding.setInput(inputModel);
        binding.setViewModel(viewModel);

        // init runs after the binding holds inputModel, so the layout and the view model share the
        // starting model.
        viewModel.init(this, inputModel);

        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);


        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Voltage-Current-Resistance-Power Calculater page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Voltage-Current-Resistance-Power Calculater page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Clears all four fields, re-enables them and the calculate button that bindTerm disabled, and
     * binds an empty model to both the binding and the view model.
     */
    @Override
    public void onRefresh() {
        binding.voltageInput.setText("");
        binding.currentInput.setText("");
        binding.resistanceInput.setText("");
        binding.powerInput.setText("");

        // Every input is re-enabled, undoing any field disabled through the set…Enabled callbacks.
        binding.voltageInput.setEnabled(true);
        binding.currentInput.setEnabled(true);
        binding.resistanceInput.setEnabled(true);
        binding.powerInput.setEnabled(true);

        binding.voltageInput.requestFocus();
        binding.calculateButton.setEnabled(true);

        ItemModel input = new ItemModel("", "", "",
                "");
        binding.setInput(input);
        viewModel.setInput(input);
    }

    @Override
    public void setVoltageEnabled(boolean enabled) {
        // Each of these setters passes its flag straight through, so enabled=false disables that
        // one input.
        if (enabled)
            binding.voltageInput.setEnabled(true);
        else
            binding.voltageInput.setEnabled(false);
    }

    @Override
    public void setCurrentEnabled(boolean enabled) {
        if (enabled)
            binding.currentInput.setEnabled(true);
        else
            binding.currentInput.setEnabled(false);
    }

    @Override
    public void setResistanceEnabled(boolean enabled) {
        if (enabled)
            binding.resistanceInput.setEnabled(true);
        else
            binding.resistanceInput.setEnabled(false);
    }

    @Override
    public void setPowerEnabled(boolean enabled) {
        if (enabled)
            binding.powerInput.setEnabled(true);
        else
            binding.powerInput.setEnabled(false);
    }

    /**
     * After a result is bound, the calculate button and all four inputs stay disabled until
     * onRefresh runs.
     */
    @Override
    public void bindTerm(ItemModel inputModel) {

        binding.calculateButton.setEnabled(false);
        binding.voltageInput.setEnabled(false);
        binding.currentInput.setEnabled(false);
        binding.resistanceInput.setEnabled(false);
        binding.powerInput.setEnabled(false);

        // Voltage, current, resistance and power are read from ItemModel's word, title,
        // description and example fields respectively.
        String voltage = inputModel.getWord(), current = inputModel.getTitle(),
                resistance = inputModel.getDescription(), power = inputModel.getExample();

        System.out.println("VolCurPow values :- " + voltage + " " + current + " " + resistance + " " + power);
        // Only the parameter is reassigned; the inputModel field still holds the model created in
        // initViews. The fresh ItemModel goes to both the binding and the view model.
        inputModel = new ItemModel(voltage, current,
                resistance, power);
        binding.setInput(inputModel);
        viewModel.setInput(inputModel);
    }
}
