/*
 * Backs a screen that lists the topics of one data set and opens a detail screen for a tapped
 * topic. init reads the title and data set name from the launching intent, asks TopicsRepository
 * for the topic LiveData and DictionaryRepository for the term ids of that same data set, and
 * builds the adapter; every other method relies on what it sets. getTopics exposes the LiveData,
 * setSelectedList puts a list into the adapter, and openDetail starts FeatureDetailActivity.
 */
package com.seltavik.ld.dict.archit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.seltavik.ld.dict.activity.FeatureDetailActivity;
import com.seltavik.ld.dict.adapter.TopicAdapter;
import com.seltavik.ld.dict.archit.repository.TopicsRepository;
import com.seltavik.ld.dict.data.DictionaryRepository;

import java.util.ArrayList;

public class TopicListViewModel extends AndroidViewModel {

    public String topicsTitle;
    private TopicAdapter adapter;
    private LiveData<ArrayList<String>> topicsLiveData;
    private ArrayList<String> selectedList;
    private String dataSetName=null;
    private Context context;
    private ArrayList<Integer> termIds;

    public TopicListViewModel(@NonNull Application application) {
        super(application);

    }

    public void init(Context context, Intent intent){
        this.context=context;
        this.topicsTitle=intent.getStringExtra("topics_list_title");
        this.dataSetName=intent.getStringExtra("data_set_name_usp_list");
        topicsLiveData= TopicsRepository.getInstance().getTopics(dataSetName);
        termIds=DictionaryRepository.getInstance().getTermIds(dataSetName);
        adapter=new TopicAdapter(context);
    }

    public TopicAdapter getAdapter() {
        return adapter;
    }

    public LiveData<ArrayList<String>> getTopics() {
        return topicsLiveData;
    }

    public void setSelectedList(ArrayList<String> selectedList) {
        if(this.selectedList==null){
            this.selectedList=new ArrayList<>();
            this.selectedList=selectedList;
        } else {
            this.selectedList=null;
            this.selectedList=new ArrayList<>();
            this.selectedList=selectedList;
        }
        // The adapter receives the very list object the caller passed, and notifyDataSetChanged
        // makes it redraw every row.
        adapter.setItems(this.selectedList);
        adapter.notifyDataSetChanged();
    }

    public void openDetail(int pos){
        Intent topicDetailIntent = new Intent(context, FeatureDetailActivity.class);
        topicDetailIntent.putExtra("fromPage", "Experiment Topic List");
        // The whole id list travels with the tapped position, not just the id found at that
        // position.
        topicDetailIntent.putIntegerArrayListExtra("usp_detail_term_ids", termIds);
        topicDetailIntent.putExtra("usp_detail_term_pos", pos);
        // Drops the title's last character and appends " Detail", so "Topics" becomes "Topic
        // Detail"; an empty title makes substring throw StringIndexOutOfBoundsException.
        topicDetailIntent.putExtra("usp_detail_title", topicsTitle.substring(0,topicsTitle.length()-1)+" Detail");
        topicDetailIntent.putExtra("usp_data_set_name", dataSetName);
        // If FeatureDetailActivity is already on top of the task it is reused rather than stacked
        // a second time.
        topicDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(topicDetailIntent);
    }
}
