/*
 * Holds the feature category names from TopicsRepository and turns a tap on one of them into the
 * launch of the matching screen. The LiveData is fetched in the constructor, while init stores the
 * context and builds the adapter, which is handed this view model. setItems keeps the list that
 * onItemClick later indexes by position, so it must run before any tap is handled. Four category
 * names are recognised, matched ignoring case, and each opens its own screen with the extras that
 * screen reads.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.seltavik.ld.dict.activity.EventsForAllActivity;
import com.seltavik.ld.dict.activity.PeopleGridActivity;
import com.seltavik.ld.dict.activity.TopicsListActivity;
import com.seltavik.ld.dict.adapter.CategoryAdapter;
import com.seltavik.ld.dict.archit.repository.TopicsRepository;
import com.seltavik.ld.dict.business.R;

import java.util.ArrayList;

public class UspFeaturesViewModel extends AndroidViewModel {

    private Context context;
    private LiveData<ArrayList<String>> topicsLiveData;
    private ArrayList<String> items;
    private CategoryAdapter adapter;

    public UspFeaturesViewModel(@NonNull Application application) {
        super(application);

        // Runs once per view model instance, so the LiveData already exists before init and is not
        // fetched again when init is called for a new screen.
        topicsLiveData= TopicsRepository.getInstance().getFeatures();
    }

    /**
     * Set to true by onItemClick when it starts a screen and never cleared in this class, so once
     * true every later tap does nothing until something outside resets it.
     */
    public boolean clicked=false;
    public void init(Context context){
        this.context=context;
        adapter=new CategoryAdapter(context, R.layout.usp_feature_item, this);
    }

    public CategoryAdapter getAdapter() {
        return adapter;
    }

    public LiveData<ArrayList<String>> getTopicsLiveData() {
        return topicsLiveData;
    }

    public void setItems(ArrayList<String> items) {
        if(this.items==null){
            this.items=new ArrayList<>();
            this.items=items;
        } else {
            this.items=null;
            this.items=new ArrayList<>();
            this.items=items;
        }
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    public void onItemClick(int pos){
        // Read before the clicked check, so a tap before setItems throws NullPointerException and
        // a position outside the list throws IndexOutOfBoundsException even while clicked is true.
        String category=items.get(pos);
        if(!clicked) {
            // A null category, or one that matches none of the four branches, starts nothing and
            // leaves clicked false.
            if (category != null && category.equalsIgnoreCase("People")) {
                clicked=true;
                Intent topicListIntent = new Intent(context, PeopleGridActivity.class);
                // These are the two keys TopicListViewModel.init reads, and the category name
                // itself serves as the data set name.
                topicListIntent.putExtra("data_set_name_usp_list", category);
                topicListIntent.putExtra("topics_list_title", context.getResources().getString(R.string.people_name_to_show));
                topicListIntent.putExtra("fromPage", "Usp features Page");
                topicListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(topicListIntent);
            } else if (category != null && category.equalsIgnoreCase("Experiment")) {
                clicked=true;
                Intent topicListIntent = new Intent(context, TopicsListActivity.class);
                topicListIntent.putExtra("topics_list_title", context.getResources().getString(R.string.experiment_name_to_show));
                topicListIntent.putExtra("data_set_name_usp_list", category);
                topicListIntent.putExtra("fromPage", "Usp features Page");
                topicListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(topicListIntent);
            } else if (category != null && category.equalsIgnoreCase("event")) {
                clicked=true;
                // Event opens its screen with no extras at all.
                Intent eventIntent = new Intent(context, EventsForAllActivity.class);
                eventIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(eventIntent);
            } else if (category != null && category.equalsIgnoreCase("invention")) {
                clicked=true;
                // Invention uses the same list screen as Experiment and differs only in the title
                // string it sends.
                Intent topicListIntent = new Intent(context, TopicsListActivity.class);
                topicListIntent.putExtra("topics_list_title", context.getResources().getString(R.string.invention_name_to_show));
                topicListIntent.putExtra("data_set_name_usp_list", category);
                topicListIntent.putExtra("fromPage", "Usp features Page");
                topicListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(topicListIntent);
            }
        }
    }
}
