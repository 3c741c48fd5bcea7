/*
 * Lets ViewModelProvider build a PeopleViewModel, handing it the stored Application and
 * PagerCallback that its constructor takes.
 */
package com.seltavik.ld.dict.archit.viewmodel.factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.dict.archit.viewmodel.PeopleViewModel;
import com.seltavik.ld.dict.archit.callbacks.PagerCallback;

public class TopicDetailFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private PagerCallback navigator;

    public TopicDetailFactory(Application application, PagerCallback navigator){
        this.application=application;
        this.navigator=navigator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Returns a PeopleViewModel for any modelClass, so callers must request that class; create
        // runs only while the provider's store holds no instance.
        return (T) new PeopleViewModel(application, navigator);
    }
}
