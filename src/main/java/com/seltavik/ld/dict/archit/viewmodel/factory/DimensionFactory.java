/*
 * Lets ViewModelProvider build a DimensionViewModel, passing the stored Application and
 * CalculatorView2 that its constructor needs.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.DimensionViewModel;
import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;

public class DimensionFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private CalculatorView2 navigator;
    public DimensionFactory(Application application, CalculatorView2 navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored and a DimensionViewModel is always returned, so only that class
        // may be requested; the callback given here reaches just the first instance, since later
        // requests get the stored one.
        return (T) new DimensionViewModel(application, navigator);
    }
}
