/*
 * Shows historical events one month at a time. An EventsViewModel, created with this activity as
 * its SelectionCallback, is bound to the layout. The view model calls back to update the month
 * title, toggle the arrow buttons and reload events. The two arrow buttons pulse continuously.
 */
package com.seltavik.ld.dict.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.archit.viewmodel.EventsViewModel;
import com.seltavik.ld.dict.archit.callbacks.SelectionCallback;
import com.seltavik.ld.dict.archit.viewmodel.factory.EventsViewModelFactory;
import com.seltavik.ld.dict.binding.EventsForAllBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

public class EventsForAllActivity extends NavigationHomeActivity implements SelectionCallback {
	private EventsForAllBinding binding;
	private EventsViewModel viewModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		markInactive();
		initViews();
	}

	private void markInactive() {
		// isActive is inherited from NavigationHomeActivity and is cleared before the views are
		// built.
		isActive = false;
	}

	private void initViews() {
		EventsViewModelFactory factory = new EventsViewModelFactory(getApplication(), this);
		viewModel = ViewModelProviders.of(this, factory).get(EventsViewModel.class);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_events_common);
		loadBannerAd(this, R.id.adViewLayout, R.id.adView);
		setupNavigationWithoutView("Events", null, null, true);
		// init receives the launching intent, so any selection it carries is read by the view
		// model and not by this activity.
		viewModel.init(this, getIntent());
		binding.setViewModel(viewModel);

		startPulse(binding.nextMonthButton);
		startPulse(binding.previousMonthButton);
	}

	/**
	 * Both scale animations run 1900 ms and repeat without end: width shrinks to 80% and back,
	 * height to 90% and back.
	 */
	private void startPulse(View view) {
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f, 1f);
		scaleX.setDuration(1900);
		scaleX.setRepeatCount(ObjectAnimator.INFINITE);
		scaleX.start();
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.9f, 1f);
		scaleY.setDuration(1900);
		scaleY.setRepeatCount(ObjectAnimator.INFINITE);
		scaleY.start();
	}

	private void observeEvents(EventsViewModel viewModel) {
		// The observer is tied to this activity's lifecycle and is registered each time onRefresh
		// runs.
		viewModel.getEvents().observe(EventsForAllActivity.this, eventsFromMonth -> applyEvents(viewModel, eventsFromMonth));
	}

	private static void applyEvents(EventsViewModel viewModel, ArrayList eventsFromMonth) {
		// Null emissions are ignored, so the view model keeps its previous events.
		if (eventsFromMonth != null)
			viewModel.setEvents(eventsFromMonth);
	}

	@Override
	protected void onStart() {
		try {

			AppHelper.getInstance(this).onStart(this);
			AppHelper.getInstance(this).logEvent(
					"Historical Events Detail Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {

			AppHelper.getInstance(this).trackScreen(
					"Historical Events Detail Page");
			AppHelper.getInstance(this).onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	@Override
	public void onPageSelected(int position) {
		DateFormatSymbols formatSymbols = new DateFormatSymbols();
		// selectedMonth is 1-based while getMonths() is 0-based; for example, selectedMonth 3
		// gives index 2, the third month name in the default locale.
		String name = formatSymbols.getMonths()[viewModel.selectedMonth-1];
		binding.monthTitle.setText(name);
	}

	@Override
	public void onRefresh() {
		observeEvents(viewModel);
		// The pager is reset to its first page whenever events are reloaded.
		binding.eventsPager.setCurrentItem(0);
	}

	@Override
	public void onMonthShown(int position) {
		// Positions run 1 to 12. At 1 the previous arrow is disabled and dimmed, and at 12 the
		// next arrow is; any other position enables both with normal icons.
		if (position == 1){
			binding.previousMonthButton.setEnabled(false);
			binding.previousMonthButton.setImageResource(R.drawable.arrow_left_dimm);
		}
		else{
			binding.previousMonthButton.setEnabled(true);
			binding.previousMonthButton.setImageResource(R.drawable.arrow_left);
		}
		if (position == 12){
			binding.nextMonthButton.setEnabled(false);
			binding.nextMonthButton.setImageResource(R.drawable.arrow_right_dimm);
		}
		else {
			binding.nextMonthButton.setEnabled(true);
			binding.nextMonthButton.setImageResource(R.drawable.arrow_right);
		}
	}
}
