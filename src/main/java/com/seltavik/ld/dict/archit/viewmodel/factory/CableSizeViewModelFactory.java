/*
 * Lets a ViewModelProvider create CableSizeViewModel with the constructor arguments it needs, the
 * Application and a CableSizeView callback, both stored when the factory is made.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.CableSizeView;
import com.seltavik.ld.dict.archit.viewmodel.CableSizeViewModel;

public class CableSizeViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private CableSizeView navigator;

    public CableSizeViewModelFactory(Application application, CableSizeView navigator) {
        this.application = application;
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not read; every call builds a new CableSizeViewModel from the stored pair
        // and casts it unchecked to T.
        return (T) new CableSizeViewModel(application, navigator);
    }
}
