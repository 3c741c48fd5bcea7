/*
 * BaseAdapter for a rapid-fire quiz result list built from three lists indexed by position:
 * questions, user answers and right answers. The questions list sets the row count, so the other
 * two must be at least as long. Each row shows a 1-based number, the question and both answers,
 * coloured by a case-insensitive comparison of the two answers.
 */
package com.seltavik.ld.dict.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavik.ld.dict.business.R;

import java.util.ArrayList;

public class RapidFireResultAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	private ArrayList<String> questions;
	private ArrayList<String> userAnswers;
	private ArrayList<String> rightAnswers;
	private Activity activity;

	public RapidFireResultAdapter(Activity activity,
								  ArrayList<String> questions, ArrayList<String> userAnswers, ArrayList<String> rightAnswers) {
		this.questions = questions;
		this.userAnswers = userAnswers;
		this.rightAnswers = rightAnswers;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	public int getCount() {
		return questions.size();
	}

	public Object getItem(int position) {
		return questions.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.scorecard_list_item_rapid_fire, parent, false);
		TextView userAns = (TextView) view.findViewById(R.id.userAns);
		TextView RightAns = (TextView) view.findViewById(R.id.RightAns);

		TextView Ques = (TextView) view.findViewById(R.id.Ques);
		Ques.setText(questions.get(position));

		userAns.setText(userAnswers.get(position));
		RightAns.setText(rightAnswers.get(position));
		TextView recNo = (TextView) view.findViewById(R.id.recNo);
		recNo.setText((position + 1) + ". ");

		LinearLayout RightAnsLayout = (LinearLayout) view.findViewById(R.id.RightAnsLayout);

		// The right answer is always green, and it is only visible when the user's answer differs
		// from it.
		RightAns.setTextColor(activity.getResources().getColor(R.color.green));

		// The comparison ignores case, so "Paris" and "paris" count as correct: that hides the
		// right-answer row and turns the user's answer green. Otherwise the row is shown and the
		// user's answer turns red.
		if(userAnswers.get(position).equalsIgnoreCase(rightAnswers.get(position))){
			RightAnsLayout.setVisibility(View.GONE);
			userAns.setTextColor(activity.getResources().getColor(R.color.green));
		}
		else {
			RightAnsLayout.setVisibility(View.VISIBLE);
			userAns.setTextColor(activity.getResources().getColor(R.color.red));
		}
		return view;
	}
}
