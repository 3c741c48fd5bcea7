/*
 * Runs a timed multiple-choice quiz: a word's description is shown with the word's own terms
 * blanked out, and the player picks that word from four options. onCreate reads word ids and a
 * question count from the launching intent. qusIndex then counts down through the shuffled id list
 * from count minus one to -1, and every answer, skip or timeout decrements it and, 500 ms later,
 * calls showNextQuestion. That method either builds the next question through displayQuestion or,
 * at -1, saves the result and opens ScoreCardActivity. A new Timer per question ticks once a
 * second on the UI thread while paused is false, and pausing disables controls through
 * disableControls, which remembers what it turned off for enableControls.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.binding.QuizActivityBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.util.SoundPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FillTheBlankQuizActivity
		extends NavigationHomeActivity {
	private QuizActivityBinding binding;
	/**
	 * Seconds left on the current question; displayQuestion resets it from limitToCompleteQuetion
	 * and onTimerTick counts it down.
	 */
	private int secondsRemaining = 40;
	private Timer timer;
	/**
	 * Shuffled ids of the words to ask; questions use positions qusIndex, from totalQus - 1 down
	 * to 0.
	 */
	private ArrayList<Integer> quizwordsid;
	private int attemptedQus = 0;
	/**
	 * Slot 0 to 3 of optionsView that holds the right word for the current question.
	 */
	private int correctOption = -1;
	/**
	 * While true, timer ticks are dropped, so the countdown stands still; pause, back press and
	 * onPause set it, resume clears it.
	 */
	private boolean paused = false;
	/**
	 * Lets onResume tell its first call after onCreate apart from a return after onPause.
	 */
	private boolean firstTime = true;
	/**
	 * Index into quizwordsid of the current question, counting down; -1 means every question is
	 * finished.
	 */
	private int qusIndex = 0;
	/**
	 * Ids of words answered wrongly, skipped or timed out; its size gives the wrong count, and it
	 * is passed on as favoritesId.
	 */
	private ArrayList<Integer> wrongWordIds;
	private ArrayList<String> selCatNames;
	private SoundPlayer soundTool;
	private boolean soundOn = false;
	private Random random = new Random();
	/**
	 * Ids of every word in the chosen categories, reshuffled for each question to draw the three
	 * wrong options.
	 */
	private ArrayList<Integer> totalWordsid;
	private TextView[] optionsView;
	private int[] optionId = new int[]{
			R.id.Option_one, R.id.Option_two, R.id.Option_three,
			R.id.Option_four
	};
	private String quizNameHere;
	private int totalQus = 0;
	private int limitToCompleteQuetion = 40;
	/**
	 * Number of skipped questions; when it equals totalQus, the Play Again dialog replaces the
	 * scorecard.
	 */
	private int skipped = 0;
	/**
	 * The options and skip button that disableControls disabled; enableControls enables only these again.
	 */
	private ArrayList<View> heldControls = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.setUncaughtExceptionHandler();
		// When SplashActivity.launchState is 0, openSplashIfNeeded is called and the activity
		// finishes without building views or starting a quiz.
		if (SplashActivity.launchState == 0) {
			AppHelper.openSplashIfNeeded(this);
			finish();
		} else {
			binding = DataBindingUtil.setContentView(this,
					R.layout.activity_quiz);
			setupNavigationWithoutView(getString(R.string.knockout), null, null, true);
			flagQ = false;
			binding.questionText.setMovementMethod(new ScrollingMovementMethod());
			optionsView = new TextView[4];
			loadBannerAd(this,R.id.adViewLayout,
					R.id.adView);
			Intent lastintent = getIntent();
			quizwordsid = lastintent.getIntegerArrayListExtra("quizwordsid");
			// Requested number of questions, 1 if the extra is absent.
			qusIndex = lastintent.getIntExtra("number_of_qus", 1);
			selCatNames = lastintent.getStringArrayListExtra("selCatNames");
			quizNameHere = lastintent.getStringExtra("quizName");

			// quizName is forwarded to the next screen, so a missing one becomes empty.
			if (quizNameHere == null) {
				quizNameHere = "";
			}

			wrongWordIds = new ArrayList<Integer>();
			totalWordsid = new ArrayList<Integer>();
			totalWordsid = DictionaryRepository.getInstance().getWordIdsByCategories(selCatNames);

			for (int i = 0; i < optionId.length; i++) {
				optionsView[i] = (TextView) findViewById(optionId[i]);
				optionsView[i].setMovementMethod(new ScrollingMovementMethod());
				optionsView[i].setTextColor(getResources().getColor(
						R.color.white));
			}

			soundTool = new SoundPlayer(this);

			// The count is capped at the number of ids supplied: 20 requested with 12 ids gives 12
			// questions.
			if (quizwordsid.size() < qusIndex)
				qusIndex = quizwordsid.size();

			binding.totalQuestionsText.setText(""
					+ qusIndex);
			// After shuffling, questions come from positions totalQus - 1 down to 0, so with 30
			// ids and 10 questions the first ten shuffled positions are used, the tenth first.
			Collections.shuffle(quizwordsid);
			totalQus = qusIndex;
			qusIndex = totalQus - 1;

			showNextQuestion();

			binding.resumeButton.setOnClickListener(this::resumeQuiz);

			soundOn = AppPrefs.isSoundEnabled(this);
			// A sound extra, when present, overrides the saved preference, so a quiz started by
			// restartQuiz keeps the setting of the previous run.
			soundOn = getIntent().getBooleanExtra("sound", soundOn);

			if (soundOn) {
				binding.soundButton.setBackgroundResource(R.drawable.sound_on);
				soundTool.play(R.raw.gamestart);
			} else {
				binding.soundButton.setBackgroundResource(R.drawable.sound_off);
			}
			binding.soundButton.setOnClickListener(this::toggleSound);
			binding.pauseButton.setOnClickListener(this::pauseQuiz);
		}
	}

	// Actions

	private void resumeQuiz(View view) {
		// Reverses pauseQuiz; the exit dialog's No button also lands here by clicking
		// resumeButton.
		enableControls();
		binding.pauseOverlay.setVisibility(View.INVISIBLE);
		binding.pauseMenu.setVisibility(View.INVISIBLE);
		paused = false;
	}

	/**
	 * Only flips soundOn and its icon; the saved sound preference is left as it was.
	 */
	private void toggleSound(View view) {
		if (soundOn) {
			soundOn = false;
			binding.soundButton.setBackgroundResource(R.drawable.sound_off);
		} else {
			soundOn = true;
			binding.soundButton.setBackgroundResource(R.drawable.sound_on);
		}
	}

	/**
	 * The timer keeps running, but its ticks are ignored until paused is cleared again.
	 */
	private void pauseQuiz(View view) {
		disableControls();
		binding.pauseOverlay.setVisibility(View.VISIBLE);
		binding.pauseMenu.setVisibility(View.VISIBLE);
		paused = true;
	}

	// Class life cycle
	@Override
	protected void onStart() {
		// Helper failures are printed and swallowed so that super.onStart still runs.
		try {
			AppHelper.getInstance(this).onStart(this);
			AppHelper.getInstance(this).logEvent("Quiz Play View");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// As in onStart, helper failures cannot keep super.onStop from running.
		try {
			AppHelper.getInstance(this).trackScreen("Quiz Play View");
			AppHelper.getInstance(this).onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Invoked when this activity get invisible.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stops the countdown while the screen is hidden; since onResume then shows the pause
		// menu, it stays stopped until the player taps resume.
		paused = true;
	}

	/**
	 * Invoked when this activity get visible.
	 */
	@Override
	public void onResume() {
		// onResume also runs right after onCreate, and that first call must not pause a fresh
		// quiz; each later call follows onPause, so the pause menu is shown and controls disabled
		// while paused is still true.
		if (firstTime) {
			firstTime = false;
		} else { // onPause was previously called
			binding.pauseOverlay.setVisibility(View.VISIBLE);
			binding.pauseMenu.setVisibility(View.VISIBLE);
			disableControls();
		}

		super.onResume();
	}

	/**
	 * When back button get press
	 */
	@Override
	public void onBackPressed() {

		// Back while paused acts as resume; otherwise it pauses with the overlay only, without the
		// pause menu, and asks whether to exit.
		if (paused) {
			enableControls();
			binding.pauseOverlay.setVisibility(View.INVISIBLE);
			binding.pauseMenu.setVisibility(View.INVISIBLE);
			paused = false;
		} else {
			disableControls();
			binding.pauseOverlay.setVisibility(View.VISIBLE);
			paused = true;
			showExitDialog();

		}
	}

	@SuppressWarnings("deprecation")
	private void showExitDialog() {
		// The dialog is not cancelable, so only Yes (finish) or No (resume) closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView tv = new TextView(this);
		tv.setText(R.string.kHeadHey);
		tv.setPadding(10, 10, 10, 10);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(getResources().getColor(R.color.headerColor));
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		builder.setCustomTitle(tv);
		builder.setMessage(R.string.kContentExit);
		builder.setCancelable(false);

		builder.setPositiveButton("Yes", (dialogInterface, which) -> {
			onExitConfirmed(dialogInterface, which);
		});
		builder.setNegativeButton("No",(dialogInterface, which) -> {
			onExitDeclined( dialogInterface,  which);
		});
		AlertDialog alertDialog = builder.show();
		Button posButton = (Button) alertDialog.findViewById(android.R.id.button1);
		// Clearing the transformation method shows the labels exactly as given instead of any
		// theme transformation such as all caps.
		posButton.setTransformationMethod(null);

		Button negButton = (Button) alertDialog.findViewById(android.R.id.button2);
		negButton.setTransformationMethod(null);
		TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
		messageView.setGravity(Gravity.CENTER);
		alertDialog.show();
	}

	private void onExitConfirmed(DialogInterface dialog, int which) {
		dialog.dismiss();
		finish();
	}

	private void onExitDeclined(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Reuses resumeQuiz to re-enable the controls that onBackPressed disabled and to clear
		// paused.
		binding.resumeButton.performClick();
	}

	// GAME LOGIC
	private void showNextQuestion() {
		// Called once from onCreate and after every answer, skip and timeout; at -1 the last
		// question is done and the quiz ends.
		if (qusIndex == -1) {
			for (int i = 0; i < 4; i++) {
				optionsView[i].setEnabled(false);
			}
			binding.skipButton.setEnabled(false);
			timer.cancel();
			// Only a quiz in which every question was skipped goes to the Play Again dialog; any
			// answer or timeout, right or wrong, leads to the scorecard.
			if (skipped != totalQus) {
				// The progress dialog is stored in ScoreCardActivity's static progressDialog3
				// field rather than here, and this activity finishes right after.
				ScoreCardActivity.progressDialog3 = ProgressDialog.show(this,
						null, getString(R.string.preparing_your_scorecard), true);
				ScoreCardActivity.progressDialog3.setCancelable(false);
				ScoreCardActivity.progressDialog3.show();

				Calendar c = Calendar.getInstance();
				System.out.println("Current time => " + c.getTime());

				// Day and abbreviated month of the current time in the default locale, passed as
				// the first value to saveQuizResult.
				SimpleDateFormat df = new SimpleDateFormat("dd,MMM");
				String formattedDate = df.format(c.getTime());

				// Skipped and timed-out words are in wrongWordIds too, so only correct answers
				// count as right.
				int rightQus = totalQus - wrongWordIds.size();
				// Right answers over totalQus, rounded to two decimals: 10 right of 20 gives 0.5.
				double today = Math.round(rightQus / (totalQus * 1d) * 100d) / 100d;
				// Same ratio as a whole percentage: 7 right of 9 gives 0.778, which rounds to 78,
				// while today for that case is 0.78.
				double todayWeight = Math.round((rightQus / (totalQus * 1d))
						* 100d);
				System.out.println(today);
				// Stores the wrong, right and total counts, the two-decimal score multiplied by
				// ScoreCardActivity.barTotalWeight, and todayWeight as an int, where 78 divided
				// and multiplied by 100 stays 78.
				AppState.getInstance().saveQuizResult(formattedDate, 0, 0, 0,
						totalQus - rightQus, rightQus, totalQus,
						today
								* ScoreCardActivity.barTotalWeight,
						(int) ((todayWeight / 100d) * 100d), 0);
				// The score screen receives the full shuffled id list, the wrong ids under
				// favoritesId, and the settings needed to play again.
				Intent intent = new Intent(this, ScoreCardActivity.class);
				intent.putExtra("number_of_qus", totalQus);
				intent.putExtra("skipped", skipped);
				intent.putExtra("playagain",
						getIntent().getIntExtra("playagain", 0));
				intent.putExtra("quizName", quizNameHere);
				intent.putExtra("quizType",
						getIntent().getStringExtra("quizType"));
				intent.putIntegerArrayListExtra("quizwordsid", quizwordsid);
				intent.putIntegerArrayListExtra("favoritesId", wrongWordIds);
				intent.putStringArrayListExtra("selCatNames", selCatNames);
				intent.putExtra("sound", soundOn);
				finish();
				startActivity(intent);
			} else {
				// Not cancelable: Play Again relaunches the same quiz and Cancel closes it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				TextView tv = new TextView(this);
				tv.setText(R.string.kHeadHangOn);
				tv.setBackgroundColor(getResources()
						.getColor(R.color.headerColor));
				tv.setPadding(10, 10, 10, 10);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(20);
				builder.setCustomTitle(tv);
				builder.setMessage(R.string.kContentNoAttempted);
				builder.setInverseBackgroundForced(true);
				builder.setPositiveButton("Play Again",(dialogInterface, i) -> {restartQuiz(dialogInterface, i);});
				builder.setNegativeButton("Cancel", (dialogInterface, i) -> {closeQuiz(dialogInterface, i);});
				AlertDialog alertDialog = builder.show();
				Button posButton = (Button) alertDialog.findViewById(android.R.id.button1);
				posButton.setTransformationMethod(null);

				Button negButton = (Button) alertDialog.findViewById(android.R.id.button2);
				negButton.setTransformationMethod(null);
				TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
				messageView.setGravity(Gravity.CENTER);
				alertDialog.show();
			}
		} else if (qusIndex < -1) {
			timer.cancel();
		} else {			
			// The previous answer, skip or timeout disabled skip, so it is enabled again before
			// the new question.
			binding.skipButton.setEnabled(true);
			displayQuestion();
		}
	}	
	/**
	 * Starts a fresh copy of this activity with the same ids, count, name, type, categories and
	 * sound, then finishes this one; the playagain extra is not forwarded.
	 */
	private void restartQuiz(DialogInterface dialog, int i) {
		Intent intent = new Intent(this,
				FillTheBlankQuizActivity.class);
		intent.putIntegerArrayListExtra("quizwordsid", quizwordsid);
		intent.putExtra("number_of_qus", totalQus);
		intent.putExtra("quizName", quizNameHere);
		intent.putExtra("quizType", getIntent().getStringExtra("quizType"));
		intent.putStringArrayListExtra("selCatNames", selCatNames);
		intent.putExtra("sound", soundOn);

		startActivity(intent);
		finish();
	}
	private void closeQuiz(DialogInterface dialog, int i) {
		dialog.dismiss();
		finish();
	}
	/**
	 * Builds the question at qusIndex from a blanked and shortened description, four options and a
	 * new countdown of limitToCompleteQuetion seconds.
	 */
	private void displayQuestion() {

		// Reshuffled each time so that the wrong options differ between questions.
		Collections.shuffle(totalWordsid);
		// Question number shown to the player: with 10 questions, qusIndex 9 is question 1 and
		// qusIndex 0 is question 10.
		attemptedQus = totalQus - qusIndex;
		binding.questionNumberText.setText(Integer.toString(attemptedQus));

		for (int i = 0; i < optionId.length; i++) {
			optionsView[i]
					.setBackgroundResource(R.drawable.solid_border_black_quiz_answer);
		}

		// Randomly select a correct option (from 0 to 3)
		correctOption = random.nextInt(4);
		String correctWord = DictionaryRepository.getInstance().getWordName(
				quizwordsid.get(qusIndex));

		binding.questionText.scrollTo(0, 0);
		ArrayList<String> filename = new ArrayList<>();

		// The description and the answer are both cut into words on spaces, since an answer may
		// have several words.
		filename = splitwords(DictionaryRepository.getInstance().getWordDescription(quizwordsid.get(qusIndex),correctWord));

		ArrayList<String> finalLetters = splitwords(correctWord);

		// Blank out every word that starts with a word of the answer
		for (int k=0; k<filename.size(); k++){
			for (int j=0; j<finalLetters.size(); j++){
				// Matching is case-insensitive and by prefix, so for the answer run, the word
				// Running, becomes eight underscores, the same length with the punctuation
				// included.
				if (filename.get(k).toLowerCase().startsWith(finalLetters.get(j).toLowerCase())){
					String oldLetter = filename.get(k);

					String newLetter="";
					for (int l=0; l<oldLetter.length(); l++){
						newLetter = newLetter + "_";
						filename.set(k,newLetter);
					}

				}
			}

		}


		String fullSentence ="";

		for (int p =0; p<filename.size(); p++){
			fullSentence = fullSentence + filename.get(p) + " ";
		}


		ArrayList<String> partSentenceArray = splitSentences(fullSentence);

		String partSentence = partSentenceArray.get(0);
		// Sentences are added while the text so far is under 140 characters, checked before
		// adding, so the result can pass 140: a 100-character first sentence plus a 60-character
		// second gives 161, and nothing more is added.
		for (int i = 1; i < partSentenceArray.size(); i++) {
			if (partSentence.length() < 140) {
				partSentence = partSentence + " " + partSentenceArray.get(i);
			}
		}

		// Removes the space added when splitSentences returns an empty last piece.
		partSentence = partSentence.trim();



		binding.questionText.setText(partSentence);

		// Walks the shuffled pool for wrong options, stepping over the answer's own id: if pool
		// position 1 is the answer, the wrong slots get positions 0, 2 and 3. The pool needs at
		// least three ids other than the answer for these indexes to stay in range.
		int skipWrongSelect = 0;
		for (int i = 0; i < 4; i++) {
			if (i == correctOption) {
				optionsView[i].setText(correctWord);
			} else {
				if (!totalWordsid.get(skipWrongSelect).equals(
						quizwordsid.get(qusIndex))) {
					optionsView[i].setText(DictionaryRepository.getInstance()
							.getWordName(
									totalWordsid
											.get(skipWrongSelect)));
					skipWrongSelect++;
				} else {
					optionsView[i].setText(DictionaryRepository.getInstance()
							.getWordName(
									totalWordsid
											.get(skipWrongSelect + 1)));
					skipWrongSelect = skipWrongSelect + 2;
				}
			}

		}
		// Each question gets a new Timer, because the answer, skip or timeout that led here
		// cancelled the old one; the first tick comes after 0.5 s, then one per second.
		secondsRemaining = limitToCompleteQuetion;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// While paused, a tick is dropped rather than delayed, so no seconds are lost; UI
				// work is posted to the main thread because a TimerTask runs on the Timer's own
				// thread.
				if (!paused)
					runOnUiThread(this::tickOnUiThread);
			}

			private void tickOnUiThread() {
				onTimerTick();
			}
		}, 500, 1000);

		for (int i = 0; i < 4; i++) {
			optionsView[i].setEnabled(true);
			optionsView[i].scrollTo(0, 0);
		}
	}

	/**
	 * Splits on single spaces and trims the rest after each cut, so runs of spaces give no empty
	 * words: ice  cream gives [ice, cream]. Text with no space gives one element.
	 */
	private ArrayList<String> splitwords(String sentence) {
		ArrayList<String> partSentence = new ArrayList<>();

		int isExist = 1;
		String firstWord = "";
		do {
			isExist = sentence.indexOf(" ");

			if (isExist != -1) {
				firstWord = sentence.substring(0, isExist);
				partSentence.add(firstWord.trim());
				sentence = sentence.substring(isExist + 1);

				sentence = sentence.trim();
			} else {
				partSentence.add(sentence.substring(0).trim());
			}

		} while (isExist != -1);

		return partSentence;
	}

	/**
	 * Runs on the UI thread. With 40 seconds the display goes from 40 down to 1 on successive
	 * ticks, and the tick after 1 is shown is the timeout.
	 */
	private void onTimerTick() {
		// A timeout counts as wrong: the right option turns green, the word id goes into
		// wrongWordIds, and the next question follows 500 ms later.
		if (secondsRemaining <= 0) {
			secondsRemaining = 0;

			binding.skipButton.setEnabled(false);
			for (int i = 0; i < optionsView.length; i++) {
				optionsView[i].setEnabled(false);
			}
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

			// Choose Wrong Selected
			wrongWordIds.add(quizwordsid.get(qusIndex));
			timer.cancel();
			qusIndex--;

			new Handler().postDelayed(this::advanceAfterDelay, 500);
		} else {
			binding.timerText.setText(""
					+ secondsRemaining);
			secondsRemaining--;
			// Once 5, 4, 3, 2 or 1 has been shown, the counter is below 5, so the clock sound
			// plays on those last five ticks.
			if (secondsRemaining < 5)
				if (soundOn)
					soundTool.play(R.raw.clock_sound);
		}
		// Listeners are set on every tick, so on the first question taps on the options or skip do
		// nothing until the first tick, 0.5 s after it appears; later ticks set the same handlers
		// again.
		optionsView[0].setOnClickListener(this::onOptionOneClicked);
		optionsView[1].setOnClickListener(this::onOptionTwoClicked);
		optionsView[2].setOnClickListener(this::onOptionThreeClicked);
		optionsView[3].setOnClickListener(this::onOptionFourClicked);
		binding.skipButton.setOnClickListener(this::onSkipClicked);
	}

	private void advanceAfterDelay() {
		showNextQuestion();
	}

	/**
	 * Handles a tap on slot 0, and the slot 1 to 3 handlers below differ only in the slot number.
	 * All options and skip are disabled and the timer is cancelled before the result shows; a
	 * wrong pick turns red, the right slot turns green and the word id is recorded, and both paths
	 * step qusIndex down and advance after 500 ms.
	 */
	private void onOptionOneClicked(View view) {
		optionsView[0].setEnabled(false);
		binding.skipButton.setEnabled(false);
		for (int i = 0; i < optionsView.length; i++) {
			optionsView[i].setEnabled(false);
		}
		timer.cancel();

		if (correctOption != 0) {
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

			optionsView[0]
					.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
			if (soundOn)
				soundTool.play(R.raw.wrong);

			// Choose Wrong Selected
			wrongWordIds.add(quizwordsid.get(qusIndex));

			qusIndex--;

			new Handler().postDelayed(this::advanceAfterWrongOne, 500);
		} else {
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
			if (soundOn)
				soundTool.play(R.raw.right);

			qusIndex--;

			new Handler().postDelayed(this::advanceAfterRightOne, 500);
		}
	}

	/**
	 * Delayed continuations for slot 0; the wrong and right cases do the same thing.
	 */
	private void advanceAfterWrongOne() {
		showNextQuestion();
	}

	private void advanceAfterRightOne() {
		showNextQuestion();
	}

	/**
	 * Same steps as onOptionOneClicked for slot 1.
	 */
	private void onOptionTwoClicked(View view) {
		optionsView[1].setEnabled(false);
		binding.skipButton.setEnabled(false);
		for (int i = 0; i < optionsView.length; i++) {
			optionsView[i].setEnabled(false);
		}
		timer.cancel();
		if (correctOption != 1) {
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

			optionsView[1]
					.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
			if (soundOn)
				soundTool.play(R.raw.wrong);

			// Choose Wrong Selected
			wrongWordIds.add(quizwordsid.get(qusIndex));

			qusIndex--;

			new Handler().postDelayed(this::advanceAfterWrongTwo, 500);
		} else {
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
			if (soundOn)
				soundTool.play(R.raw.right);

			qusIndex--;

			new Handler().postDelayed(this::advanceAfterRightTwo, 500);
		}
	}

	private void advanceAfterWrongTwo() {
		showNextQuestion();
	}

	private void advanceAfterRightTwo() {
		showNextQuestion();
	}

	/**
	 * Same steps as onOptionOneClicked for slot 2.
	 */
	private void onOptionThreeClicked(View view) {
		optionsView[2].setEnabled(false);
		binding.skipButton.setEnabled(false);
		for (int i = 0; i < optionsView.length; i++) {
			optionsView[i].setEnabled(false);
		}

		timer.cancel();
		if (correctOption != 2) {
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

			optionsView[2]
					.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
			if (soundOn)
				soundTool.play(R.raw.wrong);

			// Choose Wrong Selected
			wrongWordIds.add(quizwordsid.get(qusIndex));

			qusIndex--;

			new Handler().postDelayed(this::advanceAfterWrongThree, 500);
		} else {
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
			if (soundOn)
				soundTool.play(R.raw.right);

			qusIndex--;

			new Handler().postDelayed(this::advanceAfterRightThree, 500);
		}
	}

	private void advanceAfterWrongThree() {
		showNextQuestion();
	}

	private void advanceAfterRightThree() {
		showNextQuestion();
	}

	/**
	 * Same steps as onOptionOneClicked for slot 3.
	 */
	private void onOptionFourClicked(View view) {
		optionsView[3].setEnabled(false);
		binding.skipButton.setEnabled(false);
		for (int i = 0; i < optionsView.length; i++) {
			optionsView[i].setEnabled(false);
		}

		timer.cancel();
		if (correctOption != 3) {
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

			optionsView[3]
					.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
			if (soundOn)
				soundTool.play(R.raw.wrong);

			// Choose Wrong Selected
			wrongWordIds.add(quizwordsid.get(qusIndex));

			qusIndex--;

			new Handler().postDelayed(this::advanceAfterWrongFour, 500);
		} else {
			optionsView[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
			if (soundOn)
				soundTool.play(R.raw.right);

			qusIndex--;
			new Handler().postDelayed(this::advanceAfterRightFour, 500);
		}
	}

	private void advanceAfterWrongFour() {
		showNextQuestion();
	}

	private void advanceAfterRightFour() {
		showNextQuestion();
	}

	/**
	 * A skip is recorded in wrongWordIds like a wrong answer and also counted in skipped; the
	 * right option is not revealed.
	 */
	private void onSkipClicked(View view) {
		binding.skipButton.setEnabled(false);
		skipped++;
		for (int i = 0; i < optionsView.length; i++) {
			optionsView[i].setEnabled(false);
		}

		wrongWordIds.add(quizwordsid.get(qusIndex));
		timer.cancel();
		qusIndex--;

		new Handler().postDelayed(this::advanceAfterSkip, 500);
	}

	/**
	 * Cancels the timer again before moving on; a second cancel on a Timer has no further effect.
	 */
	private void advanceAfterSkip() {
		timer.cancel();
		showNextQuestion();
	}

	/**
	 * Cuts after each period-space pair, keeping the period and trimming the rest each time: A b.
	 * C d. gives [A b., C d.], while A b. followed by a space gives [A b., ''] because nothing
	 * follows the cut.
	 */
	private ArrayList<String> splitSentences(String string) {
		ArrayList<String> newSentance = new ArrayList<>();

		int isExist = 1;
		String firstSentance = "";
		do {
			isExist = string.indexOf(". ");

			if (isExist != -1) {
				firstSentance = string.substring(0, isExist + 1);
				newSentance.add(firstSentance.trim());
				string = string.substring(isExist + 2);

				string = string.trim();
			} else {
				newSentance.add(string.substring(0).trim());
			}

		} while (isExist != -1);

		return newSentance;
	}

	@Override
	protected void onDestroy() {
		// Leaving mid-question must stop the running question timer's thread.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	// Re-enables the sound and pause controls, and the options and skip that disableControls disabled
	void enableControls() {
		for (View control : heldControls) {
			control.setEnabled(true);
		}
		// Cleared so that the next pause starts a fresh list.
		heldControls.clear();
		binding.soundButton.setEnabled(true);
		binding.pauseButton.setEnabled(true);
	}

	// Disables buttons
	void disableControls() {
		for (int i = 0; i < optionsView.length; i++) {
			// Only controls that are still enabled are held, so resuming after an answer or
			// timeout does not reopen a closed question, and a second disable in a row adds
			// nothing.
			if (optionsView[i].isEnabled())
				heldControls.add(optionsView[i]);
			optionsView[i].setEnabled(false);
		}
		if (binding.skipButton.isEnabled())
			heldControls.add(binding.skipButton);
		binding.skipButton.setEnabled(false);
		binding.soundButton.setEnabled(false);
		binding.pauseButton.setEnabled(false);
	}
}
