/*
 * Runs a timed four-choice quiz in which each round takes a random word from DictionaryRepository,
 * optionally limited to the category names passed in the intent, blanks that word out of its
 * description and asks the user to pick it among four word names. advanceQuiz either builds the
 * next round through showQuestion or, once remainingQuestions reaches zero, hands the collected
 * question, answer and word-id lists to TimeAttackScoreCardActivity. A java.util.Timer started for
 * each round posts tickTimer to the UI thread about once a second while paused is false; tickTimer
 * counts down and also attaches the option and skip click handlers. A pick that ends the question,
 * a skip or a timeout decrements remainingQuestions and calls advanceQuiz again 500 ms later.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.util.CircularProgressBar;
import com.seltavik.ld.dict.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RapidFireQuizActivity extends NavigationHomeActivity {
	private TextView questionView;
	private ImageView questionImageView;
	private TextView totalQuestionView;
	private LinearLayout[] optionLayouts;
	private TextView timerView;
	private TextView[] optionTextViews;
	private ImageView[] optionSelectionViews;
	private Button hintButton;
	private Button soundButton;
	private Button pauseButton;
	private Button questionNumberButton;
	/**
	 * Parallel resource-id tables for the four answer slots: index i in each names the text, the
	 * tappable layout and the selection marker of slot i, and onCreate fills optionTextViews,
	 * optionLayouts and optionSelectionViews in that same order.
	 */
	private int[] optionTextIds = { R.id.Option_one, R.id.Option_two,
			R.id.Option_three, R.id.Option_four };
	private int[] optionLayoutIds = { R.id.Option_one_layout,
			R.id.Option_two_layout, R.id.Option_three_layout,
			R.id.Option_four_layout };
	private int[] optionSelectionIds = { R.id.Option_one_selection,
			R.id.Option_two_selection, R.id.Option_three_selection,
			R.id.Option_four_selection };
	private TextView questionNumberView;
	/**
	 * questionsAll and rightAnswersAll gain one entry per built question (the blanked text and the
	 * correct word name), userAnswersAll one per pick, skip or timeout; all three travel to the
	 * score card as intent extras.
	 */
	private ArrayList<String> questionsAll, userAnswersAll, rightAnswersAll;
	/**
	 * quizWordIds records each word id asked, favoritesIds gets the current word id on each wrong
	 * pick, skip or timeout, and optionIds holds the option ids fetched for the current word.
	 */
	private ArrayList<Integer> quizWordIds, favoritesIds, optionIds;
	private int currentWordId;
	private Timer countdownTimer;
	/**
	 * Wrong picks made on the current question; advanceQuiz and a correct pick reset it, and
	 * countLevelAttempt and addLevelScore key on its value at the moment of a correct pick.
	 */
	private int wrongStreak = 0;
	/**
	 * onCreate overwrites this with 0, so after the increment in a wrong-pick handler the limit
	 * test already holds and the first wrong pick ends the question.
	 */
	private int maxWrongAnswers = 3;
	private int level0Count = 0, level1Count = 0, level2Count = 0;

	private double totalScore = 0;
	/**
	 * Points added to totalScore for a correct pick after 0, 1 or 2 wrong picks on the same
	 * question.
	 */
	private double level0Points = 100.00, level1Points = 66.66,
			level2Points = 33.33;

	private boolean showChancesToast = false;
	private boolean answerPending = true;

	private Random random = new Random();
	private int remainingQuestions = 0, totalQuestions = 0;
	private int questionIndex = 0;
	/**
	 * Slot, 0 to 3, holding the correct word in the current question; -1 only until the first
	 * question is built.
	 */
	private int correctIndex = -1;
	private int secondsLeft = 10;
	/**
	 * Seconds per question; tickTimer clamps secondsLeft to it and uses it as the 100 percent mark
	 * of the progress ring.
	 */
	private int questionTimeSeconds = 40;
	private int skippedCount = 0;
	private SoundPlayer soundPlayer;
	private String quizType;
	private CircularProgressBar progressBar;
	private LinearLayout pauseLayout;
	private ImageView transparentView;
	/**
	 * paused stops timer ticks from reaching tickTimer, so the countdown freezes; skipFirstResume
	 * lets the onResume that follows onCreate pass without showing the pause overlay.
	 */
	private boolean paused = false, skipFirstResume = true;
	private Button resumeButton;
	private ArrayList<String> selectedCategories;
	private boolean soundEnabled = false;
	private SharedPreferences prefs;
	private String dbImagePath;
	/**
	 * True only while a fully built question is on screen: advanceQuiz clears it first,
	 * showQuestion sets it last, and onBackPressed reads it.
	 */
	private boolean questionActive;

	@Override
	protected void onStart() {
		// Analytics failures are caught and printed so that super.onStart still runs; onStop does
		// the same around its calls.
		try {
			AppHelper.getInstance(this).onStart(this);
			AppHelper.getInstance(this).logEvent("Rapid Fire Quiz View");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {
			AppHelper.getInstance(RapidFireQuizActivity.this).trackScreen(
					"Rapid Fire Quiz View");
			AppHelper.getInstance(this).onStop(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.setUncaughtExceptionHandler();
		// When SplashActivity.launchState is 0, hands off to the splash screen and stops before any view is
		// inflated.
		if (SplashActivity.launchState == 0) {
			AppHelper.openSplashIfNeeded(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_quiz_rapid_fire);
		setupNavigationWithoutView(
				"Rapid Fire", null, null, true);
		flagQ = false;

		questionView = (TextView) findViewById(R.id.quiz_question);
		questionView.setMovementMethod(new ScrollingMovementMethod());
		questionView.setEnabled(true);

		totalQuestionView = (TextView) findViewById(R.id.tot_question);
		questionNumberView = (TextView) findViewById(R.id.ques_no);
		timerView = (TextView) findViewById(R.id.timer);
		resumeButton = (Button) findViewById(R.id.resume);
		pauseLayout = (LinearLayout) findViewById(R.id.pauseLayout);
		transparentView = (ImageView) findViewById(R.id.transparent);
		hintButton = (Button) findViewById(R.id.hint);

		optionTextViews = new TextView[4];
		optionLayouts = new LinearLayout[4];
		optionSelectionViews = new ImageView[4];
		soundButton = (Button) findViewById(R.id.sound);
		pauseButton = (Button) findViewById(R.id.pause);
		questionImageView = (ImageView) findViewById(R.id.quiz_question_image);
		questionNumberButton = (Button) findViewById(R.id.quesNo);

		questionsAll = new ArrayList<String>();
		userAnswersAll = new ArrayList<String>();
		rightAnswersAll = new ArrayList<String>();
		quizWordIds = new ArrayList<Integer>();
		selectedCategories = new ArrayList<String>();

		progressBar = (CircularProgressBar) findViewById(R.id.circularprogressbar2);
		progressBar.setProgress(100);
		loadBannerAd(RapidFireQuizActivity.this, R.id.adViewLayout, R.id.adView);

		Intent receivedIntent = getIntent();
		// This value is overwritten further down, where a missing extra gives 0 rather than 1; a
		// missing selCatNames extra leaves selectedCategories null, which showQuestion treats as
		// any category.
		remainingQuestions = receivedIntent.getIntExtra("number_of_qus", 1);
		selectedCategories = receivedIntent
				.getStringArrayListExtra("selCatNames");
		quizType = receivedIntent.getStringExtra("quizType");
		quizType = quizType == null ? "" : quizType;

		showChancesToast = false;
		maxWrongAnswers = 0;

		favoritesIds = new ArrayList<Integer>();
		optionIds = new ArrayList<Integer>();

		prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);

		// Image base path: the externalDbPath preference unless it is unset or empty, else
		// internalDbPath, with /dbimages/ appended below.
		if (prefs.getString("externalDbPath", "").equalsIgnoreCase(""))
			dbImagePath = prefs.getString("internalDbPath", "");
		else
			dbImagePath = prefs.getString("externalDbPath", "");

		dbImagePath = dbImagePath + "/dbimages/";

		for (int i = 0; i < optionTextIds.length; i++) {
			optionLayouts[i] = (LinearLayout) findViewById(optionLayoutIds[i]);
			optionTextViews[i] = (TextView) findViewById(optionTextIds[i]);
			optionSelectionViews[i] = (ImageView) findViewById(optionSelectionIds[i]);
			optionTextViews[i].setTextColor(getResources().getColor(R.color.black));
			optionTextViews[i].setSelected(true);
		}

		// With no number_of_qus extra this is 0, so the advanceQuiz call below finds no questions
		// and no answers and relaunches this activity with number_of_qus 5, the default used
		// there.
		remainingQuestions = getIntent().getIntExtra("number_of_qus", 0);

		soundPlayer = new SoundPlayer(this);

		totalQuestionView.setText("" + remainingQuestions);
		totalQuestions = remainingQuestions;
		// The first question is built here, before the sound flag and the button listeners below
		// are set; its option and skip handlers only arrive with the first timer tick.
		advanceQuiz();
		// Resume clears paused, so the running timer's ticks reach tickTimer again, and unlocks
		// every control; the No button of the exit dialog reuses it through performClick.
		resumeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				paused = false;
				enableControls();
				transparentView.setVisibility(View.INVISIBLE);
				pauseLayout.setVisibility(View.INVISIBLE);
			}
		});

		soundEnabled = prefs.getBoolean("sound", true);

		// A sound extra in the intent overrides the stored preference, which defaults to true; the
		// toggle below changes only this field, which is passed on in the sound extra and not
		// written back to prefs.
		soundEnabled = getIntent().getBooleanExtra("sound", soundEnabled);
		if (soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.sound_on);
			soundPlayer.play(R.raw.gamestart);
		} else
			soundButton.setBackgroundResource(R.drawable.sound_off);
		soundButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (soundEnabled) {
					soundEnabled = false;
					soundButton.setBackgroundResource(R.drawable.sound_off);
				} else {
					soundEnabled = true;
					soundButton.setBackgroundResource(R.drawable.sound_on);
				}
			}
		});
		// Pausing only sets the flag and shows the overlay; the Timer keeps firing but its task
		// skips tickTimer, so secondsLeft holds still.
		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableControls();
				transparentView.setVisibility(View.VISIBLE);
				pauseLayout.setVisibility(View.VISIBLE);
				paused = true;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen freezes the countdown the same way the pause button does.
		paused = true;
	}

	@Override
	public void onResume() {
		// Each resume after the first shows the pause overlay with controls locked; paused is
		// still true from onPause, so the countdown waits until the user taps resume or back.
		if (skipFirstResume)
			skipFirstResume = false;
		else {
			transparentView.setVisibility(View.VISIBLE);
			pauseLayout.setVisibility(View.VISIBLE);
			disableControls();
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if (paused) {
			// Controls are re-enabled only while a question is shown, also one built while paused.
			// Once the quiz has ended, paused stays true.
			if (questionActive) {
				enableControls();
				paused = false;
			}

			transparentView.setVisibility(View.INVISIBLE);
			pauseLayout.setVisibility(View.INVISIBLE);
		} else {
			// Back while running pauses the quiz and dims the screen without the pause panel, then
			// asks whether to leave; No resumes through the resume button.
			disableControls();
			transparentView.setVisibility(View.VISIBLE);
			paused = true;
			showExitDialog();
		}
	}

	private void showExitDialog() {
		// Builds a non-cancelable Yes/No dialog with a coloured custom title; Yes finishes the
		// activity without going to the score card.
		android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(
				RapidFireQuizActivity.this);

		TextView title = new TextView(this);
		title.setText(R.string.kHeadHey);
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setBackgroundColor(getResources().getColor(
				R.color.headerColor));
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		b.setCustomTitle(title);
		b.setCancelable(false);

		b.setMessage(R.string.kContentExit);
		b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				RapidFireQuizActivity.this.finish();
			}
		});

		b.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				resumeButton.performClick();
			}
		});
		// The dialog's buttons and message view exist only after show, so they are looked up on
		// the shown dialog; removing the transformation method keeps Yes and No as written instead
		// of any theme-applied casing.
		AlertDialog alert = b.show();
		Button yesButton = (Button) alert.findViewById(android.R.id.button1);
		yesButton.setTransformationMethod(null);
		Button noButton = (Button) alert.findViewById(android.R.id.button2);
		noButton.setTransformationMethod(null);
		TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);
		msgTxt.setGravity(Gravity.CENTER);
		alert.show();
	}

	/**
	 * Shows the chances toast at most once, because the preference is written false right after
	 * showing it. It also requires the showChancesToast flag, and onCreate sets that to false.
	 */
	private void showChancesToast() {
		if (showChancesToast && (prefs.getBoolean("showQuizToast", true))) {
			// The option handlers call this before incrementing wrongStreak, so the zero test
			// matches the first wrong pick of a question.
			if (wrongStreak == 0) {
				Toast toast = Toast.makeText(getApplicationContext(),
						R.string.kyou_have_three_chances, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("showQuizToast", false);
				editor.commit();
			}
		}
	}

	private void advanceQuiz() {
		questionActive = false;
		// A new question starts with a clean streak and is not active until showQuestion finishes.
		wrongStreak = 0;
		if (remainingQuestions <= 0) {
			disableControls();
			// At least one recorded answer sends the collected lists to the score card, and finish
			// closes this quiz.
			if (userAnswersAll.size() > 0) {
				Intent intent = new Intent(RapidFireQuizActivity.this,
						TimeAttackScoreCardActivity.class);
				intent.putExtra("number_of_qus", totalQuestions);
				intent.putExtra("skipped", skippedCount);
				intent.putExtra("fromPage", "RapidFire");
				intent.putExtra("questionsAll", questionsAll);
				intent.putIntegerArrayListExtra("quizwordsid", quizWordIds);
				intent.putExtra("rightAnswersAll", rightAnswersAll);
				intent.putExtra("userAnswersAll", userAnswersAll);
				intent.putIntegerArrayListExtra("favoritesId", favoritesIds);
				intent.putExtra("playagain",
						getIntent().getIntExtra("playagain", 0));
				intent.putExtra("quizType",
						getIntent().getStringExtra("quizType"));
				intent.putStringArrayListExtra("selCatNames",
						selectedCategories);
				intent.putExtra("sound", soundEnabled);
				finish();
				startActivity(intent);
			} else {
				// With nothing answered, the quiz restarts as a fresh instance with the same
				// number_of_qus extra (5 if absent) and the current sound setting.
				Intent intent = new Intent(RapidFireQuizActivity.this,
						RapidFireQuizActivity.class);
				intent.putExtra("number_of_qus",
						getIntent().getIntExtra("number_of_qus", 5));
				intent.putExtra("sound", soundEnabled);
				startActivity(intent);
				finish();
			}
		} else {
			hintButton.setEnabled(false);
			showQuestion();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	private void showQuestion() {
		disableControls();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		Collections.shuffle(optionIds);
		// Zero-based position, e.g. totalQuestions 10 and remainingQuestions 7 give 3, shown as 4
		// on the button and as 3 in questionNumberView.
		questionIndex = totalQuestions - remainingQuestions;

		questionNumberButton.setText(questionIndex + 1 + "");
		questionNumberView.setText(Integer.toString(questionIndex));

		for (int i = 0; i < optionTextIds.length; i++) {
			optionLayouts[i]
					.setBackgroundResource(R.drawable.solid_border_black_quiz_answer);
			optionTextViews[i].setText("");
			optionSelectionViews[i].setVisibility(View.INVISIBLE);

		}
		questionView.setText("The Image Belongs to which company?");
		answerPending = true;
		random.nextInt(4);
		// A null category list, from an intent without selCatNames, draws from all words.
		if (selectedCategories == null) {
			currentWordId = DictionaryRepository.getInstance().getRandomWordId();
		} else {
			currentWordId = DictionaryRepository.getInstance().getRandomWordIdInCategories(selectedCategories);
		}

		// A word id of 0 is taken as no word available: the dialog's Ok ends the quiz through
		// finishQuiz, and controls stay disabled from the top of this method.
		if (currentWordId == 0) {
			AlertDialog.Builder b = new AlertDialog.Builder(
					RapidFireQuizActivity.this);
			b.setCancelable(false);
			TextView title = new TextView(this);
			title.setText("Uh Oh!");
			title.setBackgroundColor(getResources().getColor(R.color.headerColor));
			title.setPadding(10, 10, 10, 10);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(Color.WHITE);
			title.setTextSize(20);
			b.setCustomTitle(title);
			b.setCancelable(false);
			b.setMessage("Insufficient Questions in this Category!");
			b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finishQuiz();
				}
			});
			AlertDialog alert = b.show();
			Button okButton = (Button) alert.findViewById(android.R.id.button1);
			okButton.setTransformationMethod(null);
			TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);
			msgTxt.setGravity(Gravity.CENTER);
			alert.show();
		} else {
			// Ids are recorded in ask order, matching questionsAll and rightAnswersAll.
			quizWordIds.add(currentWordId);
			String wordName = DictionaryRepository.getInstance()
					.getWordName(currentWordId);

			String questionText = DictionaryRepository.getInstance().getWordDescription(currentWordId,
					wordName);

			optionIds = null;
			optionIds = DictionaryRepository.getInstance().getOptionWordIds(
					currentWordId);
			hintButton.setEnabled(true);
			hintButton.setBackgroundResource(R.drawable.skip_icon);
			// The correct word goes into a random slot 0 to 3; the other three slots are filled
			// from optionIds in order.
			correctIndex = random.nextInt(4);

			questionImageView.setVisibility(View.GONE);

			questionView.scrollTo(0, 0);
			ArrayList<String> tempList = new ArrayList<String>();

			// Every exact, case-sensitive occurrence of the word name becomes underscores of equal
			// length; Pattern.quote makes regex characters in the name match literally, e.g. the
			// name Blue Fox in the text becomes eight underscores.
			questionText = questionText.replaceAll(Pattern.quote(wordName), makeBlanks(wordName.length()));

			tempList = splitWords(questionText);
			ArrayList<String> nameWords = splitWords(wordName);
			// A second pass catches forms the exact replace misses: any space-separated token
			// whose lower-cased text starts with a name word longer than one character is replaced
			// by underscores of the token's length, e.g. name Blue Fox turns the token Fox's into
			// five underscores, while a one-letter name word never matches.
			for (int i = 0; i < tempList.size(); i++) {
				for (int j = 0; j < nameWords.size(); j++) {
					if (nameWords.get(j).length() > 1) {
						if (tempList
								.get(i)
								.toLowerCase()
								.startsWith(nameWords.get(j).toLowerCase())) {
							String it = tempList.get(i);
							String underStr = "";
							for (int k = 0; k < it.length(); k++) {
								underStr += "_";
								tempList.set(i, underStr);
							}
						}
					}
				}

			}

			// Tokens are joined back with single spaces, then cut into sentences at each period
			// followed by a space.
			String tmpStr = "";
			for (int i = 0; i < tempList.size(); i++) {
				tmpStr += tempList.get(i) + " ";
			}
			tempList = splitSentences(tmpStr);

			// splitSentences always returns at least one element. Sentences are appended after the
			// first while the text so far has no blank or is under 120 characters; once it holds a
			// blank and reaches 120, every later sentence is dropped, e.g. a 150-character first
			// sentence with a blank stands alone.
			int sentenceIndex = 0;
			questionText = tempList.get(sentenceIndex);
			sentenceIndex++;
			for (int st = sentenceIndex; st < tempList.size(); st++) {
				if ((!questionText.contains("__")) || questionText.length() < 120) {
					questionText += " " + tempList.get(st);

				}
			}
			questionText = questionText.trim();

			questionView.setText(questionText);

			questionsAll.add(questionText);

			// count walks optionIds for the three wrong slots; an entry equal to the current word
			// is passed over by taking the next one and advancing count by two, so optionIds needs
			// three ids other than currentWordId within the entries read.
			int count = 0;
			for (int i = 0; i < 4; i++) {
				if (i == correctIndex) {
					optionTextViews[i].setText(wordName);
					rightAnswersAll.add(wordName);

				} else {
					if (!(optionIds.get(count).equals(currentWordId))) {
						optionTextViews[i].setText(DictionaryRepository
								.getInstance()
								.getWordName(optionIds.get(count)));
						++count;
					} else {
						optionTextViews[i].setText(DictionaryRepository
								.getInstance()
								.getWordName(optionIds.get(count + 1)));
						count = count + 2;
					}
				}

			}
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			// Any previous Timer is cancelled and the countdown restarts at questionTimeSeconds.
			secondsLeft = questionTimeSeconds;
			countdownTimer = new Timer();
			// Ticks run on the Timer's own thread, so tickTimer is posted to the UI thread; while
			// paused the tick is dropped, which is what freezes the countdown.
			countdownTimer.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					if (!paused) {
						runOnUiThread(new Runnable() {
							public void run() {
								tickTimer();
							}
						});
					}
				}
			}, 500, 1000); // The timer will fire every one second
			// Options start enabled with black text scrolled to the start, undoing the colours and
			// locking left from the previous question.
			for (int i = 0; i < 4; i++) {
				optionLayouts[i].setEnabled(true);
				optionTextViews[i].scrollTo(0, 0);
				optionTextViews[i].setTextColor(Color.BLACK);
			}
			hintButton.setEnabled(true);
			hintButton.setBackgroundResource(R.drawable.skip_icon);

			// When the question is built while paused, controls stay locked until the user resumes;
			// the question is active either way, so back on the pause overlay resumes it.
			if (paused)
				disableControls();
			else
				enableControls();
			questionActive = true;

		}
	}

	/**
	 * Returns length underscores, e.g. 4 gives four underscores.
	 */
	private String makeBlanks(int length) {
		String underStr = "";
		for (int j = 0; j < length; j++) {
			underStr += "_";
		}
		return underStr;
	}

	/**
	 * Splits at spaces, trimming each piece and the rest, so runs of spaces collapse; text without
	 * a space gives a one-element list.
	 */
	private ArrayList<String> splitWords(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		int spaceIndex;
		do {
			spaceIndex = text.indexOf(" ");
			if (spaceIndex != -1) {
				parts.add(text.substring(0, spaceIndex).trim());
				text = text.substring(spaceIndex + 1).trim();
			} else {
				parts.add(text.substring(0).trim());
			}
		} while (spaceIndex != -1);
		return parts;
	}

	/**
	 * Cuts after each period followed by a space, keeping the period with its sentence, e.g. A b.
	 * C d. gives A b. and C d.; the last piece is whatever follows the final such period, trimmed.
	 */
	private ArrayList<String> splitSentences(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		int spaceIndex;
		do {
			spaceIndex = text.indexOf(". ");
			if (spaceIndex != -1) {
				parts.add(text.substring(0, spaceIndex + 1).trim());
				text = text.substring(spaceIndex + 2).trim();
			} else {
				parts.add(text.substring(0).trim());
			}
		} while (spaceIndex != -1);
		return parts;
	}

	/**
	 * Counts a correct pick under the number of wrong picks that preceded it on that question; a
	 * streak of 3 or more is not counted.
	 */
	private void countLevelAttempt() {
		switch (wrongStreak) {
		case 0:
			level0Count++;
			break;
		case 1:
			level1Count++;
			break;
		case 2:
			level2Count++;
			break;
		}
	}

	/**
	 * Must run before the handler resets wrongStreak, since it picks the points by the streak at
	 * the time of the correct pick; a streak of 3 or more adds nothing.
	 */
	private void addLevelScore() {
		switch (wrongStreak) {
		case 0:
			totalScore += level0Points;
			break;
		case 1:
			totalScore += level1Points;
			break;
		case 2:
			totalScore += level2Points;
			break;
		}
	}

	/**
	 * Runs once per timer tick on the UI thread: it shows secondsLeft, then decrements it, and
	 * ends the question as Not Attempted when the count is already 0; with 40 seconds the first
	 * tick shows 40 and the 41st tick times out.
	 */
	private void tickTimer() {
		timerView.setVisibility(View.INVISIBLE);
		if (secondsLeft > questionTimeSeconds) {
			secondsLeft = questionTimeSeconds;
		}
		// Progress ring percentage, e.g. 30 seconds left of 40 gives 75.
		progressBar.setProgress((int) (secondsLeft * (100.0 / questionTimeSeconds)));
		progressBar.setTitle("" + secondsLeft);
		// Timeout marks the correct option in green, records the word as missed and a Not
		// Attempted answer, and moves on after 500 ms.
		if (secondsLeft <= 0) {
			disableControls();
			secondsLeft = 0;
			timerView.setText("" + secondsLeft);
			progressBar.setTitle("" + secondsLeft);
			hintButton.setEnabled(false);
			hintButton.setBackgroundResource(R.drawable.skip_disabled);
			for (int i = 0; i < optionLayouts.length; i++) {
				optionLayouts[i].setEnabled(false);
			}
			optionLayouts[correctIndex]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
			optionTextViews[correctIndex].setTextColor(getResources().getColor(
					R.color.white));
			favoritesIds.add(currentWordId);
			countdownTimer.cancel();
			remainingQuestions--;
			userAnswersAll.add("Not Attempted");
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					advanceQuiz();
				}
			}, 500);
		} else {
			timerView.setText("" + secondsLeft);
			progressBar.setTitle("" + secondsLeft);
			secondsLeft--;
			// secondsLeft has already been decremented, so the clock sound plays on the ticks that
			// show 5 down to 1.
			if (secondsLeft < 5 && soundEnabled)
				soundPlayer.play(R.raw.clock_sound);
		}
		// Option and skip handlers are attached here on every tick rather than once, so the first
		// question has none until the first tick about 500 ms after it appears; each handler reads
		// correctIndex and currentWordId when clicked.
		optionLayouts[0].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hintButton.setEnabled(false);
				hintButton.setBackgroundResource(R.drawable.skip_disabled);
				// The pick is recorded before it is judged, so wrong and right picks alike appear
				// in userAnswersAll.
				userAnswersAll.add(optionTextViews[0].getText().toString());
				if (correctIndex != 0) {
					optionLayouts[0]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTextViews[0].setTextColor(getResources().getColor(
							R.color.white));
					optionLayouts[0].setEnabled(false);
					if (soundEnabled) {
						soundPlayer.play(R.raw.wrong);
					}
					showChancesToast();
					favoritesIds.add(currentWordId);
					wrongStreak++;
					// Reaching the wrong-pick limit reveals the correct option, stops the timer
					// and moves on after 500 ms; below the limit only the picked option is locked
					// and the timer keeps running.
					if (wrongStreak >= maxWrongAnswers) {
						disableControls();
						optionTextViews[correctIndex].setTextColor(getResources().getColor(R.color.white));
						optionLayouts[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						for (int ii = 0; ii < optionLayouts.length; ii++) {
							optionLayouts[ii].setEnabled(false);
						}
						countdownTimer.cancel();
						remainingQuestions--;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								advanceQuiz();
							}
						}, 500);
					}
				} else {
					// Correct pick: scoring reads wrongStreak before it is reset, then the correct
					// option turns green and the next question follows after 500 ms.
					disableControls();
					for (int ii = 0; ii < optionLayouts.length; ii++) {
						optionLayouts[ii].setEnabled(false);
					}
					countdownTimer.cancel();
					countLevelAttempt();
					addLevelScore();
					wrongStreak = 0;
					optionTextViews[correctIndex].setTextColor(getResources().getColor(R.color.white));
					optionLayouts[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundEnabled) {
						soundPlayer.play(R.raw.right);
					}
					remainingQuestions--;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							advanceQuiz();
						}
					}, 500);
				}
			}
		});
		
		// Slots 1 to 3 repeat the slot 0 handler with their own index.
		optionLayouts[1].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hintButton.setEnabled(false);
				hintButton.setBackgroundResource(R.drawable.skip_disabled);
				userAnswersAll.add(optionTextViews[1].getText().toString());
				if (correctIndex != 1) {
					optionLayouts[1]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTextViews[1].setTextColor(getResources().getColor(
							R.color.white));
					optionLayouts[1].setEnabled(false);
					if (soundEnabled) {
						soundPlayer.play(R.raw.wrong);
					}
					showChancesToast();
					favoritesIds.add(currentWordId);
					wrongStreak++;
					if (wrongStreak >= maxWrongAnswers) {
						disableControls();
						optionLayouts[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						optionTextViews[correctIndex].setTextColor(getResources().getColor(R.color.white));
						for (int ii = 0; ii < optionLayouts.length; ii++) {
							optionLayouts[ii].setEnabled(false);
						}
						countdownTimer.cancel();
						remainingQuestions--;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								advanceQuiz();
							}
						}, 500);
					}
				} else {
					disableControls();
					for (int ii = 0; ii < optionLayouts.length; ii++) {
						optionLayouts[ii].setEnabled(false);
					}
					countdownTimer.cancel();
					countLevelAttempt();
					addLevelScore();
					wrongStreak = 0;
					optionTextViews[correctIndex].setTextColor(getResources().getColor(R.color.white));
					optionLayouts[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundEnabled) {
						soundPlayer.play(R.raw.right);
					}
					remainingQuestions--;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							advanceQuiz();
						}
					}, 500);
				}
			}
		});
		
		optionLayouts[2].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hintButton.setBackgroundResource(R.drawable.skip_disabled);
				hintButton.setEnabled(false);
				userAnswersAll.add(optionTextViews[2].getText().toString());
				if (correctIndex != 2) {
					optionLayouts[2]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTextViews[2].setTextColor(getResources().getColor(
							R.color.white));
					if (soundEnabled) {
						soundPlayer.play(R.raw.wrong);
					}
					showChancesToast();
					optionLayouts[2].setEnabled(false);
					favoritesIds.add(currentWordId);
					wrongStreak++;
					if (wrongStreak >= maxWrongAnswers) {
						disableControls();
						optionTextViews[correctIndex].setTextColor(getResources().getColor(R.color.white));
						optionLayouts[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						for (int ii = 0; ii < optionLayouts.length; ii++) {
							optionLayouts[ii].setEnabled(false);
						}
						countdownTimer.cancel();
						remainingQuestions--;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								advanceQuiz();
							}
						}, 500);
					}
				} else {
					disableControls();
					for (int ii = 0; ii < optionLayouts.length; ii++) {
						optionLayouts[ii].setEnabled(false);
					}
					countdownTimer.cancel();
					countLevelAttempt();
					addLevelScore();
					wrongStreak = 0;
					optionTextViews[correctIndex].setTextColor(getResources().getColor(R.color.white));
					optionLayouts[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundEnabled) {
						soundPlayer.play(R.raw.right);
					}
					remainingQuestions--;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							advanceQuiz();
						}
					}, 500);
				}
			}
		});
		optionLayouts[3].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hintButton.setEnabled(false);
				hintButton.setBackgroundResource(R.drawable.skip_disabled);
				userAnswersAll.add(optionTextViews[3].getText().toString());
				if (correctIndex != 3) {
					optionTextViews[3].setTextColor(getResources().getColor(R.color.white));
					optionLayouts[3].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					if (soundEnabled) {
						soundPlayer.play(R.raw.wrong);
					}
					optionLayouts[3].setEnabled(false);
					showChancesToast();
					favoritesIds.add(currentWordId);
					wrongStreak++;
					if (wrongStreak >= maxWrongAnswers) {
						disableControls();
						optionTextViews[correctIndex].setTextColor(getResources().getColor(R.color.white));
						optionLayouts[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						for (int ii = 0; ii < optionLayouts.length; ii++) {
							optionLayouts[ii].setEnabled(false);
						}
						countdownTimer.cancel();
						remainingQuestions--;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								advanceQuiz();
							}
						}, 500);
					}
				} else {
					disableControls();
					for (int ii = 0; ii < optionLayouts.length; ii++) {
						optionLayouts[ii].setEnabled(false);
					}
					countdownTimer.cancel();
					countLevelAttempt();
					addLevelScore();
					wrongStreak = 0;
					optionTextViews[correctIndex].setTextColor(getResources().getColor(R.color.white));
					optionLayouts[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundEnabled) {
						soundPlayer.play(R.raw.right);
					}
					remainingQuestions--;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							advanceQuiz();
						}
					}, 500);
				}
			}
		});
		// The skip button records Not Attempted, counts a skip and a missed word, and moves on
		// after 500 ms without revealing the correct option.
		hintButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				userAnswersAll.add("Not Attempted");
				hintButton.setBackgroundResource(R.drawable.skip_disabled);
				hintButton.setEnabled(false);
				skippedCount++;
				for (int i = 0; i < optionLayouts.length; i++) {
					optionLayouts[i].setEnabled(false);
				}
				favoritesIds.add(currentWordId);
				countdownTimer.cancel();
				remainingQuestions--;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						countdownTimer.cancel();
						advanceQuiz();
					}
				}, 500);
			}
		});
	}

	/**
	 * Unlocks every control. It is the counterpart of disableControls.
	 */
	void enableControls() {
		for (int i = 0; i < optionLayouts.length; i++) {
			optionLayouts[i].setEnabled(true);
		}
		hintButton.setEnabled(true);
		hintButton.setBackgroundResource(R.drawable.skip_icon);
		soundButton.setEnabled(true);
		pauseButton.setEnabled(true);
	}

	/**
	 * Locks the options and the skip, sound and pause buttons and shows the disabled skip icon;
	 * the resume button is not touched, so it stays usable on the pause overlay.
	 */
	void disableControls() {
		for (int i = 0; i < optionLayouts.length; i++) {
			optionLayouts[i].setEnabled(false);
		}
		hintButton.setEnabled(false);
		hintButton.setBackgroundResource(R.drawable.skip_disabled);
		soundButton.setEnabled(false);
		pauseButton.setEnabled(false);
	}

	/**
	 * Ends the quiz from the insufficient-questions dialog: after stopping the timer it follows
	 * the same two routes as advanceQuiz when no questions remain.
	 */
	private void finishQuiz() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		disableControls();
		if (userAnswersAll.size() > 0) {
			Intent intent = new Intent(RapidFireQuizActivity.this,
					TimeAttackScoreCardActivity.class);
			intent.putExtra("number_of_qus", totalQuestions);
			intent.putExtra("skipped", skippedCount);
			intent.putExtra("fromPage", "RapidFire");
			intent.putExtra("questionsAll", questionsAll);
			intent.putIntegerArrayListExtra("quizwordsid", quizWordIds);
			intent.putExtra("rightAnswersAll", rightAnswersAll);
			intent.putExtra("userAnswersAll", userAnswersAll);
			intent.putIntegerArrayListExtra("favoritesId", favoritesIds);
			intent.putExtra("playagain",
					getIntent().getIntExtra("playagain", 0));
			intent.putExtra("quizType",
					getIntent().getStringExtra("quizType"));
			intent.putStringArrayListExtra("selCatNames", selectedCategories);
			intent.putExtra("sound", soundEnabled);
			finish();
			startActivity(intent);
		} else {
			Intent intent = new Intent(RapidFireQuizActivity.this,
					RapidFireQuizActivity.class);
			intent.putExtra("number_of_qus",
					getIntent().getIntExtra("number_of_qus", 5));
			intent.putExtra("sound", soundEnabled);
			startActivity(intent);
			finish();
		}
	}

}
