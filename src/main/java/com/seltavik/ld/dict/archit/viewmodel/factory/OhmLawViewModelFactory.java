/*
 * Supplies OhmLawViewModel to a ViewModelProvider with its Application and ClickCallback, which
 * the default factory has no way to provide.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.callbacks.ClickCallback;
import com.seltavik.ld.dict.archit.viewmodel.OhmLawViewModel;

public class OhmLawViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private ClickCallback navigator;

    public OhmLawViewModelFactory(Application application, ClickCallback navigator) {
        this.application = application;
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Returns a new OhmLawViewModel on every call whatever modelClass names; the two stored
        // references are shared, not copied.
        return (T) new OhmLawViewModel(application, navigator);
    }
}
