/*
 * Eager singleton that turns DictionaryRepository data into LiveData for view models. Each call
 * builds its list synchronously on the calling thread and wraps it in a new LiveData that already
 * holds the value. Observers therefore get the list at once, and no later change is ever pushed
 * through it.
 */
package com.seltavik.ld.dict.archit.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.seltavik.ld.dict.data.DictionaryRepository;

import java.util.ArrayList;

/**
 * The feature data sets (People, Experiment, event, invention) and their item titles.
 */
public class TopicsRepository {

    private static final TopicsRepository instance = new TopicsRepository();

    public static TopicsRepository getInstance() {
        return instance;
    }

    // Titles of the data set's items, in the order of DictionaryRepository.getTermIds.
    public LiveData<ArrayList<String>> getTopics(String dataSetName) {
        DictionaryRepository repository = DictionaryRepository.getInstance();
        ArrayList<String> titles = new ArrayList<>();
        for (int id : repository.getTermIds(dataSetName)) {
            // One title lookup per id, so the cost grows with the size of the data set.
            titles.add(repository.getTermTitle(id, dataSetName));
        }
        return new MutableLiveData<>(titles);
    }

    public LiveData<ArrayList<String>> getFeatures() {
        return new MutableLiveData<>(DictionaryRepository.getInstance().getFeatureNames());
    }
}
