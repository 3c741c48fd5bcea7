/*
 * Lets ViewModelProvider build a ConverterViewModel from the stored Application and
 * CalculatorView2, arguments the default no-argument factory cannot pass.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.ConverterViewModel;
import com.seltavik.ld.dict.archit.callbacks.CalculatorView2;

public class PeopleFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private CalculatorView2 navigator;

    public PeopleFactory(Application application, CalculatorView2 navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Always a ConverterViewModel whatever modelClass says, so the unchecked cast holds only
        // for that class; the provider reaches this just once per store key.
        return (T) new ConverterViewModel(application, navigator);
    }
}
