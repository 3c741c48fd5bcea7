/*
 * Lets ViewModelProvider build the TorqueViewModel of this same package from the stored
 * Application and FilterCallback.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.FilterCallback;

public class TorqueFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private FilterCallback navigator;

    public TorqueFactory(Application application, FilterCallback navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always builds TorqueViewModel, so only that class may be
        // requested, and only the first request reaches here.
        return (T) new TorqueViewModel(application, navigator);
    }
}
