/*
 * Hosts an Ohm's law calculator screen whose inputs live in an ItemModel that is shared by the
 * layout binding and the view model. The view model is built through a factory and is given this
 * activity, and the activity answers it through the ClickCallback methods. onRefresh clears the
 * fields and gives both sides a new empty model. bindTerm rebuilds a model from the word, title
 * and category fields, treated as voltage, current and result, and pushes it to both sides. As on
 * the other screens, a launchState of 0 sends the user to the splash screen instead of showing the
 * calculator.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.OhmLawViewModel;
import com.seltavik.ld.dict.archit.callbacks.ClickCallback;
import com.seltavik.ld.dict.archit.viewmodel.factory.OhmLawViewModelFactory;
import com.seltavik.ld.dict.binding.OhmLawCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class OhmLawCalActivity extends NavigationHomeActivity implements ClickCallback
{

    private OhmLawCalBinding binding;
    private OhmLawViewModel viewModel;
    private ItemModel values;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        checkLaunchState();
        // checkLaunchState may finish the activity, but its return only leaves that method; this
        // test stops initViews from running on a closing activity.
        if (isFinishing()) return;
        initViews();
    }

    private void checkLaunchState() {
        AppHelper.setUncaughtExceptionHandler();
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
    }

    private void initViews() {
        OhmLawViewModelFactory factory = new OhmLawViewModelFactory(this.getApplication(), this);
        viewModel = ViewModelProviders.of(this, factory).get(OhmLawViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ohm_law_cal);
        // ScrollingMovementMethod lets a result longer than the text view scroll inside it instead
        // of being cut off.
        binding.resultText.setMovementMethod(new ScrollingMovementMethod());
        values = new ItemModel();
        binding.setValues(values);
        binding.setViewModel(viewModel);
        // init runs after the same ItemModel instance is set on the binding, so the view model and
        // the layout start out working on one shared object.
        viewModel.init(this, values);
        this.loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        refreshOnResume = false;
    }

    @Override
    protected void onStart()
    {
        try
        {
        	AppHelper.getInstance(this).onStart(this);
        	AppHelper.getInstance(this).logEvent("Ohm's Calculator Page");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onStart();
    }
    @Override
    protected void onStop()
    {
        try
        {
            AppHelper.getInstance(this).trackScreen("Ohm's Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onRefresh() {
        binding.firstInput.setText("");
        binding.secondInput.setText("");
        binding.resultText.setText("");

        binding.firstInput.requestFocus();

        // The binding and the view model both get the same new empty model, so neither keeps
        // values from before the reset.
        ItemModel itemModel = new ItemModel(null,null,null);
        binding.setValues(itemModel);

        viewModel.setValues(itemModel);
    }

    @Override
    public void bindTerm(ItemModel values) {
        // The generic ItemModel fields are reused here: word holds the voltage, title the current
        // and category the result.
        String voltage = values.getWord();
        String current = values.getTitle();
        String result = values.getCategory();

        System.out.println("ohm law values :- "+ voltage + " "+ current +" "+ result);

        // A new model is built and set on the binding so that the layout refreshes from it, and
        // the view model gets the same instance to keep the two in step.
        ItemModel itemModel = new ItemModel(voltage, current, result);
        binding.setValues(itemModel);

        viewModel.setValues(itemModel);
    }
}
