/*
 * Lets ViewModelProvider build a ForceViewModel from the stored Application and ForceNavigator,
 * which the default no-argument factory cannot supply.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.ForceViewModel;
import com.seltavik.ld.dict.archit.callbacks.ForceNavigator;

public class ForceFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private ForceNavigator navigator;
    public ForceFactory(Application application, ForceNavigator navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Always a ForceViewModel regardless of modelClass, so the cast only holds for that class;
        // later requests get the stored instance without calling this.
        return (T) new ForceViewModel(application, navigator);
    }
}
