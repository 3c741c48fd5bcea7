/*
 * Runs an image quiz in which each question shows four pictures: the current test word's image,
 * placed in a random slot, and images of three of its related words. The player must pick the test
 * word's image before a countdown runs out. onCreate reads the word ids and mode from the Intent,
 * then loadNextQuestion drives each round: it checks the network, showQuestion fetches related ids
 * and starts LoadQuestionImagesTask, and that task's onPostExecute places the images, enables the
 * controls and starts a Timer whose ticks run onTimerTick on the UI thread. A pick, skip or
 * timeout ends the round by decrementing currentIndex and posting loadNextQuestion 500 ms later,
 * until currentIndex reaches -1 and the result is saved through AppState and sent to
 * ScoreCardActivity. The shared flags paused and questionReady, together with attemptCount and
 * optionTried, decide what enableControls turns back on after pauses, dialogs and lifecycle
 * resumes.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.binding.SpotMeQuizBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.util.SoundPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Odd-One-Out quiz play screen.
 * <p>
 * The index of the correct option is selected at random each question.
 */
public class OddOneOutQuizActivity extends NavigationHomeActivity {

    /**
     * Set in onCreate after the launch-state check, so every later callback assumes the layout has
     * been inflated.
     */
    private SpotMeQuizBinding binding;

    // Quiz data
    private ArrayList<Integer> quizWordIds;
    /**
     * Related ids of the current test word, shuffled per question; only the first three feed the
     * option slots.
     */
    private ArrayList<Integer> relatedWordIds;
    /**
     * Collects the id of the current test word on each wrong pick, skip or timeout, so in
     * three-chance mode one word can appear several times. It is sent to the scorecard as
     * "favoritesId", and in knockout mode its size is the number of questions not answered right.
     */
    private ArrayList<Integer> favoriteWordIds;
    /**
     * Its size decides whether the category bar is shown, and it is passed on unchanged to the
     * scorecard and to Play Again.
     */
    private ArrayList<String> selectedCategoryNames;
    private String quizName;
    /**
     * Compared with the knockout string to choose the mode; onCreate calls equalsIgnoreCase on it
     * with no null check.
     */
    private String quizType;

    /**
     * The image cache folder: the external storage path if one is stored, otherwise the internal
     * one, ending in "/dbimages/".
     */
    private String imageDirectory;

    // Game state
    private boolean soundEnabled = false;
    /**
     * Read on the Timer thread each second; while it is true the tick is not posted, so
     * secondsLeft stays frozen.
     */
    private boolean paused = false;
    /**
     * The first onResume comes right after onCreate and must not show the pause overlay; this flag
     * lets only that call through.
     */
    private boolean skipFirstResume = true;
    /**
     * Counts down from totalQuestions - 1 to 0 through the shuffled list, then -1 marks the end.
     * It is decremented as soon as a question ends, before the 500 ms delay that loads the next
     * one.
     */
    private int currentIndex = 0;
    /**
     * Shown to the player as totalQuestions - currentIndex, so with 10 questions index 9 is
     * question 1 and index 0 is question 10.
     */
    private int questionNumber = 0;
    private int totalQuestions = 0;
    /**
     * Counts only uses of the skip button; timeouts and wrong picks do not raise it. If it equals
     * totalQuestions, no scorecard is made.
     */
    private int skippedCount = 0;
    /**
     * Wrong picks made in the current question; reset by loadNextQuestion and after a right pick.
     */
    private int attemptCount = 0;
    /**
     * A question ends once attemptCount reaches this value. In knockout mode it is 0, so the first
     * wrong pick (count 1) ends the question; otherwise it is 3.
     */
    private int maxAttempts = 3;
    /**
     * Slot 0 to 3 that holds the test word's image, drawn again for each question in
     * onPostExecute; -1 until the first question loads.
     */
    private int correctOptionIndex = -1;
    /**
     * This is true only from the end of image loading until the question is answered, skipped or
     * timed out. Resuming re-enables the controls only while it is set.
     */
    private boolean questionReady = false;
    /** The options picked wrong in the current question; resuming leaves them disabled. */
    private boolean[] optionTried = new boolean[4];

    // Score tracking
    private int correctFirstTry = 0;
    /**
     * These per-attempt counters are filled by recordCorrectAttempt and summed as the number
     * correct in three-chance results.
     */
    private int correctSecondTry = 0;
    private int correctThirdTry = 0;

    // Countdown timer
    private Timer countdownTimer;
    /**
     * Starts at secondsPerQuestion and is lowered by one per tick; the question times out on the
     * tick after it reaches -1.
     */
    private int secondsLeft = 0;
    /**
     * Also written to the timer label in showQuestion before the images load.
     */
    private int secondsPerQuestion = 30;

    private SoundPlayer soundPlayer;
    private Random random = new Random();

    // Hint management
    private int hintThreshold = 9;

    // Points per question, by the attempt that answered it
    private double score = 0;
    /**
     * Points per question for a right first, second or third pick; addScore adds one of them to
     * score.
     */
    private double fullScore = 100;
    private double twoTryScore = 66.66;
    private double threeTryScore = 33.33;

    /**
     * Filled in onCreate from optionIds in the same order, so optionViews[i] is the view for
     * optionIds[i] and for slot i of correctOptionIndex.
     */
    private ImageView[] optionViews;
    private int[] optionIds = {R.id.Option_one, R.id.Option_two,
                               R.id.Option_three, R.id.Option_four};

    /**
     * True for every quiz type except knockout; it picks the result formula and allows the
     * three-chances toast.
     */
    private boolean threeChancesEnabled = false;

    /**
     * {@inheritDoc}
     * <p>
     * Reads quiz data from the Intent, resolves the image storage path and
     * starts the first question.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default exception handler is installed before the launch check, so it also covers
        // the early-exit path.
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();

        // When SplashActivity.launchState is 0, the screen hands off to
        // AppHelper.openSplashIfNeeded and finishes before any field is set. Android then goes
        // straight to onDestroy, which copes with countdownTimer still being null.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }

        // The binding must exist before the views are looked up and before loadNextQuestion
        // touches the buttons.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spot_me_quiz);
        isHomeScreen = false;
        optionViews = new ImageView[4];

        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        Intent intent = this.getIntent();
        // The quizwordsid list is required: onCreate reads its size and shuffles it without a null
        // check.
        quizWordIds = intent.getIntegerArrayListExtra("quizwordsid");
        // Defaults to 1 when the extra is absent, and is lowered below to the number of ids
        // actually given.
        totalQuestions = intent.getIntExtra("number_of_qus", 1);
        selectedCategoryNames = intent.getStringArrayListExtra("selCatNames");

        quizName = intent.getStringExtra("quizName");
        quizType = intent.getStringExtra("quizType");
        // Only quizName gets a fallback. quizType and selCatNames are used directly, so both extras
        // must be present.
        if (quizName == null) {
            quizName = "";
        }

        // Knockout mode allows no second try (maxAttempts 0); every other type allows three picks
        // per question.
        if (quizType.equalsIgnoreCase(getString(R.string.knockout))) {
            threeChancesEnabled = false;
            maxAttempts = 0;
        } else {
            threeChancesEnabled = true;
            maxAttempts = 3;
        }

        // With a single category the category bar is hidden; with two or more it is shown.
        if (selectedCategoryNames.size() == 1) {
            binding.categoryLayout.setVisibility(View.GONE);
        } else {
            binding.categoryLayout.setVisibility(View.VISIBLE);
        }

        setupNavigationWithoutView(quizType, null, null, true);
        favoriteWordIds = new ArrayList<Integer>();

        // Resolve image storage path
        if (AppPrefs.getExternalStoragePath(this).equalsIgnoreCase("")) {
            // An empty external path means none is stored, so images are cached in internal
            // storage instead.
            imageDirectory = AppPrefs.getInternalStoragePath(this);
        } else {
            imageDirectory = AppPrefs.getExternalStoragePath(this);
        }
        // Every cached file is read and written as this folder plus the part of the image name
        // after its last slash.
        imageDirectory += "/dbimages/";

        // Cache the four option ImageViews
        for (int i = 0; i < optionIds.length; i++) {
            optionViews[i] = (ImageView) findViewById(optionIds[i]);
        }

        soundPlayer = new SoundPlayer(this);

        // If 15 questions are asked for but only 12 ids are given, totalQuestions becomes 12.
        if (quizWordIds.size() < totalQuestions) {
            totalQuestions = quizWordIds.size();
        }
        binding.totalQuestionsText.setText(totalQuestions + "");

        // Shuffling here means each start, including Play Again with the same list, asks the words
        // in a new order. Only the first totalQuestions entries are used, taken from the highest
        // index down.
        Collections.shuffle(quizWordIds);
        // These two steps leave currentIndex at totalQuestions - 1; for 12 questions the first
        // word is at index 11.
        currentIndex = totalQuestions;
        currentIndex = currentIndex - 1;

        // The first question starts loading before the sound setting and the button listeners
        // below are set; its images load on a background thread.
        loadNextQuestion();

        // The resume button is also clicked from code when the exit dialog is cancelled.
        binding.resumeButton.setOnClickListener(view -> onResumeClicked(view));

        soundEnabled = AppPrefs.isSoundEnabled(this);
        // A "sound" extra, sent by Play Again and by the scorecard handoff, overrides the stored
        // preference for this session.
        soundEnabled = getIntent().getBooleanExtra("sound", soundEnabled);

        if (soundEnabled) {
            binding.soundButton.setBackgroundResource(R.drawable.sound_on);
            soundPlayer.play(R.raw.gamestart);
        } else {
            binding.soundButton.setBackgroundResource(R.drawable.sound_off);
        }

        binding.soundButton.setOnClickListener(view -> toggleSound(view));
        binding.pauseButton.setOnClickListener(view -> onPauseClicked(view));
        binding.hintButton.setOnClickListener(view -> showHintDialog(view));
    }

    // --- UI callbacks ---

    /** Dismisses the pause overlay and resumes the timer. */
    private void onResumeClicked(View view) {
        // Before the images have loaded, or once the question is over, the controls stay disabled,
        // and onPostExecute enables them when loading ends. The value 4 is View.INVISIBLE.
        if (questionReady) {
            // questionReady is false while images load and after a question ends, so resuming then
            // leaves the options and skip off until onPostExecute enables them.
            enableControls();
            paused = false;
        }
        binding.pauseOverlay.setVisibility(View.INVISIBLE);
        binding.pauseMenu.setVisibility(View.INVISIBLE);
        // paused is cleared in both cases, so the Timer task resumes posting ticks whether or not
        // the controls were re-enabled.
        paused = false;
    }

    /** Toggles the game sound on/off. */
    private void toggleSound(View view) {
        // Only the local flag and the icon change; the stored preference is left as it is, and
        // every play call checks soundEnabled.
        if (soundEnabled) {
            soundEnabled = false;
            binding.soundButton.setBackgroundResource(R.drawable.sound_off);
        } else {
            soundEnabled = true;
            binding.soundButton.setBackgroundResource(R.drawable.sound_on);
        }
    }

    /** Pauses the quiz: disables all controls and shows the overlay. */
    private void onPauseClicked(View view) {
        // Disabling the pause button with the others stops a second pause while the overlay is
        // shown.
        disableControls();
        binding.pauseOverlay.setVisibility(View.VISIBLE);
        binding.pauseMenu.setVisibility(View.VISIBLE);
        paused = true;
    }

    // --- Hint ---

    /** Shows the hint dialog for the current test word. */
    private void showHintDialog(View view) {
        try {
            // Setting paused freezes the countdown while the hint dialog is open; onHintOk clears
            // it.
            if (!paused) {
                paused = true;
            }

            String alertHead;
            String alertMessage;
            int hintCount;

            // Premium users always get the hint text without a remaining count, and hintCount is 0
            // for them, so onHintOk stores 1.
            if (AppPrefs.isPremiumUser(this)) {
                alertHead = getString(R.string.koddOneouthinttit);
                // This 0 is what onHintOk receives for premium users, so the count it stores never
                // goes above 1 on this path.
                hintCount = 0;
                alertMessage = getString(R.string.koddhintbelongsmsg) + " "
                        + DictionaryRepository.getInstance().getWordName(
                                quizWordIds.get(currentIndex))
                        + ".";
            } else {
                // Free users' stored hint count picks the branch: counts 0 to 9 show the hint, and
                // 10 or more show only the limit message.
                hintCount = AppPrefs.getHintCount(this);

                if (hintCount < 10) {
                    alertHead = getString(R.string.koddOneouthinttit);
                    // The remaining number shown is hintThreshold - hintCount, so a stored count
                    // of 4 tells the player 5 are left.
                    alertMessage = getString(R.string.koddhintbelongsmsg)
                            + " "
                            + DictionaryRepository.getInstance().getWordName(
                                    quizWordIds.get(currentIndex))
                            + "."
                            + getString(R.string.koddhintleftmsg1)
                            + " "
                            + (hintThreshold - hintCount)
                            + " "
                            + getString(R.string.koddhintleftmsg2);
                } else {
                    // On this branch no word is revealed, yet pressing Ok still disables the hint
                    // button and stores the count plus one.
                    alertHead = getString(R.string.kHeadAlert);
                    alertMessage = getString(R.string.kgobeprohintmessage);
                }
            }

            android.app.AlertDialog.Builder hintDialogBuilder = new android.app.AlertDialog.Builder(
                    this);
            hintDialogBuilder.setCancelable(false);

            TextView headView = new TextView(this);
            headView.setText(alertHead);
            headView.setBackgroundColor(getResources().getColor(
                    R.color.headerColor));
            headView.setPadding(10, 10, 10, 10);
            headView.setGravity(Gravity.CENTER);
            headView.setTextColor(Color.WHITE);
            headView.setTextSize(20);

            hintDialogBuilder.setCustomTitle(headView);
            hintDialogBuilder.setMessage(alertMessage);
            // The count captured here is the one onHintOk adds 1 to and saves.
            final int remainingHints = hintCount;
            hintDialogBuilder.setPositiveButton("Ok",
                    (di, i) -> onHintOk(remainingHints, di, i));
            // The dialog's button and message views can only be found after it has been built and
            // shown, so show() must come before the lookups below.
            android.app.AlertDialog alertDialogHint = hintDialogBuilder.show();
            Button neutralButton = (Button) alertDialogHint
                    .findViewById(android.R.id.button1);
            // Clearing the transformation method turns off the theme's all-caps style, so the
            // label shows as typed.
            neutralButton.setTransformationMethod(null);
            TextView msgText = (TextView) alertDialogHint
                    .findViewById(android.R.id.message);
            msgText.setGravity(Gravity.CENTER);
            // Calling show() again on a dialog that is already showing just brings it to the
            // front.
            alertDialogHint.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Confirm hint: marks it as used and resumes the quiz. */
    private void onHintOk(int remainingHints, DialogInterface dialog,
            int which) {
        dialog.dismiss();
        if (paused) {
            paused = false;
        }
        // A hint can be used once per question; loadNextQuestion disables the button again and
        // onPostExecute re-enables it when the next question loads.
        binding.hintButton.setEnabled(false);
        binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
        // The stored count goes up by one per Ok press on every branch, including the limit
        // message and premium.
        AppPrefs.saveHintCount(this, remainingHints + 1);
    }

    // --- Activity lifecycle ---

    @Override
    protected void onStart() {
        try {
            // Analytics calls are wrapped so an exception from the helper is printed and cannot
            // stop the lifecycle; super.onStart still runs afterwards.
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).trackScreen(
                    "Odd one out " + "Quiz Play View");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).logEvent(
                    "Odd one out " + "Quiz Play View");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The countdown's thread would otherwise keep running and hold the closed screen.
        if (countdownTimer != null) {
            // Cancelling ends the Timer's background thread, so no further ticks are posted to
            // this screen.
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here stops timer ticks while the screen is in the background; onResume
        // then shows the overlay, and the quiz stays paused until the player resumes.
        paused = true;
    }

    @Override
    public void onResume() {
        // This skips the first resume after onCreate, which would otherwise cover the opening
        // question with the pause menu.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            // Each later return to the foreground shows the pause menu and disables controls,
            // since onPause has already set paused.
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            binding.pauseMenu.setVisibility(View.VISIBLE);
            disableControls();
        }
        super.onResume();
    }

    /**
     * Handles the back key: if paused, resumes; otherwise pauses the quiz.
     */
    @Override
    public void onBackPressed() {
        if (paused) {
            // This follows the same rule as onResumeClicked: controls come back only while a
            // question is live.
            if (questionReady) {
                enableControls();
            }
            paused = false;
            binding.pauseOverlay.setVisibility(View.INVISIBLE);
            binding.pauseMenu.setVisibility(View.INVISIBLE);
        } else {
            // Pausing by back key shows the overlay but not the pause menu, and opens the exit
            // dialog instead.
            disableControls();
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            paused = true;
            // The exit dialog cannot be cancelled, so the player must choose Yes or No.
            showExitDialog();
        }
    }

    /** Shows a confirmation dialog asking the user whether to exit. */
    private void showExitDialog() {
        android.app.AlertDialog.Builder exitDialogBuilder = new android.app.AlertDialog.Builder(
                this);

        // The header and button setup follows the same pattern as the hint dialog.
        TextView head = new TextView(this);
        head.setText(R.string.kHeadHey);
        head.setPadding(10, 10, 10, 10);
        head.setGravity(Gravity.CENTER);
        head.setBackgroundColor(getResources()
                .getColor(R.color.headerColor));
        head.setTextColor(Color.WHITE);
        head.setTextSize(20);
        exitDialogBuilder.setCustomTitle(head);
        exitDialogBuilder.setMessage(R.string.kContentExit);
        exitDialogBuilder.setCancelable(false);
        exitDialogBuilder.setPositiveButton("Yes",
                (di, i) -> onExitConfirmed(di, i));
        exitDialogBuilder.setNegativeButton("No",
                (di, i) -> onExitCancelled(di, i));
        // show() comes first so the button and message views exist when they are looked up.
        android.app.AlertDialog alertDialogExit = exitDialogBuilder.show();
        Button positiveButton = (Button) alertDialogExit
                .findViewById(android.R.id.button1);
        Button negativeButton = (Button) alertDialogExit
                .findViewById(android.R.id.button2);
        positiveButton.setTransformationMethod(null);
        negativeButton.setTransformationMethod(null);
        TextView msgText = (TextView) alertDialogExit
                .findViewById(android.R.id.message);
        msgText.setGravity(Gravity.CENTER);
        alertDialogExit.show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void onExitCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Clicking resume from code runs onResumeClicked, which hides the overlay and unpauses,
        // enabling controls only if questionReady is set.
        binding.resumeButton.performClick();
    }

    // --- Score tracking ---

    /** Records which attempt (first, second, or third) got the answer correct. */
    private void recordCorrectAttempt() {
        // attemptCount 0, 1 or 2 counts as a first, second or third try; any other value is
        // ignored.
        switch (attemptCount) {
        case 0:
            correctFirstTry++;
            break;
        case 1:
            correctSecondTry++;
            break;
        case 2:
            correctThirdTry++;
            break;
        default:
            break;
        }
    }

    /** Adds score for the current question based on how many attempts it took. */
    private void addScore() {
        // Three picks answered on tries 1, 2 and 3 add 100 + 66.66 + 33.33 = 199.99 points.
        switch (attemptCount) {
        case 0:
            score = score + fullScore;
            break;
        case 1:
            score = score + twoTryScore;
            break;
        case 2:
            score = score + threeTryScore;
            break;
        default:
            break;
        }
    }

    // --- Question flow ---

    /**
     * Advances to the next question. When all questions are answered,
     * navigates to the scorecard screen.
     */
    private void loadNextQuestion() {
        // These resets run for every call, including the last one, so no control stays active
        // while the next step is decided.
        questionReady = false;
        attemptCount = 0;
        // A fresh array clears the wrong-pick marks, so enableControls can turn all four options
        // on again.
        optionTried = new boolean[4];
        binding.hintButton.setEnabled(false);
        binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
        // Options and skip stay off until onPostExecute runs for the next question.
        disableControls();

        // The null check covers the first call from onCreate, before any Timer exists.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // currentIndex -1 means every question has ended. A value below -1 only stops the timer,
        // and any other value loads the next question.
        if (currentIndex == -1) {
            // All questions answered: disable controls
            for (int i = 0; i < 4; i++) {
                // setClickable(false) is added on top of the disabled state so no click listener
                // fires while the scorecard is prepared.
                optionViews[i].setClickable(false);
            }
            binding.skipButton.setClickable(false);
            // This cancel assumes a Timer has been created, which is true once at least one
            // question has loaded.
            countdownTimer.cancel();

            // A scorecard is made unless every question was skipped, in which case the Play Again
            // dialog is offered instead.
            if (skippedCount != totalQuestions) {
                // The progress dialog is kept in a static field on ScoreCardActivity; this
                // activity never dismisses it and finishes right after.
                ScoreCardActivity.progressDialog3 = ProgressDialog.show(this,
                        null,
                        getString(R.string.preparing_your_scorecard), true);
                ScoreCardActivity.progressDialog3.setCancelable(false);
                ScoreCardActivity.progressDialog3.show();

                Calendar calender = Calendar.getInstance();
                System.out.println("Current time => " + calender.getTime());

                // Formats the current time as day of month and short month name, and saves it with
                // the result.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd,MMM");
                String formattedDate = dateFormat.format(calender.getTime());

                // Three-chance results use weighted points; knockout results count only the
                // questions answered right.
                if (threeChancesEnabled) {
                    int correctCount = correctFirstTry + correctSecondTry
                            + correctThirdTry;
                    // This is the average points per question rounded to two decimals: 199.99 over
                    // 3 questions is 66.663, which becomes 66.66.
                    double accuracy = Math
                            .round((double) score / totalQuestions * 100.0);
                    accuracy = accuracy / 100.0;
                    // This scales the average to a 0 to 1 fraction, so 66.66 becomes 0.6666, and
                    // that fraction multiplies ScoreCardActivity.barTotalWeight.
                    double weightedAccuracy = accuracy / 100.0;
                    System.out.println(weightedAccuracy);
                    // The wrong count is totalQuestions minus right answers, so it includes skips
                    // and timeouts.
                    AppState.getInstance().saveQuizResult(formattedDate,
                            correctFirstTry, correctSecondTry, correctThirdTry,
                            totalQuestions - correctCount, correctCount,
                            totalQuestions,
                            ScoreCardActivity.barTotalWeight * weightedAccuracy,
                            accuracy, 1);
                } else {
                    // In knockout mode each missed question adds exactly one id to
                    // favoriteWordIds, so this difference is the number answered right.
                    int knowledgeCount = totalQuestions - favoriteWordIds.size();
                    // This is the share answered right, rounded to two decimals: 8 right of 10
                    // gives 0.8.
                    double knowledgePercentage = (double) knowledgeCount / totalQuestions;
                    knowledgePercentage = Math
                            .round(knowledgePercentage * 100.0);
                    knowledgePercentage = knowledgePercentage / 100.0;

                    // This is the same fraction as a whole percentage, 78 for 7 of 9, before the
                    // cast in the call below.
                    double knowledgeScore = (double) knowledgeCount
                            / totalQuestions;
                    knowledgeScore = Math.round(knowledgeScore * 100.0);
                    System.out.println(knowledgePercentage);
                    // The first-, second- and third-try counts are passed as 0 in knockout mode;
                    // the last argument is 0 here and 1 in three-chance mode.
                    AppState.getInstance().saveQuizResult(formattedDate, 0, 0, 0,
                            totalQuestions - knowledgeCount, knowledgeCount,
                            totalQuestions,
                            ScoreCardActivity.barTotalWeight * knowledgePercentage,
                            (int) (knowledgeScore / 100.0 * 100.0), 0);
                }

                // The intent carries the quiz settings plus skipped and favorites, so the
                // scorecard can show results and start a replay.
                Intent in = new Intent(this, ScoreCardActivity.class);
                in.putExtra("number_of_qus", totalQuestions);
                in.putExtra("skipped", skippedCount);
                in.putExtra("playagain",
                        getIntent().getIntExtra("playagain", 0));
                in.putExtra("quizName", quizName);
                in.putExtra("quizType", getIntent().getStringExtra("quizType"));
                // This is the shuffled list; only its first totalQuestions entries were asked.
                in.putIntegerArrayListExtra("quizwordsid", quizWordIds);
                in.putIntegerArrayListExtra("favoritesId", favoriteWordIds);
                in.putStringArrayListExtra("selCatNames",
                        selectedCategoryNames);
                in.putExtra("sound", soundEnabled);
                // finish() runs before startActivity, but both calls take effect, so this screen
                // is removed from the back stack.
                finish();
                startActivity(in);
            } else {
                // This dialog is shown only when every question was skipped; it offers a restart
                // or closes the quiz.
                AlertDialog.Builder unattemptedDialogBuilder = new AlertDialog.Builder(this);
                unattemptedDialogBuilder.setCancelable(false);

                TextView dialogHead = new TextView(this);
                dialogHead.setText(R.string.kHeadHangOn);
                dialogHead.setBackgroundColor(getResources().getColor(
                        R.color.headerColor));
                dialogHead.setPadding(10, 10, 10, 10);
                dialogHead.setGravity(Gravity.CENTER);
                dialogHead.setTextColor(Color.WHITE);
                dialogHead.setTextSize(20);

                unattemptedDialogBuilder.setCustomTitle(dialogHead);
                unattemptedDialogBuilder
                        .setMessage(R.string.kContentNoAttempted);
                unattemptedDialogBuilder.setInverseBackgroundForced(true);
                // Play Again opens a new quiz with the same ids and settings and closes this one.
                unattemptedDialogBuilder.setPositiveButton("Play Again",
                        (dialog, which) -> onPlayAgain(dialog, which));
                unattemptedDialogBuilder.setNegativeButton("Cancel",
                        (dialog, which) -> onPlayAgainCancelled(dialog, which));
                AlertDialog unattemptedDialog = unattemptedDialogBuilder
                        .show();
                Button btnBack = (Button) unattemptedDialog
                        .findViewById(android.R.id.button1);
                Button btnBackToDashboard = (Button) unattemptedDialog
                        .findViewById(android.R.id.button2);
                btnBack.setTransformationMethod(null);
                btnBackToDashboard.setTransformationMethod(null);
                TextView msgText = (TextView) unattemptedDialog
                        .findViewById(android.R.id.message);
                msgText.setGravity(Gravity.CENTER);
                unattemptedDialog.show();
            }
        } else if (currentIndex < -1) {
            // currentIndex drops below -1 only if it is decremented again after reaching -1; the
            // timer is stopped and nothing else happens.
            countdownTimer.cancel();
        } else {
            // A question loads only after the network check passes.
            checkNetworkAndLoad();
        }
    }

    private void onPlayAgain(DialogInterface dialog, int which) {
        // No "playagain" extra is sent, so the new screen's scorecard handoff will pass 0 for it.
        Intent PlayAgainIntent = new Intent(this, OddOneOutQuizActivity.class);
        PlayAgainIntent.putIntegerArrayListExtra("quizwordsid",
                quizWordIds);
        PlayAgainIntent.putExtra("number_of_qus", totalQuestions);
        PlayAgainIntent.putExtra("quizName", quizName);
        PlayAgainIntent.putExtra("quizType", getIntent().getStringExtra("quizType"));
        PlayAgainIntent.putStringArrayListExtra("selCatNames",
                selectedCategoryNames);
        PlayAgainIntent.putExtra("sound", soundEnabled);
        startActivity(PlayAgainIntent);
        finish();
    }

    private void onPlayAgainCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /** Checks network then loads the next question, or shows an error dialog. */
    private void checkNetworkAndLoad() {
        // Each question needs a connection because its images may have to be downloaded; the check
        // runs again in onPostExecute.
        boolean isInternetAvailable = AppHelper.checkNetwork(this,
                false, null);

        if (isInternetAvailable) {
            // With a connection, showQuestion starts the image task, and the rest of the setup
            // happens in its onPostExecute.
            showQuestion();
        } else {
            android.app.AlertDialog.Builder noNetworkDialogBuilder = new android.app.AlertDialog.Builder(
                    this);

            TextView head = new TextView(this);
            head.setText(R.string.kHeadAlert);
            head.setPadding(10, 10, 10, 10);
            head.setGravity(Gravity.CENTER);
            head.setBackgroundColor(getResources().getColor(
                    R.color.headerColor));
            head.setTextColor(Color.WHITE);
            head.setTextSize(20);
            noNetworkDialogBuilder.setCustomTitle(head);
            noNetworkDialogBuilder.setCancelable(false);
            noNetworkDialogBuilder.setMessage(R.string.kContentNoNetwork);
            // Retry runs the check again, so the dialog keeps coming back until a connection is
            // found or the player quits.
            noNetworkDialogBuilder.setPositiveButton("Retry",
                    (dialog, which) -> retryNetwork(dialog, which));
            noNetworkDialogBuilder.setNegativeButton("Quit",
                    (dialog, which) -> closeQuiz(dialog, which));
            android.app.AlertDialog alertDialogNoNetwork = noNetworkDialogBuilder
                    .show();
            Button btnBack = (Button) alertDialogNoNetwork
                    .findViewById(android.R.id.button1);
            Button btnBackToDashboard = (Button) alertDialogNoNetwork
                    .findViewById(android.R.id.button2);
            btnBack.setTransformationMethod(null);
            btnBackToDashboard.setTransformationMethod(null);
            TextView msgText = (TextView) alertDialogNoNetwork
                    .findViewById(android.R.id.message);
            msgText.setGravity(Gravity.CENTER);
            alertDialogNoNetwork.show();
        }
    }

    private void retryNetwork(DialogInterface dialog, int which) {
        dialog.dismiss();
        // When the retry succeeds, the question is loaded from the start through showQuestion.
        checkNetworkAndLoad();
    }

    private void closeQuiz(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Sets up the question: loads and shuffles the related word ids,
     * resets the option images and starts loading the images in the
     * background.
     */
    private void showQuestion() {
        // The loading view covers the options until onPostExecute hides it.
        binding.loadingView.setVisibility(View.VISIBLE);
        relatedWordIds = new ArrayList<Integer>();
        // The word at currentIndex is the test word; its related ids provide the other three
        // pictures.
        relatedWordIds = DictionaryRepository.getInstance().getRelatedWordIds(
                quizWordIds.get(currentIndex));
        // Shuffling before the image list is built means the three related pictures used, and
        // their order, change each time a word is asked.
        Collections.shuffle(relatedWordIds);

        // The number is shown here before the images load; for 10 questions and index 7 it reads
        // 3.
        questionNumber = totalQuestions - currentIndex;
        binding.questionNumberText.setText(Integer.toString(questionNumber));

        // Reset all option views to default placeholder
        Bitmap defaultBitmap = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.default_pic_bg)).getBitmap();
        // Each option is reset to the placeholder image and black border so nothing from the
        // previous question shows while loading.
        for (int i = 0; i < optionIds.length; i++) {
            optionViews[i]
                    .setBackgroundResource(R.drawable.solid_border_black_quiz_answer);
            optionViews[i].setImageBitmap(defaultBitmap);
        }

        // Build image URL list
        ArrayList<String> imageUrlArray = new ArrayList<String>();
        // Related images come first and the test word's image last; onPostExecute relies on this
        // order to find the right image at the last index.
        for (int i = 0; i < relatedWordIds.size(); i++) {
            imageUrlArray.add(DictionaryRepository.getInstance().getImageName(
                    relatedWordIds.get(i)));
        }

        // Add the test word's image
        imageUrlArray.add(DictionaryRepository.getInstance().getImageName(
                quizWordIds.get(currentIndex)));
        // The timer label shows the full time while loading, but the countdown starts only in
        // onPostExecute.
        binding.timerText.setText(secondsPerQuestion + "");

        // Each question gets a new task with its own image list; the previous Timer has already
        // been cancelled by loadNextQuestion.
        LoadQuestionImagesTask mt = new LoadQuestionImagesTask(imageUrlArray);
        mt.execute();
    }

    private void showThreeChancesToast() {
        // The toast is shown only on the first wrong pick, since handlers call it before
        // attemptCount++, in three-chance mode, and while the stored flag is on. It turns the flag
        // off, so it appears once until the preference is reset.
        if (threeChancesEnabled && AppPrefs.isThreeChancesHintEnabled(this) && attemptCount == 0) {
            Toast toastRangeMsg = Toast.makeText(getApplicationContext(),
                    R.string.kyou_have_three_chances, Toast.LENGTH_LONG);
            toastRangeMsg.setGravity(Gravity.CENTER, 0, 0);
            toastRangeMsg.show();
            AppPrefs.setThreeChancesHintEnabled(this, false);
        }
    }

    // --- Timer ---

    /**
     * Called every second. Decrements counter, auto-advances on expiry
     * (marking the correct answer and moving to the next question).
     * Also re-binds option click listeners each tick.
     */
    private void onTimerTick() {
        // Timer ticks show 30 down to 0 and then leave secondsLeft at -1, so the question times
        // out on the 32nd tick, about 31.5 s after loading.
        if (secondsLeft < 0) {
            secondsLeft = 0;
            binding.skipButton.setEnabled(false);
            binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            // The right option is outlined green so the player sees the answer during the 500 ms
            // before moving on.
            optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

            // A timeout counts as a miss and adds the word to favorites, but skippedCount is not
            // raised.
            favoriteWordIds.add(quizWordIds.get(currentIndex));
            countdownTimer.cancel();
            questionReady = false;
            // This decrement moves to the next word before the delayed load, matching the pick and
            // skip handlers.
            currentIndex--;

            // The 500 ms delay keeps the green answer visible; Handler() here binds to the UI
            // thread's looper.
            new Handler().postDelayed(() -> advanceAfterTimeout(), 500);
        } else {
            // The value is shown before it is decremented, so the first tick after loading shows
            // 30.
            binding.timerText.setText(secondsLeft + "");
            secondsLeft--;
            // Play tick sound when fewer than five seconds remain
            if (secondsLeft < 5 && soundEnabled) {
                // The clock sound plays on the ticks that show 5, 4, 3, 2, 1 and 0, six in all,
                // because the check runs after the decrement.
                soundPlayer.play(R.raw.clock_sound);
            }
        }
        // Listeners are attached only here. On the first question, options and skip do nothing
        // until the first tick, 500 ms after loading, or longer if paused before it. Option 1 maps
        // to onOption1Clicked, 2 to onOption2Clicked, 3 to onOption3Clicked, and skip to
        // onSkipClicked.
        optionViews[0].setOnClickListener(view -> onOption0Clicked(view));
        optionViews[1].setOnClickListener(view -> onOption1Clicked(view));
        optionViews[2].setOnClickListener(view -> onOption2Clicked(view));
        optionViews[3].setOnClickListener(view -> onOption3Clicked(view));
        binding.skipButton.setOnClickListener(view -> onSkipClicked(view));
    }

    /**
     * This is the delayed step after a timeout; by now currentIndex already points to the next
     * word.
     */
    private void advanceAfterTimeout() {
        loadNextQuestion();
    }

    // --- Option click handlers ---
    // correctOptionIndex is the index of the correct option view.

    private void onOption0Clicked(View v) {
        // Skip turns off on any pick and stays off after a wrong pick, because enableControls
        // re-enables it only while attemptCount is 0.
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);

        // The four option handlers share this logic and differ only in the slot index they test
        // and mark.
        if (correctOptionIndex == 0) {
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            // A right pick stops the timer; a wrong pick stops it only when it ends the question.
            countdownTimer.cancel();
            // recordCorrectAttempt and addScore both read attemptCount, so they must run before it is
            // reset to 0. A value of 0, 1 or 2 means the answer came on the first, second or third
            // pick.
            recordCorrectAttempt();
            addScore();
            attemptCount = 0;
            binding.hintButton.setEnabled(false);
            binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
            optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            questionReady = false;
            currentIndex--;
            new Handler().postDelayed(() -> onOption0CorrectDelayed(), 500);
        } else {
            // The wrong option turns red and stays disabled for the rest of the question.
            optionViews[0].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            optionViews[0].setEnabled(false);
            // optionTried makes enableControls keep this option off after a pause, resume or back
            // key.
            optionTried[0] = true;

            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            showThreeChancesToast();
            // Each wrong pick adds the word again, so three wrong picks in three-chance mode add
            // three entries.
            favoriteWordIds.add(quizWordIds.get(currentIndex));
            // The count goes up after the toast check, so that check sees 0 only on the first
            // wrong pick.
            attemptCount++;

            // In knockout mode (max 0) any wrong pick ends the question; otherwise the third wrong
            // pick does, and the timer keeps running until then.
            if (attemptCount >= maxAttempts) {
                countdownTimer.cancel();
                // Ending the question after the last allowed wrong pick shows the right answer in
                // green before moving on.
                optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < optionViews.length; i++) {
                    optionViews[i].setEnabled(false);
                }
                questionReady = false;
                // The decrement comes before the delayed load, as in the right-pick branch.
                currentIndex--;
                binding.hintButton.setEnabled(false);
                binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
                // After a 500 ms delay the next question loads through loadNextQuestion.
                new Handler().postDelayed(() -> onOption0LimitDelayed(), 500);
            }
        }
    }

    /**
     * This is the delayed step after the wrong-pick limit; it only loads the next question.
     */
    private void onOption0LimitDelayed() {
        loadNextQuestion();
    }

    private void onOption0CorrectDelayed() {
        loadNextQuestion();
    }

    /**
     * Same as onOption0Clicked, for slot 1.
     */
    private void onOption1Clicked(View v) {
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        binding.skipButton.setEnabled(false);

        if (correctOptionIndex == 1) {
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            countdownTimer.cancel();
            recordCorrectAttempt();
            addScore();
            attemptCount = 0;
            binding.hintButton.setEnabled(false);
            binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
            optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            questionReady = false;
            currentIndex--;
            new Handler().postDelayed(() -> onOption1CorrectDelayed(), 500);
        } else {
            optionViews[1].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            optionViews[1].setEnabled(false);
            optionTried[1] = true;

            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            showThreeChancesToast();
            favoriteWordIds.add(quizWordIds.get(currentIndex));
            attemptCount++;

            if (attemptCount >= maxAttempts) {
                countdownTimer.cancel();
                optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < optionViews.length; i++) {
                    optionViews[i].setEnabled(false);
                }
                questionReady = false;
                currentIndex--;
                binding.hintButton.setEnabled(false);
                binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
                new Handler().postDelayed(() -> onOption1LimitDelayed(), 500);
            }
        }
    }

    private void onOption1LimitDelayed() {
        loadNextQuestion();
    }

    private void onOption1CorrectDelayed() {
        loadNextQuestion();
    }

    /**
     * Same as onOption0Clicked, for slot 2; playing the sound and showing the toast before
     * disabling the option makes no difference to the result.
     */
    private void onOption2Clicked(View v) {
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        binding.skipButton.setEnabled(false);

        if (correctOptionIndex == 2) {
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            countdownTimer.cancel();
            recordCorrectAttempt();
            addScore();
            attemptCount = 0;
            binding.hintButton.setEnabled(false);
            binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
            optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            questionReady = false;
            currentIndex--;
            new Handler().postDelayed(() -> onOption2CorrectDelayed(), 500);
        } else {
            optionViews[2].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            showThreeChancesToast();
            optionViews[2].setEnabled(false);
            optionTried[2] = true;
            favoriteWordIds.add(quizWordIds.get(currentIndex));

            attemptCount++;

            if (attemptCount >= maxAttempts) {
                countdownTimer.cancel();
                optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < optionViews.length; i++) {
                    optionViews[i].setEnabled(false);
                }
                questionReady = false;
                currentIndex--;
                binding.hintButton.setEnabled(false);
                binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
                new Handler().postDelayed(() -> onOption2LimitDelayed(), 500);
            }
        }
    }

    private void onOption2LimitDelayed() {
        loadNextQuestion();
    }

    private void onOption2CorrectDelayed() {
        loadNextQuestion();
    }

    /**
     * Same as onOption0Clicked, for slot 3.
     */
    private void onOption3Clicked(View v) {
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        binding.skipButton.setEnabled(false);

        if (correctOptionIndex == 3) {
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            countdownTimer.cancel();
            recordCorrectAttempt();
            addScore();
            attemptCount = 0;
            binding.hintButton.setEnabled(false);
            binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
            optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            questionReady = false;
            currentIndex--;
            new Handler().postDelayed(() -> onOption3CorrectDelayed(), 500);
        } else {
            optionViews[3].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);

            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            optionViews[3].setEnabled(false);
            optionTried[3] = true;
            showThreeChancesToast();
            favoriteWordIds.add(quizWordIds.get(currentIndex));

            attemptCount++;

            if (attemptCount >= maxAttempts) {
                countdownTimer.cancel();
                optionViews[correctOptionIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < optionViews.length; i++) {
                    optionViews[i].setEnabled(false);
                }
                questionReady = false;
                currentIndex--;
                binding.hintButton.setEnabled(false);
                binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
                new Handler().postDelayed(() -> onOption3LimitDelayed(), 500);
            }
        }
    }

    private void onOption3LimitDelayed() {
        loadNextQuestion();
    }

    private void onOption3CorrectDelayed() {
        loadNextQuestion();
    }

    /** Skip: marks the question as skipped and advances after a short delay. */
    private void onSkipClicked(View v) {
        // Skip is only possible before any wrong pick, because each pick disables it and
        // enableControls turns it back on only while attemptCount is 0.
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        binding.skipButton.setEnabled(false);

        // The count is compared with totalQuestions at the end; if every question was skipped, the
        // Play Again dialog appears instead of a scorecard.
        skippedCount++;

        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setEnabled(false);
        }

        // A skipped word counts as a miss, exactly like a timeout.
        favoriteWordIds.add(quizWordIds.get(currentIndex));
        countdownTimer.cancel();
        questionReady = false;
        currentIndex--;

        binding.hintButton.setEnabled(false);
        binding.hintButton.setBackgroundResource(R.drawable.hint_disabled);
        new Handler().postDelayed(() -> onSkipDelayed(), 500);
    }

    private void onSkipDelayed() {
        // Cancelling a Timer that is already cancelled has no effect, and loadNextQuestion cancels
        // it again.
        countdownTimer.cancel();
        loadNextQuestion();
    }

    /**
     * This enables the options not yet picked wrong, skip while nothing is picked, and the sound
     * and pause buttons, but the hint button is handled separately.
     */
    void enableControls() {
        // Wrong-picked options stay off, so after a pause only the untried options come back.
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setEnabled(!optionTried[i]);
        }
        // Skip comes back only if no wrong pick has been made in this question, matching what the
        // pick handlers do.
        if (attemptCount == 0) {
            binding.skipButton.setEnabled(true);
            binding.skipButton.setBackgroundResource(R.drawable.skip_icon);
        }
        binding.soundButton.setEnabled(true);
        binding.pauseButton.setEnabled(true);
    }

    /**
     * This disables all the controls that enableControls enables, and it is used while loading and
     * while paused.
     */
    void disableControls() {
        // The hint button is not touched here; loadNextQuestion and the answer handlers disable it
        // themselves.
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setEnabled(false);
        }
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        binding.soundButton.setEnabled(false);
        binding.pauseButton.setEnabled(false);
    }

    // --- Image loading (async) ---

    private String getFileName(String url) {
        // For "a/b/c.png" this returns "c.png"; with no slash, lastIndexOf gives -1 and the whole
        // string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Writes the bitmap as a PNG to the path, creating the parent folders first. Errors are
     * printed and swallowed, so the path is returned whether or not the write worked.
     */
    private String saveBitmap(String filePath, Bitmap bitmap) {
        try {
            File file = new File(filePath);
            File dirs = new File(file.getParent());
            // mkdirs creates any missing folders of the cache path; it does nothing if they exist.
            dirs.mkdirs();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The caller gets the same path it passed in.
        return filePath;
    }

    /**
     * Downloads the option images in the background into the local image
     * cache. Cached images are downloaded again only if they cannot be
     * decoded.
     */
    class LoadQuestionImagesTask extends AsyncTask<Void, Void, String> {

        /**
         * The related images' names in order, followed by the test word's image name as the last
         * entry.
         */
        private final ArrayList<String> imageUrls;
        /**
         * Holds the latest downloaded bitmap; each new iteration recycles the previous one before
         * reuse.
         */
        private Bitmap currentBitmap;
        /**
         * The full download address for the image being processed, built from a fixed base and the
         * image name.
         */
        String currentUrl;

        /**
         * The list is kept by reference; showQuestion builds a new one for each question.
         */
        LoadQuestionImagesTask(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a background thread, so only files and network are touched here; the views
            // are updated in onPostExecute.
            for (int i = 0; i < imageUrls.size(); i++) {
                // After a bitmap has been saved to disk it is no longer needed, so recycling it
                // frees its memory before the next one loads.
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                }
                currentBitmap = null;
                currentUrl = "https://storage.example/quiz-images/"
                        + imageUrls.get(i);

                // A cached file is reused if present; otherwise the image is downloaded and saved
                // under the same file name.
                File f = new File(imageDirectory + getFileName(currentUrl));
                if (f.exists()) {
                    try {
                        String filePath = imageDirectory
                                + getFileName(currentUrl);
                        FileInputStream fis = new FileInputStream(filePath);
                        Bitmap bmga = BitmapFactory.decodeStream(fis);
                        fis.close();
                        // A cached file that cannot be decoded is deleted and downloaded again
                        // into the same path.
                        if (bmga == null) {
                            if (f.exists()) {
                                f.delete();
                                // This re-download runs inside the same try, so a network error
                                // leaves the file deleted and the slot shows the placeholder.
                                InputStream in = new URL(currentUrl).openStream();
                                Bitmap ImageToSave = BitmapFactory
                                        .decodeStream(in);
                                in.close();
                                saveBitmap(imageDirectory
                                        + getFileName(currentUrl),
                                        ImageToSave);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Images not in the cache are downloaded; on any error the bitmap stays null
                    // and nothing is saved.
                    try {
                        InputStream in = new URL(currentUrl).openStream();
                        currentBitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        currentBitmap = null;
                    }
                    // Only a decoded bitmap is written, so a failed download leaves no file
                    // behind.
                    if (currentBitmap != null) {
                        saveBitmap(imageDirectory + getFileName(currentUrl),
                                currentBitmap);
                    }
                }
            }
            // The result is unused; onPostExecute reads the images from the cache folder.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The network is checked again, because it may have dropped while downloading and some
            // images may be missing.
            boolean isInternetAvailable = AppHelper.checkNetwork(
                    getApplicationContext(), false, null);

            if (isInternetAvailable) {
                // From here until the question ends, pause and resume may re-enable the controls.
                questionReady = true;
                binding.loadingView.setVisibility(View.INVISIBLE);

                // The hint button is enabled only here, once per question, and onHintOk or the end
                // of the question disables it.
                binding.hintButton.setEnabled(true);
                binding.hintButton.setBackgroundResource(R.drawable.hint);
                binding.skipButton.setEnabled(true);
                binding.skipButton.setVisibility(View.VISIBLE);
                binding.skipButton.setBackgroundResource(R.drawable.skip_icon);

                // Choose a random index for the correct answer
                correctOptionIndex = random.nextInt(4);
                // The right slot gets the last image, the test word's, and the other slots take
                // related images 0, 1, 2 in order. With the right slot at 2, the slots show
                // related 0, related 1, the test word and related 2, so the list needs at least
                // four entries.
                for (int i = 0, related = 0; i < 4; i++) {
                    Bitmap image = BitmapFactory.decodeFile(imageDirectory + getFileName(imageUrls.get(
                            i == correctOptionIndex ? imageUrls.size() - 1 : related++)));
                    // If a cached file is missing or cannot be decoded, the slot keeps the
                    // placeholder set in showQuestion.
                    if (image != null) optionViews[i].setImageBitmap(image);
                }
                // optionTried is all false and attemptCount is 0 here, so every option and skip
                // comes on.
                enableControls();

                // Any Timer left from an earlier load is cancelled so that only one counts down.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }

                // Each question starts with the full secondsPerQuestion, 30 seconds.
                secondsLeft = secondsPerQuestion;
                countdownTimer = new Timer();
                // The first run comes 500 ms after loading and then one every 1000 ms; option and
                // skip listeners are first attached on that first tick.
                countdownTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's own thread; the tick is posted to the UI thread
                        // because onTimerTick changes views.
                        if (!paused) {
                            runOnUiThread(() -> tick());
                        }
                    }

                    private void tick() {
                        onTimerTick();
                    }
                }, 500, 1000);

                // All four options are enabled and their scroll offsets reset to 0, which matches
                // enableControls at this point because nothing has been tried.
                for (int i = 0; i < 4; i++) {
                    optionViews[i].setEnabled(true);
                    optionViews[i].scrollTo(0, 0);
                }

                // Skip is set on again, as in the first part of onPostExecute.
                binding.skipButton.setEnabled(true);
                binding.skipButton.setBackgroundResource(R.drawable.skip_icon);
            } else {
                // Without a connection the question is not shown; checkNetworkAndLoad either loads
                // it again through showQuestion or opens the Retry/Quit dialog.
                checkNetworkAndLoad();
            }
        }
    }
}
