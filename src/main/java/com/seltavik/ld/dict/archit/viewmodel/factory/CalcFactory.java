/*
 * Lets ViewModelProvider build a CategoryViewModel, which needs an Application and a
 * BackPressListener that the default no-argument factory cannot pass.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.CategoryViewModel;
import com.seltavik.ld.dict.archit.callbacks.BackPressListener;

public class CalcFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private BackPressListener navigator;
    public CalcFactory(Application application, BackPressListener navigator){
        this.navigator=navigator;
        this.application=application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always builds CategoryViewModel, so the unchecked cast holds only
        // when that class is requested; the provider calls this only when its store has no
        // instance yet.
        return (T) new CategoryViewModel(application, navigator);
    }
}
