/*
 * Hosts a data-bound converter between watts and horsepower. setUpView gets a PeopleViewModel from
 * TopicDetailFactory, passing this activity as its PagerCallback, then gives one LanguageItem to
 * both the layout and the view model. Through the callback methods the two spinner positions are
 * read, and new word, meaning and enabled values come back and are stored as a fresh LanguageItem
 * given to both holders. onRefresh clears the inputs and restores the starting defaults.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.model.LanguageItem;
import com.seltavik.ld.dict.archit.viewmodel.PeopleViewModel;
import com.seltavik.ld.dict.archit.callbacks.PagerCallback;
import com.seltavik.ld.dict.archit.viewmodel.factory.TopicDetailFactory;
import com.seltavik.ld.dict.binding.WattCalBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class HorsePowerWattCal extends NavigationHomeActivity  implements PagerCallback {

    private PeopleViewModel viewModel;
    private WattCalBinding binding;
    private LanguageItem inputState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpView();

    }

    private void setUpView() {
        // The view model is made before the layout, but setUnitLabel must come after
        // setContentView because it writes through binding.
        viewModel = ViewModelProviders.of(this, new TopicDetailFactory(getApplication(), this)).get(PeopleViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_horse_power_watt_cal);
        setUnitLabel(0);
        // The result area starts hidden, and onRefresh hides it again.
        binding.resultLayout.setVisibility(View.INVISIBLE);
        binding.setActivity(this);
        binding.setViewModel(viewModel);
        inputState = new LanguageItem();
        binding.setInputState(inputState);
        // The same LanguageItem instance goes to the binding and the view model, so both start
        // from one state.
        viewModel.init(this, inputState);
        setupNavigationWithoutView(getIntent().getStringExtra("title"), null, null, true);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Horsepower and watt Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Horsepower and watt Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Returns to the state setUpView builds: empty inputs, both spinners at position 0 and the
        // label "Watts", matching setUnitLabel(0).
        binding.resultLayout.setVisibility(View.INVISIBLE);
        binding.firstInput.setText("");
        binding.secondInput.setText("");
        binding.conversionSpinner.setSelection(0);
        binding.unitSpinner.setSelection(0);
        binding.unitLabel.setText("Watts");
        // A fresh item with null values and enabled false replaces the old state in both the
        // binding and the view model.
        LanguageItem inputState = new LanguageItem(null, null, false);
        binding.setInputState(inputState);
        viewModel.setInputState(inputState);
    }

    @Override
    public int getConversionIndex() {
        return binding.conversionSpinner.getSelectedItemPosition();
    }

    @Override
    public int getSelectedIndex() {
        return binding.unitSpinner.getSelectedItemPosition();
    }

    @Override
    public void bindItems(LanguageItem item) {
        // Word and meaning, used here as power and result, are copied with the enabled flag into a
        // new item handed to both holders, so layout and view model then share one object.
        String power = item.getWord();
        String result = item.getMeaning();
        boolean isEnable = item.isEnabled();
        System.out.println("horese power :- " + power + " " + result + " " + isEnable);
        LanguageItem inputState = new LanguageItem(power, result, isEnable);
        binding.setInputState(inputState);
        viewModel.setInputState(inputState);

    }

    /**
     * Position 0 labels the unit Watts; any other position labels it HorsePower.
     */
    public void setUnitLabel(int index) {
        if (index == 0)
            binding.unitLabel.setText("Watts");
        else
            binding.unitLabel.setText("HorsePower");
    }
}
