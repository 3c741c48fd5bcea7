/*
 * Creates CategoriesViewModel for a ViewModelProvider, giving it the Application and a
 * BackPressListener held since construction.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.BackPressListener;
import com.seltavik.ld.dict.archit.viewmodel.CategoriesViewModel;

public class CategoriesViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    /**
     * Passed as is to every CategoriesViewModel this factory creates, so all of them report to the
     * same listener.
     */
    private BackPressListener navigator;

    public CategoriesViewModelFactory(Application application, BackPressListener navigator) {
        this.navigator = navigator;
        this.application = application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass plays no part in what is built.
        return (T) new CategoriesViewModel(application, navigator);
    }
}
