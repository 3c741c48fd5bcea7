/*
 * Builds only CalculatorViewModel for a ViewModelProvider, injecting the Application and
 * CalculatorView callback passed to the constructor.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.CalculatorView;
import com.seltavik.ld.dict.archit.viewmodel.CalculatorViewModel;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private CalculatorView navigator;

    public ViewModelFactory(Application application, CalculatorView navigator) {
        this.application = application;
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Each call yields a new CalculatorViewModel from the stored Application and callback;
        // modelClass is not consulted.
        return (T) new CalculatorViewModel(application, navigator);
    }
}
