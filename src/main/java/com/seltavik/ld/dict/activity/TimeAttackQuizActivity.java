/*
 * Runs a timed quiz in which each question shows an image and four word names, one of them
 * correct. onCreate reads the intent and preferences, binds the views and calls nextQuestion,
 * which goes through loadQuestion to the QuestionLoader background task. That task picks a word id
 * and loads its image from a local folder or the network; its UI-thread step fills the options and
 * starts a Timer that calls tickTimer about once a second. All questions draw on one pool of
 * seconds, secondsLeft: ticks, skips and wrong taps take from it, and correct taps add to it. When
 * the pool runs dry, or the repository returns word id 0, finishQuiz opens the score card or
 * offers a replay. The paused flag, set by the pause button, hints, back press and onPause, stops
 * ticks from reaching tickTimer.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

/**
 * Time Attack Quiz Activity
 * 
 */

public class TimeAttackQuizActivity extends
		NavigationHomeActivity {
	
	/**
	 * Plays raw sound resources; created in onCreate before the first sound is played.
	 */
	private SoundPlayer 				soundPlayer;
	/**
	 * Set by checkNetworkAndLoad just before it reloads a question, so that prepareQuestion drops
	 * the word id the failed attempt had already appended to quizWordIds.
	 */
	private boolean 					retryPending = false;

	/**
	 * Wrong taps on the current question. It is reset in nextQuestion and after a correct tap, and
	 * it picks the counter and point value in countAttempt and addPoints.
	 */
	private int 			 			wrongInRound = 0;
	/**
	 * onCreate replaces this with 0, so the check wrongInRound >= maxWrongAttempts passes after
	 * the first wrong tap and the question ends at once.
	 */
	private int 						maxWrongAttempts = 3;
	/**
	 * Counts of correct answers by attempt, incremented by countAttempt.
	 */
	private int 						correctFirstTry = 0;
	private int							correctSecondTry = 0;
	private int 						correctThirdTry = 0;
	/**
	 * Running total built by addPoints from the three per-attempt values below.
	 */
	private double						score = 0;
	private double 						firstTryPoints = 100;
	private double 						secondTryPoints = 66.66;
	private double 						thirdTryPoints = 33.33;
	/**
	 * Gate for the one-time toast in showChancesToast(); onCreate sets it to false.
	 */
	private boolean 					showChancesToast = false;
	/**
	 * Which hint tier the next hint tap reaches. showHint increments it and prepareQuestion resets
	 * it to 0 for every new word.
	 */
	private int 						hintStage = 0;
	private int 						hintCount = 0;
	/**
	 * Incremented once per timer tick and sent to the score card as quizTotalTime.
	 */
	private int 						elapsedSeconds = 0;
	/**
	 * Incremented on every nextQuestion call, shown on quesNoButton, passed to getQuizWordId, and
	 * sent to the score card as number_of_qus.
	 */
	private int 						questionsShown = 0;
	/**
	 * While true, the timer task skips its tick, so secondsLeft is frozen.
	 */
	private boolean 					paused = false;
	private ImageView 					questionImage, 
										pauseOverlay;
	/**
	 * Decoded on the loader's background thread, then shown and blurred on the UI thread. It is
	 * null when loading or decoding fails.
	 */
	private Bitmap 						questionBitmap;

	/**
	 * skipFirstResume lets the onResume that follows onCreate pass without showing the pause
	 * screen. soundOn gates every sound and is carried to the next screen.
	 */
	private boolean 					skipFirstResume = true,
										soundOn = false;

	private Random 						random = new Random();

	/**
	 * secondsLeft is the pool shared by all questions, starting at 40 and capped at maxSeconds on
	 * each tick. correctOption is -1 until showQuestion picks an index from 0 to 3.
	 */
	private int 						questionsLeft = 0,
										totalQuestions = 0,
										answeredCount = 0,
										correctOption = -1,
										secondsLeft = 40,
										skippedCount = 0;

	/**
	 * Seconds added by a correct tap, and seconds removed by a wrong tap or a skip.
	 */
	private int 						timeBonus = 3, 
										timePenalty = 5;

	/**
	 * Three parallel arrays of view ids: index i is the text, the row layout and the selection
	 * icon of the same option.
	 */
	private int[] 						optionIds = { R.id.Option_one,
															R.id.Option_two,
															R.id.Option_three,
															R.id.Option_four },
										optionLayoutIds = {
															R.id.Option_one_layout,
															R.id.Option_two_layout,
															R.id.Option_three_layout,
															R.id.Option_four_layout },
										optionSelectionIds = {
															R.id.Option_one_selection,
															R.id.Option_two_selection,
															R.id.Option_three_selection,
															R.id.Option_four_selection };

	private TextView 				    questionText, 
										questionNumberText, 
										totalQuestionsText, 
										timerText;
	private CircularProgressBar 		timerProgressBar;
	/**
	 * Filled in onCreate from the id arrays above, with the same indexes.
	 */
	private TextView[] 					optionTexts; 
	private LinearLayout[] 				optionLayouts;
	private ImageView[] 				optionIcons;
	private LinearLayout 				pauseLayout;
	private Button 						resumeButton, 
										quesNoButton, 
										skipButton, 
										soundButton, 
										pauseButton, 
										hintButton;
	private SharedPreferences 			prefs;
	private Editor 						prefsEditor;
	/**
	 * Word ids added on timeout, on skip and on each wrong tap.
	 */
	private ArrayList<Integer> 			answeredIds;
	private int 						currentWordId;
	/**
	 * Replaced for each question. It is cancelled before replacement, on a correct tap, on skip,
	 * on timeout and in onDestroy.
	 */
	private Timer 						countDownTimer;
	/**
	 * Image folder: the external database path if one is stored, else the internal one, followed
	 * by "/dbimages/".
	 */
	private String 						dbImagesPath;
	/**
	 * Ids of the wrong options for the current word. showQuestion reads entries 0 to 2, so the
	 * list needs at least three.
	 */
	private ArrayList<Integer> 			choiceIds;
	/**
	 * True once showQuestion has filled the options. The resume paths re-enable controls and clear
	 * paused only when it is true.
	 */
	private boolean 					answerReady;
	/**
	 * Whether enableControls may turn the hint button back on. It is cleared when a hint tier
	 * disables the button and set again in loadQuestion.
	 */
	private boolean 					hintEnabled = true;
	private int 						maxSeconds = 40;
	/**
	 * Option taps of any kind; finishQuiz opens the score card only when it is above zero.
	 */
	private int 						optionTapCount = 0;
	/**
	 * Lists handed to the score card. quizWordIds holds each word shown. favoriteIds holds each
	 * wrongly answered word. quizTypeIds records 0 for quizGamePlay 1 and 1 otherwise, once per
	 * question. wrongQuizTypes records the same code once per wrong tap.
	 */
	private ArrayList<Integer> 			quizWordIds,
										favoriteIds,
										quizTypeIds,
										wrongQuizTypes;
	
	private String 						quizType;
	/**
	 * 1 selects the image-path URL, the blur hint and the first title and analytics names; any
	 * other value uses the image-name URL and the second set.
	 */
	private int 						quizGamePlay = 0;
	private int 						maxBonusSeconds = 10;
	/**
	 * Read from the intent and forwarded to the score card and replay; showHint checks whether it
	 * holds exactly one name.
	 */
	private ArrayList<String> 			selectedCategoryNames;
	

	/**
	 * @return deep copy of the bitmap
	 * @throws Exception error
	 */
	private static Bitmap copyBitmap(Bitmap source) throws Exception {
		int width = source.getWidth();
		int height = source.getHeight();
		// Copies through an int array of width * height pixels into a new mutable ARGB_8888
		// bitmap, whatever the source config, which gives the four-byte pixels the blur allocation
		// in blurBitmap works on.
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0,
				bitmap.getWidth(), bitmap.getHeight());
		return bitmap;
	}
 
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.seltavik.ld.dict.activity.NavigationHomeActivity#onCreate(android.os
	 * .Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.setUncaughtExceptionHandler();
		// When launchState is 0, the splash is opened and this activity finishes before any view
		// is bound; the return keeps the rest of onCreate from touching null views.
		if(SplashActivity.launchState == 0){
			AppHelper.openSplashIfNeeded(this);
			finish();
			return;
		}
		
		setContentView(R.layout.activity_quiz_time_attack);
		flagQ = false;
		questionText = (TextView) findViewById(R.id.quiz_question);
		// The movement method lets long question text scroll; the view is then hidden because the
		// question is carried by the image.
		questionText.setMovementMethod(new ScrollingMovementMethod());
		questionText.setVisibility(View.GONE);
		totalQuestionsText = (TextView) findViewById(R.id.tot_question);
		questionNumberText = (TextView) findViewById(R.id.ques_no);
		timerText = (TextView) findViewById(R.id.timer);
		resumeButton = (Button) findViewById(R.id.resume);
		pauseLayout = (LinearLayout) findViewById(R.id.pauseLayout);
		pauseOverlay = (ImageView) findViewById(R.id.transparent);
		skipButton = (Button) findViewById(R.id.skip);
		optionTexts = new TextView[4];
		optionLayouts = new LinearLayout[4];
		optionIcons = new ImageView[4];
		soundButton = (Button) findViewById(R.id.sound);
		pauseButton = (Button) findViewById(R.id.pause);
		questionImage = (ImageView) findViewById(R.id.quiz_question_image);
		hintButton = (Button) findViewById(R.id.hint);
		hintButton.setVisibility(View.VISIBLE);
		quesNoButton = (Button) findViewById(R.id.quesNo);
		quizWordIds = new ArrayList<Integer>();
		quizTypeIds = new ArrayList<Integer>();
		favoriteIds = new ArrayList<Integer>();
		wrongQuizTypes = new ArrayList<Integer>();
		selectedCategoryNames = new ArrayList<String>();
		timerProgressBar = (CircularProgressBar) findViewById(R.id.circularprogressbar2);
		// 100 is a full ring; tickTimer scales it down as seconds run out.
		timerProgressBar.setProgress(100);

		// Both repository preparations must run before nextQuestion, because the loader calls
		// getQuizWordId and getOptionWordIds.
		DictionaryRepository.getInstance().prepareQuizWords();
		DictionaryRepository.getInstance().prepareQuizOptions();

		loadBannerAd(this, R.id.adViewLayout, R.id.adView); 
		
		Intent intent = getIntent();

		// Default 1 when the extra is absent; the value is replaced by the fixed count further
		// down.
		questionsLeft = intent.getIntExtra("number_of_qus", 1);
		selectedCategoryNames = intent.getStringArrayListExtra("selCatNames");
		quizType = intent.getStringExtra("quizType");
		quizGamePlay = intent.getIntExtra("quizGamePlay", 0);
		// Normalised to an empty string so later string use does not meet null.
		if (quizType == null) {
			quizType = "";
		}
		showChancesToast = false;
		// With 0 allowed wrong attempts, a single wrong tap reveals the answer and moves on.
		maxWrongAttempts = 0;
		setupNavigationWithoutView(
				(quizGamePlay == 1) ? "CEO Quiz: Time Attack" : "Guess the LOGO: Time Attack", null, null, true);
		answeredIds = new ArrayList<Integer>();
		choiceIds = new ArrayList<Integer>();
		prefs = getSharedPreferences("myPref", MODE_PRIVATE);

		// An empty externalDbPath means none is stored, so the internal path is used. An empty
		// result still gets the folder suffix below.
		String externalPath = prefs.getString("externalDbPath", "");
		if (externalPath.equalsIgnoreCase("")) {
			dbImagesPath = prefs.getString("internalDbPath", "");
		} else {
			dbImagesPath = prefs.getString("externalDbPath", "");
		}

		dbImagesPath = dbImagesPath + "/dbimages/";

		// Binds the three views of each option by index and resets the text to black, which
		// showQuestion restores after an answer turns it white.
		for (int i = 0; i < optionIds.length; i++) {
			optionLayouts[i] = (LinearLayout) findViewById(optionLayoutIds[i]);
			optionTexts[i] = (TextView) findViewById(optionIds[i]);
			optionIcons[i] = (ImageView) findViewById(optionSelectionIds[i]);
			optionTexts[i].setTextColor(getResources().getColor(R.color.black));
			optionTexts[i].setSelected(true);
		}

		// This overwrites the count read from the "number_of_qus" extra, so every run starts with
		// 50 questions. The quiz actually ends when time runs out or getQuizWordId returns 0.
		questionsLeft = 50;
		soundPlayer = new SoundPlayer(this);
		totalQuestionsText.setText("" + questionsLeft);
		// totalQuestions equals questionsLeft here, so answeredCount in loadQuestion starts at 0;
		// for example 50 - 50 = 0.
		totalQuestions = questionsLeft;
		// The loader delivers its result on the UI thread after onCreate returns, so the listeners
		// and the sound setting below are in place before the options can be tapped.
		nextQuestion();

		// Clears paused only when the question is ready. Otherwise paused stays true, and
		// showQuestion keeps the controls disabled and the timer silent once it runs.
		resumeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (answerReady) {
					enableControls();
					paused = false;
				}
				pauseOverlay.setVisibility(ImageView.INVISIBLE);
				pauseLayout.setVisibility(LinearLayout.INVISIBLE);
			}
		});

		soundOn = prefs.getBoolean("sound", true);
		// A "sound" extra, as passed by the replay path, overrides the stored preference.
		soundOn = getIntent().getBooleanExtra("sound", soundOn);
		
		if(soundOn){
			soundButton.setBackgroundResource(R.drawable.sound_on);
			soundPlayer.play(R.raw.gamestart);
		}else {
			soundButton.setBackgroundResource(R.drawable.sound_off);
		}
		
		// Toggles only the in-memory flag; it is not written back to preferences, but finishQuiz
		// and the replay intent carry it forward.
		soundButton.setOnClickListener(new OnClickListener() {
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

		// Setting paused stops the timer task from posting ticks; only resume or back press clears
		// it.
		pauseButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disableControls();
				pauseOverlay.setVisibility(ImageView.VISIBLE);
				pauseLayout.setVisibility(LinearLayout.VISIBLE);
				paused = true;
			}
		});
		hintButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showHint();
			}
		});

	}


	/**
	 * Spends from a hint balance stored under "Quille" (default 5), and hintStage picks the hint.
	 * Stage 1 gives the category, or the scientific name when quizGamePlay is not 1, one category
	 * is selected and a name exists. Stage 2 gives the scientific name, and in mode 1 without a
	 * name it gives a blurred image. Stage 3 gives the blurred image. Each dialog quotes the
	 * balance left after the steps before it. With a balance of 5, stage 1 in mode 1 quotes 5 and
	 * saves 4.
	 */
	private void showHint() {
		pauseOverlay.setVisibility(ImageView.VISIBLE);

		try {
			// Freezes the clock while the dialog is open; the Ok handler clears the flag again.
			if (!paused) {
				paused = true;
			}
			// The int is turned into a string and parsed back, giving the same int.
			int hint = Integer.parseInt(prefs
					.getInt("Quille", 5) + "");
			String heading = "";
			String message = "";
			if (hint > 0) {
				String scientificname = DictionaryRepository.getInstance().getScientificName(currentWordId);
				hintStage += 1;
				if (hintStage == 1) {
					heading = getString(R.string.koddOneouthinttit);
					message = getString(R.string.kcategoryhinttit)
							+ " "
							+ DictionaryRepository.getInstance().getCategoryName(currentWordId)
							+ " "
							+ getString(R.string.kdracointit)
							+ " " + hint +".";
					hint-=1;
				 	if (quizGamePlay == 1) {
				 		
				 	}
				 	else{
				 		// In this mode, one selected category with a scientific name shows the
				 		// name instead of the category and costs a second point: a balance of 5 is
				 		// quoted as 4 and saved as 3. The button is disabled either way.
				 		if(selectedCategoryNames.size() == 1){
				 			if(scientificname != null){
				 				heading = getString(R.string.koddOneouthinttit);
					 			message = getString(R.string.kScientificnamehinttit)
										+ " "
										+ DictionaryRepository.getInstance().getScientificName(currentWordId)
										+ " "
										+ getString(R.string.kdracointit)
										+ " " + hint +".";
					 			hint-=1;
				 			}
				 			
				 			hintButton.setEnabled(false);
							hintButton.setBackgroundResource(R.drawable.hint_disabled);
							hintEnabled = false;
				 		}
				 		// No scientific name means no later tier exists outside mode 1, so the
				 		// button is disabled after the category hint.
				 		if(scientificname == null){
				 			hintButton.setEnabled(false);
							hintButton.setBackgroundResource(R.drawable.hint_disabled);
							hintEnabled = false;
				 		}
				 	}
				} else if (hintStage == 2) {
					if(scientificname != null){
						heading = getString(R.string.koddOneouthinttit);
						message = getString(R.string.kScientificnamehinttit)
							+ " "
							+ DictionaryRepository.getInstance().getScientificName(currentWordId)
							+ " "
							+ getString(R.string.kdracointit) 
							+ " " + hint +".";
					
						hint-=1;
					}
					// In mode 1 without a scientific name, stage 2 jumps straight to the blur.
					// From a balance of 4 the message quotes 3 and 2 is saved, and the button is
					// disabled.
					if (quizGamePlay == 1) {
				 		if(scientificname == null){
				 			hint-=1;
				 			heading = getString(R.string.koddOneouthinttit);
							message = getString(R.string.kfoggyimagetit)
									+ " " + hint+".";
				 			questionImage.setImageBitmap(blurBitmap(TimeAttackQuizActivity.this, questionBitmap, 5));
				 			hintButton.setEnabled(false);
							hintButton.setBackgroundResource(R.drawable.hint_disabled);
							hintEnabled = false;
							hint-=1;
				 		}
				 	}
				 	else{
				 		hintButton.setEnabled(false);
						hintButton.setBackgroundResource(R.drawable.hint_disabled);
						hintEnabled = false;
				 	}
				} else if (hintStage == 3) {
					hint-=1;
					heading = getString(R.string.koddOneouthinttit);
					message = getString(R.string.kfoggyimagetit)
							+ " " + hint+".";
					hintButton.setEnabled(false);
					hintButton.setBackgroundResource(R.drawable.hint_disabled);
					hintEnabled = false;
					hint-=1;
				}
				// The new balance is committed synchronously before the dialog appears, so it is
				// kept even if the activity ends while the dialog is open.
				prefsEditor = prefs.edit();
				prefsEditor.putInt("Quille", hint);
				prefsEditor.commit();
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setCancelable(false);
				TextView tv = new TextView(this);
				tv.setText(heading);
				tv.setBackgroundColor(getResources().getColor(
						R.color.headerColor));
				tv.setPadding(10, 10, 10, 10);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(20);
				alert.setCustomTitle(tv);
				alert.setMessage(message);
				// The stage is captured now; the Ok handler stores it plus one under "quizHint".
				final int currentHintStage = hintStage; 
				
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								pauseOverlay.setVisibility(ImageView.GONE);
								// Going through the resume button hides the pause screens and,
								// when the question is ready, re-enables controls and clears
								// paused.
								resumeButton.performClick();
								dialog.dismiss();
								if (paused) {
									paused = false;
								}
								// Resume's enableControls skips the hint button once hintEnabled
								// is false. At stage 3 in mode 1 this also puts the blurred image
								// on screen.
								if (quizGamePlay == 1) {
									if (hintStage == 3) {
										hintButton.setEnabled(false);
										hintButton.setBackgroundResource(R.drawable.hint_disabled);
										pauseOverlay.setVisibility(ImageView.GONE);
										questionImage.setImageBitmap(blurBitmap(TimeAttackQuizActivity.this, questionBitmap, 5));
									}
								} else {
									if (hintCount == 2) {
										hintButton.setEnabled(false);
										hintButton.setBackgroundResource(R.drawable.hint_disabled);
									}
								}
								prefsEditor = prefs.edit();
								prefsEditor.putInt("quizHint", currentHintStage + 1);
								prefsEditor.commit();
							}
						});

				// The dialog's button and message views can be looked up only after show(). A null
				// transformation method shows the button label as written instead of transformed.
				AlertDialog alertDialog = alert.show();
				Button alertButton = (Button) alertDialog
						.findViewById(android.R.id.button1);
				alertButton.setTransformationMethod(null);
				TextView messageText = (TextView) alertDialog
						.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				alertDialog.show();
			}
			
			else{
				// With no balance left, a notice is shown and nothing is spent or saved; Ok
				// resumes the quiz.
				String title = getString(R.string.kHeadAlert);
				message = getString(R.string.kgobeprohintmessage); 
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setCancelable(false);
				TextView tv = new TextView(this);
				tv.setText(title);
				tv.setBackgroundColor(getResources().getColor(R.color.headerColor));
				tv.setPadding(10, 10, 10, 10);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(20);
				alert.setCustomTitle(tv);
				alert.setMessage(message);
				
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								pauseOverlay.setVisibility(ImageView.GONE);
								resumeButton.performClick();
								dialog.dismiss();
							}
						});

				AlertDialog alertDialog = alert.show();
				Button alertButton = (Button) alertDialog
						.findViewById(android.R.id.button1);
				alertButton.setTransformationMethod(null);
				TextView messageText = (TextView) alertDialog
						.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				alertDialog.show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		try {
			AppHelper.getInstance(this).onStart(this);
			
			// The screen name sent to analytics follows the game mode, matching the event name
			// logged in onStop.
			if (quizGamePlay == 1) {
				AppHelper.getInstance(this).trackScreen("Time Attack Blur Image Quiz View");
			}
			else{
				AppHelper.getInstance(this).trackScreen("Time Attack Image Quiz View");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}
	
	@Override
	protected void onStop() { 
		try {
			if (quizGamePlay == 1) {
				AppHelper.getInstance(this).logEvent("Time Attack Blur Image Quiz View");
			}
			else{
				AppHelper.getInstance(this).logEvent("Time Attack Image Quiz View");
			}
			AppHelper.getInstance(this).onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.seltavik.ld.dict.activity.NavigationHomeActivity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stops the clock while the activity is in the background. onResume then shows the pause
		// screen so play resumes only by choice.
		paused = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.seltavik.ld.dict.activity.NavigationHomeActivity#onResume()
	 */
	@Override
	public void onResume() {
		// The first onResume follows onCreate, and the quiz must start running. Later resumes show
		// the pause screen and lock the controls until the player resumes.
		if (skipFirstResume)
			skipFirstResume = false;
		else {
			pauseOverlay.setVisibility(ImageView.VISIBLE);
			pauseLayout.setVisibility(LinearLayout.VISIBLE);
			disableControls();
		}
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// When paused, back acts like the resume button. Otherwise it pauses and asks whether to
		// leave.
		if (paused) {
			if (answerReady) {
				enableControls();
				paused = false;
			}
			pauseOverlay.setVisibility(ImageView.INVISIBLE);
			pauseLayout.setVisibility(LinearLayout.INVISIBLE);
		} else {
			disableControls();
			pauseOverlay.setVisibility(ImageView.VISIBLE);
			paused = true;
			showExitDialog();
		}
	}

	/**
	 * Ask the user to confirm leaving the quiz.
	 */
	private void showExitDialog() {
		// Yes ends the activity and No goes through the resume button. The dialog cannot be
		// cancelled, so one of the two must be chosen.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		TextView tv = new TextView(this);
		tv.setText(R.string.kHeadHey);
		tv.setPadding(10, 10, 10, 10);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(getResources().getColor(R.color.headerColor));
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		dialog.setCustomTitle(tv);
		dialog.setCancelable(false);
		dialog.setMessage(R.string.kContentExit);
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				resumeButton.performClick();
			}
		});

		AlertDialog alertDialog = dialog.show();
		Button alertButton = (Button) alertDialog
				.findViewById(android.R.id.button1);
		alertButton.setTransformationMethod(null);
		Button alertButton2 = (Button) alertDialog
				.findViewById(android.R.id.button2);
		alertButton2.setTransformationMethod(null);

		TextView messageText = (TextView) alertDialog
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		alertDialog.show();
	}

	/**
	 * Show chances toast message.
	 */
	private void showChancesToast() {
		// Shows at most once per install: only on the first wrong tap of a question, then the
		// "showQuizToast" preference is set to false.
		if (showChancesToast && prefs.getBoolean("showQuizToast", true)
				&& wrongInRound == 0) {
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.kyou_have_three_chances, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Editor editor = prefs.edit();
			editor.putBoolean("showQuizToast", false);
			editor.commit();
		}
	}

	/**
	 * Generate next question to user.
	 */
	private void nextQuestion() { 
		// questionsShown and the question number are updated before the time check, so the call
		// that ends the quiz is counted as well.
		disableControls();
		questionsShown++;
		quesNoButton.setText(questionsShown + "");
		answerReady = false;
		wrongInRound = 0;
		// The pool is checked before loading, so a question that ends with 0 or fewer seconds goes
		// to finishQuiz rather than to a new image.
		if (secondsLeft < 1) {  
			finishQuiz();
		} else {
			skipButton.setEnabled(true);
			skipButton.setBackgroundResource(R.drawable.skip_icon);
			skipButton.setVisibility(View.VISIBLE);
			loadQuestion();
		}
	}

	/**
	 * Finish the quiz: open the score card, or offer a replay when nothing was attempted.
	 */
	private void finishQuiz() {
		// optionTapCount counts option taps, so the score card opens only if at least one answer
		// was given. Otherwise the player is offered a replay.
		if (optionTapCount > 0) {
			// The game mode, replay flag and quiz type come from the intent that started this
			// activity. The id lists hold what was shown and what was answered wrongly, by word
			// and by type.
			Intent intent = new Intent(this,
					TimeAttackScoreCardActivity.class);

			intent.putExtra("fromPage", "TimeAttack");
			intent.putExtra("number_of_qus", questionsShown);
			intent.putExtra("quizTotalTime", elapsedSeconds);
			intent.putExtra("skipped", skippedCount);
			intent.putExtra("quizGamePlay", getIntent().getIntExtra("quizGamePlay", 0));
			intent.putExtra("playagain", getIntent().getIntExtra("playagain", 0));
			intent.putIntegerArrayListExtra("quizwordsid", quizWordIds);
			intent.putExtra("quizType", getIntent().getStringExtra("quizType"));
			intent.putIntegerArrayListExtra("favoritesId", favoriteIds);
			intent.putIntegerArrayListExtra("allQuizType", quizTypeIds);
			intent.putIntegerArrayListExtra("wrongQuizType", wrongQuizTypes);
			intent.putStringArrayListExtra("selCatNames", selectedCategoryNames);
			intent.putExtra("sound", soundOn);

			finish();
			startActivity(intent);
		} else {

			// Nothing attempted: the player may replay with the same game mode, categories and
			// sound, or cancel and leave.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setCancelable(false);
			TextView tv = new TextView(this);
			tv.setText(R.string.kHeadHangOn);
			tv.setBackgroundColor(getResources().getColor(
					R.color.headerColor));
			tv.setPadding(10, 10, 10, 10);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(20);
			dialog.setCustomTitle(tv);
			dialog.setMessage(R.string.kContentNoAttempted);
			dialog.setInverseBackgroundForced(true);
			dialog.setPositiveButton("Play Again",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									TimeAttackQuizActivity.this,
									TimeAttackQuizActivity.class);

							// The replay carries the game type, sound setting and "selCatNames". The
							// new run still uses the fixed count of 50.
							intent.putExtra("quizGamePlay", getIntent().getIntExtra("quizGamePlay", 0));
							intent.putStringArrayListExtra("selCatNames", getIntent().getStringArrayListExtra("selCatNames"));
							intent.putExtra("sound", soundOn);

							startActivity(intent);
							finish();
						}

					});
			dialog.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			AlertDialog alertDialog = dialog.show();
			Button alertButton = (Button) alertDialog
					.findViewById(android.R.id.button1);
			alertButton.setTransformationMethod(null);
			Button alertButton2 = (Button) alertDialog
					.findViewById(android.R.id.button2);
			alertButton2.setTransformationMethod(null);

			TextView messageText = (TextView) alertDialog
					.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			alertDialog.show();
		}
	}

	/**
	 * Reset the options and load the next question.
	 */
	private void loadQuestion() {
		// The previous timer is cancelled so no ticks are spent while the next image loads.
		disableControls();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		Collections.shuffle(choiceIds);
		
		// Questions left over from the fixed total, for example 50 - 47 = 3 questions already
		// shown.
		answeredCount = totalQuestions - questionsLeft;
		questionNumberText.setText(Integer.toString(answeredCount));
		// Each option returns to its black border with empty text and hidden icon until
		// showQuestion fills it.
		for (int i = 0; i < optionIds.length; i++) {
			optionLayouts[i]
					.setBackgroundResource(R.drawable.solid_border_black_quiz_answer);
			optionTexts[i].setText("");
			optionIcons[i].setVisibility(View.INVISIBLE);
		}

		questionText.setText("Guess the Company");
		
		// Re-arms the hint button for the new question; enableControls uses this once the question
		// is shown.
		hintEnabled = true;
		new QuestionLoader().execute(new Void[0]);

	}

	/**
	 * With 0 or 1 or 2 wrong taps before the correct one, the matching counter rises; higher
	 * values change nothing.
	 */
	private void countAttempt() {
		switch (wrongInRound) {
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

	/**
	 * Same mapping as countAttempt: 100, 66.66 or 33.33 points for a correct tap after 0, 1 or 2
	 * wrong taps, and nothing after more.
	 */
	private void addPoints() {
		switch (wrongInRound) {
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
	 * Update status of timer on every tick.
	 */
	private void tickTimer() {
		// Runs on the UI thread, posted by the timer task only while not paused.
		elapsedSeconds++;
		timerText.setVisibility(View.INVISIBLE);
		if (secondsLeft > maxSeconds) {
			secondsLeft = maxSeconds;
		}

		// The ring shows the pool as a percentage of maxSeconds: 30 seconds gives 30 * (100 /
		// 40.0) = 75.
		timerProgressBar.setProgress((int) (secondsLeft*(100/Double.valueOf(maxSeconds))));

		timerProgressBar.setTitle(secondsLeft + "");

		// Time is up: the correct answer is revealed and the word recorded. After 500 ms,
		// nextQuestion finds fewer than 1 second and calls finishQuiz.
		if (secondsLeft <= 0) {
			disableControls();
			secondsLeft = 0;
		 
			timerText.setText("" + secondsLeft);
			timerProgressBar.setTitle(secondsLeft + "");
			skipButton.setEnabled(false);
			skipButton.setBackgroundResource(R.drawable.skip_disabled);
			for (int a = 0; a < optionLayouts.length; a++) {
				optionLayouts[a].setEnabled(false);
		
			}

			optionLayouts[correctOption]
					.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
			optionTexts[correctOption].setTextColor(getResources().getColor(
					R.color.white));
			optionIcons[correctOption].setVisibility(View.VISIBLE);
			optionIcons[correctOption].setImageResource(R.drawable.right);

			answeredIds.add(currentWordId);
			countDownTimer.cancel();
			questionsLeft--;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					nextQuestion();
				}
			}, 500);
		} else {
			// The value shown is the one before the decrement. The clock sound plays when the new
			// value is below 5, so on ticks that show 5 down to 1.
			timerText.setText("" + secondsLeft);
			timerProgressBar.setTitle(secondsLeft + "");
			secondsLeft--;
			
			if(secondsLeft < 5 && soundOn){
				soundPlayer.play(R.raw.clock_sound);
			}
		}

		// The four option listeners and the skip listener are set again on every tick, and each
		// reads correctOption and the other fields when it is tapped.
		optionLayouts[0].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableControls();
				// Every tap on an option, right or wrong, adds one second and counts in
				// optionTapCount. A wrong tap then loses timePenalty in recordWrongAnswer, and a
				// right one gains timeBonus. From 10 seconds, a wrong tap gives 10 + 1 - 5 = 6 and
				// a right tap gives 10 + 1 + 3 = 14.
				optionTapCount++;
				secondsLeft += 1;
				skipButton.setEnabled(false);
				optionIcons[0].setVisibility(View.VISIBLE);
				skipButton.setBackgroundResource(R.drawable.skip_disabled);
				// Wrong tap: the row turns red and is locked, the penalty is applied in
				// recordWrongAnswer, and the attempt is counted.
				if (correctOption != 0) {
					
					optionLayouts[0]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTexts[0].setTextColor(getResources().getColor(
							R.color.white));

						optionLayouts[0].setEnabled(false);

					optionIcons[0].setImageResource(R.drawable.wrong);

					showChancesToast();
					
					recordWrongAnswer();
					

					wrongInRound++;
					
					
					// With maxWrongAttempts at 0 this holds after any wrong tap, so the correct
					// row is revealed and all rows are locked.
					if (wrongInRound >= maxWrongAttempts) {
						disableControls();
						optionIcons[correctOption]
								.setImageResource(R.drawable.right);
						optionLayouts[correctOption]
								.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						optionTexts[correctOption].setTextColor(getResources()
								.getColor(R.color.white));
						for (int a = 0; a < optionLayouts.length; a++) {
							optionLayouts[a].setEnabled(false);
						}
						questionsLeft--;
						// The next question is queued only while time remains. Otherwise the
						// timer, still running, reaches its zero branch on the next tick and ends
						// the quiz.
						if (secondsLeft > 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									nextQuestion();
								}
							}, 500);
						}
					}
				} else {
					// Correct tap: the timer stops, points and bonus seconds are added, and the
					// next question follows after 500 ms.
					disableControls();
					for (int a = 0; a < optionLayouts.length; a++) {
						optionLayouts[a].setEnabled(false);
					}
					countDownTimer.cancel();
					countAttempt();
					addPoints();
					wrongInRound = 0;
					secondsLeft += timeBonus;
					optionIcons[0].setImageResource(R.drawable.right);
					optionLayouts[correctOption]
							.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					optionTexts[correctOption].setTextColor(getResources()
							.getColor(R.color.white));
					if (soundOn) {
						soundPlayer.play(R.raw.right);
					}
					questionsLeft--;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							nextQuestion();
						}
					}, 500);
				}


				// The label never shows a negative value: 3 seconds after a wrong tap gives 3 + 1
				// - 5 = -1, shown as "0".
				if (secondsLeft >= 0) {
					timerProgressBar.setTitle(secondsLeft + "");
				} else {
					timerProgressBar.setTitle("0");
				}
			}
		});

		// Same flow as the first option, for index 1.
		optionLayouts[1].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableControls();
				optionTapCount++;
				secondsLeft += 1;
				skipButton.setEnabled(false);
				skipButton.setBackgroundResource(R.drawable.skip_disabled);
				optionIcons[1].setVisibility(View.VISIBLE);
				if (correctOption != 1) {
					
					optionLayouts[1]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTexts[1].setTextColor(getResources().getColor(
							R.color.white));
					optionIcons[1].setImageResource(R.drawable.wrong);

						optionLayouts[1].setEnabled(false);
					recordWrongAnswer();
					
					showChancesToast();

					wrongInRound++;
					
					
					
					if (wrongInRound >= maxWrongAttempts) {
						disableControls();
						optionLayouts[correctOption]
								.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						optionTexts[correctOption].setTextColor(getResources()
								.getColor(R.color.white));
						optionIcons[correctOption]
								.setImageResource(R.drawable.right);
						for (int a = 0; a < optionLayouts.length; a++) {
							optionLayouts[a].setEnabled(false);
						}
						questionsLeft--;
						if (secondsLeft > 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									nextQuestion();
								}
							}, 500);
						}
					}
				} else {
					disableControls();
					for (int a = 0; a < optionLayouts.length; a++) {
						optionLayouts[a].setEnabled(false);
					}
					countDownTimer.cancel();
					countAttempt();
					addPoints();
					wrongInRound = 0;
					secondsLeft += timeBonus;
					optionIcons[correctOption]
							.setImageResource(R.drawable.right);
					optionTexts[correctOption].setTextColor(getResources()
							.getColor(R.color.white));
					optionLayouts[correctOption]
							.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

					if (soundOn) {
						soundPlayer.play(R.raw.right);
					}

					
					questionsLeft--;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							nextQuestion();
						}
					}, 500);
				}


				if (secondsLeft >= 0) {
					timerProgressBar.setTitle(secondsLeft + "");
				} else {
					timerProgressBar.setTitle("0");
				}
			}
		});

		// Same flow as the first option, for index 2. Here wrongInRound is raised before
		// recordWrongAnswer, which does not read it.
		optionLayouts[2].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableControls();
				optionTapCount++;
				secondsLeft += 1;
				skipButton.setBackgroundResource(R.drawable.skip_disabled);
				skipButton.setEnabled(false);
				optionIcons[2].setVisibility(View.VISIBLE);
				if (correctOption != 2) {
					optionLayouts[2]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTexts[2].setTextColor(getResources().getColor(
							R.color.white));
					optionIcons[2].setImageResource(R.drawable.wrong);

					showChancesToast();

						optionLayouts[2].setEnabled(false);
					wrongInRound++;
					recordWrongAnswer();

					if (wrongInRound >= maxWrongAttempts) {
						disableControls();
						optionIcons[correctOption]
								.setImageResource(R.drawable.right);
						optionTexts[correctOption].setTextColor(getResources()
								.getColor(R.color.white));
						optionLayouts[correctOption]
								.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						for (int a = 0; a < optionLayouts.length; a++) {
							optionLayouts[a].setEnabled(false);
						}
						questionsLeft--;
						if (secondsLeft > 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									nextQuestion();
								}
							}, 500);
						}
					}
				} else {
					disableControls();
					for (int a = 0; a < optionLayouts.length; a++) {
						optionLayouts[a].setEnabled(false);
					}
					countDownTimer.cancel();
					countAttempt();
					addPoints();
					wrongInRound = 0;
					secondsLeft += timeBonus;
					optionIcons[correctOption]
							.setImageResource(R.drawable.right);
					optionTexts[correctOption].setTextColor(getResources()
							.getColor(R.color.white));
					optionLayouts[correctOption]
							.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundOn) {
						soundPlayer.play(R.raw.right);
					}
					questionsLeft--;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							nextQuestion();
						}
					}, 500);
				}


				if (secondsLeft >= 0) {
					timerProgressBar.setTitle(secondsLeft + "");
				} else {
					timerProgressBar.setTitle("0");
				}
			}
		});

		// Same flow as the first option, for index 3.
		optionLayouts[3].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableControls();
				optionTapCount++;
				secondsLeft += 1;
				skipButton.setEnabled(false);
				optionIcons[3].setVisibility(View.VISIBLE);
				skipButton.setBackgroundResource(R.drawable.skip_disabled);
				if (correctOption != 3) {
					optionIcons[3].setImageResource(R.drawable.wrong);
					optionLayouts[3]
							.setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
					optionTexts[3].setTextColor(getResources().getColor(
							R.color.white));
						optionLayouts[3].setEnabled(false);
					showChancesToast();
					recordWrongAnswer();
					wrongInRound++;
					if (wrongInRound >= maxWrongAttempts) {
						disableControls();
						optionIcons[correctOption]
								.setImageResource(R.drawable.right);
						optionTexts[correctOption].setTextColor(getResources()
								.getColor(R.color.white));
						optionLayouts[correctOption]
								.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
						for (int a = 0; a < optionLayouts.length; a++) {
							optionLayouts[a].setEnabled(false);
						}
						questionsLeft--;
						if (secondsLeft > 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									nextQuestion();
								}
							}, 500);
						}
					}
				} else {
					disableControls();
					for (int a = 0; a < optionLayouts.length; a++) {
						optionLayouts[a].setEnabled(false);
					}
					countDownTimer.cancel();
					countAttempt();
					addPoints();
					wrongInRound = 0;
					secondsLeft += timeBonus;
					optionIcons[correctOption]
							.setImageResource(R.drawable.right);
					optionTexts[correctOption].setTextColor(getResources()
							.getColor(R.color.white));
					optionLayouts[correctOption]
							.setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
					if (soundOn) {
						soundPlayer.play(R.raw.right);
					}
					questionsLeft--;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							nextQuestion();
						}
					}, 500);
				}

				if (secondsLeft >= 0) {
					timerProgressBar.setTitle(secondsLeft + "");
				} else {
					timerProgressBar.setTitle("0");
				}
			}
		});

		// A skip costs timePenalty seconds, for example 12 down to 7. It does not raise
		// optionTapCount, so a run of skips only ends in the replay dialog.
		skipButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				skipButton.setBackgroundResource(R.drawable.skip_disabled);
				skipButton.setEnabled(false);
				skippedCount++;
				disableControls();
				for (int a = 0; a < optionLayouts.length; a++) {
					optionLayouts[a].setEnabled(false);
				}
				answeredIds.add(currentWordId);
				secondsLeft -= timePenalty;
				countDownTimer.cancel();

				questionsLeft--;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Cancelled again when the delay ends, before nextQuestion starts loading.
						countDownTimer.cancel();
						nextQuestion();
					}
				}, 500);
			}
		});
	}

	/**
	 * Turns on every control. The hint button comes back only while hintEnabled is true, so a
	 * used-up hint tier stays off.
	 */
	void enableControls() {
		for (int i = 0; i < optionLayouts.length; i++) {
			optionLayouts[i].setEnabled(true);
		}
		skipButton.setEnabled(true);
		skipButton.setBackgroundResource(R.drawable.skip_icon);
		soundButton.setEnabled(true);
		pauseButton.setEnabled(true);
		if (hintEnabled){
			hintButton.setEnabled(true);
			hintButton.setBackgroundResource(R.drawable.hint);
		}
	}

	/**
	 * Turns off every control, hint included, without touching hintEnabled, so enableControls can
	 * restore the hint state later.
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
	 * Called by showQuestion when the network is down after loading. Once connected, loadQuestion
	 * runs again with retryPending set; otherwise Retry repeats this check and Quit leaves.
	 */
	private void checkNetworkAndLoad() {
		if (AppHelper.isNetworkConnected(this)) {
			retryPending = true;
			loadQuestion();
		} else {
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			TextView tv = new TextView(this);
			tv.setText(R.string.kHeadAlert);
			tv.setPadding(10, 10, 10, 10);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(getResources().getColor(R.color.headerColor));
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(20);
			dialog.setCustomTitle(tv);
			dialog.setCancelable(false);
			dialog.setMessage(R.string.kContentNoNetwork);
			dialog.setPositiveButton("Retry",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							checkNetworkAndLoad();
						}
					});
			dialog.setNegativeButton("Quit",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});

			AlertDialog alertDialog = dialog.show();
			Button alertButton1 = (Button) alertDialog
					.findViewById(android.R.id.button1);
			alertButton1.setTransformationMethod(null);
			Button alertButton2 = (Button) alertDialog
					.findViewById(android.R.id.button2);
			alertButton2.setTransformationMethod(null);
			TextView messageText = (TextView) alertDialog
					.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			alertDialog.show();
		}
	}

	private String fileNameOf(String url) {
		// Takes the text after the last slash and turns "%20" into "_", so "dir/a%20b.jpg" becomes
		// "a_b.jpg" in the local folder.
		return url.substring(url.lastIndexOf("/") + 1).replaceAll("%20", "_");
	}
	
	/**
	 * Raw AsyncTask: doInBackground runs prepareQuestion off the UI thread, and onPostExecute
	 * hands its result, always null, to showQuestion on the UI thread.
	 */
	class QuestionLoader extends AsyncTask {

		private String imageUrl;
		
		@Override
		protected Object doInBackground(Object[] params) {
			return prepareQuestion((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showQuestion((String) result);
		}

		protected String prepareQuestion(Void... params) {
			// Written on the background thread; showQuestion and the tap handlers read it on the
			// UI thread after this task completes.
			currentWordId = DictionaryRepository.getInstance().getQuizWordId(quizGamePlay, questionsShown);

			// On a retry, the entry appended by the failed attempt is removed before the new id is
			// added, so quizWordIds gains one entry for the retried question.
			if (retryPending) {
				retryPending = false;
				quizWordIds.remove(quizWordIds.size() - 1);
			}

			// getQuizWordId returning 0 means no word is left. Nothing is recorded, and
			// showQuestion ends the quiz.
			if (currentWordId != 0){
				quizWordIds.add(currentWordId);
				choiceIds = null;
				choiceIds = DictionaryRepository.getInstance().getOptionWordIds(currentWordId);

				if (questionBitmap != null) {
					questionBitmap = null;
				}

				// Mode 1 builds the URL from the image-path repository. Other modes take the part
				// of the image name before the first "_" and add "_5.jpg", so "abc_2" becomes
				// "abc_5.jpg". In both, spaces become "%20".
				if (quizGamePlay == 1) {
					hintStage = 0;
					imageUrl = "https://storage.googleapis.com/sample_quiz_bucket/" + ImagePathRepository.getInstance().getImagePath(currentWordId).replaceAll(" ", "%20");
					quizTypeIds.add(0);
				}
				else {
					String wordKey = DictionaryRepository.getInstance().getImageName(currentWordId);
					String imageUri = (wordKey.split("_")[0] + "_5.jpg").replaceAll(" ", "%20");

					hintStage = 0;

					imageUrl = "https://storage.googleapis.com/sample_quiz_bucket/" + imageUri;
					quizTypeIds.add(1);
				}

				/*
				 *  Check Local Directory for Image File
				 */
				File f = new File(dbImagesPath + fileNameOf(imageUrl));
				// A local copy is tried first. If it decodes to null, it is deleted and the image
				// is fetched from the URL instead.
				if (f.exists()) {

					try {
						/* Get image from local directory */
						String imagePath = dbImagesPath + fileNameOf(imageUrl);
						FileInputStream fileInputStream = new FileInputStream(imagePath);
						questionBitmap = BitmapFactory.decodeStream(fileInputStream);
						fileInputStream.close();

						if (questionBitmap == null) {
							if (f.exists()) {
								f.delete();
								InputStream is = new URL(imageUrl).openStream();
								questionBitmap = BitmapFactory.decodeStream(is);
								is.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						questionBitmap = null;
					}
				} else {
					// No local file: the image is streamed straight from the URL. Any failure
					// leaves questionBitmap null, and the image view then shows nothing.
					try {
						/* Get image from web directory */
						InputStream is = new URL(imageUrl).openStream();
						questionBitmap = BitmapFactory.decodeStream(is);
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
						questionBitmap = null;
					}
				}
			}
			
			return  null;
		}

		protected void showQuestion(String string) {
			if (currentWordId != 0){
				// The network is checked again after loading. If it is down, the question is not
				// shown and checkNetworkAndLoad takes over.
				if (AppHelper.isNetworkConnected(getApplicationContext())) {
					/* Set Answer Ready After the Image is Downloaded */
					answerReady = true;

					skipButton.setEnabled(true);
					skipButton.setVisibility(View.VISIBLE);
					skipButton.setBackgroundResource(R.drawable.skip_icon);
					
					// The correct word gets a random slot, and the wrong words fill the others in
					// list order. With correctOption 2, slots 0 and 1 get choiceIds 0 and 1, and
					// slot 3 gets choiceIds 2.
					correctOption = random.nextInt(4);
					questionImage.setImageBitmap(questionBitmap);
					int x = 0;
					for (int i = 0; i < 4; i++) {
						if (i == correctOption) {
							optionTexts[i].setText(DictionaryRepository.getInstance().getWordName(currentWordId));
						}
						else{
							optionTexts[i].setText(DictionaryRepository.getInstance().getWordName(choiceIds.get(x)));
							x++;
						} 
					}
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					countDownTimer = new Timer();
					// First tick after 500 ms, then every 1000 ms on the timer thread. Each tick
					// is posted to the UI thread only while not paused.
					countDownTimer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							if (!paused) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										tickTimer();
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

					// A pause that began during loading, including a hint dialog, keeps the
					// controls locked until resume.
					if (paused) {
						disableControls();
					} else {
						enableControls();
					}
				}
				else{
					checkNetworkAndLoad();
				}

			}else {
				// getQuizWordId returned 0, so the quiz ends whatever time is left.
				finishQuiz();
			}
			
			 
		}

	}

	/**
	 * Applies everything a wrong tap costs: sound, a favoriteIds entry, a wrongQuizTypes entry (0
	 * for mode 1, else 1), timePenalty seconds and an answeredIds entry.
	 */
	private void recordWrongAnswer() {
		if (soundOn) {
			soundPlayer.play(R.raw.wrong);
		}
		favoriteIds.add(currentWordId);
		if(quizGamePlay == 1){
			wrongQuizTypes.add(0);
		}else{
			wrongQuizTypes.add(1);
		}
		secondsLeft -= timePenalty;
		answeredIds.add(currentWordId);
	}

	/**
	 * Blurs a copy with the RenderScript intrinsic, whose radius must lie in (0, 25]. If the copy
	 * fails, the source bitmap is blurred as it is. The RenderScript context is destroyed before
	 * returning. A bitmap that failed to load (null) gives null: nothing to blur.
	 */
	public Bitmap blurBitmap(Context context, Bitmap image, int blurRadius) {
		if (image == null) {
			return null;
		}
		try {
	    	image= copyBitmap(image);
		} catch (Exception e) {
			e.printStackTrace();
		} 
        // The output bitmap has the same size and ARGB_8888 config, so both allocations share the
        // four-byte U8_4 element the blur script is created with.
        Bitmap bitmap = Bitmap.createBitmap(
        		image.getWidth(), image.getHeight(),
                Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(
                renderScript, image
        );
        Allocation output = Allocation.createFromBitmap(
                renderScript, bitmap
        );
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(
                renderScript, Element.U8_4(renderScript)
        );
        script.setInput(input); 
        script.setRadius(blurRadius); 
        script.forEach(output);
        output.copyTo(bitmap);
        renderScript.destroy();
        return bitmap;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so it no longer posts ticks to an activity that is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

}
