/*
 * BaseAdapter for a score card list in which each row shows a word's image and name, looked up by
 * id through the repositories. ids and types are parallel lists: type 0 takes the image path from
 * ImagePathRepository, and any other type takes it from DictionaryRepository. Words whose ids
 * appear in selectedIds are coloured red and the rest green. Rows reuse convertView, so every
 * field in the row is set again on each call.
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

public class ScoreCardHighlightAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	private ArrayList<Integer> ids;
	private ArrayList<Integer> types;
	private ArrayList<Integer> selectedIds;
	private Context context;
	private SharedPreferences prefs;
	private String imageBaseDir;

	public ScoreCardHighlightAdapter(Activity activity, ArrayList<Integer> ids, ArrayList<Integer> types, ArrayList<Integer> selectedIds) {
		this.ids = ids;
		this.types = types;
		context = activity;
		inflater = activity.getLayoutInflater();
		this.selectedIds = selectedIds;
		// Prefers the external database path and falls back to the internal one when the external
		// entry is empty or missing. For example, an empty external path and an internal "/data/x"
		// give "/data/x/dbimages/".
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
		// Numbering is 1-based in list order.
		recNo.setText((position + 1) + ". ");
		
		String imagePath;
		String value;
		// types holds Integer values; == 0 unboxes before comparing because one side is an int
		// literal.
		if(types.get(position) == 0){
			imagePath = ImagePathRepository.getInstance().getImagePath(ids.get(position));
			value = DictionaryRepository.getInstance().getWordName(ids.get(position));
		}else{
			imagePath = DictionaryRepository.getInstance().getImageName(ids.get(position));
			value = DictionaryRepository.getInstance().getWordName(ids.get(position));
		}

		String spaceReplacedPath = imagePath;
		// Spaces in the path become %20 before it is joined to the base address, so "big cat.png"
		// becomes "big%20cat.png"; all other characters are passed through unchanged.
		if(spaceReplacedPath.contains(" ")) {

			spaceReplacedPath = spaceReplacedPath.replaceAll(" ", "%20");

		}

		// The image is loaded through NavigationHomeActivity's helper, with a fixed remote base
		// address.
		NavigationHomeActivity.loadImageWithFallback(context, "https://storage.googleapis.com/app_media_bucket/", spaceReplacedPath, image);

		// contains relies on Integer.equals, so ids match by value.
		if (selectedIds.contains(ids.get(position))) {
			label.setTextColor(view.getContext().getResources().getColor(R.color.red));
		}else{
			label.setTextColor(view.getContext().getResources().getColor(R.color.green));
		}
		
		label.setText(value);
		label.setSelected(true);
		
		return view;
	}
}
