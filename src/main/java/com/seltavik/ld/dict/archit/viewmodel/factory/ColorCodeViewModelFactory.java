/*
 * Creates ColorCodeViewModel through a ViewModelProvider, injecting the Application and
 * ColorCodeView callback given at construction, which the inherited no-argument path cannot do.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.ColorCodeView;
import com.seltavik.ld.dict.archit.viewmodel.ColorCodeViewModel;

public class ColorCodeViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private ColorCodeView navigator;

    public ColorCodeViewModelFactory(Application application, ColorCodeView navigator) {
        this.application = application;
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Each call makes a new ColorCodeViewModel regardless of modelClass, sharing the one
        // stored callback.
        return (T) new ColorCodeViewModel(application, navigator);
    }
}
