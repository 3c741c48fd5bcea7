/*
 * Shows the dictionary's categories as a tickable list with a select-all footer, a question-count
 * slider and a quiz-mode radio group, and on resume offers a dialog for picking the quiz type.
 * Tapping start gathers the ticked category names and runs a background task that asks
 * DictionaryRepository for word ids matching the chosen type and count. In onPostExecute the
 * number of ids is checked against the slider value, and the user may be asked to go on with
 * fewer. startQuizWithCount then either waits for an interstitial ad or calls launchQuizActivity,
 * which picks the quiz screen from the type and mode and passes everything as intent extras.
 * Selection state lives in the CategoryItem objects shared with the adapter, and in activity
 * fields read by both the task and the launch.
 */
package com.seltavik.ld.dict.archit.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.adapter.QuizListAdapter;
import com.seltavik.ld.dict.adapter.QuizTypeAdapter;
import com.seltavik.ld.dict.activity.FeatureQuizActivity;
import com.seltavik.ld.dict.activity.FillTheBlankMultipleAttemptsQuizActivity;
import com.seltavik.ld.dict.activity.GuessTheTermMultipleAttemptsQuizActivity;
import com.seltavik.ld.dict.activity.GuessTheTermQuiz;
import com.seltavik.ld.dict.activity.IdentifyNameFromImageQuizActivity;
import com.seltavik.ld.dict.activity.OddOneOutQuizActivity;
import com.seltavik.ld.dict.archit.model.CategoryItem;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.viewmodel.QuizViewModel;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.binding.SettingsBaseBinding;
import com.seltavik.ld.dict.listeners.AdCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements AdCallback so that onAdClosed can finish a quiz launch that was held back while an
 * interstitial was on screen.
 */
public class SelectCategoryForQuizActivity extends NavigationHomeActivity implements AdCallback {

	/**
	 * Built over the same categories list, so changing an item's selected flag and then refreshing
	 * the adapter is enough to update the rows.
	 */
	private QuizListAdapter categoryAdapter;

	private SettingsBaseBinding binding;

	/**
	 * Holds the loading task, so the progress dialog's cancel listener can reach and cancel it.
	 */
	private QuizLoaderTask quizLoader = null;

	/**
	 * Filled by doInBackground, checked in onPostExecute, and handed unchanged to the quiz
	 * activity as the "quizwordsid" extra.
	 */
	private ArrayList<Integer> quizWordIds;

	private ArrayList<CategoryItem> categories;

	/**
	 * Quiz type names from AppState; index 0 is the default, and the type dialog's row position
	 * indexes straight into this list.
	 */
	private ArrayList<String> quizTypes;
	/**
	 * Holds the two mode labels; selectedQuizMode always holds one of these strings, and
	 * launchQuizActivity compares it against the knockout label.
	 */
	private ArrayList<String> quizModeNames;
	private ProgressDialog progressDialog;
	/**
	 * Used only when no count has been saved in AppPrefs; after that the stored value or the
	 * slider overwrites it.
	 */
	private int questionCount = 5;
	private String selectedQuizType = null;
	private String selectedQuizMode = null;
	/**
	 * True when every category is ticked. It drives the select-all icon and the toggle in
	 * toggleAllCategories.
	 */
	private boolean allCategoriesSelected = false;
	private AlertDialog quizTypeDialog;
	/**
	 * Keeps onResume from opening a second type dialog while one is showing; cancelling the dialog
	 * or choosing a type sets it back to false.
	 */
	private boolean quizTypeDialogShown = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
		setUpScreen();
	}

	private void setUpScreen() {
		QuizViewModel viewModel = ViewModelProviders.of(this).get(QuizViewModel.class);

		// The binding has to exist before any binding field below is touched, including the final
		// toggleAllCategories call.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_select_category_for_quiz);
		setupNavigationWithoutView(getString(R.string.select_quiz_categories_text), null, null , true);
		isHomeActivity = false;
		binding.secondLabel.setTextColor(getResources().getColor(R.color.textColor));
		binding.secondLabel.setTypeface(binding.secondLabel.getTypeface(), Typeface.BOLD);

		loadBannerAd(this, R.id.adViewLayout, R.id.adView);
		categories = DictionaryRepository.getInstance().getCategoryItems();
		// The "quotes" category is not offered for quizzes
		for (int i = 0; i < categories.size(); i++) {
			CategoryItem catObj = categories.get(i);
			if (catObj.getName().equalsIgnoreCase("quotes")) {
				// Only the first matching entry is removed, and the loop stops at once, so it
				// never reads indices that shifted after the removal.
				categories.remove(i);
				break;
			}
		}
		quizTypes = AppState.getInstance().getQuizTypes();
		quizModeNames = new ArrayList<String>();
		quizModeNames.add(getString(R.string.multiple_answer));
		quizModeNames.add(getString(R.string.knockout));

		// Assumes AppState supplies at least one quiz type; this first entry stays selected until
		// the dialog changes it.
		this.selectedQuizType = quizTypes.get(0);
		this.selectedQuizMode = quizModeNames.get(0);
		this.categoryAdapter = new QuizListAdapter(this, this.categories, false);
		this.binding.itemList.setAdapter(categoryAdapter);

		// A negative stored count means none was saved. For example, a stored -1 keeps the default
		// and shows 5, while a stored 12 sets questionCount to 12. The slider listener is
		// registered further down, so setProgress here does not run onProgressChanged.
		if(AppPrefs.getQuestionCount(this)<0) {
			binding.valueText.setText(" " + questionCount);
			binding.seekBar.setProgress(questionCount);

		}else{
			questionCount = AppPrefs.getQuestionCount(this);
			binding.valueText.setText(" " + questionCount);
			binding.seekBar.setProgress(questionCount);
		}
		binding.optionGroup.setOnCheckedChangeListener((radioGroup, option) -> onQuizModeChanged(radioGroup, option));
		binding.footerLayout.setOnClickListener(view -> onSelectAllClicked(view));
		binding.itemList.setOnItemClickListener((adapterView, view, i, l) -> onCategoryItemClicked(adapterView, view, i, l));

		binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// statusText serves as the start button (its click handler is onStartClicked), so
				// a count of 0 hides it and no zero-question quiz can be started.
				questionCount = progress;
				if(questionCount==0) {
					binding.statusText.setVisibility(View.INVISIBLE);
				}
				else {
					binding.statusText.setVisibility(View.VISIBLE);
				}
				binding.valueText.setText(" " + questionCount);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		binding.statusText.setOnClickListener(view -> onStartClicked(view));

		// allCategoriesSelected starts false and toggleAllCategories toggles it, so this first call
		// ticks every category. Each later footer tap flips the whole list again.
		toggleAllCategories();
	}
	private void onQuizModeChanged(RadioGroup radioGroup, int option) {
		// Radio ids other than these two leave the current mode unchanged.
		switch (option) {
			case R.id.radioMultiple:
				selectedQuizMode = getString(R.string.multiple_answer);
				break;
			case R.id.radioKnockout:
				selectedQuizMode = getString(R.string.knockout);
				break;
		}
	}
	private void onSelectAllClicked(View view) {
		toggleAllCategories();
	}
	/**
	 * A tap flips one item and clears the select-all state, then rescans the list. For example,
	 * with 4 categories of which 3 are ticked, ticking the fourth makes the scan find no unticked
	 * item, so the tick icon and allCategoriesSelected come back.
	 */
	private void onCategoryItemClicked(AdapterView<?> adapterView, View view, int position, long nId) {
		CategoryItem item = this.categories.get(position);
		allCategoriesSelected = false;
		binding.iconImage.setBackgroundResource(R.drawable.select_untick);
		if (item.isSelected()) {
			item.setSelected(Boolean.FALSE);
		} else {
			item.setSelected(Boolean.TRUE);
		}

		// Stays true unless some item is unticked; the assignment inside the loop can only set it
		// to false.
		Boolean checkall = true;
		for (int j = 0; j < this.categories.size(); j++) {
			CategoryItem checkItem = categories.get(j);
			if (!checkItem.isSelected()) {
				checkall = checkItem.isSelected();
			}
		}
		if (checkall) {
			allCategoriesSelected = true;
			binding.iconImage.setBackgroundResource(R.drawable.select_tick);
		}

		categoryAdapter.refresh();
	}

	private void onStartClicked(View view) {
		// Guard against repeated taps while the quiz is being prepared
		binding.statusText.setEnabled(false);
		// The button comes back after 1200 ms whatever happens, whether loading starts, fails or a
		// toast is shown.
		new Handler().postDelayed(() -> SelectCategoryForQuizActivity.this.enableStartButton(), 1200);
		// For the "Nutrition knowledge" type the category scan and the empty-selection check are
		// skipped, and loading starts straight away.
		if (selectedQuizType.equalsIgnoreCase("Nutrition knowledge")) {

			this.quizLoader = new QuizLoaderTask();
			this.quizLoader.execute();
		} else {

			// Rebuilt on every start tap so that it matches the current ticks; names are trimmed
			// before they are sent to the repository and the quiz.
			this.selectedCategoryNames = new ArrayList<String>();
			for (int i = 0; i < this.categories.size(); i++) {
				CategoryItem item = this.categories.get(i);
				if (item.isSelected()) {
					this.selectedCategoryNames.add(item.getName().trim());
				}
			}
			if (this.selectedCategoryNames.size() > 0) {
				// Logs one "Selected Quiz Categories" event per ticked category; the map only
				// carries a single name each time.
				for (int j = 0; j < this.selectedCategoryNames.size(); j++) {
					Map<String, String> hasMap = new HashMap<String, String>();
					hasMap.put("Quiz Category", this.selectedCategoryNames
							.get(j));
					AppHelper.getInstance(this).logSelectContent(
							"Selected Quiz Categories",
							hasMap.get("Quiz Category"));
				}
				this.quizLoader = new QuizLoaderTask();
				this.quizLoader.execute();
			} else {
				// With nothing ticked, no task is started and this toast is the only response.
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_category), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}
	private void enableStartButton() {
		binding.statusText.setEnabled(true);
	}
	private void showQuizTypeDialog() {
		// With only one quiz type no dialog appears, and the first type chosen in setUpScreen stays in
		// effect.
		if (quizTypes.size() > 1) {
			quizTypeDialogShown = true;
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			// Setting the flag back lets the next onResume show the dialog again.
			builder.setOnCancelListener(dialog -> SelectCategoryForQuizActivity.this.onQuizTypeDialogCancelled(dialog));
			TextView customTitle = new TextView(this);
			customTitle.setText(R.string.select_quiz_type);
			customTitle.setPadding(10, 10, 10, 10);
			customTitle.setGravity(Gravity.CENTER);
			customTitle.setBackgroundColor(getResources().getColor(R.color.headerColor));
			customTitle.setTextColor(Color.WHITE);
			customTitle.setTextSize(20f);
			builder.setCustomTitle(customTitle);
			// The adapter gets the current selectedQuizType, and a tapped row's position goes to
			// onQuizTypeChosen as which.
			builder.setAdapter(new QuizTypeAdapter(this, quizTypes, selectedQuizType), (dialog, which) -> SelectCategoryForQuizActivity.this.onQuizTypeChosen(dialog, which));
			quizTypeDialog = builder.create();
			quizTypeDialog.show();
		}
	}
	private void onQuizTypeDialogCancelled(DialogInterface dialog) {
		this.quizTypeDialogShown = false;
	}
	private void onQuizTypeChosen(DialogInterface dialog, int which) {
		// Indexing quizTypes by which works because the dialog's adapter was built from the same
		// list.
		this.selectedQuizType = quizTypes.get(which);
		this.quizTypeDialogShown = false;
		dialog.dismiss();

	}

	private void initialize() {
	}

	/**
	 * Flips allCategoriesSelected, applies the new value to every item, and then sets the footer
	 * icon to match.
	 */
	private void toggleAllCategories() {
		if (allCategoriesSelected == true) {
			allCategoriesSelected = false;
			setAllCategoriesChecked(allCategoriesSelected);
		} else {

			allCategoriesSelected = true;
			setAllCategoriesChecked(allCategoriesSelected);
		}
		if (allCategoriesSelected) {
			binding.iconImage.setBackgroundResource(R.drawable.select_tick);

		} else {
			binding.iconImage.setBackgroundResource(R.drawable.select_untick);

		}
	}

	/**
	 * Sets every item to the same value, then a single notifyDataSetChanged redraws the list.
	 */
	private void setAllCategoriesChecked(boolean value) {
		for (int i = 0; i < this.categories.size(); i++) {
			CategoryItem item = this.categories.get(i);
			item.setSelected(value);
		}
		this.categoryAdapter.notifyDataSetChanged();

	}

	/**
	 * Runs in three steps: onPreExecute shows a progress dialog on the UI thread, doInBackground
	 * queries the repository off the UI thread, and onPostExecute decides on the UI thread whether
	 * to start the quiz.
	 */
	private class QuizLoaderTask extends AsyncTask<Void, Void, Void> {

		private QuizLoaderTask() {
		}

		@Override
		protected void onPreExecute() {
			SelectCategoryForQuizActivity.this.progressDialog = ProgressDialog.show(SelectCategoryForQuizActivity.this, null, getText(R.string.fetchData), true);
			SelectCategoryForQuizActivity.this.progressDialog.setCancelable(true);
			SelectCategoryForQuizActivity.this.progressDialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog calls cancel(true); a cancelled AsyncTask runs onCancelled
			// instead of onPostExecute, so no quiz starts.
			SelectCategoryForQuizActivity.this.progressDialog.setOnCancelListener(QuizLoaderTask.this::onLoadingCancelled);
			super.onPreExecute();
		}

		private void onLoadingCancelled(DialogInterface dialog){
			SelectCategoryForQuizActivity.this.quizLoader.cancel(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Types are matched case-insensitively against string resources. Fill-in-the-blank
			// uses getFillBlankWordIds, and the other four listed types use getQuizWordIds. A type
			// that matches none of them leaves quizWordIds as it was.
			if (selectedQuizType.equalsIgnoreCase(getString(R.string.fill_in_the_blank_quiz))) {
				quizWordIds = DictionaryRepository.getInstance().getFillBlankWordIds(SelectCategoryForQuizActivity.this.selectedCategoryNames,
						questionCount);
			} else if (selectedQuizType.equalsIgnoreCase(getString(R.string.guess_the_term))) {
				quizWordIds = DictionaryRepository.getInstance().getQuizWordIds(SelectCategoryForQuizActivity.this.selectedCategoryNames,
						questionCount);
			} else if (selectedQuizType.equalsIgnoreCase(getString(R.string.identify_the_name_from_image_quiz))) {
				quizWordIds = DictionaryRepository.getInstance().getQuizWordIds(SelectCategoryForQuizActivity.this.selectedCategoryNames,
						questionCount);
			} else if (selectedQuizType.equalsIgnoreCase(getString(R.string.identify_the_image_from_name_quiz))) {
				quizWordIds = DictionaryRepository.getInstance().getQuizWordIds(SelectCategoryForQuizActivity.this.selectedCategoryNames,
						questionCount);
			} else if (selectedQuizType.equalsIgnoreCase("Choose the right answer")) {
				quizWordIds = DictionaryRepository.getInstance().getQuizWordIds(SelectCategoryForQuizActivity.this.selectedCategoryNames,
						questionCount);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			SelectCategoryForQuizActivity.this.progressDialog.dismiss();
			// For example, with questionCount 10 and 6 ids returned, the dialog offers to go on
			// with 6. With 10 or more ids the quiz starts with 10, and with 0 ids only a toast
			// appears.
			if (quizWordIds.size() > 0) {
				if (quizWordIds.size() < questionCount) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SelectCategoryForQuizActivity.this);
					builder.setCancelable(false);
					TextView customTitle = new TextView(SelectCategoryForQuizActivity.this);
					customTitle.setText(R.string.kHeadOops);
					customTitle.setBackgroundColor(getResources().getColor(R.color.headerColor));
					customTitle.setPadding(10, 10, 10, 10);
					customTitle.setGravity(Gravity.CENTER);
					customTitle.setTextColor(Color.WHITE);
					customTitle.setTextSize(20);
					builder.setCustomTitle(customTitle);
					builder.setMessage(R.string.kContentNotEnoughWords);

					builder.setPositiveButton("Yes", (dialog, which) ->QuizLoaderTask.this.onProceedAnyway(dialog, which));
					// Tapping "No" only closes the dialog and leaves selectedQuizType untouched.
					builder.setNegativeButton("No", (dialog, which) -> dismissDialog(dialog, which));

					AlertDialog dialog = builder.show();
					// button1, button2 and message are the framework ids for the positive button,
					// the negative button and the message. Clearing the transformation method
					// shows the labels as written instead of the button style's capitals.
					Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
					positiveButton.setTransformationMethod(null);

					Button negativeButton = (Button) dialog.findViewById(android.R.id.button2);
					negativeButton.setTransformationMethod(null);

					TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog.show();
				} else {
					SelectCategoryForQuizActivity.this.startQuizWithCount(questionCount);
				}
			} else {
				Toast toast = Toast.makeText(SelectCategoryForQuizActivity.this.getApplicationContext(), SelectCategoryForQuizActivity.this.getResources().getString(R.string.category_not_enough_words), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		/**
		 * Passes the number of ids actually fetched, not the slider value, so the quiz never asks
		 * for more questions than it has words for.
		 */
		private void onProceedAnyway(DialogInterface dialog, int which) {
			dialog.dismiss();
			SelectCategoryForQuizActivity.this.startQuizWithCount(quizWordIds.size());
		}
		private void dismissDialog(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}


	@Override
	protected void onStart() {
		// A failure in analytics only prints a stack trace, and super.onStart still runs.
		try {
			AppHelper.getInstance(SelectCategoryForQuizActivity.this)
					.onStart(SelectCategoryForQuizActivity.this);
			AppHelper.getInstance(SelectCategoryForQuizActivity.this)
					.logSelectContent("Select Quiz Cat Page",
							this.selectedQuizType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {
			AppHelper.getInstance(SelectCategoryForQuizActivity.this)
					.trackAction("Select Quiz Cat Page");
			AppHelper.getInstance(SelectCategoryForQuizActivity.this)
					.onStop(SelectCategoryForQuizActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because choosing a type also clears the flag, the type dialog opens again each time the
		// activity resumes, including after coming back from a quiz.
		if (!this.quizTypeDialogShown) {
			this.showQuizTypeDialog();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * The count is stored because the launch may be deferred until the interstitial finishes and
	 * onAdClosed runs.
	 */
	private void startQuizWithCount(int count) {
		// For example, with the counter at 2 this launch raises it to 3. A non-premium user whose
		// interstitial does show gets the counter reset to 0, and the launch waits for onAdClosed.
		// If showInterstitialAd returns false, the counter keeps its value and the quiz starts
		// directly.
		this.pendingQuestionCount = count;
		AppPrefs.setQuizLaunchCount(this,
				AppPrefs.getQuizLaunchCount(this) + 1);
		// Every third launch may show an interstitial; the quiz then starts from the ad callback
		if (!AppPrefs.isPremiumUser(this)
				&& AppPrefs.getQuizLaunchCount(this) >= 3
				&& showInterstitialAd(this)) {
			AppPrefs.setQuizLaunchCount(this,0);
			return;
		}
		this.launchQuizActivity(count);
	}
	/**
	 * Written by startQuizWithCount and read by onAdClosed, so the deferred launch uses the same
	 * count the user agreed to.
	 */
	private int pendingQuestionCount;

	@Override
	public void onAdClosed(boolean adShown) {
		if (adShown) {
			launchQuizActivity(pendingQuestionCount);
		}
	}
	/**
	 * Chooses the screen from selectedQuizType, and for guess-the-term also from the mode:
	 * knockout opens GuessTheTermQuiz and any other mode opens the multiple-attempts screen. The
	 * two image quizzes start only when checkNetwork returns true. The feature quiz does not get a
	 * "quizType" extra, and a type matching no branch starts nothing.
	 */
	public void launchQuizActivity(int count) {

		if (this.selectedQuizType.equalsIgnoreCase(getString(R.string.fill_in_the_blank_quiz))) {
			Intent intentFillTheBlank = new Intent(this,
					FillTheBlankMultipleAttemptsQuizActivity.class);
			intentFillTheBlank.putIntegerArrayListExtra("quizwordsid",
					quizWordIds);
			intentFillTheBlank.putExtra("number_of_qus", count);
			intentFillTheBlank.putExtra("quizName",
					selectedQuizType);
			intentFillTheBlank.putExtra("quizType",
					selectedQuizMode);
			intentFillTheBlank.putStringArrayListExtra(
					"selCatNames", selectedCategoryNames);
			startActivity(intentFillTheBlank);

		} else if (selectedQuizType.equalsIgnoreCase(getString(R.string.guess_the_term))) {
			Intent intentGuessTheTerm;
			if (selectedQuizMode.equalsIgnoreCase(getString(R.string.knockout))) {
				intentGuessTheTerm = new Intent(this,
						GuessTheTermQuiz.class);
			} else {
				intentGuessTheTerm = new Intent(this,
						GuessTheTermMultipleAttemptsQuizActivity.class);
			}
			intentGuessTheTerm.putIntegerArrayListExtra("quizwordsid",
					quizWordIds);
			intentGuessTheTerm.putExtra("number_of_qus", count);
			intentGuessTheTerm.putExtra("quizName",
					selectedQuizType);
			intentGuessTheTerm.putExtra("quizType",
					selectedQuizMode);
			intentGuessTheTerm.putStringArrayListExtra(
					"selCatNames", selectedCategoryNames);
			startActivity(intentGuessTheTerm);

		} else if (selectedQuizType.equalsIgnoreCase(getString(R.string.identify_the_name_from_image_quiz))) {
			if (AppHelper.checkNetwork(SelectCategoryForQuizActivity.this, true, null)) {

				Intent intentIdentifyNameFromImageQuiz = new Intent(this,
						IdentifyNameFromImageQuizActivity.class);
				intentIdentifyNameFromImageQuiz.putIntegerArrayListExtra(
						"quizwordsid", quizWordIds);
				intentIdentifyNameFromImageQuiz.putExtra("number_of_qus",
						count);
				intentIdentifyNameFromImageQuiz.putExtra("quizName",
						selectedQuizType);
				intentIdentifyNameFromImageQuiz.putExtra("quizType",
						selectedQuizMode);
				intentIdentifyNameFromImageQuiz
						.putStringArrayListExtra("selCatNames",
								selectedCategoryNames);
				startActivity(intentIdentifyNameFromImageQuiz);
			}

		} else if (selectedQuizType.equalsIgnoreCase(getString(R.string.identify_the_image_from_name_quiz))) {
			if (AppHelper.checkNetwork(SelectCategoryForQuizActivity.this, true, null)) {
				Intent intentOddoneoutQuiz = new Intent(this,
						OddOneOutQuizActivity.class);
				intentOddoneoutQuiz.putIntegerArrayListExtra("quizwordsid",
						quizWordIds);
				intentOddoneoutQuiz.putExtra("number_of_qus", count);
				intentOddoneoutQuiz.putExtra("quizName",
						selectedQuizType);
				intentOddoneoutQuiz.putExtra("quizType",
						selectedQuizMode);
				intentOddoneoutQuiz.putStringArrayListExtra(
						"selCatNames", selectedCategoryNames);
				startActivity(intentOddoneoutQuiz);
			}

		} else if (selectedQuizType.equalsIgnoreCase(getString(R.string.feature_quiz))) {
			Intent intentFeatureQuiz = new Intent(this,
					FeatureQuizActivity.class);
			intentFeatureQuiz.putIntegerArrayListExtra("quizwordsid",
					quizWordIds);
			intentFeatureQuiz.putExtra("number_of_qus", count);
			intentFeatureQuiz.putExtra("quizName",
					selectedQuizType);
			intentFeatureQuiz.putStringArrayListExtra(
					"selCatNames", selectedCategoryNames);
			startActivity(intentFeatureQuiz);
		}
	}
	/**
	 * Package-private and declared last; filled in onStartClicked, read by the loading task, and
	 * sent to every quiz as "selCatNames".
	 */
	ArrayList<String> selectedCategoryNames;
}
