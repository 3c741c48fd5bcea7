/*
 * Runs a timed four-choice quiz in which each question shows a word's description and asks for its
 * name, with three wrong names drawn from the chosen categories. onCreate reads the word ids,
 * question count and categories from the intent, shuffles the words and calls showNextQuestion,
 * which either builds the next question through setUpQuestion or ends the quiz. setUpQuestion
 * starts a 30-second java.util.Timer whose ticks run onTimerTick on the UI thread. A timeout, an
 * option click or a skip cancels that timer, lowers remainingCount and calls showNextQuestion
 * again after 500 ms. At the end, remainingCount, favoriteIds and skippedCount become a saved
 * knockout result and a ScoreCardActivity launch, or a play-again dialog if every question was
 * skipped, while the paused flag freezes the countdown.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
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

public class FeatureQuizActivity extends NavigationHomeActivity {

    /**
     * Option views in the order of optionIds, so slots 0 to 3 match correctIndex and the onFirst,
     * Second, Third and FourthOptionClicked handlers.
     */
    private TextView[] optionViews;

    /**
     * Timer for the current question only; setUpQuestion creates a new one for each question, and
     * every path that ends a question cancels it.
     */
    private Timer quizTimer;
    /**
     * True while the pause overlay is up or after onPause; timer ticks are skipped meanwhile, so
     * secondsLeft holds its value.
     */
    private boolean paused = false;
    /**
     * Lets onResume tell the first resume after onCreate apart from a return to the activity,
     * which shows the pause overlay.
     */
    private boolean firstResume = true;
    private boolean soundEnabled = false;
    private Random random = new Random();

    /**
     * Index into quizWordIds of the current question, counting down from totalCount - 1; each
     * answer, timeout or skip lowers it by one, and -1 means every question is done. With 3
     * questions the words at indexes 2, 1 and 0 are asked.
     */
    private int remainingCount = 0;
    private int totalCount = 0;
    /**
     * The 1-based question number shown on screen, computed as totalCount - remainingCount.
     */
    private int answeredCount = 0;
    /**
     * Option slot, 0 to 3, that holds the right answer; setUpQuestion picks it at random for each
     * question.
     */
    private int correctIndex = -1;
    private int secondsLeft = 30;
    private int skippedCount = 0;

    private int[] optionIds = {
            R.id.Option_one, R.id.Option_two, R.id.Option_three, R.id.Option_four
    };

    private String quizName;
    /**
     * Ids of words answered wrongly or timed out; it is sent to the score card as favoritesId and
     * is subtracted when counting right answers.
     */
    private ArrayList<Integer> favoriteIds;
    private ArrayList<Integer> quizWordIds;
    /**
     * Word ids from the selected categories, reshuffled for each question; it may contain the
     * current word, which setUpQuestion steps over.
     */
    private ArrayList<Integer> distractorIds;
    private ArrayList<String> categoryNames;
    private QuizActivityBinding binding;
    private SoundPlayer soundPlayer;
    /**
     * The options and skip button that disableControls disabled; enableControls enables only these again.
     */
    private ArrayList<View> heldControls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelper.setUncaughtExceptionHandler();

        // With launchState 0 the splash setup has not run, so the app goes through the splash
        // screen and closes this one without building the quiz.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_quiz);

            setupNavigationWithoutView(getString(R.string.feature_quiz),  null, null, true);

            isHomeScreen = false;
            binding.questionText.setMovementMethod(new ScrollingMovementMethod());

            optionViews = new TextView[4];

            loadBannerAd(this, R.id.adViewLayout, R.id.adView);

            Intent quizIntent = getIntent();
            quizWordIds = quizIntent.getIntegerArrayListExtra("quizwordsid");
            // Defaults to 1 question and is clamped below to the number of word ids supplied.
            remainingCount = quizIntent.getIntExtra("number_of_qus", 1);
            categoryNames = quizIntent.getStringArrayListExtra("selCatNames");
            quizName = quizIntent.getStringExtra("quizName");

            favoriteIds = new ArrayList<>();
            distractorIds = new ArrayList<>();
            distractorIds = DictionaryRepository.getInstance().getWordIdsByCategories(categoryNames);

            for (int i = 0; i < optionIds.length; i++) {
                optionViews[i] = findViewById(optionIds[i]);
                optionViews[i].setMovementMethod(new ScrollingMovementMethod());
                optionViews[i].setTextColor(FeatureQuizActivity.this.getResources().getColor(R.color.black));
            }

            soundPlayer = new SoundPlayer(this);

            // Asking for 10 questions with only 5 word ids gives 5 questions.
            if (quizWordIds.size() < remainingCount) {
                remainingCount = quizWordIds.size();
            }

            binding.totalQuestionsText.setText(String.valueOf(remainingCount));

            // Shuffling sets the order the words are asked in. totalCount keeps the count for
            // scoring, and the decrement turns remainingCount into the index of the first
            // question, the last element of the list.
            Collections.shuffle(quizWordIds);
            totalCount = remainingCount;
            remainingCount--;

            showNextQuestion();

            binding.resumeButton.setOnClickListener(this::onResumeClicked);

            soundEnabled = AppPrefs.isSoundEnabled(this);
            // A sound extra in the intent, as restartQuiz sends, overrides the stored preference.
            soundEnabled = getIntent().getBooleanExtra("sound", soundEnabled);
            if (soundEnabled) {
                binding.soundButton.setBackgroundResource(R.drawable.sound_on);
                soundPlayer.play(R.raw.gamestart);
            } else {
                binding.soundButton.setBackgroundResource(R.drawable.sound_off);
            }
            binding.soundButton.setOnClickListener(this::onSoundToggled);

            binding.pauseButton.setOnClickListener(this::onPauseClicked);
        }
    }

    /**
     * Undoes onPauseClicked: it gives back the controls held by disableControls, hides the overlay
     * and lets the timer count down again.
     */
    private void onResumeClicked(View view) {
        enableControls();
        binding.pauseOverlay.setVisibility(View.INVISIBLE);
        binding.resumeButton.setVisibility(View.INVISIBLE);
        paused = false;
    }

    /**
     * The new setting lives only in soundEnabled, which is passed on in the score card and replay
     * intents.
     */
    private void onSoundToggled(View view) {
        if (soundEnabled) {
            soundEnabled = false;
            binding.soundButton.setBackgroundResource(R.drawable.sound_off);
        } else {
            soundEnabled = true;
            binding.soundButton.setBackgroundResource(R.drawable.sound_on);
        }
    }

    private void onPauseClicked(View view) {
        // disableControls must run before paused is set, while the controls still show which ones
        // were enabled, so that resuming gives back only those.
        disableControls();
        binding.pauseOverlay.setVisibility(View.VISIBLE);
        binding.resumeButton.setVisibility(View.VISIBLE);
        paused = true;
    }

    @Override
    protected void onStart() {
        // Analytics failures are printed and swallowed so the lifecycle call still reaches
        // super.onStart.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Feature quiz View");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Feature quiz View");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the activity freezes the countdown; onResume shows the overlay when the user
        // returns, and the resume button clears the flag.
        paused = true;
    }

    @Override
    public void onResume() {
        if (firstResume) {
            firstResume = false;
        } else {
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            binding.resumeButton.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-question must stop the running question timer's thread.
        if (quizTimer != null) {
            quizTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back while paused acts like the resume button; only an unpaused back leaves the quiz.
        if (paused) {
            enableControls();
            binding.pauseOverlay.setVisibility(View.INVISIBLE);
            binding.resumeButton.setVisibility(View.INVISIBLE);
            paused = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called once from onCreate and after each answer, timeout or skip, when remainingCount has
     * already been lowered. -1 ends the quiz, anything lower only cancels the timer, and anything
     * else sets up the next question.
     */
    private void showNextQuestion() {
        if (remainingCount == -1) {
            // No further answers or skips are taken while the result is built.
            for (int i = 0; i < 4; i++) {
                optionViews[i].setClickable(false);
            }
            binding.skipButton.setClickable(false);
            quizTimer.cancel();

            if (skippedCount != totalCount) {
                // Wrong and timed-out words are in favoriteIds, skips only in skippedCount: the rest
                // counts as right, saved as a knockout result like the other single-try quizzes.
                int right = totalCount - favoriteIds.size() - skippedCount;
                // Stamps the result with today's day of month and abbreviated month name,
                // separated by a comma.
                String formattedDate = new SimpleDateFormat("dd,MMM").format(Calendar.getInstance().getTime());
                // For the 7-of-10 case, totalCount - right = 3 is saved with right and totalCount,
                // the percentage Math.round(70.0) = 70, and the bar value 70 / 100 = 0.7 times
                // ScoreCardActivity.barTotalWeight.
                AppState.getInstance().saveQuizResult(formattedDate, 0, 0, 0, totalCount - right, right, totalCount,
                        Math.round(right * 100d / totalCount) / 100d * ScoreCardActivity.barTotalWeight,
                        Math.round(right * 100d / totalCount), 0);
                Intent scoreIntent = new Intent(FeatureQuizActivity.this, ScoreCardActivity.class);
                scoreIntent.putExtra("number_of_qus", totalCount);
                scoreIntent.putExtra("skipped", skippedCount);
                scoreIntent.putExtra("playagain", getIntent().getIntExtra("playagain", 0));
                scoreIntent.putExtra("quizName", quizName);
                scoreIntent.putExtra("quizType", getString(R.string.knockout));
                scoreIntent.putIntegerArrayListExtra("quizwordsid", quizWordIds);
                scoreIntent.putIntegerArrayListExtra("favoritesId", favoriteIds);
                scoreIntent.putStringArrayListExtra("selCatNames", categoryNames);
                scoreIntent.putExtra("sound", soundEnabled);
                finish();
                FeatureQuizActivity.this.startActivity(scoreIntent);
            } else {
                // Every question was skipped: offer to play again instead of a score card.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

                // Not cancelable, so only Play Again or Cancel closes the dialog.
                dialogBuilder.setCancelable(false);

                TextView alertTitle = new TextView(FeatureQuizActivity.this);
                alertTitle.setText(R.string.kHeadInstruction);
                alertTitle.setBackgroundColor(FeatureQuizActivity.this.getResources().getColor(R.color.headerColor));
                alertTitle.setPadding(10, 10, 10, 10);
                alertTitle.setGravity(Gravity.CENTER);
                alertTitle.setTextColor(Color.WHITE);
                alertTitle.setTextSize(20);
                dialogBuilder.setCustomTitle(alertTitle);
                dialogBuilder.setMessage(R.string.kContentNoAttempted);
                dialogBuilder.setInverseBackgroundForced(true);
                dialogBuilder.setPositiveButton("Play Again",
                        (dialog, which) -> restartQuiz(dialog, which));

                dialogBuilder.setNegativeButton("Cancel",
                        (dialog, which) -> closeQuiz(dialog, which));

                AlertDialog alertDialog = dialogBuilder.show();
                // Clearing the transformation method shows the button labels exactly as written.
                Button pbutton = alertDialog.findViewById(android.R.id.button1);
                pbutton.setTransformationMethod(null);
                pbutton = alertDialog.findViewById(android.R.id.button2);
                pbutton.setTransformationMethod(null);

                TextView textView = alertDialog.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER);
                alertDialog.show();
            }
        } else if (remainingCount < -1) {
            // Below -1 only the timer is stopped and no question or result follows.
            quizTimer.cancel();
        } else {
            // Re-enables the options and skip that the previous question disabled, and scrolls
            // each option back to its start.
            for (int i = 0; i < 4; i++) {
                optionViews[i].setEnabled(true);
                optionViews[i].scrollTo(0, 0);
            }
            binding.skipButton.setEnabled(true);
            setUpQuestion();
        }
    }

    /**
     * Starts a fresh quiz with the same word ids, count, categories and sound setting; the new
     * instance reshuffles the words in its onCreate, and no playagain extra is sent.
     */
    private void restartQuiz(DialogInterface dialog, int whichButton) {
        Intent quizIntent = new Intent(FeatureQuizActivity.this, FeatureQuizActivity.class);
        quizIntent.putIntegerArrayListExtra("quizwordsid", quizWordIds);
        quizIntent.putExtra("quizName", quizName);
        quizIntent.putExtra("number_of_qus", totalCount);
        quizIntent.putStringArrayListExtra("selCatNames", categoryNames);
        quizIntent.putExtra("sound", soundEnabled);
        FeatureQuizActivity.this.startActivity(quizIntent);
        finish();
    }

    private void closeQuiz(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        finish();
    }

    private void setUpQuestion() {
        // Reshuffled so each question gets a new set of wrong options.
        Collections.shuffle(distractorIds);

        // With totalCount 5 and remainingCount 4, the first question is shown as number 1.
        answeredCount = totalCount - remainingCount;
        binding.questionNumberText.setText(Integer.toString(answeredCount));

        for (int i = 0; i < optionIds.length; i++) {
            optionViews[i].setBackgroundResource(R.color.greydark);
        }

        correctIndex = random.nextInt(4);

        // The current word is the entry at remainingCount, and its description becomes the
        // question text.
        String correctWord = DictionaryRepository.getInstance().getWordName(quizWordIds.get(remainingCount));

        binding.questionText.scrollTo(0, 0);

        binding.questionText.setText(DictionaryRepository.getInstance().getWordDescription(quizWordIds.get(remainingCount)));

        // i walks the four slots while j walks distractorIds. With correctIndex 1, correct id 12
        // and distractors [7, 12, 3, 9], slot 0 gets 7 (j=1), slot 1 gets the right word, slot 2
        // meets 12 and takes 3 instead (j=3), and slot 3 gets 9. The list needs enough entries for
        // j to stay in range.
        int i = 0, j = 0;
        while (i < 4) {
            if (i == correctIndex) {
                optionViews[i].setText(correctWord);
            } else {
                // Skip a distractor that is the correct word itself.
                if (!distractorIds.get(j).equals(quizWordIds.get(remainingCount))) {
                    optionViews[i].setText(DictionaryRepository.getInstance().getWordName(distractorIds.get(j)));
                    j++;
                } else {
                    optionViews[i].setText(DictionaryRepository.getInstance().getWordName(distractorIds.get(j + 1)));
                    j += 2;
                }
            }
            i++;
        }

        // The first tick comes 500 ms after setup and then one each second.
        secondsLeft = 30;
        quizTimer = new Timer();
        // Counts down once per second while the quiz is not paused.
        quizTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The timer thread keeps firing while paused; only the countdown step is skipped.
                if (!paused) {
                    // Views may only be changed on the UI thread, so the tick is posted there.
                    runOnUiThread(this::tick);
                }
            }

            private void tick() {
                onTimerTick();
            }
        }, 500, 1000);
    }

    /**
     * Shows secondsLeft and then lowers it, so the display runs 30 down to 1; the 31st unpaused
     * tick, about 30.5 s after setup, finds 0 and times the question out.
     */
    private void onTimerTick() {
        if (secondsLeft <= 0) {
            secondsLeft = 0;
            binding.skipButton.setEnabled(false);
            for (TextView optionView : optionViews) {
                optionView.setEnabled(false);
            }
            // Reveals the right option in green and counts the timeout as a miss in favoriteIds
            // before moving on after 500 ms.
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            favoriteIds.add(quizWordIds.get(remainingCount));
            quizTimer.cancel();
            remainingCount--;
            new Handler().postDelayed(this::advanceAfterTimeout, 500);
        } else {
            binding.timerText.setText("" + secondsLeft);
            secondsLeft--;
        }
        // Listeners are attached again on every tick, so on the first question the options and
        // skip respond only after the first tick at 500 ms.
        optionViews[0].setOnClickListener(this::onFirstOptionClicked);

        optionViews[1].setOnClickListener(this::onSecondOptionClicked);

        optionViews[2].setOnClickListener(this::onThirdOptionClicked);

        optionViews[3].setOnClickListener(this::onFourthOptionClicked);

        binding.skipButton.setOnClickListener(this::onSkipClicked);
    }

    private void advanceAfterTimeout() {
        showNextQuestion();
    }

    /**
     * Disables every control and cancels the timer first, so the countdown and a second tap cannot
     * end the same question again; then it grades slot 0.
     */
    private void onFirstOptionClicked(View view) {
        binding.skipButton.setEnabled(false);
        for (TextView optionView : optionViews) {
            optionView.setEnabled(false);
        }
        quizTimer.cancel();
        if (correctIndex != 0) {
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            // A wrong pick turns red next to the green right option, and the word is added to
            // favoriteIds.
            optionViews[0].setBackgroundResource(R.color.red);
            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            favoriteIds.add(quizWordIds.get(remainingCount));
            remainingCount--;
            // The 500 ms delay keeps the colours visible before the next question replaces them.
            new Handler().postDelayed(this::advanceAfterFirstWrong, 500);
        } else {
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            remainingCount--;
            new Handler().postDelayed(this::advanceAfterFirstRight, 500);
        }
    }

    private void advanceAfterFirstWrong() {
        showNextQuestion();					// Go ahead to next word.
    }

    private void advanceAfterFirstRight() {
        showNextQuestion();					// Go ahead to next word.
    }

    /**
     * Same flow as onFirstOptionClicked, grading slot 1.
     */
    private void onSecondOptionClicked(View view) {
        binding.skipButton.setEnabled(false);
        for (TextView optionView : optionViews) {
            optionView.setEnabled(false);
        }
        quizTimer.cancel();
        if (correctIndex != 1) {
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            optionViews[1].setBackgroundResource(R.color.red);
            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            favoriteIds.add(quizWordIds.get(remainingCount));
            remainingCount--;
            new Handler().postDelayed(this::advanceAfterSecondWrong, 500);
        } else {
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            remainingCount--;
            new Handler().postDelayed(this::advanceAfterSecondRight, 500);
        }
    }

    private void advanceAfterSecondWrong() {
        showNextQuestion();					// Go ahead to next word.
    }

    private void advanceAfterSecondRight() {
        showNextQuestion();					// Go ahead to next word.
    }

    /**
     * Same flow as onFirstOptionClicked, grading slot 2.
     */
    private void onThirdOptionClicked(View view) {
        binding.skipButton.setEnabled(false);
        for (TextView optionView : optionViews) {
            optionView.setEnabled(false);
        }
        quizTimer.cancel();
        if (correctIndex != 2) {
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            optionViews[2].setBackgroundResource(R.color.red);
            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            favoriteIds.add(quizWordIds.get(remainingCount));
            remainingCount--;
            new Handler().postDelayed(this::advanceAfterThirdWrong, 500);
        } else {
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            remainingCount--;
            new Handler().postDelayed(this::advanceAfterThirdRight, 500);
        }
    }

    private void advanceAfterThirdWrong() {
        showNextQuestion();
    }

    private void advanceAfterThirdRight() {
        showNextQuestion();					// Go ahead to next word.
    }

    /**
     * Same flow as onFirstOptionClicked, grading slot 3.
     */
    private void onFourthOptionClicked(View view) {
        binding.skipButton.setEnabled(false);
        for (TextView optionView : optionViews) {
            optionView.setEnabled(false);
        }
        quizTimer.cancel();
        if (correctIndex != 3) {
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            optionViews[3].setBackgroundResource(R.color.red);
            if (soundEnabled) {
                soundPlayer.play(R.raw.wrong);
            }
            favoriteIds.add(quizWordIds.get(remainingCount));
            remainingCount--;
            new Handler().postDelayed(this::advanceAfterFourthWrong, 500);
        } else {
            optionViews[correctIndex].setBackgroundResource(R.color.green);
            if (soundEnabled) {
                soundPlayer.play(R.raw.right);
            }
            remainingCount--;
            new Handler().postDelayed(this::advanceAfterFourthRight, 500);
        }
    }

    private void advanceAfterFourthWrong() {
        showNextQuestion();					// Go ahead to next word.
    }

    private void advanceAfterFourthRight() {
        showNextQuestion();					// Go ahead to next word.
    }

    /**
     * A skip is counted only in skippedCount, not in favoriteIds, so the finish step counts
     * skipped words as neither right nor missed.
     */
    private void onSkipClicked(View view) {
        binding.skipButton.setEnabled(false);
        skippedCount++;
        for (TextView optionView : optionViews) {
            optionView.setEnabled(false);
        }
        quizTimer.cancel();
        remainingCount--;
        new Handler().postDelayed(this::advanceAfterSkip, 500);
    }

    private void advanceAfterSkip() {
        quizTimer.cancel();
        showNextQuestion();					// Go ahead to next word.
    }

    /**
     * Gives back only the controls disableControls recorded, so options already disabled by an
     * answer stay disabled; sound and pause are always enabled again.
     */
    void enableControls() {

        for (View control : heldControls) {
            control.setEnabled(true);
        }
        // Clearing the list keeps a later pause from giving back controls recorded by an earlier
        // one.
        heldControls.clear();
        binding.soundButton.setEnabled(true);
        binding.pauseButton.setEnabled(true);
    }

    void disableControls() {

        // Records only the controls that are enabled now. A pause during the 500 ms after an
        // answer finds the options and skip already disabled, so none are held.
        for (TextView optionView : optionViews) {
            if (optionView.isEnabled()) heldControls.add(optionView);
            optionView.setEnabled(false);
        }

        if (binding.skipButton.isEnabled()) heldControls.add(binding.skipButton);
        binding.skipButton.setEnabled(false);
        binding.soundButton.setEnabled(false);
        binding.pauseButton.setEnabled(false);
    }
}
