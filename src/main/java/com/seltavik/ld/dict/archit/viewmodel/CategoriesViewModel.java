/*
 * Loads all category names into LiveData for the screen to observe. updateCategories is what fills
 * the adapter, so names appear only after they are passed to it. A tap on a row goes through
 * onCategoryClick, which counts taps. On some taps the navigator may show an interstitial and
 * defer the navigation; otherwise the category opens at once.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.archit.callbacks.BackPressListener;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.DictionaryRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the category list: the category names and the list adapter. Every third tap first tries
 * an interstitial; when one is shown the category opens after it closes.
 */
public class CategoriesViewModel extends AndroidViewModel {

    private final BackPressListener navigator;
    private final MutableLiveData<List<String>> categories = new MutableLiveData<>();
    private final NameAdapter adapter = new NameAdapter();
    /**
     * Counts every tap since this view model was made and is never reset.
     */
    private int tapCount = 0;

    public CategoriesViewModel(@NonNull Application application, BackPressListener navigator) {
        super(application);
        this.navigator = navigator;
    }

    public void init(Context context) {
        // The context is not used; the names come from the repository singleton.
        categories.setValue(DictionaryRepository.getInstance().getAllCategoryNames());
    }

    public LiveData<List<String>> getCategories() {
        return categories;
    }

    public void updateCategories(List<String> names) {
        // The list is used as given, not copied, and notifyDataSetChanged rebinds every row.
        adapter.names = names;
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void onCategoryClick(String catName) {
        tapCount++;
        // Example: taps 3, 6 and 9 try an interstitial. If showInterstitial returns false, the
        // category opens directly and the next try is still at tap 6.
        if (tapCount % 3 == 0 && navigator.showInterstitial()) {
            navigator.setPendingNavigation(true, catName);
        } else {
            navigator.openCategory(catName);
        }
    }

    private class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> names = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row gets the RecyclerView's default layout params
            // instead of those in list_item's root.
            View row = View.inflate(parent.getContext(), R.layout.list_item, null);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String name = names.get(position);
            ((TextView) holder.itemView.findViewById(R.id.text_label)).setText(name);
            // The name is captured when the row is bound, so after updateCategories a tap opens
            // the new name only once notifyDataSetChanged has rebound the row.
            holder.itemView.setOnClickListener(v -> onCategoryClick(name));
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
