/*
 * Builds the BernoulliTheoremCalViewModel for a ViewModelProvider, supplying the Application and
 * CalculatorView2 callback that the default no-argument factory could not pass.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;
import com.seltavik.ld.dict.archit.viewmodel.BernoulliTheoremCalViewModel;

public class BernoulliTheoremCalViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    /**
     * Kept by reference and handed to each view model created, so the model calls back into
     * whatever object was passed here.
     */
    private CalculatorView2 navigator;

    public BernoulliTheoremCalViewModelFactory(Application application, CalculatorView2 navigator) {
        this.application = application;
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new BernoulliTheoremCalViewModel(application, navigator);
    }
}
