/*
 * Lets ViewModelProvider build a MeasureViewModel, passing the stored Application and
 * ContentCallback that its constructor needs.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.MeasureViewModel;
import com.seltavik.ld.dict.archit.callbacks.ContentCallback;

public class MeasureFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private ContentCallback navigator;

    public MeasureFactory(Application application, ContentCallback navigator){
        this.navigator=navigator;
        this.application=application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass plays no part: a MeasureViewModel is always built, so only that class may be
        // requested, and only when the provider has no stored instance yet.
        return (T) new MeasureViewModel(application, navigator);
    }
}
