/*
 * Runs a timed, one-mistake "sudden death" quiz in which each question shows a company or logo
 * image and four name options. nextQuestion starts each round. A QuestionLoader AsyncTask picks a
 * word id from DictionaryRepository, loads its image from the local dbimages folder or downloads
 * it, and hands the result to showQuestion on the UI thread. showQuestion places the right name at
 * a random slot and starts a java.util.Timer whose ticks run onTimerTick on the UI thread. Each
 * tick refreshes the countdown and wires the option and skip listeners. Those listeners and the
 * timer share the fields secondsLeft, mistake, noquestions and paused. The round ends in
 * showScoreCard on a timeout, on the first wrong answer (maxMistakes is set to 0 in onCreate),
 * after enough questions, or when no word id is left.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.data.ImagePathRepository;
import com.seltavik.ld.dict.util.CircularProgressBar;
import com.seltavik.ld.dict.util.SoundPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SuddenDeathQuizActivity extends NavigationHomeActivity {
	/**
	 * Category names from the launching intent; a single category changes which hint the first
	 * hint request gives.
	 */
	private ArrayList<String> categoryNames;
	private TextView questionText, timerText, questionNumberText,
			totalQuestionsText;
	/**
	 * The four option rows, text views and icons are parallel arrays: index i of each refers to
	 * the same on-screen option, in the order of the id arrays below.
	 */
	private LinearLayout[] optionLayouts;
	private TextView[] optionTexts;
	private int[] optionTextIds = { R.id.Option_one, R.id.Option_two, R.id.Option_three,
			R.id.Option_four };
	private int[] optionLayoutIds = { R.id.Option_one_layout, R.id.Option_two_layout,
			R.id.Option_three_layout, R.id.Option_four_layout };
	private int[] optionSelectionIds = { R.id.Option_one_selection,
			R.id.Option_two_selection, R.id.Option_three_selection,
			R.id.Option_four_selection };
	private ImageView[] optionIcons;
	/**
	 * Ids of the three wrong-answer words for the current question; showQuestion reads entries 0
	 * to 2.
	 */
	private ArrayList<Integer> optionIds;
	private Bitmap questionBitmap;
	private ImageView questionImage;
	/**
	 * Slot (0 to 3) of the right answer, set by showQuestion; -1 until the first question is
	 * shown.
	 */
	private int correctOptionIndex = -1;
	private SoundPlayer audioPlayer;
	private Timer countdownTimer;
	/**
	 * timeLimit and secondsLeft are in seconds. bonusSeconds is added on a right answer.
	 * skipPenalty is subtracted both on a skip and on a wrong answer.
	 */
	private int timeLimit = 40, secondsLeft = 40, bonusSeconds = 3,
			skipPenalty = 5;

	private Random random = new Random();
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private LinearLayout pauseLayout;
	private Button pauseButton, hintButton, soundButton, questionNoButton;
	private Button resumeButton, skipButton;

	/**
	 * Word ids the player has resolved without answering right: timed out, skipped or answered
	 * wrong.
	 */
	private ArrayList<Integer> answeredIds;
	/**
	 * False from nextQuestion until showQuestion has filled the options; the resume paths only
	 * re-enable controls when this is true.
	 */
	private boolean questionLoaded;
	private int currentWordId;
	/**
	 * Total ticks counted by onTimerTick while not paused, sent to the score card as the total
	 * quiz time.
	 */
	private int secondCount;
	private int failure = 0;
	/**
	 * Shared with the Timer thread: while true, scheduled ticks are dropped rather than queued, so
	 * the countdown stops.
	 */
	private boolean paused = false;
	/**
	 * noquestions counts down once per resolved question. attempt rises on each nextQuestion and
	 * each option click. questionNumber is only for display.
	 */
	private int noquestions, attempt, questionNumber;
	private boolean soundOn = false;
	/**
	 * One entry per question fetched; ensureNetwork's retry removes the last entry so a failed
	 * load is not counted twice.
	 */
	private ArrayList<Integer> quizWordIds;
	/**
	 * One entry per fetched question: 0 in game mode 1 and 1 otherwise, matching the codes in
	 * wrongQuizTypes.
	 */
	private ArrayList<Integer> allQuizTypes;
	/**
	 * Ids of words the player missed (wrong answer or timeout), sent to the score card as
	 * "favoritesId"; wrongQuizTypes gets a matching entry for each.
	 */
	private ArrayList<Integer> favoriteIds;
	private ArrayList<Integer> wrongQuizTypes;
	/**
	 * Folder holding cached question images, built in onCreate from the stored database path.
	 */
	private String dbImagesDir;
	private int hintCount = 0;
	private int gamePlayMode = 0;
	private CircularProgressBar circularProgressBar;
	/**
	 * Hint requests made for the current question; fetchQuestion resets it to 0 for each new word,
	 * and showHint picks its hint by this count.
	 */
	private int hintReqCount = 0;
	/**
	 * Reset to true per question by loadQuestion; once false, enableControls leaves the hint
	 * button disabled.
	 */
	private boolean hintAvailable = true;
	private ImageView overlayView;
	private int skipCount = 0;
	private int questionLimit = 10;

	/**
	 * Copies the pixels into a new ARGB_8888 bitmap so the blur input has the four-byte layout
	 * that RenderScript's U8_4 element expects, whatever the source config is.
	 */
	private static Bitmap copyBitmap(Bitmap source) throws Exception {
		int pixels[] = new int[source.getWidth() * source.getHeight()];
		source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(),
				source.getHeight());
		Bitmap destination = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), Bitmap.Config.ARGB_8888);
		destination.setPixels(pixels, 0, destination.getWidth(), 0, 0,
				destination.getWidth(), destination.getHeight());
		return destination;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.setUncaughtExceptionHandler();
		// A launch state of 0 means the app was started here without the splash flow, so the
		// splash is opened and this screen closes without building its UI.
		if (SplashActivity.launchState == 0) {
			AppHelper.openSplashIfNeeded(SuddenDeathQuizActivity.this);
			this.finish();
		} else {

			setContentView(R.layout.activity_quiz_time_attack);
			flagQ = false;
			questionText = (TextView) findViewById(R.id.quiz_question);
			questionText.setMovementMethod(new ScrollingMovementMethod());
			questionText.setVisibility(View.GONE);
			totalQuestionsText = (TextView) findViewById(R.id.tot_question);
			questionNumberText = (TextView) findViewById(R.id.ques_no);
			timerText = ((TextView) findViewById(R.id.timer));
			resumeButton = ((Button) findViewById(R.id.resume));
			pauseLayout = ((LinearLayout) findViewById(R.id.pauseLayout));
			overlayView = (ImageView) findViewById(R.id.transparent);
			skipButton = ((Button) findViewById(R.id.skip));
			optionTexts = new TextView[optionTextIds.length];
			optionLayouts = new LinearLayout[optionLayoutIds.length];
			optionIcons = new ImageView[optionSelectionIds.length];
			soundButton = (Button) findViewById(R.id.sound);
			pauseButton = (Button) findViewById(R.id.pause);
			questionImage = ((ImageView) findViewById(R.id.quiz_question_image));
			hintButton = (Button) findViewById(R.id.hint);
			hintButton.setVisibility(View.VISIBLE);
			questionNoButton = (Button) findViewById(R.id.quesNo);

			quizWordIds = new ArrayList<Integer>();
			allQuizTypes = new ArrayList<Integer>();
			favoriteIds = new ArrayList<Integer>();
			wrongQuizTypes = new ArrayList<Integer>();
			categoryNames = new ArrayList<String>();

			circularProgressBar = (CircularProgressBar) findViewById(R.id.circularprogressbar2);
			// Starts the progress ring full (100 percent); onTimerTick then scales it from
			// secondsLeft.
			circularProgressBar.setProgress(100); // Default

			// Both quiz word and option lists are prepared before the first nextQuestion, which
			// reads from them in the background.
			DictionaryRepository.getInstance().prepareQuizWords();
			DictionaryRepository.getInstance().prepareQuizOptions();
			loadBannerAd(this, R.id.adViewLayout, R.id.adView);


			Intent intent = getIntent();

			// This value from the intent is overwritten with 50 further down before any question
			// is loaded.
			noquestions = intent.getIntExtra("number_of_qus", 1);
			categoryNames = intent.getStringArrayListExtra("selCatNames");
			quizType = intent.getStringExtra("quizType");
			gamePlayMode = intent.getIntExtra("quizGamePlay", 0);
			String title = "";
			// Game mode 1 is the blurred-image CEO quiz; any other value is the logo quiz. The
			// mode also selects the image source, the hint flow and the codes stored per question.
			if(gamePlayMode == 1){
				title = "CEO Quiz: Sudden Death";
			}else{
				title = "Guess the LOGO: Sudden Death";	
			}
			setupNavigationWithoutView(title, null, null, true);

			if (quizType == null)
				quizType = "";

			threeChanceToast = false;

			// With the limit at 0, the first wrong answer makes mistake >= maxMistakes true and
			// ends the game.
			maxMistakes = 0;

			answeredIds = new ArrayList<Integer>();
			optionIds = new ArrayList<Integer>();

			prefs = getSharedPreferences("myPref", MODE_PRIVATE);
			// A non-empty external database path wins; otherwise the internal one is used. Either
			// way the images live in its dbimages subfolder.
			if (prefs.getString("externalDbPath", "").equalsIgnoreCase(
					"")) {
				dbImagesDir = prefs.getString(
						"internalDbPath", "");
			} else {
				dbImagesDir = prefs.getString(
						"externalDbPath", "");
			}
			dbImagesDir += "/dbimages/";
			for (int i = 0; i < optionTextIds.length; i++) {
				optionLayouts[i] = (LinearLayout) findViewById(optionLayoutIds[i]);
				optionTexts[i] = (TextView) findViewById(optionTextIds[i]);
				optionIcons[i] = (ImageView) findViewById(optionSelectionIds[i]);
				optionTexts[i].setTextColor(getResources().getColor(
						R.color.black));
				optionTexts[i].setSelected(true);
			}
			// Sets the question budget. nextQuestion only stops once noquestions drops below 0, so
			// at most 51 questions are loaded (noquestions 50 down to 0) before the score card.
			noquestions = 50;
			audioPlayer = new SoundPlayer(SuddenDeathQuizActivity.this);
			totalQuestionsText.setText(noquestions + "");
			totalQuestions = noquestions;
			// Starts the first question before the listeners below are attached; controls stay
			// disabled until showQuestion enables them.
			nextQuestion();

			resumeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Controls are re-enabled only if a question is on screen; while one is still
					// loading, showQuestion enables them itself once paused is false.
					if (questionLoaded) {
						enableControls();
						paused = false;
					}

					overlayView.setVisibility(View.INVISIBLE);
					pauseLayout.setVisibility(View.INVISIBLE);

				}
			});

			soundOn = prefs.getBoolean("sound", true);
			// The stored "sound" preference (default on) is overridden by a "sound" intent extra,
			// which the score card and restart paths pass back.
			soundOn = getIntent().getBooleanExtra("sound", soundOn);
			if (soundOn) {
				soundButton.setBackgroundResource(R.drawable.sound_on);
				audioPlayer.play(R.raw.gamestart);
			} else {
				soundButton.setBackgroundResource(R.drawable.sound_off);
			}
			// The toggle changes only this screen's soundOn field; nothing here writes it to
			// preferences.
			soundButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (soundOn) {
						soundOn = false;
						soundButton.setBackgroundResource(R.drawable.sound_off);
					} else {
						soundOn = true;
						soundButton.setBackgroundResource(R.drawable.sound_on);
					}
				}
			});
			pauseButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					disableControls();
					overlayView.setVisibility(View.VISIBLE);
					pauseLayout.setVisibility(View.VISIBLE);
					// Setting paused stops the countdown, because the timer task skips its tick
					// while this is true.
					paused = true;

				}
			});
			hintButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showHint();

				}
			});
		}

	}

	/**
	 * Shows one hint for the current word and charges it against the "Quille" preference, the hint
	 * balance, which starts at 5. Which hint is given depends on hintReqCount and gamePlayMode:
	 * the category first, then the scientific name, then, in mode 1, a blurred image. When no
	 * further hint fits, the hint button is disabled. With no balance left, a dialog only says so.
	 * The dialog's OK button resumes through resumeButton.
	 */
	private void showHint() {

		overlayView.setVisibility(View.VISIBLE);
		String hintTitle = "";
		String hintBody = "";
		try {
			// Pauses the countdown while the dialog is open; the controls are left as they are.
			if (!paused) {
				paused = true;
			}
			int hintLeft = prefs.getInt("Quille", 5);
			if (hintLeft > 0) {

				String scientificName = DictionaryRepository.getInstance()
						.getScientificName(currentWordId);

				hintReqCount++;

				// First request: the body names the category and shows the balance before this
				// hint's charge.
				if (hintReqCount == 1) {
					hintTitle = getString(R.string.koddOneouthinttit);
					hintBody = getString(R.string.kcategoryhinttit)
							+ " "
							+ DictionaryRepository.getInstance()
									.getCategoryName(
											currentWordId)
							+ " "
							+ getString(R.string.kdracointit)
							+ " "
							+ (hintLeft) + ".";
					hintLeft--;

					if (gamePlayMode == 1) {

					} else {
						// In logo mode with a single category, the category adds nothing. If a
						// scientific name exists, it replaces the body and costs a second hint,
						// and hints end for this question either way.
						if (categoryNames.size() == 1) {

							if (scientificName != null) {
								hintTitle = getString(R.string.koddOneouthinttit);
								hintBody = getString(R.string.kScientificnamehinttit)
										+ " "
										+ DictionaryRepository
												.getInstance()
												.getScientificName(currentWordId)
										+ " "
										+ getString(R.string.kdracointit)
										+ " "
										+ (hintLeft) + ".";
								hintLeft--;
							}

							hintButton.setEnabled(false);
							hintButton
									.setBackgroundResource(R.drawable.hint_disabled);
							hintAvailable = false;

						}

						// Without a scientific name there is nothing for a second request to show,
						// so hints end after the category.
						if (scientificName == null) {

							hintButton.setEnabled(false);
							hintButton
									.setBackgroundResource(R.drawable.hint_disabled);
							hintAvailable = false;

						}
					}

				} else if (hintReqCount == 2) {

					if (scientificName != null) {
						hintTitle = getString(R.string.koddOneouthinttit);
						hintBody = getString(R.string.kScientificnamehinttit)
								+ " "
								+ DictionaryRepository
										.getInstance()
										.getScientificName( currentWordId)
								+ " "
								+ getString(R.string.kdracointit)
								+ " "
								+ (hintLeft) + ".";
						hintLeft--;
					}

					// In mode 1, a word without a scientific name gets the blurred image instead.
					// That path takes two more from the balance, and the body shows the count
					// after the first of them. For example, a balance of 4 is shown as 3 and
					// stored as 2.
					if (gamePlayMode == 1) {
						if (scientificName == null) {
							hintLeft--;
							hintTitle = getString(R.string.koddOneouthinttit);
							hintBody = getString(R.string.kfoggyimagetit) + " "
									+ (hintLeft) + ".";
							questionImage.setImageBitmap(blurBitmap(
									SuddenDeathQuizActivity.this, questionBitmap,
									5));
							hintButton.setEnabled(false);
							hintButton
									.setBackgroundResource(R.drawable.hint_disabled);
							hintAvailable = false;
							hintLeft--;
						}
					}

					else {
						hintButton.setEnabled(false);
						hintButton
								.setBackgroundResource(R.drawable.hint_disabled);
						hintAvailable = false;
					}
				} else if (hintReqCount == 3) {
					// Third request: charges two hints and shows the balance after the first
					// charge. Hints end for this question. In mode 1 the image itself is blurred
					// when OK is pressed.
					hintLeft--;
					hintTitle = getString(R.string.koddOneouthinttit);
					hintBody = getString(R.string.kfoggyimagetit) + " "
							+ (hintLeft) + ".";
					hintButton.setEnabled(false);
					hintButton.setBackgroundResource(R.drawable.hint_disabled);
					hintAvailable = false;
					hintLeft--;

				}
				// Stores the new balance. One request can take two hints, so starting from 1 the
				// stored value can become -1; the hintLeft > 0 check then refuses further hints.
				prefsEditor = prefs.edit();
				prefsEditor.putInt("Quille", hintLeft);
				prefsEditor.commit();
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						SuddenDeathQuizActivity.this);
				builder1.setCancelable(false);
				TextView titleView = new TextView(SuddenDeathQuizActivity.this);
				titleView.setText(hintTitle);
				titleView.setBackgroundColor(getResources().getColor(
						R.color.headerColor));
				titleView.setPadding(10, 10, 10, 10);
				titleView.setGravity(Gravity.CENTER);
				titleView.setTextColor(Color.WHITE);
				titleView.setTextSize(20);
				builder1.setCustomTitle(titleView);
				builder1.setMessage(hintBody);
				// Copied into a final local because the listener runs later, when hintReqCount may
				// have changed.
				final int shownHintRequest = hintReqCount;
				builder1.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								overlayView.setVisibility(View.GONE);
								// Reuses the resume button's handler so controls and the pause
								// overlay return to the running state.
								resumeButton.performClick();
								dialog.dismiss();
								if (paused) {
									paused = false;

								}
								if (gamePlayMode == 1) {

									// hintReqCount 3 is only reached in mode 1, because the other
									// mode disables hints by the second request; the third hint
									// blurs the question image.
									if (hintReqCount == 3) {
										hintButton.setEnabled(false);
										hintAvailable = false;
										hintButton
												.setBackgroundResource(R.drawable.hint_disabled);
										overlayView
												.setVisibility(View.GONE);
										questionImage
												.setImageBitmap(blurBitmap(
														SuddenDeathQuizActivity.this,
														questionBitmap, 5));
									}

								} else {
									if (hintCount == 2) {

										hintButton.setEnabled(false);
										hintAvailable = false;
										hintButton
												.setBackgroundResource(R.drawable.hint_disabled);
									}
								}

								prefsEditor = prefs.edit();
								// Records the next hint step, one past the request just shown.
								prefsEditor.putInt("quizHint",
										shownHintRequest + 1);
								prefsEditor.commit();
							}
						});

				// The button and message views exist only after show(), so the button's text
				// transform and the message gravity are set after it.
				AlertDialog alert1 = builder1.show();
				Button theButton = (Button) alert1
						.findViewById(android.R.id.button1);
				theButton.setTransformationMethod(null);
				TextView msgTxt = (TextView) alert1
						.findViewById(android.R.id.message);
				msgTxt.setGravity(Gravity.CENTER);
				alert1.show();

			} else {

				String title = getString(R.string.kHeadAlert);
				String message = getString(R.string.kgobeprohintmessage);
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						SuddenDeathQuizActivity.this);
				builder1.setCancelable(false);
				TextView titleView = new TextView(SuddenDeathQuizActivity.this);
				titleView.setText(title);
				titleView.setBackgroundColor(getResources().getColor(
						R.color.headerColor));
				titleView.setPadding(10, 10, 10, 10);
				titleView.setGravity(Gravity.CENTER);
				titleView.setTextColor(Color.WHITE);
				titleView.setTextSize(20);
				builder1.setCustomTitle(titleView);
				builder1.setMessage(message);
				builder1.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								overlayView.setVisibility(View.GONE);
								resumeButton.performClick();
								dialog.dismiss();

							}
						});

				AlertDialog alert1 = builder1.show();
				Button theButton = (Button) alert1
						.findViewById(android.R.id.button1);
				theButton.setTransformationMethod(null);
				TextView msgTxt = (TextView) alert1
						.findViewById(android.R.id.message);
				msgTxt.setGravity(Gravity.CENTER);
				alert1.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		try {
			// Both branches start the helper's tracking for this activity; they differ only in the
			// screen name reported.
			if (gamePlayMode == 1) {
				AppHelper.getInstance(this)
						.onStart(this);
				AppHelper.getInstance(this)
						.trackScreen("Sudden Death Blur Image Quiz View");
			} else {
				AppHelper.getInstance(this)
						.onStart(this);
				AppHelper.getInstance(this)
						.trackScreen("Sudden Death Image Quiz View");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {
			AppHelper.getInstance(this)
					.trackScreen("Sudden Death Quiz View");
			AppHelper.getInstance(this).onStop(
					this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	private boolean skipFirstResume = true;

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {

		// The first onResume follows onCreate and must not pause a fresh game. Later ones follow
		// onPause, which has already set paused, so the overlay and disabled controls match the
		// stopped timer.
		if (skipFirstResume) {
			skipFirstResume = false;
		} else {
			overlayView.setVisibility(View.VISIBLE);
			pauseLayout.setVisibility(View.VISIBLE);
			disableControls();
		}
		super.onResume();

	}

	/*
	 * Calling the method when back key is pressed
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back works as a toggle: when paused it does what the resume button does. Otherwise it
		// pauses and asks whether to leave.
		if (paused) {
			if (questionLoaded) {
				enableControls();
				paused = false;
			}

			overlayView.setVisibility(View.INVISIBLE);
			pauseLayout.setVisibility(View.INVISIBLE);

		} else {
			disableControls();
			overlayView.setVisibility(View.VISIBLE);
			paused = true;
			showExitDialog();
		}
	}

	private void showExitDialog() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(
				SuddenDeathQuizActivity.this);

		TextView titleView = new TextView(SuddenDeathQuizActivity.this);
		titleView.setText(R.string.kHeadHey);
		titleView.setPadding(10, 10, 10, 10);
		titleView.setGravity(Gravity.CENTER);
		titleView.setBackgroundColor(getResources().getColor(R.color.headerColor));
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		builder1.setCustomTitle(titleView);
		builder1.setCancelable(false);
		builder1.setMessage(R.string.kContentExit);

		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						SuddenDeathQuizActivity.this.finish();
					}
				});

		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Choosing to stay resumes through the resume button's handler, clearing the
				// overlay and, if a question is loaded, re-enabling controls.
				resumeButton.performClick();
			}
		});

		AlertDialog alert11 = builder1.show();

		Button theButton = (Button) alert11.findViewById(android.R.id.button1);
		theButton.setTransformationMethod(null);
		Button theButton1 = (Button) alert11.findViewById(android.R.id.button2);
		theButton1.setTransformationMethod(null);
		TextView msgTxt = (TextView) alert11
				.findViewById(android.R.id.message);
		msgTxt.setGravity(Gravity.CENTER);
		alert11.show();

	}

	// ---------------------game logic code---------------------

	private boolean threeChanceToast = false;
	/**
	 * Number of wrong answers on the current question; nextQuestion resets it. recordAttemptCount
	 * and addScore read it.
	 */
	private int mistake = 0;
	private int maxMistakes = 3;
	private int correctFirstTry = 0;
	private int correctSecondTry = 0;
	private int correctThirdTry = 0;
	private double score = 0;
	/**
	 * Points for a right answer at the first, second or third try; addScore adds nothing for any
	 * other mistake count.
	 */
	private double firstTryPoints = 100;
	private double secondTryPoints = 66.66;
	private double thirdTryPoints = 33.33;
	private String quizType;
	/**
	 * Number of the question shown, 1-based. It is passed to getQuizWordId and sent to the score
	 * card as the question count.
	 */
	private int queNo = 0;
	/**
	 * Set by ensureNetwork so the next fetchQuestion removes the word id that the failed load
	 * appended.
	 */
	private boolean retry = false;

	private void showThreeChancesToast() {
		// onCreate clears threeChanceToast, so this toast never appears on this screen. Where
		// enabled, it shows once, before any mistake, and then sets its preference to false.
		if (threeChanceToast) {
			if (prefs.getBoolean("showQuizToast", true) && mistake == 0) {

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

	private int totalQuestions;

	/**
	 * Advances to the next question. The counters are bumped and controls disabled first, so
	 * nothing is clickable while the question loads. Once noquestions has dropped below 0, the
	 * score card is shown instead.
	 */
	private void nextQuestion() {

		disableControls();
		queNo++;
		questionNoButton.setText(""+queNo);
		attempt++;
		questionLoaded = false;

		mistake = 0;
		if (noquestions < 0) {

			showScoreCard();

		} else {
			skipButton.setEnabled(true);
			skipButton.setBackgroundResource(R.drawable.skip_icon);

			skipButton.setVisibility(View.VISIBLE);
			loadQuestion();
		}
	}

	/**
	 * Closes this quiz. After at least one attempt, it opens the time-attack score card with the
	 * session's counts, the id lists and the settings needed to replay. Otherwise it offers a
	 * fresh quiz, carrying over only the sound setting, or leaves.
	 */
	private void showScoreCard() {

		if (attempt > 0) {

			Intent intent1 = new Intent(SuddenDeathQuizActivity.this,
					TimeAttackScoreCardActivity.class);
			intent1.putExtra("fromPage", "SuddenDeath");

			intent1.putExtra("number_of_qus", queNo);
			intent1.putExtra("quizTotalTime", secondCount);
			intent1.putExtra("skipped", skipCount);
			intent1.putExtra("playagain",
					getIntent().getIntExtra("playagain", 0));
			intent1.putIntegerArrayListExtra("quizwordsid", quizWordIds);
			intent1.putExtra("quizType", getIntent().getStringExtra("quizType"));
			intent1.putIntegerArrayListExtra("favoritesId", favoriteIds);
			intent1.putIntegerArrayListExtra("wrongQuizType", wrongQuizTypes);
			intent1.putIntegerArrayListExtra("allQuizType", allQuizTypes);
			intent1.putExtra("quizGamePlay",
					getIntent().getIntExtra("quizGamePlay", 0));
			intent1.putStringArrayListExtra("selCatNames", categoryNames);
			intent1.putExtra("sound", soundOn);

			// Finishing before starting the score card keeps this quiz out of the back stack.
			finish();
			startActivity(intent1);

		} else {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					SuddenDeathQuizActivity.this);
			builder1.setCancelable(false);
			TextView titleView = new TextView(SuddenDeathQuizActivity.this);
			titleView.setText(R.string.kHeadHangOn);
			titleView.setBackgroundColor(getResources().getColor(
					R.color.headerColor));
			titleView.setPadding(10, 10, 10, 10);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.WHITE);
			titleView.setTextSize(20);
			builder1.setCustomTitle(titleView);
			builder1.setMessage(R.string.kContentNoAttempted);
			builder1.setInverseBackgroundForced(true);
			builder1.setPositiveButton("Play Again",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Intent intent = new Intent(
									SuddenDeathQuizActivity.this,
									SuddenDeathQuizActivity.class);
							intent.putExtra("sound", soundOn);
							startActivity(intent);
							SuddenDeathQuizActivity.this.finish();
						}
					});

			builder1.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							SuddenDeathQuizActivity.this.finish();
						}
					});
			AlertDialog alert11 = builder1.show();

			Button theButton = (Button) alert11
					.findViewById(android.R.id.button1);
			theButton.setTransformationMethod(null);
			Button theButton1 = (Button) alert11
					.findViewById(android.R.id.button2);
			theButton1.setTransformationMethod(null);
			TextView msgTxt = (TextView) alert11
					.findViewById(android.R.id.message);
			msgTxt.setGravity(Gravity.CENTER);
			alert11.show();
		}
	}

	/**
	 * Resets the four option rows to their neutral look and starts the background load. The
	 * previous timer is cancelled first, so no tick runs against the old question while the new
	 * one loads.
	 */
	private void loadQuestion() {
		disableControls();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		Collections.shuffle(optionIds);
		// Counts resolved questions. For example, with totalQuestions 50 and noquestions 48 after
		// two questions, it shows 2.
		questionNumber = totalQuestions - noquestions;
		questionNumberText.setText(Integer.toString(questionNumber));

		for (int index = 0; index < optionTextIds.length; index++) {
			optionLayouts[index]
					.setBackgroundResource(R.drawable.solid_border_black_quiz_answer);
			optionTexts[index].setText("");
			optionIcons[index].setVisibility(View.INVISIBLE);

		}
		questionText.setText("Guess the Company");

		// Each question starts with hints allowed, even if the previous one used them up.
		hintAvailable = true;
		QuestionLoader questionLoader = new QuestionLoader();
		questionLoader.execute();

	}

	/**
	 * Tallies right answers by how many wrong tries came before them, using the same 0, 1, 2
	 * mapping as addScore.
	 */
	private void recordAttemptCount() {
		switch (mistake) {
		case 0:
			correctFirstTry++;
			break;
		case 1:
			correctSecondTry++;
			break;
		case 2:
			correctThirdTry++;
			break;
		}
	}

	private void addScore() {
		switch (mistake) {
		case 0:
			score += firstTryPoints;
			break;
		case 1:
			score += secondTryPoints;
			break;
		case 2:
			score += thirdTryPoints;
			break;
		}
	}

	/**
	 * Runs on the UI thread once per timer period while not paused. It shows secondsLeft and then
	 * counts it down. On reaching 0 it reveals the answer, records a miss and ends the game. On
	 * every tick it also (re)attaches the option and skip listeners. The first question's options
	 * therefore only respond from the first tick, 500 ms after the timer starts.
	 */
	private void onTimerTick() {
		secondCount++;
		timerText.setVisibility(View.INVISIBLE);
		// Bonuses can lift secondsLeft above the limit, so it is capped. The ring then shows a
		// share of at most 100; for example, 30 of 40 seconds gives 75.
		if (secondsLeft > timeLimit) {
			secondsLeft = timeLimit;
		}
		circularProgressBar.setProgress((int) (secondsLeft * (100.0 / timeLimit)));
		circularProgressBar.setTitle("" + secondsLeft);

		// Time is up: the right option is shown in green, the word goes to the missed lists with
		// the mode's code (0 for mode 1, 1 otherwise), and the game ends.
		if (secondsLeft <= 0) {
			disableControls();
			secondsLeft = 0;
			timerText.setText("" + secondsLeft);
			circularProgressBar.setTitle("" + secondsLeft);
			skipButton.setEnabled(false);
			skipButton.setBackgroundResource(R.drawable.skip_disabled);

			for (int i = 0; i < optionLayouts.length; i++) {
				optionLayouts[i].setEnabled(false);
			}
			optionLayouts[correctOptionIndex]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

			optionTexts[correctOptionIndex].setTextColor(getResources()
					.getColor(R.color.white));
			optionIcons[correctOptionIndex].setVisibility(View.VISIBLE);
			optionIcons[correctOptionIndex]
					.setImageResource(R.drawable.right);
			answeredIds.add(currentWordId);
			countdownTimer.cancel();
			noquestions--;
			favoriteIds.add(currentWordId);

			if (gamePlayMode == 1) {
				wrongQuizTypes.add(0);
			} else {
				wrongQuizTypes.add(1);

			}
			showScoreCard();

		} else {

			// The value is shown before it is decremented, so the first tick shows 40 and leaves
			// 39.
			timerText.setText("" + secondsLeft);
			circularProgressBar.setTitle("" + secondsLeft);
			secondsLeft--;
			// A clock sound plays on each tick once fewer than 5 seconds remain, if sound is on.
			if (secondsLeft < 5) {
				if (soundOn) {

					audioPlayer.play(R.raw.clock_sound);
				}

			}

		}
		optionLayouts[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each click adds one second. A wrong answer then takes skipPenalty off through
				// recordWrongAnswer, and a right one adds bonusSeconds.
				attempt++;
				secondsLeft++;
				skipButton.setEnabled(false);
				optionIcons[0].setVisibility(View.VISIBLE);
				skipButton.setBackgroundResource(R.drawable.skip_disabled);

				// Wrong choice: the row is marked red and disabled, the miss is recorded and
				// mistake rises. Because maxMistakes is 0, the correct answer is revealed at once
				// and the score card follows.
				if (correctOptionIndex != 0) {
					optionLayouts[0]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTexts[0].setTextColor(getResources().getColor(
							R.color.white));
					optionLayouts[0].setEnabled(false);
					optionIcons[0]
							.setImageResource(R.drawable.wrong);
					showThreeChancesToast();
					recordWrongAnswer();
					mistake++;

					if (mistake >= maxMistakes) {

						disableControls();
						optionIcons[correctOptionIndex]
								.setImageResource(R.drawable.right);
						optionLayouts[correctOptionIndex]
								.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						optionTexts[correctOptionIndex].setTextColor(getResources()
								.getColor(R.color.white));
						for (int i = 0; i < optionLayouts.length; i++) {
							optionLayouts[i].setEnabled(false);
						}

						noquestions--;
						showScoreCard();

					}
				} else {
					// Right choice: the timer is stopped before scoring, so no tick can end the
					// game while the 500 ms pause before the next question runs.
					disableControls();

					for (int i = 0; i < optionLayouts.length; i++) {
						optionLayouts[i].setEnabled(false);
					}

					countdownTimer.cancel();
					recordAttemptCount();
					addScore();
					mistake = 0;
					secondsLeft += bonusSeconds;

					optionIcons[0]
							.setImageResource(R.drawable.right);
					optionLayouts[correctOptionIndex]
							.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					optionTexts[correctOptionIndex].setTextColor(getResources()
							.getColor(R.color.white));

					if (soundOn) {
						audioPlayer.play(R.raw.right);
					}

					noquestions--;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							nextQuestion();
						}
					}, 500);

				}

			}
		});
		// Same flow as option 0, for the second slot.
		optionLayouts[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				attempt++;
				secondsLeft++;
				skipButton.setEnabled(false);
				skipButton.setBackgroundResource(R.drawable.skip_disabled);

				optionIcons[1].setVisibility(View.VISIBLE);

				if (correctOptionIndex != 1) {
					optionLayouts[1]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTexts[1].setTextColor(getResources().getColor(
							R.color.white));
					optionIcons[1]
							.setImageResource(R.drawable.wrong);
					optionLayouts[1].setEnabled(false);
					recordWrongAnswer();

					showThreeChancesToast();
					mistake++;
					if (mistake >= maxMistakes) {

						disableControls();
						optionLayouts[correctOptionIndex]
								.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						optionTexts[correctOptionIndex].setTextColor(getResources()
								.getColor(R.color.white));

						optionIcons[correctOptionIndex]
								.setImageResource(R.drawable.right);

						for (int i = 0; i < optionLayouts.length; i++) {
							optionLayouts[i].setEnabled(false);
						}
						noquestions--;
						showScoreCard();

					}
				} else {

					disableControls();

					for (int i = 0; i < optionLayouts.length; i++) {
						optionLayouts[i].setEnabled(false);
					}
					countdownTimer.cancel();

					recordAttemptCount();
					addScore();
					mistake = 0;
					secondsLeft += bonusSeconds;

					optionIcons[correctOptionIndex]
							.setImageResource(R.drawable.right);
					optionTexts[correctOptionIndex].setTextColor(getResources()
							.getColor(R.color.white));
					optionLayouts[correctOptionIndex]
							.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundOn) {

						audioPlayer.play(R.raw.right);

					}
					noquestions--;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							nextQuestion();
						}
					}, 500);

				}

			}
		});

		// Same flow as option 0, for the third slot.
		optionLayouts[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				attempt++;
				secondsLeft++;
				skipButton.setBackgroundResource(R.drawable.skip_disabled);
				skipButton.setEnabled(false);
				optionIcons[2].setVisibility(View.VISIBLE);

				if (correctOptionIndex != 2) {
					optionLayouts[2]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTexts[2].setTextColor(getResources().getColor(
							R.color.white));
					optionIcons[2]
							.setImageResource(R.drawable.wrong);

					showThreeChancesToast();
					optionLayouts[2].setEnabled(false);
					mistake++;
					recordWrongAnswer();
					if (mistake >= maxMistakes) {

						disableControls();
						optionIcons[correctOptionIndex]
								.setImageResource(R.drawable.right);

						optionTexts[correctOptionIndex].setTextColor(getResources()
								.getColor(R.color.white));
						optionLayouts[correctOptionIndex]
								.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						for (int i = 0; i < optionLayouts.length; i++) {
							optionLayouts[i].setEnabled(false);
						}
						noquestions--;
						showScoreCard();

					}
				} else {

					disableControls();

					for (int i = 0; i < optionLayouts.length; i++) {
						optionLayouts[i].setEnabled(false);
					}
					countdownTimer.cancel();

					recordAttemptCount();
					addScore();
					mistake = 0;
					secondsLeft += bonusSeconds;

					optionIcons[correctOptionIndex]
							.setImageResource(R.drawable.right);

					optionTexts[correctOptionIndex].setTextColor(getResources()
							.getColor(R.color.white));
					optionLayouts[correctOptionIndex]
							.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundOn) {
						audioPlayer.play(R.raw.right);
					}

					noquestions--;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							nextQuestion();
						}
					}, 500);

				}

			}
		});

		// Same flow as option 0, for the fourth slot.
		optionLayouts[3].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				attempt++;
				secondsLeft++;
				skipButton.setEnabled(false);
				optionIcons[3].setVisibility(View.VISIBLE);
				skipButton.setBackgroundResource(R.drawable.skip_disabled);

				if (correctOptionIndex != 3) {
					optionIcons[3]
							.setImageResource(R.drawable.wrong);

					optionLayouts[3]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTexts[3].setTextColor(getResources().getColor(
							R.color.white));
					optionLayouts[3].setEnabled(false);
					showThreeChancesToast();
					recordWrongAnswer();
					mistake++;
					if (mistake >= maxMistakes) {

						disableControls();
						optionIcons[correctOptionIndex]
								.setImageResource(R.drawable.right);

						optionTexts[correctOptionIndex].setTextColor(getResources()
								.getColor(R.color.white));
						optionLayouts[correctOptionIndex]
								.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						for (int i = 0; i < optionLayouts.length; i++) {
							optionLayouts[i].setEnabled(false);
						}
						noquestions--;
						showScoreCard();

					}
				} else {

					disableControls();
					for (int i = 0; i < optionLayouts.length; i++) {
						optionLayouts[i].setEnabled(false);
					}

					countdownTimer.cancel();

					recordAttemptCount();
					addScore();
					mistake = 0;

					secondsLeft += bonusSeconds;

					optionIcons[correctOptionIndex]
							.setImageResource(R.drawable.right);

					optionTexts[correctOptionIndex].setTextColor(getResources()
							.getColor(R.color.white));
					optionLayouts[correctOptionIndex]
							.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundOn) {
						audioPlayer.play(R.raw.right);
					}
					noquestions--;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							nextQuestion();
						}
					}, 500);

				}

			}
		});
		// Skipping counts the skip, charges skipPenalty and stores the word as resolved. It is not
		// added to the missed lists. Like a right answer, it moves on after 500 ms.
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				skipButton.setBackgroundResource(R.drawable.skip_disabled);
				skipButton.setEnabled(false);
				skipCount++;
				disableControls();
				for (int i = 0; i < optionLayouts.length; i++) {
					optionLayouts[i].setEnabled(false);
				}

				answeredIds.add(currentWordId);
				secondsLeft = secondsLeft - skipPenalty;
				countdownTimer.cancel();

				noquestions--;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						countdownTimer.cancel();
						nextQuestion();
					}
				}, 500);

			}
		});

	}

	/**
	 * Undoes disableControls. The hint button comes back only while hintAvailable, so a question
	 * whose hints are used up keeps it off across pauses.
	 */
	void enableControls() {
		for (int i = 0; i < optionLayouts.length; i++) {
			optionLayouts[i].setEnabled(true);
		}
		skipButton.setEnabled(true);
		skipButton.setBackgroundResource(R.drawable.skip_icon);
		soundButton.setEnabled(true);
		pauseButton.setEnabled(true);
		if (hintAvailable) {
			hintButton.setEnabled(true);
			hintButton.setBackgroundResource(R.drawable.hint);
		}
	}

	/**
	 * Disables every quiz control while a question loads, the game is paused or an answer is
	 * resolving. enableControls does the reverse.
	 */
	void disableControls() {
		for (int i = 0; i < optionLayouts.length; i++) {
			optionLayouts[i].setEnabled(false);
		}
		skipButton.setEnabled(false);
		skipButton.setBackgroundResource(R.drawable.skip_disabled);
		soundButton.setEnabled(false);
		pauseButton.setEnabled(false);
		hintButton.setEnabled(false);
		hintButton.setBackgroundResource(R.drawable.hint_disabled);

	}

	/**
	 * Reloads the question if the device is online. Otherwise it shows a dialog whose Retry runs
	 * this check again; Quit closes the quiz.
	 */
	private void ensureNetwork() {
		if (AppHelper.isNetworkConnected(SuddenDeathQuizActivity.this)) {
			// Flags the reload so fetchQuestion drops the id that the failed attempt added to
			// quizWordIds.
			retry = true;
			loadQuestion();
		} else {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					SuddenDeathQuizActivity.this);
			TextView titleView = new TextView(SuddenDeathQuizActivity.this);
			titleView.setText(R.string.kHeadAlert);
			titleView.setPadding(10, 10, 10, 10);
			titleView.setGravity(Gravity.CENTER);
			titleView.setBackgroundColor(getResources().getColor(
					R.color.headerColor));
			titleView.setTextColor(Color.WHITE);
			titleView.setTextSize(20);
			builder1.setCustomTitle(titleView);

			builder1.setCancelable(false);
			builder1.setMessage(R.string.kContentNoNetwork);
			builder1.setPositiveButton("Retry",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							ensureNetwork();
						}
					});

			builder1.setNegativeButton("Quit",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							SuddenDeathQuizActivity.this.finish();
						}
					});
			AlertDialog alert11 = builder1.show();
			Button theButton = (Button) alert11
					.findViewById(android.R.id.button1);
			theButton.setTransformationMethod(null);
			Button theButton1 = (Button) alert11
					.findViewById(android.R.id.button2);
			theButton1.setTransformationMethod(null);
			TextView msgTxt = (TextView) alert11
					.findViewById(android.R.id.message);
			msgTxt.setGravity(Gravity.CENTER);
			alert11.show();
		}

	}

	/**
	 * Returns the last path segment with "%20" turned into "_". For example, ".../a%20b.jpg" gives
	 * "a_b.jpg", the name used for the local cache file.
	 */
	private String fileNameFromUrl(String imageUrl) {
		String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		imageName = imageName.replaceAll("%20", "_");
		return imageName;
	}

	/**
	 * Loads one question off the UI thread and shows it on the UI thread. fetchQuestion writes the
	 * shared fields currentWordId, optionIds, questionBitmap and the id lists; showQuestion then
	 * reads them. The String result is always null and unused.
	 */
	class QuestionLoader extends AsyncTask<Void, Void, String> {
		private String imageUrl;

		@Override
		protected String doInBackground(Void... arg0) {
			return fetchQuestion(arg0);
		}

		@Override
		protected void onPostExecute(String result) {
			showQuestion(result);
		}

		protected String fetchQuestion(Void... params) {
			// A word id of 0 means no word is available; showQuestion then ends the game with the
			// score card.
			currentWordId = DictionaryRepository.getInstance().getQuizWordId(
					gamePlayMode, queNo);
			if (retry == true) {
				retry = false;
				quizWordIds.remove(quizWordIds.size() - 1);

			}
			if (currentWordId != 0) {

				quizWordIds.add(currentWordId);
				optionIds = null;
				optionIds = DictionaryRepository.getInstance()
						.getOptionWordIds(currentWordId);

				if (questionBitmap != null) {
					questionBitmap = null;
				}

				// Mode 1 builds the image URL from the stored image path, with spaces encoded as
				// %20. The other mode keeps the part of the image name before the first "_" and
				// adds "_5.jpg"; for example, "abc_2.png" becomes "abc_5.jpg".
				if (gamePlayMode == 1) {
					hintReqCount = 0;
					imageUrl = "https://storage.googleapis.com/sample_bucket/"
							+ ImagePathRepository.getInstance()
									.getImagePath(
											currentWordId)
									.replaceAll(" ", "%20");
					allQuizTypes.add(0);
				} else {
					String imgname = DictionaryRepository
							.getInstance().getImageName(currentWordId);
					String imageFileName = imgname.split("_")[0] + "_5.jpg";
					imgname = imageFileName.replaceAll(" ", "%20");
					hintReqCount = 0;
					imageUrl = "https://storage.googleapis.com/sample_bucket/"
							+ imgname;
					allQuizTypes.add(1);
				}
				File imageFile = new File(dbImagesDir
						+ fileNameFromUrl(imageUrl));
				// A cached file is tried first. If it exists but does not decode (decodeStream
				// returns null), it is deleted and the image is downloaded instead.
				if (imageFile.exists()) {
					// load image from the internal storage
					FileInputStream fileInputStream = null;
					try {
						String file = dbImagesDir
								+ fileNameFromUrl(imageUrl);
						fileInputStream = new FileInputStream(file);
						questionBitmap = BitmapFactory
								.decodeStream(fileInputStream);
						fileInputStream.close();
						if (questionBitmap == null && imageFile.exists()) {
							imageFile.delete();
							// question image
							InputStream is = new URL(
									imageUrl).openStream();
							questionBitmap = BitmapFactory
									.decodeStream(is);
							is.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any load failure leaves questionBitmap null, so the question shows no
						// image; showQuestion still runs.
						questionBitmap = null;
					}
				} else {
					try {

						// question image
						InputStream is = new URL(imageUrl).openStream();
						questionBitmap = BitmapFactory.decodeStream(is);
						is.close();

					} catch (Exception e) {

						e.printStackTrace();
						questionBitmap = null;
					}
				}
			}

			return null;
		}

		protected void showQuestion(String result) {
			// The network check runs even when the image came from the local cache; when offline,
			// ensureNetwork takes over instead of showing the question.
			if (currentWordId != 0) {
				if (AppHelper.isNetworkConnected(getApplicationContext())) {
					questionLoaded = true;

					skipButton.setEnabled(true);
					skipButton.setVisibility(View.VISIBLE);
					skipButton.setBackgroundResource(R.drawable.skip_icon);

					// The right name goes to a random slot from 0 to 3. The other three slots take
					// optionIds entries 0, 1, 2 in slot order; for example, with the answer in
					// slot 2, slots 0, 1 and 3 get entries 0, 1 and 2.
					correctOptionIndex = random.nextInt(4);

					questionImage.setImageBitmap(questionBitmap);
					int positionIndex = 0;
					for (int index = 0; index < 4; index++) {

						if (index == correctOptionIndex) {

							optionTexts[index].setText(DictionaryRepository
									.getInstance().getWordName(currentWordId));
						} else {

							optionTexts[index]
									.setText(DictionaryRepository
											.getInstance()
											.getWordName(optionIds
													.get(positionIndex)));
							positionIndex++;

						}
					}
					if (countdownTimer != null) {

						countdownTimer.cancel();
					}
					// Each question starts with the full timeLimit, whatever bonus or penalty the
					// previous one left.
					secondsLeft = timeLimit;
					countdownTimer = new Timer();
					// The task runs on the Timer's own thread, first after 500 ms and then every
					// 1000 ms. It hands each tick to the UI thread, and while paused it drops the
					// tick rather than delaying it.
					countdownTimer.scheduleAtFixedRate(new TimerTask() {

						@Override
						public void run() {

							if (!paused) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										onTimerTick();
									}
								});
							}
						}
					}, 500, 1000);

					for (int i = 0; i < 4; i++) {
						optionLayouts[i].setEnabled(true);
						optionTexts[i].scrollTo(0, 0);
						optionTexts[i].setTextColor(Color.BLACK);
					}
					skipButton.setEnabled(true);
					skipButton.setBackgroundResource(R.drawable.skip_icon);
					// If the player paused during the load, the controls stay off; the resume
					// paths enable them later, since questionLoaded is now true.
					if (paused) {
						disableControls();
					} else {
						enableControls();
					}

				} else {

					ensureNetwork();
				}

			} else {
				showScoreCard();

			}
		}
	}

	/**
	 * Handles a wrong answer's bookkeeping: the sound, the missed-word lists with the mode's code,
	 * the same time penalty as a skip, and the resolved-id list.
	 */
	private void recordWrongAnswer() {
		if (soundOn) {
			audioPlayer.play(R.raw.wrong);
		}
		favoriteIds.add(currentWordId);

		if (gamePlayMode == 1) {

			wrongQuizTypes.add(0);
		} else {

			wrongQuizTypes.add(1);
		}
		secondsLeft = secondsLeft - skipPenalty;

		answeredIds.add(currentWordId);

	}

	/**
	 * Blurs a copy of the image with RenderScript and returns a new bitmap, so the caller's bitmap
	 * is not changed. ScriptIntrinsicBlur accepts radii above 0 up to 25. The RenderScript context
	 * is destroyed before returning. An image that failed to load (null) gives null: nothing to blur.
	 */
	public Bitmap blurBitmap(Context context, Bitmap image, int radius) {
		if (image == null) {
			return null;
		}
		try {
			// If the copy fails, the original bitmap is used as the blur input.
			image = copyBitmap(image);
		} catch (Exception e) {
			e.printStackTrace();
		}

		final Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth(),
				image.getHeight(), Bitmap.Config.ARGB_8888);
		final RenderScript renderScript = RenderScript.create(context);
		final Allocation tmpIn = Allocation.createFromBitmap(renderScript,
				image);
		final Allocation tmpOut = Allocation.createFromBitmap(renderScript,
				outputBitmap);

		// Intrinsic Gaussian blur filter
		final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur
				.create(renderScript, Element.U8_4(renderScript));
		theIntrinsic.setInput(tmpIn);
		// The radius comes from the caller; the hint paths pass 5.
		theIntrinsic.setRadius(radius);
		theIntrinsic.forEach(tmpOut);
		tmpOut.copyTo(outputBitmap);
		renderScript.destroy();

		return outputBitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so no tick is posted to a destroyed activity.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}


}
