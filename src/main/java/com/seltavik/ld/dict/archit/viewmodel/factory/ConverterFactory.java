/*
 * Supplies ViewModelProvider with a way to build CalcViewModel2 from the stored Application and
 * FilterCallback, arguments the default no-argument factory cannot pass.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.CalcViewModel2;
import com.seltavik.ld.dict.archit.callbacks.FilterCallback;

public class ConverterFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private FilterCallback navigator;
    public ConverterFactory(Application application, FilterCallback navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Always a CalcViewModel2 regardless of modelClass, so the unchecked cast only holds for
        // that class; create runs only while the provider's store has no instance for the key.
        return (T) new CalcViewModel2(application, navigator);
    }
}
