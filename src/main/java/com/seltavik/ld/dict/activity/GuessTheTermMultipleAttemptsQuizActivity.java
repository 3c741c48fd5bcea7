/*
 * Runs a timed quiz that shows a word's description, cut to about 140 characters, and asks the
 * player to pick that word's name from four choices, with up to three wrong picks per question.
 * onCreate reads the word ids and question count from the launching intent, shuffles them and
 * calls loadNextQuestion. loadNextQuestion either calls showQuestion or, once remainingIndex
 * reaches -1, saves the result and opens ScoreCardActivity, or offers a replay if every question
 * was skipped. showQuestion fills the choices and starts a 40-second Timer whose ticks run tick on
 * the UI thread; each answer, skip or timeout decrements remainingIndex and posts loadNextQuestion
 * 500 ms later. The paused flag, shared by the pause button, back button and lifecycle callbacks,
 * freezes the countdown, while disableControls and enableControls record and restore which
 * controls were usable.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

// A quiz where users guess the term, with multiple attempts per question
public class GuessTheTermMultipleAttemptsQuizActivity extends NavigationHomeActivity {
    private TextView[] choiceViews;
    /**
     * Reset to 0 by loadNextQuestion and after a correct pick; incrementCorrectCount and addScore
     * read it, and it is at most 2 when they run.
     */
    private int wrongAttempts = 0; // Tracks wrong attempts for the current question
    /**
     * Reaching it ends the question as missed; with four choices, three wrong picks leave only the
     * correct one still enabled.
     */
    private int maxAttempts = 3; // Maximum wrong attempts allowed
    private int correctFirstTry = 0; // Correct on first try
    private int correctSecondTry = 0; // Correct on second try
    private int correctThirdTry = 0; // Correct on third try
    /**
     * Only the skip button raises it; timeouts and three-miss questions do not, so a quiz where
     * every question timed out still reaches the scorecard.
     */
    private int skippedCount; // Number of skipped questions
    private double score = 0; // User's score
    /**
     * Each correct answer adds one of these three values; the total is later divided by
     * totalQuestions, so a run answered entirely on first tries averages 100.
     */
    private double firstTryPoints = 100; // Points for first-try success
    private double secondTryPoints = 66.66; // Points for second-try success
    private double thirdTryPoints = 33.33; // Points for third-try success
    /**
     * Set by the pause button, the back button and onPause, and cleared by the resume button or a
     * back press while paused; the timer task drops ticks while it is true.
     */
    private boolean paused = false; // Whether the quiz is paused
    /**
     * onResume also runs right after onCreate on first start; this flag makes that first call skip
     * showing the pause menu.
     */
    private boolean firstResume = true; // First call to onResume
    private boolean soundOn = false; // Sound settings
    /**
     * Replaced for each question by showQuestion, and cancelled on every path that ends a question
     * as well as in onDestroy.
     */
    private Timer timer; // Timer for questions
    /**
     * tick shows it and then decrements it; the first tick comes at 500 ms, so a question times
     * out about 40.5 s after it appears.
     */
    private int secondsLeft = 40; // Time left for current question
    private TextView[] answerViews; // Views for answer choices
    /**
     * Holds every skipped, timed-out and three-miss word; its size is subtracted from
     * totalQuestions to get the count of correct answers for the scorecard.
     */
    private ArrayList<Integer> favoriteIds; // Missed or skipped word IDs, passed on as favorites
    /**
     * Distractor pool drawn from the selected categories; showQuestion reshuffles it for each
     * question and takes wrong choices from its front.
     */
    private ArrayList<Integer> shuffledIds; // Shuffled word IDs for random choices
    /**
     * Stays -1 until showQuestion first picks a position from 0 to 3.
     */
    private int correctIndex = -1; // Index of correct answer
    private SoundPlayer soundPlayer; // Plays sounds
    private ArrayList<Integer> quizWordIds; // All quiz word IDs
    private ArrayList<String> selectedCategoryNames; // Selected categories
    /**
     * Counts down from totalQuestions - 1 to -1 and indexes quizWordIds directly, so questions are
     * read from the back of the shuffled list; -1 means none remain.
     */
    private int remainingIndex = 0; // Index of remaining questions
    /**
     * The requested count from "number_of_qus", capped at the number of word ids.
     */
    private int totalQuestions = 0; // Total number of questions
    private int questionNumber = 0; // Current question number
    private String quizName; // Name of the quiz
    private Random random = new Random(); // Random number generator
    private QuizActivityBinding binding; // Layout binding
    private ArrayList<View> heldControls = new ArrayList<>(); // Choices and skip that disableControls disabled

    // Initialize the quiz
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // When launchState is 0, the activity hands off to the splash screen and closes without
        // building its layout.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_quiz);
        // The order here fixes choice positions 0 to 3, which correctIndex and the four
        // onOptionNClicked handlers compare against.
        choiceViews = new TextView[]{binding.optionOne, binding.optionTwo, binding.optionThree, binding.optionFour};
        setupNavigationWithoutView(getString(R.string.guess_the_term), null, null, true);
        flagQ = false;
        binding.questionText.setMovementMethod(new ScrollingMovementMethod());
        answerViews = new TextView[4];
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        Intent intent = getIntent();
        // The "quizwordsid" list must be present, because its size is read below without a null
        // check.
        quizWordIds = intent.getIntegerArrayListExtra("quizwordsid");
        // The requested question count, which defaults to 1 when the extra is missing.
        remainingIndex = intent.getIntExtra("number_of_qus", 1);
        selectedCategoryNames = intent.getStringArrayListExtra("selCatNames");
        quizName = intent.getStringExtra("quizName");
        if (quizName == null) {
            quizName = "";
        }
        favoriteIds = new ArrayList<>();
        shuffledIds = new ArrayList<>();
        // May include the question words themselves; showQuestion steps over the current word when
        // it meets it in this pool.
        shuffledIds = DictionaryRepository.getInstance().getWordIdsByCategories(selectedCategoryNames);

        // Set up answer views
        for (int i = 0; i < choiceViews.length; i++) {
            answerViews[i] = choiceViews[i];
            answerViews[i].setMovementMethod(new ScrollingMovementMethod());
            answerViews[i].setTextColor(getResources().getColor(R.color.white));
        }

        soundPlayer = new SoundPlayer(this);
        // Caps the question count at the available ids; for example, 10 requested from 7 ids gives
        // 7 questions.
        if (quizWordIds.size() < remainingIndex) {
            remainingIndex = quizWordIds.size();
        }
        binding.totalQuestionsText.setText("" + remainingIndex); // Set total questions
        // Shuffling once here makes each play order random; only indices 0 to totalQuestions - 1
        // are asked, so with more ids than requested the rest of the shuffled list goes unused.
        Collections.shuffle(quizWordIds);
        // Stores the capped count in totalQuestions and points remainingIndex at the last used
        // index; a count of 7 gives totalQuestions 7 and remainingIndex 6.
        remainingIndex = (totalQuestions = remainingIndex) - 1;
        // Load first question
        loadNextQuestion();
        // Resume listener
        binding.resumeButton.setOnClickListener((View v) -> {
            // Restores only the controls that disableControls recorded; clearing paused below lets
            // timer ticks count down again.
            enableControls();
            binding.pauseOverlay.setVisibility(View.INVISIBLE);
            binding.pauseMenu.setVisibility(View.INVISIBLE);
            paused = false;
        });
        // Configure sound button
        soundOn = AppPrefs.isSoundEnabled(this);
        // The launching intent's "sound" extra, which restarts and the scorecard pass on,
        // overrides the saved preference.
        soundOn = getIntent().getBooleanExtra("sound", soundOn);
        if (soundOn) {
            binding.soundButton.setBackgroundResource(R.drawable.sound_on);
            soundPlayer.play(R.raw.gamestart);
        } else {
            binding.soundButton.setBackgroundResource(R.drawable.sound_off);
        }
        // Toggles only this activity's soundOn; the preference is not written, although the value
        // is carried into the intents this activity starts.
        binding.soundButton.setOnClickListener((View v) -> {
            if (soundOn) {
                soundOn = false;
                binding.soundButton.setBackgroundResource(R.drawable.sound_off);
            } else {
                soundOn = true;
                binding.soundButton.setBackgroundResource(R.drawable.sound_on);
            }
        });
        binding.pauseButton.setOnClickListener((View v) -> {
            // The Timer keeps firing, but its ticks are dropped while paused; the menu's resume
            // button undoes every step here.
            disableControls();
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            binding.pauseMenu.setVisibility(View.VISIBLE);
            paused = true;
        });
    }

    @Override
    protected void onStart() {
        // The analytics calls are wrapped so that any exception they throw is printed and does not
        // stop the activity from starting.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Guess the term Quiz View");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Guess the term Quiz View");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen freezes the countdown; onResume does not clear paused, so play stays
        // frozen until the resume button or a back press.
        paused = true;
    }

    @Override
    public void onResume() {
        // The first onResume follows onCreate; later ones come back from the background and show
        // the pause menu instead of resuming play.
        if (firstResume == true) {
            firstResume = false;
        } else {
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            binding.pauseMenu.setVisibility(View.VISIBLE);
            disableControls();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the question timer's thread when the quiz is left mid-question.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    // Handle back button press
    @Override
    public void onBackPressed() {
        // Back acts as a toggle. While paused it resumes just like the resume button; otherwise it
        // pauses, showing only the overlay without the pause menu, and asks whether to exit.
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

    /**
     * Play stays frozen while this dialog is open, because onBackPressed has already disabled the
     * controls and set paused.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView headerTextViews = new TextView(this);
        headerTextViews.setText(R.string.kHeadHey);
        headerTextViews.setPadding(10, 10, 10, 10);
        headerTextViews.setGravity(Gravity.CENTER);
        headerTextViews.setBackgroundColor(getResources().getColor(R.color.headerColor));
        headerTextViews.setTextColor(Color.WHITE);
        headerTextViews.setTextSize(20);
        builder.setCustomTitle(headerTextViews);
        builder.setMessage(R.string.kContentExit);
        // Not cancelable, so only Yes or No closes it, and each of those either finishes the
        // activity or resumes play.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", this::onExitConfirmed);
        builder.setNegativeButton("No", this::onExitDeclined);
        AlertDialog dialog = builder.show();
        // Clearing each button's transformation method makes "Yes" and "No" display exactly as
        // written instead of transformed.
        Button btn_pos = dialog.findViewById(android.R.id.button1);
        btn_pos.setTransformationMethod(null);
        btn_pos = dialog.findViewById(android.R.id.button2);
        btn_pos.setTransformationMethod(null);
        TextView dialogMessage = dialog.findViewById(android.R.id.message);
        dialogMessage.setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void onExitConfirmed(DialogInterface dialog, int id) {
        dialog.dismiss();
        // Finishing here skips the scorecard, and nothing from this run is saved.
        finish();
    }

    private void onExitDeclined(DialogInterface dialog, int id) {
        dialog.dismiss();
        // Reuses the resume button's listener, so declining restores controls, hides the overlay
        // and clears paused in one place.
        binding.resumeButton.performClick();
    }

    // Show the three-chances hint on the first wrong attempt
    private void showThreeChancesHint() {
        // Callers run this before incrementing wrongAttempts, so 0 means the first wrong pick of
        // the current question; turning the preference off afterwards stops the toast from showing
        // again unless something re-enables it.
        if (AppPrefs.isThreeChancesHintEnabled(this) && wrongAttempts == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), R.string.kyou_have_three_chances, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            AppPrefs.setThreeChancesHintEnabled(this, false);
        }
    }

    // Load the next question or end quiz
    private void loadNextQuestion() {
        wrongAttempts = 0; // Reset wrong attempts
        // Every path that ends a question decrements remainingIndex before this runs 500 ms later,
        // so -1 here means the last question has just ended.
        if (remainingIndex == -1) {
            // No more questions
            for (int i = 0; i < 4; i++) {
                // Makes the choices unclickable so a late tap cannot change the result while the
                // scorecard or dialog opens.
                answerViews[i].setClickable(false);
            }
            binding.skipButton.setClickable(false);
            binding.skipButton.setVisibility(View.INVISIBLE);
            timer.cancel();
            // Skipped questions are the only ones that do not count as played; a quiz with any
            // question answered, missed or timed out goes to the scorecard.
            if (skippedCount != totalQuestions) {
                // Some answers attempted, show scorecard
                ScoreCardActivity.progressDialog3 = ProgressDialog.show(this, null, getString(R.string.preparing_your_scorecard), true);
                ScoreCardActivity.progressDialog3.setCancelable(false);
                ScoreCardActivity.progressDialog3.show();
                Calendar calender = Calendar.getInstance();
                System.out.println("Current time => " + calender.getTime());
                // Formats the current date as the day and short month name, passed as the first
                // value to saveQuizResult.
                SimpleDateFormat formatter = new SimpleDateFormat("dd,MMM");
                String dateStr = formatter.format(calender.getTime());
                // favoriteIds holds every skipped, timed-out and three-miss question, so this
                // counts correct answers; 10 questions with 2 skipped, 1 timed out and 1 missed
                // give 10 - 4 = 6, and totalQuestions - attempted below is 4.
                int attempted = totalQuestions - favoriteIds.size();
                // Average points per question, rounded to two decimals. A score of 199.99 over 3
                // questions gives 66.663..., times 100 is 6666.33, rounded to 6666, then divided
                // back to 66.66.
                double percent = Math.round(score / totalQuestions * 100) / 100.0;
                // The same value as a fraction (0.6666 in that example), used to scale
                // ScoreCardActivity.barTotalWeight for the saved bar value.
                double scrPer = percent / 100;
                System.out.println(scrPer);
                AppState appState = AppState.getInstance();
                appState.saveQuizResult(dateStr, correctFirstTry, correctSecondTry, correctThirdTry, totalQuestions - attempted, attempted, totalQuestions, scrPer * ScoreCardActivity.barTotalWeight, percent, 1);

                // Passes on the quiz setup (word ids, categories, name and sound) plus favorites;
                // playagain and quizType are forwarded from this activity's own intent.
                Intent intent = new Intent(this, ScoreCardActivity.class);
                intent.putExtra("number_of_qus", totalQuestions);
                intent.putExtra("skipped", skippedCount);
                intent.putExtra("playagain", getIntent().getIntExtra("playagain", 0));
                intent.putExtra("quizName", quizName);
                intent.putIntegerArrayListExtra("quizwordsid", quizWordIds);
                intent.putExtra("quizType", getIntent().getStringExtra("quizType"));
                intent.putIntegerArrayListExtra("favoritesId", favoriteIds);
                intent.putStringArrayListExtra("selCatNames", selectedCategoryNames);
                intent.putExtra("sound", soundOn);
                // Finishing before starting the scorecard keeps this quiz off the back stack.
                finish();
                startActivity(intent);
            } else {
                // All questions skipped
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                TextView headerTextViews = new TextView(this);
                headerTextViews.setText(R.string.kHeadHangOn);
                headerTextViews.setBackgroundColor(getResources().getColor(R.color.headerColor));
                headerTextViews.setPadding(10, 10, 10, 10);
                headerTextViews.setGravity(Gravity.CENTER);
                headerTextViews.setTextColor(Color.WHITE);
                headerTextViews.setTextSize(20);
                builder.setCustomTitle(headerTextViews);
                builder.setMessage(R.string.kContentNoAttempted);
                builder.setInverseBackgroundForced(true);
                builder.setPositiveButton("Play Again", this::restartQuiz);
                builder.setNegativeButton("Cancel", this::closeQuiz);
                AlertDialog termsDialog = builder.show();
                Button btn_pos1 = termsDialog.findViewById(android.R.id.button1);
                btn_pos1.setTransformationMethod(null);
                btn_pos1 = termsDialog.findViewById(android.R.id.button2);
                btn_pos1.setTransformationMethod(null);
                TextView dialogMessage1 = termsDialog.findViewById(android.R.id.message);
                dialogMessage1.setGravity(Gravity.CENTER);
                termsDialog.show();
            }
        } else if (remainingIndex < -1) {
            // Safety stop
            timer.cancel();
        } else {
            // Show next question
            binding.skipButton.setEnabled(true);
            // Whatever ended the previous question hid and disabled the skip button; it comes back
            // for each new question.
            binding.skipButton.setVisibility(View.VISIBLE);
            showQuestion();
        }
    }

    // Restart the quiz
    private void restartQuiz(DialogInterface dialog, int id) {
        // Starts a fresh instance with the same word ids and capped count; the new instance
        // reshuffles, so the order changes. No playagain extra is sent, so that run reads the
        // default 0 when it finishes.
        Intent intent = new Intent(this, GuessTheTermMultipleAttemptsQuizActivity.class);
        intent.putIntegerArrayListExtra("quizwordsid", quizWordIds);
        intent.putExtra("number_of_qus", totalQuestions);
        intent.putExtra("quizName", quizName);
        intent.putExtra("quizType", getIntent().getStringExtra("quizType"));
        intent.putStringArrayListExtra("selCatNames", selectedCategoryNames);
        intent.putExtra("sound", soundOn);
        startActivity(intent);
        finish();
    }

    private void closeQuiz(DialogInterface dialog, int id) {
        // Leaves without saving anything, because an all-skipped run produces no result.
        dialog.dismiss();
        finish();
    }

    // Show the current question
    private void showQuestion() {
        // Reshuffled for every question so each one gets different wrong choices.
        Collections.shuffle(shuffledIds); // Shuffle word IDs
        // Question numbers count up as remainingIndex counts down: with 10 questions,
        // remainingIndex 9 is question 1 and 0 is question 10.
        questionNumber = totalQuestions - remainingIndex; // Calculate question number
        binding.questionNumberText.setText(Integer.toString(questionNumber));
        // Reset answer views
        for (int i = 0; i < choiceViews.length; i++) {
            // Clears the green and red borders left by the previous question.
            answerViews[i].setBackgroundResource(R.drawable.solid_border_black_quiz_answer);
        }
        correctIndex = random.nextInt(4); // Randomize correct answer position
        String correctAnswer = DictionaryRepository.getInstance().getWordName(quizWordIds.get(remainingIndex));
        binding.questionText.scrollTo(0, 0);
        // Split and display meaning as question
        ArrayList<String> meaningSentences = splitSentences(DictionaryRepository.getInstance().getWordDescription(quizWordIds.get(remainingIndex)));
        // splitSentences always returns at least one element, so index 0 exists.
        String m = meaningSentences.get(0);
        for (int i = 1; i < meaningSentences.size(); i++) {
            // A sentence is appended only while the text so far is under 140 characters, so the
            // text can overshoot by one sentence: 100 characters plus a space and 60 more gives
            // 161, and any later sentences are dropped.
            if (m.length() < 140) {
                m = m + " " + meaningSentences.get(i);
            }
        }
        m = m.trim();
        binding.questionText.setText(m);
        // Assign answers to views
        for (int i = 0, j = 0; i < 4; i++) {
            if (i == correctIndex) {
                answerViews[i].setText(correctAnswer); // Correct answer
            } else {
                if (shuffledIds.get(j).equals(quizWordIds.get(remainingIndex))) {
                    answerViews[i].setText(DictionaryRepository.getInstance().getWordName(shuffledIds.get(j + 1)));
                    j += 2;
                } else {
                    answerViews[i].setText(DictionaryRepository.getInstance().getWordName(shuffledIds.get(j)));
                    j++;
                }
            }
        }
        // Start this question's timer
        if (timer != null)
            timer.cancel();
        // Each question gets a full 40 seconds; a new Timer is created because a cancelled
        // java.util.Timer cannot schedule further tasks.
        secondsLeft = 40;
        timer = new Timer();
        // Timer logic
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so UI work is posted to the main
                // thread; ticks that arrive while paused are dropped rather than queued, which
                // freezes secondsLeft.
                if (!paused) {
                    runOnUiThread(this::tickOnUi);
                }
            }

            private void tickOnUi() {
                tick();
            }
        }, 500, 1000);
        // Choices disabled when the previous question ended are re-enabled for this one.
        for (int i = 0; i < 4; i++) {
            answerViews[i].setEnabled(true);
            answerViews[i].scrollTo(0, 0);
        }
    }

    // Count a correct answer by the number of wrong attempts before it
    private void incrementCorrectCount() {
        // wrongAttempts is 0 to 2 whenever a correct pick arrives, because the third wrong pick
        // disables every choice, so each correct answer lands in exactly one counter.
        switch (wrongAttempts) {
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

    // Add points based on wrong attempts
    private void addScore() {
        // Uses the same 0 to 2 range as incrementCorrectCount; for example, a correct answer on
        // the second try adds 66.66.
        switch (wrongAttempts) {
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

    // Handle timer tick and timeouts
    private void tick() {
        // secondsLeft reaches 0 on the tick that shows 1; the following tick lands here and counts
        // the question as missed, like three wrong picks but without a sound.
        if (secondsLeft <= 0) {
            secondsLeft = 0;
            // Time up logic
            binding.skipButton.setEnabled(false);
            binding.skipButton.setVisibility(View.INVISIBLE);
            for (int i = 0; i < answerViews.length; i++) {
                answerViews[i].setEnabled(false);
            }
            answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            // A timeout counts as missed, not skipped: the word joins favorites, but skippedCount
            // is unchanged.
            favoriteIds.add(quizWordIds.get(remainingIndex));
            timer.cancel();
            // Decremented before the delay so loadNextQuestion sees the next index when it runs.
            remainingIndex--;
            new Handler().postDelayed(this::proceedAfterTimeout, 500);

        } else {
            // Shown before decrementing, so the display runs from 40 down to 1.
            binding.timerText.setText("" + (secondsLeft));
            secondsLeft--;
            // Tested after decrementing, so the ticks that show 5 down to 1 play the clock sound.
            if (secondsLeft < 5 && soundOn) {
                soundPlayer.play(R.raw.clock_sound);
            }
        }
        // Listeners are attached on every tick rather than once, so until the first tick of the
        // first question, 500 ms after it appears, this class has set no listener on the choices
        // or skip button.
        answerViews[0].setOnClickListener(this::onOption0Clicked);
        answerViews[1].setOnClickListener(this::onOption1Clicked);
        answerViews[2].setOnClickListener(this::onOption2Clicked);
        answerViews[3].setOnClickListener(this::onOption3Clicked);
        binding.skipButton.setOnClickListener(this::onSkipClicked);
    }


    private void proceedAfterTimeout() {
        loadNextQuestion();
    }

    // Handle answer clicks
    private void onOption0Clicked(View view) {
        // Any pick, right or wrong, hides skip for the rest of the question, so after one wrong
        // pick the player can only keep guessing or let the clock run out.
        binding.skipButton.setEnabled(false);
        binding.skipButton.setVisibility(View.INVISIBLE);
        if (correctIndex == 0) {
            for (int i = 0; i < answerViews.length; i++) {
                answerViews[i].setEnabled(false);
            }
            // Cancelling on a correct pick stops any timeout tick from firing during the 500 ms
            // wait before the next question.
            timer.cancel();
            // Both calls must run before wrongAttempts is reset, since they read it to choose the
            // try level.
            incrementCorrectCount();
            addScore();
            wrongAttempts = 0;
            answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.right);
            }
            remainingIndex--;
            new Handler().postDelayed(this::proceedAfterOption0Correct, 500);
        } else {
            // Only this wrong choice is disabled, so the player can still try the others.
            answerViews[0].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            answerViews[0].setEnabled(false);
            if (soundOn) {
                soundPlayer.play(R.raw.wrong);
            }
            // Called before the increment so that it sees 0 on the first wrong pick.
            showThreeChancesHint();
            wrongAttempts++;
            // The third wrong pick shows the correct choice in green, disables everything and
            // counts the question as missed.
            if (wrongAttempts == maxAttempts) {
                timer.cancel();
                answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < answerViews.length; i++) {
                    answerViews[i].setEnabled(false);
                }
                favoriteIds.add(quizWordIds.get(remainingIndex));
                remainingIndex--;
                new Handler().postDelayed(this::proceedAfterOption0Limit, 500);

            }
        }
    }

    private void proceedAfterOption0Limit() {
        loadNextQuestion();
    }

    private void proceedAfterOption0Correct() {
        loadNextQuestion();
    }

    /**
     * Same flow as onOption0Clicked for choice 1; the four handlers differ only in the index they
     * compare and mark.
     */
    private void onOption1Clicked(View view) {
        binding.skipButton.setEnabled(false);
        binding.skipButton.setVisibility(View.INVISIBLE);
        if (correctIndex == 1) {
            for (int i = 0; i < answerViews.length; i++) {
                answerViews[i].setEnabled(false);
            }
            timer.cancel();
            incrementCorrectCount();
            addScore();
            wrongAttempts = 0;
            answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.right);
            }
            remainingIndex--;
            new Handler().postDelayed(this::proceedAfterOption1Correct, 500);
        } else {
            answerViews[1].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            answerViews[1].setEnabled(false);
            if (soundOn) {
                soundPlayer.play(R.raw.wrong);
            }
            showThreeChancesHint();
            wrongAttempts++;
            if (wrongAttempts == maxAttempts) {
                timer.cancel();
                answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < answerViews.length; i++) {
                    answerViews[i].setEnabled(false);
                }
                favoriteIds.add(quizWordIds.get(remainingIndex));
                remainingIndex--;
                new Handler().postDelayed(this::proceedAfterOption1Limit, 500);
            }
        }
    }

    private void proceedAfterOption1Limit() {
        loadNextQuestion();
    }

    private void proceedAfterOption1Correct() {
        loadNextQuestion();
    }

    /**
     * Same flow as onOption0Clicked for choice 2.
     */
    private void onOption2Clicked(View view) {
        binding.skipButton.setVisibility(View.INVISIBLE);
        binding.skipButton.setEnabled(false);
        if (correctIndex == 2) {
            for (int i = 0; i < answerViews.length; i++) {
                answerViews[i].setEnabled(false);
            }
            timer.cancel();
            incrementCorrectCount();
            addScore();
            wrongAttempts = 0;
            answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.right);
            }
            remainingIndex--;
            new Handler().postDelayed(this::proceedAfterOption2Correct, 500);
        } else {
            answerViews[2].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.wrong);
            }
            showThreeChancesHint();
            answerViews[2].setEnabled(false);
            wrongAttempts++;
            if (wrongAttempts == maxAttempts) {
                timer.cancel();
                answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < answerViews.length; i++) {
                    answerViews[i].setEnabled(false);
                }
                favoriteIds.add(quizWordIds.get(remainingIndex));
                remainingIndex--;
                new Handler().postDelayed(this::proceedAfterOption2Limit, 500);

            }
        }
    }

    private void proceedAfterOption2Limit() {
        loadNextQuestion();
    }

    private void proceedAfterOption2Correct() {
        loadNextQuestion();
    }

    /**
     * Same flow as onOption0Clicked for choice 3.
     */
    private void onOption3Clicked(View view) {
        binding.skipButton.setVisibility(View.INVISIBLE);
        binding.skipButton.setEnabled(false);
        if (correctIndex == 3) {
            for (int i = 0; i < answerViews.length; i++) {
                answerViews[i].setEnabled(false);
            }
            timer.cancel();
            incrementCorrectCount();
            addScore();
            wrongAttempts = 0;
            answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.right);
            }
            remainingIndex--;
            new Handler().postDelayed(this::proceedAfterOption3Correct, 500);
        } else {
            answerViews[3].setBackgroundResource(R.drawable.solid_border_red_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.wrong);
            }
            answerViews[3].setEnabled(false);
            showThreeChancesHint();
            wrongAttempts++;
            if (wrongAttempts == maxAttempts) {
                timer.cancel();
                answerViews[correctIndex].setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
                for (int i = 0; i < answerViews.length; i++) {
                    answerViews[i].setEnabled(false);
                }
                favoriteIds.add(quizWordIds.get(remainingIndex));
                remainingIndex--;
                new Handler().postDelayed(this::proceedAfterOption3Limit, 500);

            }
        }
    }

    private void proceedAfterOption3Limit() {
        loadNextQuestion();
    }

    private void proceedAfterOption3Correct() {
        loadNextQuestion();
    }

    /**
     * Counts the question as both skipped and missed: the word joins favorites, and skippedCount
     * decides whether the quiz ends on the scorecard or on the all-skipped dialog.
     */
    private void onSkipClicked(View view) {
        binding.skipButton.setVisibility(View.INVISIBLE);
        binding.skipButton.setEnabled(false);
        skippedCount++;
        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i].setEnabled(false);
        }
        favoriteIds.add(quizWordIds.get(remainingIndex));
        timer.cancel();
        remainingIndex--;
        new Handler().postDelayed(this::proceedAfterSkip, 500);

    }

    private void proceedAfterSkip() {
        timer.cancel();
        loadNextQuestion();
    }

    /**
     * Splits on every ". ", keeping the period with its sentence and trimming each piece: "A cat.
     * A pet. Furry" gives "A cat.", "A pet." and "Furry". A period with no space after it stays in
     * place, and empty input gives a single "".
     */
    private ArrayList<String> splitSentences(String detail) {
        ArrayList<String> sentences = new ArrayList<>();
        int index;
        do {
            index = detail.indexOf(". ");
            if (index != -1) {
                sentences.add(detail.substring(0, index + 1).trim());
                detail = detail.substring(index + 2).trim();
            } else {
                sentences.add(detail.substring(0).trim());
            }

        } while (index != -1);
        return sentences;
    }

    /**
     * Enables again the choices and skip button that disableControls disabled, along with the sound and
     * pause buttons. A wrong choice, or a question already answered, stays disabled.
     */
    void enableControls() {
        for (View control : heldControls) {
            control.setEnabled(true);
        }
        // Clearing lets the next disableControls record afresh; otherwise controls held by an
        // earlier pause would be re-enabled again later.
        heldControls.clear();
        binding.soundButton.setEnabled(true);
        binding.pauseButton.setEnabled(true);
    }

    /**
     * Records each choice, and the skip button, that is enabled before disabling it, so
     * enableControls restores exactly those. After one wrong pick on choice 0, the held list is
     * choices 1, 2 and 3, because that pick already disabled skip. A second call while already
     * disabled records nothing.
     */
    void disableControls() {
        for (int i = 0; i < answerViews.length; i++) {
            if (answerViews[i].isEnabled()) heldControls.add(answerViews[i]);
            answerViews[i].setEnabled(false);
        }
        if (binding.skipButton.isEnabled()) heldControls.add(binding.skipButton);
        binding.skipButton.setEnabled(false);
        binding.soundButton.setEnabled(false);
        binding.pauseButton.setEnabled(false);
    }
}
