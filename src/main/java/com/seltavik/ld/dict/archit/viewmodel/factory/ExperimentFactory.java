/*
 * Lets ViewModelProvider build a HorsepowerViewModel, handing it the stored Application and
 * FilterCallback its constructor takes.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.HorsepowerViewModel;
import com.seltavik.ld.dict.archit.callbacks.FilterCallback;

public class ExperimentFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private FilterCallback navigator;
    public ExperimentFactory(Application application, FilterCallback navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Returns a HorsepowerViewModel for any modelClass, so only that class should be
        // requested; the provider calls this only when its store holds no instance for the key
        // yet.
        return (T) new HorsepowerViewModel(application, navigator);
    }
}
