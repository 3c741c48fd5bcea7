/*
 * Lets ViewModelProvider build an EventViewModel from the stored Application and EventNavigator,
 * which the default no-argument factory cannot pass.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.EventViewModel;
import com.seltavik.ld.dict.archit.callbacks.EventNavigator;

public class EventFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private EventNavigator navigator;

    public EventFactory(Application application, EventNavigator navigator){
        this.navigator=navigator;
        this.application=application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Always an EventViewModel whatever modelClass is, so the cast holds only for that class;
        // create runs only while the provider has no stored instance.
        return (T) new EventViewModel(application, navigator);
    }
}
