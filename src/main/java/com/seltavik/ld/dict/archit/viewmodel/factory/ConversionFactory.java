/*
 * Lets ViewModelProvider build a CalcViewModel, whose constructor takes an Application and a
 * FilterCallback that the default no-argument factory cannot supply.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.CalcViewModel;
import com.seltavik.ld.dict.archit.callbacks.FilterCallback;

public class ConversionFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private FilterCallback navigator;

    public ConversionFactory(Application application, FilterCallback navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Whatever modelClass asks for, a CalcViewModel comes back, so callers must request that
        // class; the provider reuses a stored instance and only reaches here the first time.
        return (T) new CalcViewModel(application, navigator);
    }
}
