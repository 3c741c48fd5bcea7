/*
 * Builds EventsViewModel for a ViewModelProvider, passing on the Application and SelectionCallback
 * supplied to the constructor.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.SelectionCallback;
import com.seltavik.ld.dict.archit.viewmodel.EventsViewModel;

public class EventsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    /**
     * The same SelectionCallback reaches every EventsViewModel made here, so each one calls back
     * into the object given to this factory.
     */
    private SelectionCallback navigator;

    public EventsViewModelFactory(Application application, SelectionCallback navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new EventsViewModel(application, navigator);
    }
}
