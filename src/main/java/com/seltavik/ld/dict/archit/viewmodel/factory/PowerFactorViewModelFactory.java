/*
 * Creates PowerFactorViewModel for a ViewModelProvider, handing it the Application and
 * PowerFactorListener set in the constructor.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.PowerFactorListener;
import com.seltavik.ld.dict.archit.viewmodel.PowerFactorViewModel;

public class PowerFactorViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private PowerFactorListener navigator;

    public PowerFactorViewModelFactory(Application application, PowerFactorListener navigator) {
        this.application = application;
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not used to choose the type: the result is always a new
        // PowerFactorViewModel built from the two stored fields and cast unchecked to T.
        return (T) new PowerFactorViewModel(application, navigator);
    }
}
