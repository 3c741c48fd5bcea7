/*
 * Supplies CalculatorsViewModel to a ViewModelProvider, passing the Application and
 * CalculatorsListView captured by the constructor into each instance.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.CalculatorsListView;
import com.seltavik.ld.dict.archit.viewmodel.CalculatorsViewModel;

public class CalculatorsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private CalculatorsListView navigator;

    public CalculatorsViewModelFactory(Application application, CalculatorsListView navigator) {
        this.application = application;
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Whatever class is asked for, the result is a fresh CalculatorsViewModel, so the
        // unchecked cast to T holds only when T is that class.
        return (T) new CalculatorsViewModel(application, navigator);
    }
}
