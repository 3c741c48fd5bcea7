/*
 * BaseAdapter that lists one term's keyword and definition pairs, matched by index. setTerm must
 * be called before the list is drawn, because getCount reads term's definitions directly; setTerm
 * also triggers a refresh. The definitions list sets the row count, so the keywords list must be
 * at least as long.
 */
package com.seltavik.ld.dict.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.binding.TermItemBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.Quote;

public class TermDetailAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	private Quote term;
	private Activity activity;
	
	public TermDetailAdapter(Activity activity) {		
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	public int getCount() {
		return term.getDefinitions().size();
	}

	public Object getItem(int position) {
		return getDetail(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new binding, so the italic typeface set below never carries over to
		// a row that should be plain.
		TermItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.small_term_list_item, parent, false);

		binding.setLabel(term.getKeywords().get(position));
		binding.setValue(term.getDefinitions().get(position));

		// The keywords "genus" and "species", in any letter case, get italic definition text.
		if (term.getKeywords().get(position).equalsIgnoreCase("genus") || term.getKeywords().get(position).equalsIgnoreCase("Species")) {
			binding.detailText.setTypeface(null, Typeface.ITALIC);
		}
		return binding.getRoot();
	}
	
	public String getDetail(int position) {
		return term.getDefinitions().get(position);
	}
	
	public void setTerm(Quote term){
		this.term = term;
		this.notifyDataSetChanged();
	}
}
