/*
 * Lets ViewModelProvider build a ListDataSource, passing the stored Application and
 * ExtendedContentCallback that the default no-argument factory cannot supply.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.ListDataSource;
import com.seltavik.ld.dict.archit.callbacks.ExtendedContentCallback;

public class UnitFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private ExtendedContentCallback navigator;


    public UnitFactory(Application application, ExtendedContentCallback navigator){
        this.navigator=navigator;
        this.application=application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Always a ListDataSource regardless of modelClass, so the unchecked cast only holds for
        // that class; the provider calls this only while its store has no instance for the key.
        return (T) new ListDataSource(application, navigator);
    }
}
