/*
 * Holds only the callback it is built with and adds no methods to AndroidViewModel.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.FilterCallback;

/**
 * The view model ConverterFactory makes. No screen asks that factory for one, so it holds only its
 * callback.
 */
public class CalcViewModel2 extends AndroidViewModel {

    private FilterCallback navigator;

    public CalcViewModel2(@NonNull Application application, FilterCallback navigator) {
        super(application);
        this.navigator = navigator;
    }
}
