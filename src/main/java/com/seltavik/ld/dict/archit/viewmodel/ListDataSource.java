/*
 * Builds one ArrayAdapter over all category names when the view model is made, using the
 * application context and the platform's one-line list row layout. The names are read once, at
 * construction, and getListAdapter returns that same adapter for the life of the view model. The
 * callback is only stored.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.ExtendedContentCallback;
import com.seltavik.ld.dict.data.DictionaryRepository;

/**
 * Lists the dictionary's category names for a plain list view.
 */
public class ListDataSource extends AndroidViewModel {

    private final ExtendedContentCallback navigator;
    private final ListAdapter listAdapter;

    public ListDataSource(@NonNull Application application, ExtendedContentCallback navigator) {
        super(application);
        this.navigator = navigator;
        listAdapter = new ArrayAdapter<>(application, android.R.layout.simple_list_item_1,
                DictionaryRepository.getInstance().getAllCategoryNames());
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }
}
