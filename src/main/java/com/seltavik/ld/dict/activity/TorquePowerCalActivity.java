/*
 * Runs a two-input calculator screen whose CalcInput model and TorqueViewModel are both attached
 * to the layout through data binding. The view model is built by TorqueFactory with this activity
 * as its FilterCallback, which it uses to move focus and to push updated values back. bindResults
 * copies those values into a new CalcInput and hands that same instance to both the binding and
 * the view model.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.factory.TorqueFactory;
import com.seltavik.ld.dict.archit.viewmodel.factory.TorqueViewModel;
import com.seltavik.ld.dict.archit.callbacks.FilterCallback;
import com.seltavik.ld.dict.binding.TorquePowerCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class TorquePowerCalActivity extends NavigationHomeActivity implements FilterCallback {

    private TorquePowerCalBinding binding;
    private TorqueViewModel viewModel;
    private CalcInput inputModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        if (isFinishing()) return;
        initViews();
    }


    /**
     * When launchState is 0 this opens the splash and finishes, and onCreate returns before any
     * view is built.
     */
    private void checkLaunchState() {

        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(TorquePowerCalActivity.this);
            finish();
            return;
        }

    }


    private void initViews() {
        // The factory receives the application and this activity, which the view model uses as its
        // FilterCallback.
        viewModel =
                ViewModelProviders.of(this, new TorqueFactory(getApplication(), this)).get(TorqueViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_torque_power_cal);
        // Both result fields scroll, so output longer than the view stays readable.
        binding.secondResultText.setMovementMethod(new ScrollingMovementMethod());
        binding.firstResultText.setMovementMethod(new ScrollingMovementMethod());

        inputModel = new CalcInput();
        binding.setInput(inputModel);
        binding.setViewModel(viewModel);
        // init runs after the binding holds inputModel, so the layout and the view model start
        // with the same model instance.
        viewModel.init(this, inputModel);

        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);

        navigationFlag = false;
    }


    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Torque Power Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Torque Power Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }


    @Override
    public void focusFirstInput() {
        // The view model moves focus through these callbacks: focusFirstInput goes to the first
        // input, focusSecondInput to the second.
        binding.firstInput.requestFocus();
    }

    @Override
    public void focusSecondInput() {
        binding.secondInput.requestFocus();
    }

    @Override
    public void bindResults(CalcInput inputModel) {
        // Four input values and two results are read from the model passed in and rebuilt in the
        // same order through the six-argument constructor.
        String force = inputModel.getFirstValue(), arm = inputModel.getSecondValue(), torque = inputModel.getThirdValue(),
                torqueArm = inputModel.getFourthValue(), torqueResult = inputModel.getFirstResult(), forceResult = inputModel.getSecondResult();
        // The rebuilt model replaces the binding variable and the view model's input together, so
        // both keep referring to one instance.
        inputModel = new CalcInput(force, arm, torque, torqueArm, torqueResult, forceResult);
        binding.setInput(inputModel);
        viewModel.setInput(inputModel);


    }
}
