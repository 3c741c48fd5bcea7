/*
 * Hosts a power factor calculator screen with three inputs, whose values live in a LanguageItem
 * shared by the layout binding and the view model. The view model is built through a factory and
 * is given this activity, which implements PowerFactorListener so the view model can ask it to
 * reset or rebind values. The generic item fields are reused: image holds power, example holds
 * voltage, meaning holds current, and the enabled flag travels with them. onRefresh hides the
 * result and replaces the model with an empty one, and bindValues rebuilds the model from the
 * values it receives. Reporting to AppHelper runs before the super calls in onStart and onStop and
 * swallows its exceptions.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.model.LanguageItem;
import com.seltavik.ld.dict.archit.viewmodel.PowerFactorViewModel;
import com.seltavik.ld.dict.archit.callbacks.PowerFactorListener;
import com.seltavik.ld.dict.archit.viewmodel.factory.PowerFactorViewModelFactory;
import com.seltavik.ld.dict.binding.PowerFactorCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class PowerFactorCal extends NavigationHomeActivity implements PowerFactorListener
{

    private PowerFactorCalBinding binding;
    private PowerFactorViewModel viewModel;
    private LanguageItem values;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        PowerFactorViewModelFactory factory = new PowerFactorViewModelFactory(this.getApplication(), this);
        viewModel = ViewModelProviders.of(this, factory).get(PowerFactorViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_power_factor_cal);
        binding.setViewModel(viewModel);
        values = new LanguageItem();
        binding.setValues(values);
        // init runs after the same LanguageItem is set on the binding, so the layout and the view
        // model begin with one shared object.
        viewModel.init(this, values);
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        this.loadBannerAd(this, R.id.adViewLayout, R.id.adView);
    }

    @Override
    protected void onStart()
    {
        try
        {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent(getString(R.string.power_factor_calculator)+" PAGE");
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
            AppHelper.getInstance(this).trackScreen(getString(R.string.power_factor_calculator)+" Page");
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
        // INVISIBLE rather than GONE keeps the result area's space, so the inputs do not shift
        // when it is hidden.
        binding.resultLayout.setVisibility(View.INVISIBLE);

        binding.firstInput.setText("");
        binding.secondInput.setText("");
        binding.thirdInput.setText("");

        // The reset model has every field null and enabled set to false, and the binding and view
        // model both get this one instance.
        LanguageItem itemModel = new LanguageItem(null,null,null,false);
        binding.setValues(itemModel);

        viewModel.setValues(itemModel);
    }

    @Override
    public void bindValues(LanguageItem values) {
        // The fields are read under their generic names and mean power, voltage and current, as
        // the log line below shows.
        String power = values.getImage();
        String voltage = values.getExample();
        String current = values.getMeaning();
        boolean enabled = values.isEnabled();

        System.out.println("PowerFactore values : "+ power + " "+ voltage +" "+ current +" "+ enabled);

        // A new LanguageItem is set on the binding so the layout refreshes from it, and the view
        // model gets the same instance to stay in step.
        LanguageItem itemModel = new LanguageItem(power, voltage, current, enabled);
        binding.setValues(itemModel);
        viewModel.setValues(itemModel);
    }
}
