/*
 * BaseAdapter showing a score card list of words with images, in reverse order of the lists passed
 * in. The constructor copies ids and types backwards into its own lists, so the last entry given
 * appears first, and later changes to the caller's lists do not reach the adapter. Rows reuse
 * convertView and look up the image and name the same way ScoreCardHighlightAdapter does, but only
 * the first row is coloured red and all the others green.
 */
package com.seltavik.ld.dict.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.data.ImagePathRepository;

import java.util.ArrayList;

public class ScoreCardListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	private ArrayList<Integer> ids = new ArrayList<>();
	private ArrayList<Integer> types = new ArrayList<>();
	private Context context;
	private SharedPreferences prefs;
	private String imageBaseDir;

	public ScoreCardListAdapter(Activity activity, ArrayList<Integer> ids, ArrayList<Integer> types) {


		// Copies in reverse: ids [5, 8, 9] are held as [9, 8, 5]. types is reversed the same way
		// so the two lists stay aligned, which means types must be at least as long as ids.
		for(int i = ids.size()-1; i >= 0 ; i--){
			this.ids.add(ids.get(i));
			this.types.add(types.get(i));
		}
		context = activity;
		inflater = activity.getLayoutInflater();
		prefs = activity.getSharedPreferences("myPref",
				0);
		String extDbPath = prefs.getString("externalDbPath", "");
		if (extDbPath.equalsIgnoreCase("")) {
			imageBaseDir = prefs.getString("internalDbPath", "");
		} else {
			imageBaseDir = prefs.getString("externalDbPath", "");
		}
		imageBaseDir = imageBaseDir + "/dbimages/";
	}

	public int getCount() {
		return ids.size();
	}

	public Object getItem(int position) {
		return ids.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {

			view = inflater.inflate(R.layout.scorecard_list_item, parent, false);
		}
		ImageView image = (ImageView) view.findViewById(R.id.image);
		TextView label = (TextView) view.findViewById(R.id.label);
		
		TextView recNo = (TextView) view.findViewById(R.id.recNo);
		// Numbers count down so each row shows its 1-based position in the original order; with
		// three items, row 0 shows "3. " and row 2 shows "1. ".
		recNo.setText((ids.size() - position) + ". ");
		
		String imagePath;
		String value;
		// Type 0 takes the image from ImagePathRepository and any other value takes the
		// dictionary's image name; the word name comes from DictionaryRepository either way.
		if(types.get(position) == 0){
			imagePath = ImagePathRepository.getInstance().getImagePath(ids.get(position));
			value = DictionaryRepository.getInstance().getWordName(ids.get(position));
		}else{
			imagePath = DictionaryRepository.getInstance().getImageName(ids.get(position));
			value = DictionaryRepository.getInstance().getWordName(ids.get(position));
		}

		String spaceReplacedPath = imagePath;
		// Spaces become %20 so the path can be appended to the base address.
		if(spaceReplacedPath.contains(" ")) {

			spaceReplacedPath = spaceReplacedPath.replaceAll(" ", "%20");

		}
		NavigationHomeActivity.loadImageWithFallback(context, "https://storage.googleapis.com/app_media_bucket/", spaceReplacedPath, image);
		// Only the first displayed row, which is the last entry passed in, is red.
		if (position == 0) {
			label.setTextColor(view.getResources().getColor(R.color.red));
		}else{
			label.setTextColor(view.getResources().getColor(R.color.green));
		}
		label.setText(value);
		label.setSelected(true);
		
		return view;
	}
}
