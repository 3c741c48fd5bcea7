/*
 * Shows a data-bound calculator screen that works out a combined value for a number of resistors
 * or capacitors, as chosen by the title extra. onCreate returns to the splash screen if app state
 * was lost; otherwise it binds the layout and builds a CalculatorViewModel from the activity's
 * intent. It also binds an adapter for the result list. The view model then drives the screen
 * through the CalculatorView callbacks below, which add input rows, set the result text and show
 * or hide the result area.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.ResultListAdapter;
import com.seltavik.ld.dict.archit.viewmodel.CalculatorViewModel;
import com.seltavik.ld.dict.archit.callbacks.CalculatorView;
import com.seltavik.ld.dict.archit.viewmodel.factory.ViewModelFactory;
import com.seltavik.ld.dict.binding.CalculatorBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class SimpleCalculationCalculators extends NavigationHomeActivity implements CalculatorView {


    private String title = "";
    private CalculatorBinding binding;
    private CalculatorViewModel viewModel;
    private ResultListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        // checkLaunchState can only finish the activity and cannot stop onCreate itself, so
        // isFinishing is checked here to skip binding the layout when the activity is going to the
        // splash screen.
        if (isFinishing()) return;
        initViews();
    }

    private void checkLaunchState() {
        AppHelper.setUncaughtExceptionHandler();
        // App state was lost; go back through the splash screen
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
    }

    private void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_calculators);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication(), this))
                .get(CalculatorViewModel.class);
        // Results start hidden and are shown only through setResultVisible(true).
        binding.resultLayout.setVisibility(View.INVISIBLE);
        // The launching intent must carry a title extra, because contains is called on it
        // directly; for example, a title with "Resistor" in it gives "No. of Resistors :", and any
        // other title gives the capacitor label.
        if (getIntent().getStringExtra("title").contains("Resistor")) {
            binding.countLabel.setText("No. of Resistors :");
        } else {
            binding.countLabel.setText("No. of Capacitors :");
        }
        // The view model is set up only after the binding exists and the result area is hidden, so
        // any callback it makes finds the views ready.
        viewModel.init(this, getIntent());
        adapter = new ResultListAdapter();
        binding.setAdapter(adapter);
        binding.setViewModel(viewModel);
        // The same title extra that chose the count label also becomes the navigation title.
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            // Opening the screen logs an event, and closing it in onStop records a screen view
            // under the same name.
            AppHelper.getInstance(this).logEvent("Serial Parallel Calculators Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Serial Parallel Calculators Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void clearInputRows() {
        // Only the input rows are cleared. The count, the result text and the result visibility
        // are kept, whereas resetForm resets all of them.
        binding.inputContainer.removeAllViews();
    }

    @Override
    public void setResultVisible(boolean visible) {
        if (visible) {
            binding.resultLayout.setVisibility(View.VISIBLE);
        } else {
            binding.resultLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void resetForm() {
        // Clears every part of the form that clearInputRows leaves in place: the input rows, the
        // count field, the result text, and the visibility of the result area.
        binding.inputContainer.removeAllViews();
        binding.countInput.setText("");
        binding.resultText.setText("");
        binding.resultLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void addResultView(LinearLayout layout) {
        // Each call appends one row to the input container, so rows build up until clearInputRows
        // or resetForm removes them.
        binding.inputContainer.addView(layout);
    }

    @Override
    public void setAdapter(ResultListAdapter adapter) {
        // Binds whatever adapter the caller supplies; the adapter field keeps the one created in
        // initViews.
        binding.setAdapter(adapter);
    }

    @Override
    public void setResultText(String result) {
        binding.resultText.setText(result);
    }
}
