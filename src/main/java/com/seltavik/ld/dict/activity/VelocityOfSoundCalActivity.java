/*
 * Runs a calculator screen with three inputs and two results, using a DimensionViewModel built by
 * DimensionFactory with this activity as its CalculatorView2. The view model calls onRefresh to
 * clear the form and applyValues to push new values. Each call builds a new CalcInput and gives
 * that same instance to both the binding and the view model, keeping them in step.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.DimensionViewModel;
import com.seltavik.ld.dict.archit.viewmodel.factory.DimensionFactory;
import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;
import com.seltavik.ld.dict.binding.VelocityOfSoundCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class VelocityOfSoundCalActivity extends NavigationHomeActivity implements CalculatorView2 {

    private DimensionViewModel viewModel;
    private VelocityOfSoundCalBinding binding;
    private CalcInput inputModel;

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
            AppHelper.openSplashIfNeeded(VelocityOfSoundCalActivity.this);
            finish();
            return;
        }

    }

    private void initViews() {

        // The factory hands this activity to the view model as its CalculatorView2 callback
        // target.
        viewModel =
                ViewModelProviders.of(this, new DimensionFactory(getApplication(), this)).get(DimensionViewModel.class);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_velocity_of_sound_cal);
        // Result fields scroll, so long numeric output is not cut off.
        binding.firstResultText.setMovementMethod(new ScrollingMovementMethod());
        binding.secondResultText.setMovementMethod(new ScrollingMovementMethod());

        inputModel = new CalcInput();
        binding.setInput(inputModel);
        binding.setViewModel(viewModel);
        // init runs after both binding variables are set, so the view model starts from the model
        // the layout shows.
        viewModel.init(this, inputModel);

        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);

        navigationFlag = false;

    }


    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Velocity of Sound Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();

    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Velocity of Sound Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }



    /**
     * The text fields are cleared directly and an empty model is then bound, so views and view
     * model both end blank; focus returns to the first input.
     */
    @Override
    public void onRefresh(){
        binding.firstInput.setText("");
        binding.secondInput.setText("");
        binding.thirdInput.setText("");
        binding.firstResultText.setText("");
        binding.secondResultText.setText("");


        binding.firstInput.requestFocus();

        // Five empty strings stand for three inputs followed by two results, in the same order
        // applyValues uses.
        CalcInput input = new CalcInput("", "",
                "", "", "");
        binding.setInput(input);
        viewModel.setInput(input);



    }

    @Override
    public void applyValues(CalcInput input) {
        String adiabaticIndex = input.getFirstValue();
        String gasConstant = input.getSecondValue();
        String temperature = input.getThirdValue();
        String speedMs = input.getFirstResult();
        String speedFts = input.getSecondResult();

        // Prints the five values to standard output before rebinding.
        System.out.println("Velocity Of Sound value : - " + adiabaticIndex + " " + gasConstant + " " + temperature + " " + speedMs + " " + speedFts);

        // A new instance built from the same five values replaces the model in both the binding
        // and the view model.
        input = new CalcInput(adiabaticIndex, gasConstant, temperature, speedMs, speedFts);
        binding.setInput(input);
        viewModel.setInput(input);

    }
}
