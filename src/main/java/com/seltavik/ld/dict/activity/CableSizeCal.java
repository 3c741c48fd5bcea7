/*
 * Runs the cable size calculator, binding CableSizeViewModel and an ItemModel through data
 * binding. The ItemModel's generic fields carry the calculator's values; the local names in
 * bindTerm show which field holds which value. The view model is given this activity as a
 * CableSizeView. The view model can read the selected material index and the checked phase id
 * through the two getters. onRefresh clears the whole form. onStart and onStop report the page to
 * AppHelper.
 */
package com.seltavik.ld.dict.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.model.ItemModel;
import com.seltavik.ld.dict.archit.viewmodel.CableSizeViewModel;
import com.seltavik.ld.dict.archit.callbacks.CableSizeView;
import com.seltavik.ld.dict.archit.viewmodel.factory.CableSizeViewModelFactory;
import com.seltavik.ld.dict.binding.CableSizeBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

public class CableSizeCal extends NavigationHomeActivity implements CableSizeView {
    private CableSizeBinding binding;
    private CableSizeViewModel viewModel;
    private ItemModel inputModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBindings();
    }

    /**
     * The view model is obtained before the layout so the binding can receive it. The defaults set
     * here, the first radio button checked and the result hidden, are the same state that
     * onRefresh restores.
     */
    private void setupBindings() {
        viewModel = ViewModelProviders.of(this, new CableSizeViewModelFactory(this.getApplication(),this)).get(CableSizeViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cable_size_cal);
        binding.unitGroup.check(R.id.radioGroupButton0);
        // INVISIBLE, unlike GONE, keeps the result area's space, so the layout does not jump when
        // results appear.
        binding.resultLayout.setVisibility(View.INVISIBLE);
        binding.setViewModel(viewModel);
        inputModel = new ItemModel();
        binding.setInputModel(inputModel);
        viewModel.init(this,inputModel);
        setupNavigationWithoutView(getIntent().getStringExtra("title"),null,null,true);
        loadBannerAd(this,R.id.adViewLayout,R.id.adView);
    }

    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Cable Size Calculator Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }


    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Cable Size Calculator Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void bindTerm(ItemModel itemModel) {
        String length=itemModel.getTitle();
        String current=itemModel.getSubtitle();
        String voltageDrop=itemModel.getImageUrl();
        boolean shown=itemModel.isActive();
        String section=itemModel.getPronunciation();
        String standardSize=itemModel.getAudio();
        System.out.println(" cableSize calc values :- "+length+" "+current+"  "+voltageDrop+" "+shown+" "+section+" "+standardSize);
        ItemModel updated=new ItemModel(length,current,voltageDrop,shown,section,standardSize);
        binding.setInputModel(updated);
        viewModel.updateInput(updated);
    }
    @Override
    public void onRefresh() {
        binding.unitGroup.check(R.id.radioGroupButton0);
        binding.lengthInput.setText("");
        binding.currentInput.setText("");
        binding.voltageInput.setText("");
        binding.spinner.setSelection(0);
        binding.resultLayout.setVisibility(View.INVISIBLE);
        ItemModel itemModel=new ItemModel(null,null,null,false,null,null);
        binding.setInputModel(itemModel);
        viewModel.updateInput(itemModel);
    }

    @Override
    public int getMaterialIndex() {
        return binding.spinner.getSelectedItemPosition();
    }

    @Override
    public int getCheckedPhaseId() {
        return binding.unitGroup.getCheckedRadioButtonId();
    }
}
