/*
 * Stores the ContentCallback passed to its constructor and nothing more; it has no methods or
 * other state beyond what AndroidViewModel provides.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.ContentCallback;

/**
 * The view model MeasureFactory makes. No screen asks that factory for one, so it holds only its
 * callback.
 */
public class MeasureViewModel extends AndroidViewModel {

    private ContentCallback navigator;

    public MeasureViewModel(@NonNull Application application, ContentCallback navigator) {
        super(application);
        this.navigator = navigator;
    }
}
