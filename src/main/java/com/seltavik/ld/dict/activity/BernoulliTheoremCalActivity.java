/*
 * Runs a calculator screen bound to BernoulliTheoremCalViewModel through data binding, with a
 * CalcInput holding the field values. Creation first checks the launch state and stops early if
 * the splash screen has to open instead. The activity passes itself, as a CalculatorView2, to the
 * view-model factory and to init. applyValues rebuilds the input model and hands the same new
 * instance to both the binding and the view model. onStart and onStop report the page to
 * AppHelper.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.CalcInput;
import com.seltavik.ld.dict.archit.viewmodel.BernoulliTheoremCalViewModel;
import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;
import com.seltavik.ld.dict.archit.viewmodel.factory.BernoulliTheoremCalViewModelFactory;
import com.seltavik.ld.dict.binding.AddWordBaseBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class BernoulliTheoremCalActivity extends NavigationHomeActivity implements CalculatorView2 {


    private AddWordBaseBinding binding;
    private BernoulliTheoremCalViewModel viewModel;
    private CalcInput inputModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        // The return inside checkLaunchState only leaves that method, so this check stops
        // initViews from binding a layout on an activity that is already finishing.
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
        // The view model is created before the layout is bound, because the binding receives it
        // just below.
        viewModel = ViewModelProviders.of(this, new BernoulliTheoremCalViewModelFactory(this.getApplication(),this)).get(BernoulliTheoremCalViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bernoulli_theorem_cal);
        // Lets the result text scroll inside its own bounds when the output is longer than the
        // view.
        binding.resultText.setMovementMethod(new ScrollingMovementMethod());
        // One empty CalcInput is shared by the binding and the view model until applyValues
        // replaces it.
        inputModel = new CalcInput();
        binding.setInputModel(inputModel);
        binding.setViewModel(viewModel);
        viewModel.init(this,inputModel);
        loadBannerAd(this,R.id.adViewLayout,R.id.adView);
        // The screen title comes from the launching intent's "title" extra.
        setupNavigationWithoutView(getIntent().getStringExtra("title"),null,null,true);
        flagQ=false;
    }

    @Override
    protected void onStart() {
        // Analytics failures are only printed, so they never block super.onStart.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Bernoulli Theorem Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }


    @Override
    protected void onStop() {
        try {
            // The screen is tracked before AppHelper.onStop, and any exception is printed before
            // super.onStop runs.
            AppHelper.getInstance(this).trackScreen("Bernoulli Theorem Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onRefresh() {
        binding.firstInput.requestFocus();
    }

    @Override
    public void applyValues(CalcInput calcInput) {
        String first=calcInput.getFirstValue();
        String second=calcInput.getSecondValue();
        String third=calcInput.getThirdValue();
        String fourth=calcInput.getFourthValue();
        String fifth=calcInput.getFifthValue();
        String sixth=calcInput.getSixthValue();
        String seventh=calcInput.getSeventhValue();
        String result=calcInput.getFirstResult();
        CalcInput updated=new CalcInput(first,second,third,fourth,fifth,sixth,seventh,result);
        binding.setInputModel(updated);
        viewModel.updateInput(updated);
    }
}
