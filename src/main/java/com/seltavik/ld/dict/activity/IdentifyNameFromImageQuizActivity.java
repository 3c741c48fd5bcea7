/*
 * Runs a timed picture quiz in which each question shows a word's image and four names, and the
 * player picks one name or skips. The word ids come from the starting Intent and are shuffled.
 * questionIndex then counts down from the last used position to -1, and each step runs
 * loadNextQuestion, checkNetworkAndLoad, showQuestion and LoadQuestionImageTask, whose showOptions
 * fills the four slots and starts a one-second Timer. A right pick, a last allowed wrong pick, a
 * skip or a timeout records the outcome, decrements questionIndex and calls loadNextQuestion again
 * after 350 ms. At -1 the result is saved through AppState and ScoreCardActivity opens. The paused
 * flag freezes the countdown, and answerPending tells resume whether the controls may come back.
 */
package com.seltavik.ld.dict.activity;

import android.annotation.SuppressLint;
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
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.binding.QuizActivityBinding;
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
 * Uses loadBannerAd, setupNavigationWithoutView and screenFlag from NavigationHomeActivity while
 * onCreate builds the screen.
 */
public class IdentifyNameFromImageQuizActivity extends NavigationHomeActivity {

    /**
     * Picks which of the four slots holds the right name for each question.
     */
    private Random random = new Random();
    /**
     * Stays null until the first showOptions; showQuestion cancels the previous question's timer
     * before a new one is made.
     */
    private Timer timer = null;
    private SoundPlayer soundPlayer;
    private TextView[] optionViews = null;
    private QuizActivityBinding binding;
    /**
     * The shuffled word ids. A question reads the entry at questionIndex, so the list is used from
     * its end toward its start.
     */
    private ArrayList<Integer> quizWordIds = null;
    /**
     * Gets the current word each time a wrong name is picked, the time runs out or the question is
     * skipped. In three-chances mode one word can be added once per wrong pick, so up to three
     * times. The list goes to the score card as "favoritesId".
     */
    private ArrayList<Integer> missedWordIds = null;
    /**
     * Word ids of the selected categories, shuffled again before each question; the wrong names
     * are taken from its front.
     */
    private ArrayList<Integer> distractorIds = null;
    private ArrayList<String> categoryNames = null;

    /**
     * Cache folder for question images. It ends with a slash, so a file name is appended directly.
     */
    private String imageDirectory = null;
    private String quizType = null;

    /**
     * Starts at totalQuestions - 1 and drops by one per finished question; -1 means every question
     * is done.
     */
    private int questionIndex = 0;
    private int totalQuestions = 0;
    /**
     * The number shown on screen, totalQuestions - questionIndex: with 10 questions, index 9 shows
     * 1 and index 0 shows 10.
     */
    private int questionNumber = 0;
    /**
     * Slot 0 to 3 that holds the right name; it is -1 until the first question is shown.
     */
    private int correctOption = -1;
    /**
     * Reset to secondsPerQuestion by showOptions and lowered once per timer tick.
     */
    private int secondsLeft = 40;
    /**
     * When it equals totalQuestions, no score is saved and a play-again dialog appears instead.
     */
    private int skippedCount = 0;
    private int secondsPerQuestion = 40;
    /**
     * Wrong picks made so far in the current question. A right pick uses it to choose the scoring
     * tier.
     */
    private int attemptIndex = 0;
    /**
     * Three in three-chances mode; zero in knockout mode, so the first wrong pick ends the
     * question.
     */
    private int maxAttempts = 3;
    private int correctFirstTry = 0;
    private int correctSecondTry = 0;
    private int correctThirdTry = 0;

    /**
     * Sum of tier points over all questions, at most 100 per question.
     */
    private double score = 0;
    private double firstTryPoints = 100;
    private double secondTryPoints = 66.66;
    private double thirdTryPoints = 33.33;

    /**
     * While true, the timer task skips its ticks, so the countdown stops.
     */
    private boolean paused = false;
    private boolean soundEnabled = false;
    /**
     * Lets the first onResume, which comes right after launch, skip the pause menu.
     */
    private boolean firstResume = true;
    /**
     * True from showOptions until the question ends; resume and back re-enable the controls only
     * while it is set.
     */
    private boolean answerPending = false;
    private boolean threeChancesMode = false;
    // The options picked wrong in the current question; resuming leaves them disabled.
    private boolean[] optionTried = new boolean[4];

    /**
     * Layout ids in slot order, so index i matches optionViews[i], optionTried[i] and
     * correctOption.
     */
    private int[] optionViewIds = {
            R.id.Option_one, R.id.Option_two,
            R.id.Option_three, R.id.Option_four
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // Without a finished launch the splash screen opens and this screen closes, so the setup
        // below is skipped and binding stays null.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_quiz);
            screenFlag = false;
            binding.questionText.setMovementMethod(new ScrollingMovementMethod());
            // The text question is hidden, because this quiz asks with an image.
            binding.questionText.setVisibility(View.INVISIBLE);

            binding.questionImage.setVisibility(View.VISIBLE);

            optionViews = new TextView[4];
            binding.loadingIndicator.setVisibility(View.VISIBLE);

            loadBannerAd(this, R.id.adViewLayout, R.id.adView);

            Intent incomingIntent = getIntent();
            quizWordIds = incomingIntent.getIntegerArrayListExtra("quizwordsid");
            // Defaults to 1 question when the extra is missing.
            totalQuestions = incomingIntent.getIntExtra("number_of_qus", 1);
            categoryNames = incomingIntent.getStringArrayListExtra("selCatNames");

            quizType = incomingIntent.getStringExtra("quizType");
            if (quizType == null) {
                // A missing quiz type becomes empty, so the equalsIgnoreCase below has a value to
                // compare and falls into three-chances mode.
                quizType = "";
            }

            if (quizType.equalsIgnoreCase(getString(R.string.knockout))) {
                threeChancesMode = false;
                maxAttempts = 0;
            } else {
                threeChancesMode = true;
                maxAttempts = 3;
            }
            setupNavigationWithoutView(this.quizType, null, null, true);

            missedWordIds = new ArrayList<>();
            distractorIds = new ArrayList<>();

            distractorIds = DictionaryRepository.getInstance().getWordIdsByCategories(categoryNames);
            // The external path is used when it is set; otherwise the internal one is used.
            if (AppPrefs.getExternalStoragePath(this).equalsIgnoreCase("")) {
                imageDirectory = AppPrefs.getInternalStoragePath(this);
            } else {
                imageDirectory = AppPrefs.getExternalStoragePath(this);
            }
            imageDirectory = imageDirectory + "/dbimages/";

            for (int i = 0; i < optionViewIds.length; i++) {
                optionViews[i] = findViewById(optionViewIds[i]);
                optionViews[i].setMovementMethod(new ScrollingMovementMethod());
                optionViews[i].setTextColor(getResources().getColor(R.color.white));
            }

            soundPlayer = new SoundPlayer(this);
            // Caps the count at the words provided: 10 requested with 6 ids gives 6 questions.
            if (quizWordIds.size() < totalQuestions) {
                totalQuestions = quizWordIds.size();
            }
            binding.totalQuestionsText.setText("" + totalQuestions);
            Collections.shuffle(quizWordIds);

            // The first question uses the last position, and the count goes down from there.
            questionIndex = totalQuestions - 1;

            // The first question starts loading before the listeners below are attached; they only
            // react to clicks.
            loadNextQuestion();

            binding.resumeButton.setOnClickListener((v) -> {
                // Controls are re-enabled only while a question's options are on screen and not yet
                // answered, which is what answerPending marks.
                if (answerPending) {
                    enableControls();
                }
                paused = false;
                binding.pauseOverlay.setVisibility(View.INVISIBLE);
                binding.pauseMenu.setVisibility(View.INVISIBLE);
            });

            // A "sound" extra from the caller, such as play again or the score card, overrides the
            // stored preference.
            soundEnabled = AppPrefs.isSoundEnabled(this);
            soundEnabled = getIntent().getBooleanExtra("sound", soundEnabled);
            if (soundEnabled) {
                binding.soundButton.setBackgroundResource(R.drawable.sound_on);
                soundPlayer.play(R.raw.gamestart);
            } else {
                binding.soundButton.setBackgroundResource(R.drawable.sound_off);
            }
            // Only the flag changes; every play call checks soundEnabled at that moment, so sounds
            // stop or start right away.
            binding.soundButton.setOnClickListener((v) -> {
                if (soundEnabled) {
                    soundEnabled = false;
                    binding.soundButton.setBackgroundResource(R.drawable.sound_off);
                } else {
                    soundEnabled = true;
                    binding.soundButton.setBackgroundResource(R.drawable.sound_on);
                }
            });

            // Controls are disabled before the overlay appears, and paused stops the timer ticks
            // until resume.
            binding.pauseButton.setOnClickListener((v) -> {
                disableControls();
                binding.pauseOverlay.setVisibility(View.VISIBLE);
                binding.pauseMenu.setVisibility(View.VISIBLE);
                paused = true;
            });
        }
    }

    @Override
    protected void onStart() {
        // Analytics failures are caught and printed, so super.onStart still runs.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Quiz Play View");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // As in onStart, a failing analytics call can't stop super.onStop from running.
        try {
            AppHelper.getInstance(this).trackScreen("Quiz Play View");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The question timer's thread would otherwise keep running and hold the closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Freezes the countdown while the screen is in the background.
        this.paused = true;
    }

    @Override
    public void onResume() {
        // Later resumes show the pause menu with the controls disabled. paused stays true from
        // onPause, so the timer stays frozen until the resume button or back is used.
        if (firstResume) {
            this.firstResume = false;
        } else {
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            binding.pauseMenu.setVisibility(View.VISIBLE);
            disableControls();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // While paused, back acts like the resume button; otherwise it pauses and asks whether to
        // exit.
        if (paused) {
            if (answerPending) {
                enableControls();
            }
            paused = false;
            binding.pauseOverlay.setVisibility(View.INVISIBLE);
            binding.pauseMenu.setVisibility(View.INVISIBLE);
        } else {
            disableControls();
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            paused = true;
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // The dialog can't be cancelled, so a choice is required. "No" goes through the resume
        // button, which clears paused and restores the controls.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        TextView tv = new TextView(this);
        tv.setText(R.string.kHeadHey);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(getResources().getColor(R.color.headerColor));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        adb.setCustomTitle(tv);
        adb.setCancelable(false);
        adb.setMessage(R.string.kContentExit);
        adb.setPositiveButton("Yes", (dialog, id) -> onExitConfirmed(dialog, id));
        adb.setNegativeButton("No", (dialog, id) -> onExitCancelled(dialog, id));
        AlertDialog dialog = adb.show();
        Button yesButton = dialog
                .findViewById(android.R.id.button1);
        // Removing the transformation shows the button captions as written rather than
        // transformed.
        yesButton.setTransformationMethod(null);
        Button noButton = dialog.findViewById(android.R.id.button2);
        noButton.setTransformationMethod(null);
        TextView messageText = dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void onExitConfirmed(DialogInterface paramDialog, int paramInt) {
        paramDialog.dismiss();
        finish();
    }

    private void onExitCancelled(DialogInterface p0, int p1) {
        p0.dismiss();
        // A performed click runs the resume listener, so resume logic stays in one place.
        binding.resumeButton.performClick();
    }

    private void showThreeChancesHint() {
        if (threeChancesMode) {
            // attemptIndex is still 0 here because the caller raises it afterward, so the toast
            // can come only on the first wrong pick of a question. Turning the preference off
            // keeps it from showing again on later runs.
            if (AppPrefs.isThreeChancesHintEnabled(this) && attemptIndex == 0) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        R.string.kyou_have_three_chances, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                AppPrefs.setThreeChancesHintEnabled(this, false);
            }
        }
    }

    private void loadNextQuestion() {
        // Per-question state is reset before either branch, so a new question starts with every
        // slot untried and the skip tier at zero.
        answerPending = false;
        disableControls();
        attemptIndex = 0;
        optionTried = new boolean[4];
        // -1 means the last question has been finished.
        if (questionIndex == -1) {
            for (int i = 0; i < 4; i++) {
                optionViews[i].setClickable(false);
            }
            binding.skipButton.setClickable(false);
            binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
            timer.cancel();
            // At least one question was answered or timed out, so a score card is prepared.
            if (skippedCount != totalQuestions) {
                // The progress dialog is kept in a static field of ScoreCardActivity, which can
                // close it after it opens.
                ScoreCardActivity.progressDialog3 = ProgressDialog.show(
                        this, null,
                        getString(R.string.preparing_your_scorecard), true);
                ScoreCardActivity.progressDialog3.setCancelable(false);
                ScoreCardActivity.progressDialog3.show();
                Calendar cal = Calendar.getInstance();
                System.out.println("Current time => " + cal.getTime());
                // Formats the date as the day and a short month name for the saved result.
                SimpleDateFormat sdf = new SimpleDateFormat("dd,MMM");
                String formattedDate = sdf.format(cal.getTime());
                // Example: 10 questions, 5 right first time and 3 right second time give score
                // 699.98; 69.998 * 100 rounds to 7000, accuracyPercentage is 70.0, and sf is 0.7.
                // The last argument is 1 here and 0 in knockout mode.
                if (threeChancesMode) {
                    int totalCorrect = correctFirstTry + correctSecondTry
                            + correctThirdTry;
                    // Covers skipped, timed-out and failed questions alike.
                    int totalIncorrect = totalQuestions - totalCorrect;
                    double accuracy = Math.round((score / totalQuestions) * 100);
                    double accuracyPercentage = accuracy / 100;
                    double sf = accuracyPercentage / 100;
                    System.out.println(sf);
                    AppState.getInstance().saveQuizResult(formattedDate,
                            correctFirstTry, correctSecondTry,
                            correctThirdTry,
                            totalIncorrect, totalCorrect, totalQuestions,
                            sf * ScoreCardActivity.barTotalWeight,
                            accuracyPercentage, 1);
                } else {
                    // totalCorrect is totalQuestions minus the missed entries. In knockout mode a
                    // wrong answer, a timeout or a skip each add one entry and end the question.
                    // Example with 10 questions and 2 missed: totalCorrect is 8, reading1 =
                    // round(8 / 10 * 100) = 80, sf = 0.8, and reading2 = 80.
                    int totalCorrect = totalQuestions - missedWordIds.size();
                    double reading1 = Math.round(((double) totalCorrect / (double) totalQuestions) * 100);
                    double reading2 = Math.round(((double) totalCorrect / (double) totalQuestions) * 100);
                    double sf = reading1 / 100;
                    System.out.println(sf);
                    AppState.getInstance().saveQuizResult(formattedDate, 0, 0,
                            0, totalQuestions - totalCorrect,
                            totalCorrect, totalQuestions,
                            sf * ScoreCardActivity.barTotalWeight,
                            (int) ((reading2 / 100) * 100),
                            0);
                }
                // The quiz settings are forwarded from the incoming Intent, so the score card can
                // start the same quiz again.
                Intent nextActivity = new Intent(this,
                        ScoreCardActivity.class);
                nextActivity.putExtra("number_of_qus", totalQuestions);
                nextActivity.putExtra("skipped", skippedCount);
                nextActivity.putExtra("playagain", getIntent()
                        .getIntExtra("playagain", 0));
                nextActivity.putExtra("quizName", getIntent()
                        .getStringExtra("quizName"));
                nextActivity.putIntegerArrayListExtra("quizwordsid",
                        quizWordIds);
                nextActivity.putExtra("quizType", getIntent()
                        .getStringExtra("quizType"));
                nextActivity.putIntegerArrayListExtra("favoritesId",
                        missedWordIds);
                nextActivity.putStringArrayListExtra("selCatNames",
                        categoryNames);
                nextActivity.putExtra("sound", soundEnabled);
                // This screen is finished, so back from the score card does not return to a
                // finished quiz.
                finish();
                startActivity(nextActivity);
            } else {

                // Every question was skipped, so only play again or cancel is offered.
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setCancelable(false);
                TextView tv = new TextView(this);
                tv.setText(R.string.kHeadHangOn);
                tv.setBackgroundColor(getResources().getColor(R.color.headerColor));
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(20);
                adb.setCustomTitle(tv);
                adb.setMessage(R.string.kContentNoAttempted);
                adb.setInverseBackgroundForced(true);
                adb.setPositiveButton("Play Again", (p0, p1) -> onPlayAgainClicked(p0, p1));
                adb.setNegativeButton("Cancel", (p0, p1) -> onPlayAgainCancelled(p0, p1));
                AlertDialog d = adb.show();
                Button yesButton = d.findViewById(android.R.id.button1);
                yesButton.setTransformationMethod(null);
                Button noButton = d.findViewById(android.R.id.button2);
                noButton.setTransformationMethod(null);
                TextView messageText = d.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                d.show();
            }

        } else {
            // Below -1 the only step is to stop the timer; from 0 upward the next question loads
            // after a network check.
            if (questionIndex < -1) {
                timer.cancel();
            } else {
                checkNetworkAndLoad();
            }
        }
    }

    /**
     * Starts a fresh quiz with the same words, the capped question count, the same categories and
     * the current sound setting, then closes this one.
     */
    private void onPlayAgainClicked(
            DialogInterface arg0, int arg1) {
        Intent nextActivity = new Intent(this,
                IdentifyNameFromImageQuizActivity.class);
        nextActivity.putIntegerArrayListExtra("quizwordsid", quizWordIds);
        nextActivity.putExtra("number_of_qus", totalQuestions);
        nextActivity.putExtra("quizName", getIntent().getStringExtra("quizName"));
        nextActivity.putExtra("quizType", getIntent().getStringExtra("quizType"));
        nextActivity.putStringArrayListExtra("selCatNames", categoryNames);
        nextActivity.putExtra("sound", soundEnabled);
        startActivity(nextActivity);
        finish();
    }

    private void onPlayAgainCancelled(DialogInterface dialogs, int id) {
        dialogs.dismiss();
        finish();
    }

    private void checkNetworkAndLoad() {
        // With a network the question is shown; otherwise a dialog offers Retry, which runs this
        // check again, or Quit, which closes the quiz.
        if (AppHelper.checkNetwork(this, false, null)) {
            showQuestion();

        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            TextView tv = new TextView(this);
            tv.setText(R.string.kHeadAlert);
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(getResources().getColor(R.color.headerColor));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(20);
            adb.setCustomTitle(tv);
            adb.setCancelable(false);
            adb.setMessage(R.string.kContentNoNetwork);
            adb.setPositiveButton("Retry", (p0, p1) -> retryNetwork(p0, p1));
            adb.setNegativeButton("Quit", (p0, p1) -> closeQuiz(p0, p1));
            AlertDialog d = adb.show();
            Button yesButton = d.findViewById(android.R.id.button1);
            yesButton.setTransformationMethod(null);
            Button noButton = d.findViewById(android.R.id.button2);
            noButton.setTransformationMethod(null);
            TextView messageText = d.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            d.show();
        }
    }

    private void retryNetwork(DialogInterface p0, int p1) {
        p0.dismiss();
        checkNetworkAndLoad();
    }

    private void closeQuiz(DialogInterface p0, int p1) {
        p0.dismiss();
        finish();
    }

    /**
     * The spinner stays on until showOptions hides it once the image task ends.
     */
    private void showQuestion() {
        binding.loadingIndicator.setVisibility(View.VISIBLE);
        // Cancelling here stops an earlier question's ticks from reaching onTimerTick while the
        // new one loads.
        if (timer != null) {
            timer.cancel();
        }
        // A fresh shuffle gives different wrong names each question.
        Collections.shuffle(distractorIds);

        questionNumber = totalQuestions - questionIndex;
        binding.questionNumberText.setText(Integer.toString(questionNumber));

        for (int i = 0; i < this.optionViewIds.length; i++) {
            optionViews[i].setBackgroundResource(R.drawable.solid_border_black_quiz_answer);
            optionViews[i].setText("");
        }

        // The default picture stays visible until the image loads, or stays on if no image can be
        // decoded.
        Bitmap defaultBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.default_pic_bg)).getBitmap();
        binding.questionImage.setImageBitmap(defaultBitmap);

        // Shows the full time while the image loads; the countdown starts only in showOptions.
        binding.timerText.setText(secondsPerQuestion + "");

        LoadQuestionImageTask loadTask = new IdentifyNameFromImageQuizActivity.LoadQuestionImageTask();
        loadTask.execute();
    }

    private void recordAttempt() {
        // Counts a right answer by how many wrong picks came before it. A value above 2 is not
        // counted, but three wrong picks end the question first, so a right pick comes at 0, 1 or
        // 2.
        switch (attemptIndex) {
            case 0:
                correctFirstTry = correctFirstTry + 1;
                break;
            case 1:
                correctSecondTry = correctSecondTry + 1;
                break;
            case 2:
                correctThirdTry = correctThirdTry + 1;
                break;

        }

    }

    private void addScore() {
        // Tier points per right answer: 100, 66.66 or 33.33. Nothing is added for a wrong, skipped
        // or timed-out question.
        switch (attemptIndex) {
            case 0:
                score = score + firstTryPoints;
                break;
            case 1:
                score = score + secondTryPoints;
                break;
            case 2:
                score = score + thirdTryPoints;
                break;
        }
    }

    private void onTimerTick() {
        // Runs on the UI thread once a second while not paused. The time runs out on the tick
        // after the one that showed 1, about 40.5 s after showOptions when the limit is 40 s.
        if (secondsLeft <= 0) {
            secondsLeft = 0;
            binding.skipButton.setEnabled(false);
            binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            // Shows the right slot in green before moving on, like the last wrong pick does.
            optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            missedWordIds.add(quizWordIds.get(questionIndex));
            timer.cancel();
            answerPending = false;
            // Lowered before the delayed call, so loadNextQuestion sees the next index or -1.
            questionIndex = questionIndex - 1;
            Handler handler = new Handler();
            handler.postDelayed(() -> advanceAfterTimeout(), 350);

        } else {
            // Shows the value, then lowers it: from 40, the first tick shows 40 and leaves 39. The
            // clock sound plays on the ticks that show 5 down to 1.
            binding.timerText.setText("" + secondsLeft);
            secondsLeft--;
            if (secondsLeft < 5) {
                if (soundEnabled) {
                    soundPlayer.play(R.raw.clock_sound);
                }
            }
        }

        // The option and skip listeners are set on every tick, so they are in place from the first
        // tick of the first question on.
        optionViews[0].setOnClickListener((v) -> onOption0Clicked(v));
        optionViews[1].setOnClickListener((v) -> onOption1Clicked(v));
        optionViews[2].setOnClickListener((v) -> onOption2Clicked(v));
        optionViews[3].setOnClickListener((v) -> onOption3Clicked(v));
        binding.skipButton.setOnClickListener((v) -> onSkipClicked(v));
    }

    private void advanceAfterTimeout() {
        loadNextQuestion();
    }

    private void onOption0Clicked(View v) {
        // Any pick disables skip for the rest of the question; enableControls restores it only
        // while attemptIndex is 0.
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        // The right pick: every slot is locked, the timer stops, and the tier is counted and
        // scored before attemptIndex is reset.
        if (correctOption == 0) {
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);

            }
            this.timer.cancel();
            recordAttempt();
            addScore();
            attemptIndex = 0;
            optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            answerPending = false;
            questionIndex--;
            Handler handler = new Handler();
            // The 350 ms delay keeps the green slot on screen before the next question replaces
            // it.
            handler.postDelayed(() -> advanceAfterCorrectOption0(), 350);

        } else {
            // A wrong pick marks slot 0 red and records it in optionTried, so resume and
            // enableControls keep it disabled.
            optionViews[0].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            optionViews[0].setEnabled(false);
            optionTried[0] = true;
            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            showThreeChancesHint();
            // Added on every wrong pick, so repeated misses on one word add it more than once.
            missedWordIds.add(quizWordIds.get(questionIndex));
            attemptIndex++;
            // Knockout (max 0) ends the question on the first wrong pick; three-chances mode ends
            // it on the third. The right slot is then shown in green.
            if (attemptIndex >= maxAttempts) {
                timer.cancel();
                optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < optionViews.length; i++) {
                    optionViews[i].setEnabled(false);
                }
                answerPending = false;
                questionIndex--;
                Handler handler = new Handler();
                handler.postDelayed(() -> advanceAfterFailedOption0(), 350);

            }

        }

    }

    /**
     * Called 350 ms after the last allowed wrong pick on slot 0, once questionIndex is lowered.
     */
    private void advanceAfterFailedOption0() {
        loadNextQuestion();
    }

    /**
     * Called 350 ms after a right pick on slot 0, once questionIndex is lowered.
     */
    private void advanceAfterCorrectOption0() {
        loadNextQuestion();
    }

    /**
     * Same steps as onOption0Clicked for slot 1.
     */
    private void onOption1Clicked(View v) {
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        if (correctOption == 1) {
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            this.timer.cancel();
            recordAttempt();
            addScore();
            attemptIndex = 0;
            optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            answerPending = false;
            questionIndex--;
            Handler handler = new Handler();
            handler.postDelayed(() -> advanceAfterCorrectOption1(), 350);

        } else {

            optionViews[1].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            optionViews[1].setEnabled(false);
            optionTried[1] = true;
            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            showThreeChancesHint();
            missedWordIds.add(quizWordIds.get(questionIndex));
            attemptIndex++;
            if (attemptIndex >= maxAttempts) {
                timer.cancel();
                optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < optionViews.length; i++) {
                    optionViews[i].setEnabled(false);
                }
                answerPending = false;
                questionIndex--;
                Handler handler = new Handler();
                handler.postDelayed(() -> advanceAfterFailedOption1(), 350);

            }

        }
    }

    private void advanceAfterFailedOption1() {
        loadNextQuestion();
    }

    private void advanceAfterCorrectOption1() {
        loadNextQuestion();
    }

    /**
     * Same steps as onOption0Clicked for slot 2; the sound plays before the slot is disabled,
     * which does not change the result.
     */
    private void onOption2Clicked(View v) {
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        if (correctOption == 2) {
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            this.timer.cancel();
            recordAttempt();
            addScore();
            attemptIndex = 0;
            optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            answerPending = false;
            questionIndex--;
            Handler handler = new Handler();
            handler.postDelayed(() -> advanceAfterCorrectOption2(), 350);

        } else {

            optionViews[2].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);

            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            showThreeChancesHint();
            optionViews[2].setEnabled(false);
            optionTried[2] = true;
            missedWordIds.add(quizWordIds.get(questionIndex));
            attemptIndex++;
            if (attemptIndex >= maxAttempts) {
                timer.cancel();
                optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < optionViews.length; i++) {
                    optionViews[i].setEnabled(false);
                }
                answerPending = false;
                questionIndex--;
                Handler handler = new Handler();
                handler.postDelayed(() -> advanceAfterFailedOption2(), 350);

            }

        }
    }

    private void advanceAfterFailedOption2() {
        loadNextQuestion();
    }

    private void advanceAfterCorrectOption2() {
        loadNextQuestion();
    }

    /**
     * Same steps as onOption0Clicked for slot 3.
     */
    private void onOption3Clicked(View v) {
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        if (correctOption == 3) {
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            this.timer.cancel();
            recordAttempt();
            addScore();
            attemptIndex = 0;
            optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            answerPending = false;
            questionIndex--;
            Handler handler = new Handler();
            handler.postDelayed(() -> advanceAfterCorrectOption3(), 350);

        } else {

            optionViews[3].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            optionViews[3].setEnabled(false);
            optionTried[3] = true;
            showThreeChancesHint();
            missedWordIds.add(quizWordIds.get(questionIndex));
            attemptIndex++;
            if (attemptIndex >= maxAttempts) {
                timer.cancel();
                optionViews[correctOption].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < optionViews.length; i++) {
                    optionViews[i].setEnabled(false);
                }
                answerPending = false;
                questionIndex--;
                Handler handler = new Handler();
                handler.postDelayed(() -> advanceAfterFailedOption3(), 350);

            }

        }
    }

    private void advanceAfterFailedOption3() {
        loadNextQuestion();
    }

    private void advanceAfterCorrectOption3() {
        loadNextQuestion();
    }

    /**
     * A skip counts as missed for the word list and also raises skippedCount, which decides
     * whether a score card is shown.
     */
    private void onSkipClicked(View v) {
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        skippedCount++;
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setEnabled(false);
        }
        missedWordIds.add(quizWordIds.get(questionIndex));
        timer.cancel();
        answerPending = false;
        questionIndex = questionIndex - 1;
        Handler handler = new Handler();
        handler.postDelayed(() -> advanceAfterSkip(), 350);

    }

    private void advanceAfterSkip() {
        // Timer.cancel has no effect on a timer already cancelled, so the repeat call is harmless.
        timer.cancel();
        loadNextQuestion();
    }


    /**
     * Enables the options not yet picked wrong, skip while nothing is picked, sound and pause.
     * disableControls disables all of them.
     */
    void enableControls() {
        for (int i = 0; i < this.optionViews.length; i++) {
            this.optionViews[i].setEnabled(!optionTried[i]);
        }

        if (attemptIndex == 0) {
            binding.skipButton.setEnabled(true);
            binding.skipButton.setBackgroundResource(R.drawable.skip_icon);
        }
        binding.soundButton.setEnabled(true);
        binding.pauseButton.setEnabled(true);
    }

    void disableControls() {
        // Sound and pause are disabled too, so they can't be used while paused or between
        // questions.
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setEnabled(false);
        }

        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(R.drawable.skip_disabled);
        binding.soundButton.setEnabled(false);
        binding.pauseButton.setEnabled(false);
    }

    private String fileNameOf(String url) {
        // Keeps the text after the last slash: "a/b/c.png" gives "c.png". With no slash,
        // lastIndexOf gives -1, so the whole string is kept.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String saveBitmap(String filename, Bitmap bitmap) {
        try {
            File file = new File(filename);
            File dirs = new File(file.getParent());
            // mkdirs returns false when the folders already exist; the result is not checked.
            boolean wasDirectoryCreated = dirs.mkdirs();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded; errors are only printed.
        return filename;
    }

    /**
     * Loads the current question's image off the UI thread; it reads questionIndex and
     * imageDirectory from the activity and hands the bitmap to showOptions through
     * downloadedImage.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadQuestionImageTask extends AsyncTask<Void, Void, String> {
        private Bitmap downloadedImage;
        String imageUrl;

        @Override
        protected String doInBackground(Void... params) {
            Bitmap bitmapImage = null;

            if (downloadedImage != null) {
                downloadedImage.recycle();
            }
            downloadedImage = null;

            // The image URL is a fixed storage address plus the image name of the current word.
            imageUrl = "https://storage.googleapis.com/example-bucket/" + DictionaryRepository.getInstance()
                    .getImageName(quizWordIds.get(questionIndex));

            // The cached copy is named by the URL's last path segment inside imageDirectory.
            File imageFile = new File(imageDirectory + fileNameOf(imageUrl));
            // With no cached copy the image is downloaded and decoded, and saved only if decoding
            // gave a bitmap.
            if (!imageFile.exists()) {
                try {
                    InputStream in = new URL(imageUrl).openStream();
                    downloadedImage = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    downloadedImage = null;
                }
                if (downloadedImage != null) {
                    saveBitmap(imageDirectory + fileNameOf(imageUrl), downloadedImage);
                }
            } else {
                try {
                    String path = imageDirectory + fileNameOf(imageUrl);
                    FileInputStream myFile = new FileInputStream(path);
                    bitmapImage = BitmapFactory.decodeStream(myFile);
                    myFile.close();
                    // A cached file that can't be decoded is deleted, downloaded again and saved
                    // again.
                    if (bitmapImage == null && imageFile.exists()) {
                        imageFile.delete();
                        try {
                            InputStream in = new URL(imageUrl).openStream();
                            bitmapImage = BitmapFactory.decodeStream(in);
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        saveBitmap(imageDirectory + fileNameOf(imageUrl), bitmapImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Whichever path produced a bitmap, the result ends up in downloadedImage; the return
            // value is always null.
            if (downloadedImage == null) downloadedImage = bitmapImage;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            showOptions(result);
        }

        protected void showOptions(String result) {
            // The network is checked again when loading ends; without one, checkNetworkAndLoad
            // shows its dialog or restarts showQuestion.
            if (AppHelper.checkNetwork(getApplicationContext(), false, null)) {
                answerPending = true;
                binding.loadingIndicator.setVisibility(View.INVISIBLE);
                if (downloadedImage != null) binding.questionImage.setImageBitmap(downloadedImage);
                // Example: correctOption 2, distractorIds starting 7, 12, 5, 9, quiz word 12. Slot
                // 0 gets 7 and i becomes 1; slot 1 finds 12, takes 5 and i becomes 3; slot 2 gets
                // the right name; slot 3 gets 9.
                correctOption = random.nextInt(4);
                int i = 0;
                for (int j = 0; j < 4; j++) {
                    if (j == correctOption) {
                        optionViews[j].setText(DictionaryRepository.getInstance()
                                .getWordName(quizWordIds.get(questionIndex)));

                    } else {
                        if (!distractorIds.get(i).equals(quizWordIds.get(questionIndex))) {
                            optionViews[j]
                                    .setText(DictionaryRepository.getInstance()
                                            .getWordName(distractorIds.get(i)));
                            i++;
                        } else {
                            optionViews[j]
                                    .setText(DictionaryRepository.getInstance()
                                            .getWordName(distractorIds.get(i + 1)));
                            i = i + 2;
                        }
                    }
                }
                secondsLeft = secondsPerQuestion;
                // First tick after 500 ms, then one a second. The run method checks paused on the
                // timer thread and hands the tick to the UI thread.
                timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (!paused) {
                            runOnUiThread(() -> onTimerTick());
                        }

                    }
                }, 500, 1000);
                // All four slots are enabled here, then narrowed by the pause state below.
                for (int i1 = 0; i1 < 4; i1++) {
                    optionViews[i1].setEnabled(true);
                    optionViews[i1].scrollTo(0, 0);

                }
                // If the player paused during loading the slots stay disabled, but answerPending
                // is already true, so resume enables them.
                if (paused) {
                    disableControls();
                } else {
                    enableControls();
                }
            } else {
                checkNetworkAndLoad();
            }
        }
    }
}
