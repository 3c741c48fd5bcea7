/*
 * BaseAdapter over a CategoryItem list that the caller owns; the list is kept by reference, so a
 * caller can change selection flags in place and then call refresh to redraw the rows.
 */
package com.seltavik.ld.dict.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavik.ld.dict.archit.model.CategoryItem;
import com.seltavik.ld.dict.business.R;

import java.util.ArrayList;

/**
 * List adapter for quiz category rows. Each row shows the item's trimmed name with a tick or
 * untick image taken from its selected flag.
 */
public class QuizListAdapter extends BaseAdapter {
	
	public LayoutInflater inflater;
	private ArrayList<CategoryItem> items;

	public QuizListAdapter(Activity mainActivity, ArrayList<CategoryItem> items, boolean showCheckBox){
		this.items = items;
		inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void refresh() {
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so no state carries over between
	 * rows. Because it inflates with a null parent, the layout's root layout params are not
	 * applied.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItem item = items.get(position);
		String value  = item.getName().trim();
		View vi = inflater.inflate(R.layout.quiz_list_item, null);
		TextView label = (TextView)vi.findViewById(R.id.label);
		ImageView chkbox = (ImageView)vi.findViewById(R.id.chkboximg);
		
		
		if(item.isSelected()){
			chkbox.setBackgroundResource(R.drawable.select_tick);
		}else{
			chkbox.setBackgroundResource(R.drawable.select_untick);
		}
		label.setText(value);
		vi.setBackgroundResource(R.drawable.selectionlist_lightgrey);
		// Selecting the label lets a single-line TextView scroll its marquee when the layout sets
		// marquee ellipsizing.
		label.setSelected(true);
		label.setTextColor(Color.BLACK);
		return vi;
	}
	
	

}
