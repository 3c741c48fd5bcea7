/*
 * Fills one SimpleExpandableListAdapter from the repository. loadCategories must run first: it
 * keeps the context and builds the adapter over the groups and children lists, which loadList then
 * refills in place. onChildClick either moves one level down by calling loadList again, after
 * saving the current level and parent into the public fields, or starts DemoTermsActivity with the
 * child name as "catname".
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.SimpleExpandableListAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.seltavik.ld.dict.archit.callbacks.BackPressListener;
import com.seltavik.ld.dict.archit.ui.activities.DemoTermsActivity;
import com.seltavik.ld.dict.data.DictionaryRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Backs the categories-with-sub-lists screen: each group is a category, its children are its
 * sub-categories. A child with sub-categories of its own opens them as a new list (inSubList, with
 * listLevel and listKey kept to go back up); any other child opens its term list.
 */
public class CategoryViewModel extends AndroidViewModel {

    /**
     * The single map key the adapter reads for both group rows and child rows.
     */
    private static final String NAME = "name";

    /**
     * Public so the screen can read them. Only one level is saved, so going down twice keeps just
     * the most recent parent.
     */
    public boolean inSubList = false;
    public int listLevel = 0;
    public String listKey = null;

    private Context context;
    private int level = 0;
    private String key = null;
    /**
     * Filled in place and never replaced, because the adapter was built over these very lists.
     */
    private final List<Map<String, String>> groups = new ArrayList<>();
    private final List<List<Map<String, String>>> children = new ArrayList<>();
    private SimpleExpandableListAdapter adapter;

    /**
     * The screen's own back handling goes up a level, so the navigator is not needed here.
     */
    public CategoryViewModel(@NonNull Application application, BackPressListener navigator) {
        super(application);
    }

    public void loadCategories(Context context) {
        this.context = context;
        adapter = new SimpleExpandableListAdapter(context,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1});
        // Level 0 with a null parent shows the top categories.
        loadList(0, null);
    }

    /**
     * Shows the categories under parent (the top categories for null) as groups.
     */
    public void loadList(int level, String parent) {
        this.level = level;
        this.key = parent;
        DictionaryRepository repository = DictionaryRepository.getInstance();
        // Both lists are cleared and rebuilt together in the same order, so children.get(i) always
        // belongs to groups.get(i).
        groups.clear();
        children.clear();
        for (String name : repository.getSubCategoryNames(parent)) {
            groups.add(Collections.singletonMap(NAME, name));
            List<Map<String, String>> rows = new ArrayList<>();
            // Each category costs one more repository lookup for its own sub-categories: a parent
            // with 5 categories makes 6 lookups.
            for (String child : repository.getSubCategoryNames(name)) {
                rows.add(Collections.singletonMap(NAME, child));
            }
            children.add(rows);
        }
        // Without this the list would keep showing the rows from before the refill.
        adapter.notifyDataSetChanged();
    }

    public ExpandableListAdapter getExpandableAdapter() {
        return adapter;
    }

    public void onChildClick(int group, int child) {
        String name = children.get(group).get(child).get(NAME);
        // One more lookup decides the case: a child with any sub-categories becomes the parent of
        // the next list, and one with none opens its terms.
        if (!DictionaryRepository.getInstance().getSubCategoryNames(name).isEmpty()) {
            // The current level and parent are saved before loadList overwrites level and key.
            listLevel = level;
            listKey = key;
            inSubList = true;
            loadList(level + 1, name);
        } else {
            Intent intent = new Intent(context, DemoTermsActivity.class);
            intent.putExtra("catname", name);
            context.startActivity(intent);
        }
    }
}
