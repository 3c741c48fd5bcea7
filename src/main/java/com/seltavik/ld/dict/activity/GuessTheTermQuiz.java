/*
 * Runs a timed four-choice quiz: the definition of a dictionary word is shown, the player picks
 * its term, and the tally goes to ScoreCardActivity. onCreate reads the word ids from the intent,
 * shuffles them and starts the chain. showNextQuestion either ends the round or calls
 * showQuestion, which fills the options and starts a fresh one-second Timer whose ticks drive
 * onTimerTick. An answer, a skip or a time-up disables the controls, cancels that timer, records
 * any miss in wrongWordIds, decrements toDisplay and posts showNextQuestion after 500 ms. The
 * paused flag, set by the pause button, the back press and lifecycle callbacks, makes ticks do
 * nothing, while disableControls and enableControls lock and restore the controls around the pause
 * menu.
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

public class GuessTheTermQuiz extends NavigationHomeActivity {

    /**
     * Set while the pause menu, the exit dialog or a lifecycle pause is active; the TimerTask
     * checks it, so the countdown freezes without the Timer being cancelled.
     */
    private boolean paused = false;
    /**
     * Lets onResume tell the first resume after onCreate apart from a return to the activity,
     * which reopens the pause menu.
     */
    private boolean firstResume = true;
    private boolean soundOn = false;
    private QuizActivityBinding binding;
    private TextView[] optionViews;
    private Random random = new Random();
    /**
     * Slot 0 to 3 that holds the correct term in the current question, drawn anew by showQuestion;
     * the answer handlers and the time-up highlight compare against it.
     */
    private int correctOptionIndex = -1;
    /**
     * Seconds left in the current question; showQuestion resets it to 40 and onTimerTick counts it
     * down once per unpaused tick.
     */
    private int secCount = 40;
    // Current game parameters
    private int numQuestions = 0;
    /**
     * Number of questions in this round after clamping to the size of wordIds; the score, the
     * question number and the replay all use it.
     */
    private int totalQuestions = 0;
    /**
     * Index into wordIds of the current question, counting down: a round of 6 asks wordIds[5]
     * first and ends when the index reaches -1. Each answer, skip or time-up decrements it once.
     */
    private int toDisplay = 0;
    // Work variables for the current quiz round
    private ArrayList<Integer> wordIds;
    /**
     * Ids of questions answered wrongly, skipped or timed out; its size is the miss count, and the
     * list goes to the score card under the favoritesId extra.
     */
    private ArrayList<Integer> wrongWordIds;
    /**
     * Pool of word ids from the selected categories; the three wrong options of each question are
     * drawn from it after a shuffle.
     */
    private ArrayList<Integer> allOtherWordIds;
    private ArrayList<String> categoryNames;
    /**
     * Holds the same four views as optionViews, and it is the array the question and answer code
     * works with.
     */
    private TextView[] answerViews;
    private String quizName;
    private String quizType;
    private int skippedQuestions = 0;
    private SoundPlayer soundPlayer;
    private Timer timer;
    // The options and skip button that disableControls disabled, for enableControls to enable again.
    private ArrayList<View> heldControls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelper.setUncaughtExceptionHandler();
        // When launchState is 0, the splash screen opens and this activity finishes before any
        // view or extra is read.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_quiz);
        optionViews = new TextView[4];
        optionViews[0] = binding.optionOne;
        optionViews[1] = binding.optionTwo;
        optionViews[2] = binding.optionThree;
        optionViews[3] = binding.optionFour;

        setupNavigationWithoutView(getString(R.string.guess_the_term), null, null, true);
        isMainScreen = false;

        // Make the definition pane scrollable
        binding.questionText.setMovementMethod(new ScrollingMovementMethod());

        // Initialize option text views array
        answerViews = new TextView[4];

        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        // Read intent parameters
        Intent intent = getIntent();
        // quizwordsid is the list of question word ids, number_of_qus the requested count (1 if
        // absent) and selCatNames the categories for the wrong-option pool; quizName and quizType
        // are only passed on to later screens.
        wordIds = intent.getIntegerArrayListExtra("quizwordsid");
        toDisplay = intent.getIntExtra("number_of_qus", 1);
        categoryNames = intent.getStringArrayListExtra("selCatNames");
        quizName = intent.getStringExtra("quizName");
        quizType = intent.getStringExtra("quizType");
        if (quizName == null) {
            quizName = "";
        }

        wrongWordIds = new ArrayList<>();
        allOtherWordIds = new ArrayList<>();
        // Build pool for wrong options
        allOtherWordIds = DictionaryRepository.getInstance().getWordIdsByCategories(categoryNames);

        // Put the option views into the answerViews array
        for (int i = 0; i < optionViews.length; i++) {
            answerViews[i] = optionViews[i];
            // Enable scrolling for each option
            answerViews[i].setMovementMethod(new ScrollingMovementMethod());
            answerViews[i].setTextColor(getResources().getColor(R.color.white));
        }

        soundPlayer = new SoundPlayer(this);

        // If not enough words, limit to what we have
        if (wordIds.size() < toDisplay) {
            toDisplay = wordIds.size();
        }

        // Show the number of questions
        binding.totalQuestionsText.setText(toDisplay + "");

        // The shuffle sets a random order. totalQuestions keeps the count and toDisplay becomes
        // the last index, so with 10 requested and 6 ids the round has 6 questions and starts at
        // wordIds[5].
        Collections.shuffle(wordIds);
        totalQuestions = toDisplay;
        toDisplay = totalQuestions - 1;
        // showQuestion will be called by showNextQuestion()

        // Begin the quiz
        showNextQuestion();

        // Resume game
        binding.resumeButton.setOnClickListener(this::resumeGame);

        // Sound toggle
        soundOn = AppPrefs.isSoundEnabled(this);
        // An explicit sound extra, such as the one restartQuiz sends, overrides the stored
        // preference.
        soundOn = getIntent().getBooleanExtra("sound", soundOn);
        if (soundOn) {
            binding.soundButton.setBackgroundResource(R.drawable.sound_on);
            soundPlayer.play(R.raw.gamestart);
        } else {
            binding.soundButton.setBackgroundResource(R.drawable.sound_off);
        }
        binding.soundButton.setOnClickListener(this::toggleSound);

        // Pause
        binding.pauseButton.setOnClickListener(this::pauseQuiz);
    }

    /**
     * Undoes pauseQuiz: it restores the held controls, hides the overlay and the menu, and lets
     * the timer ticks count again.
     */
    private void resumeGame(View v) {
        enableControls();
        binding.pauseOverlay.setVisibility(View.INVISIBLE);
        binding.pauseMenu.setVisibility(View.INVISIBLE);
        paused = false;
    }

    /**
     * Changes sound only for this quiz. No preference is written, but soundOn is passed on to the
     * score card and to a replay.
     */
    private void toggleSound(View v) {
        if (soundOn) {
            soundOn = false;
            binding.soundButton.setBackgroundResource(R.drawable.sound_off);
        } else {
            soundOn = true;
            binding.soundButton.setBackgroundResource(R.drawable.sound_on);
        }
    }

    private void pauseQuiz(View v) {
        disableControls();
        binding.pauseOverlay.setVisibility(View.VISIBLE);
        binding.pauseMenu.setVisibility(View.VISIBLE);
        // Only the ticks are skipped; the Timer keeps running, so the remaining seconds are kept
        // for when the quiz resumes.
        paused = true;
    }


    @Override
    protected void onStart() {
        // Analytics failures are caught and printed so that they cannot stop the activity from
        // starting.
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
        // Analytics failures are caught here too, so that super.onStop still runs.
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
        // Stops countdown ticks while the activity is in the background; onResume then shows the
        // pause menu, so the player resumes by hand.
        paused = true;
    }

    @Override
    public void onResume() {
        // The first onResume follows onCreate and must not open the pause menu.
        if (firstResume) {
            firstResume = false;
        } else {
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            binding.pauseMenu.setVisibility(View.VISIBLE);
            disableControls();
            paused = true;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the per-question timer's thread when the quiz is left mid-question.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back while paused acts like Resume. Otherwise it pauses and asks for confirmation,
        // showing the overlay but not the pause menu behind the dialog.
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
     * Builds a Yes/No dialog that cannot be cancelled; Yes finishes the activity and No resumes
     * the quiz. Nothing is shown if the activity is already finishing. The button and message
     * changes run after show because the dialog's views are looked up from the shown dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView title = new TextView(this);
        title.setText(R.string.kHeadHey);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(
                getResources().getColor(R.color.headerColor));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        builder.setCustomTitle(title);
        builder.setMessage(R.string.kContentExit);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", this::confirmExit);
        builder.setNegativeButton("No", this::onExitDeclined);

        AlertDialog alertDialog1 = null;
        if (!isFinishing()) {
            alertDialog1 = builder.show();
        }
        if (alertDialog1 == null) {
            return;
        }
        Button okBtn = alertDialog1.findViewById(android.R.id.button1);
        // button use all cap false
        okBtn.setTransformationMethod(null);
        Button cancelBtn = alertDialog1.findViewById(android.R.id.button2);
        // button use all cap false
        cancelBtn.setTransformationMethod(null);

        TextView alertTextView = alertDialog1.findViewById(android.R.id.message);
        alertTextView.setGravity(Gravity.CENTER);
        if (!isFinishing()) {
            alertDialog1.show();
        }


    }

    private void confirmExit(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        finish();
    }

    private void onExitDeclined(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // Declining goes through the resume button's listener, so it runs the same steps as
        // resumeGame.
        binding.resumeButton.performClick();
    }

    /**
     * Resets state for a new question or ends the quiz.
     */
    private void showNextQuestion() {
        // toDisplay reaches -1 once the last question's handler has decremented it, which means
        // the round is over.
        if (toDisplay == -1) {
            // Disable all option views
            for (int i = 0; i < 4; i++) {
                answerViews[i].setClickable(false);
            }
            binding.skipButton.setClickable(false);

            timer.cancel();

            // When every question was skipped there is no score to show, so the player can replay
            // the same words or leave.
            if (skippedQuestions == totalQuestions) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);

                TextView title = new TextView(this);
                title.setText(R.string.kHeadHangOn);
                title.setBackgroundColor(
                        getResources().getColor(R.color.headerColor));
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.WHITE);
                title.setTextSize(20);
                builder.setCustomTitle(title);
                builder.setMessage(R.string.kContentNoAttempted);
                builder.setInverseBackgroundForced(true);
                builder.setPositiveButton("Play Again", this::restartQuiz);
                builder.setNegativeButton("Cancel", this::closeQuiz);
                AlertDialog alert = builder.show();
                Button okBtn = alert.findViewById(android.R.id.button1);
                // button use all cap false
                okBtn.setTransformationMethod(null);
                Button cancelBtn = alert.findViewById(android.R.id.button2);
                // button use all cap false
                cancelBtn.setTransformationMethod(null);
                // Display alert dialog
                TextView alertTextView = alert.findViewById(android.R.id.message);
                alertTextView.setGravity(Gravity.CENTER);
                alert.show();
            } else {


                // The progress dialog is kept in a static field of ScoreCardActivity, so it
                // outlives this activity, which finishes below.
                ScoreCardActivity.progressDialog3 = ProgressDialog.show(this,
                        null, getString(R.string.preparing_your_scorecard), true);
                ScoreCardActivity.progressDialog3.setCancelable(false);
                ScoreCardActivity.progressDialog3.show();
                Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());

                // Formats the result's date as the day and the short month name, separated by a
                // comma.
                SimpleDateFormat df = new SimpleDateFormat("dd,MMM");
                String formattedDate = df.format(c.getTime());

                // wrongWordIds holds wrong, timed-out and skipped questions alike, so everything
                // else counts as right. Example: 10 questions with 3 missed gives right = 7.
                int right = this.totalQuestions
                        - wrongWordIds.size();
                // Trace with 4 questions and 1 miss: right is 3, percentage 75, scoreout5 0.75 and
                // rightShare 0.75, so saveQuizResult gets 1 wrong, 3 right, 4 total,
                // barTotalWeight × 0.75 and 75. percright repeats the percentage calculation.
                double percentage = Math
                        .round(((double) right / this.totalQuestions) * 100);
                double scoreout5 = percentage / 100;
                double percright = Math.round(((double) right
                        / this.totalQuestions) * 100);
                double rightShare = percright / 100;
                System.out.println(scoreout5);
                AppState.getInstance()
                        .saveQuizResult(formattedDate, 0, 0, 0,
                                this.totalQuestions - right, right,
                                this.totalQuestions,
                                ScoreCardActivity.barTotalWeight * scoreout5,
                                (int) (rightShare * 100), 0);

                // The score card receives the full word list, the misses as favoritesId, the skip
                // count, the sound flag and the round settings, including the incoming playagain
                // value.
                Intent scoreIntent = new Intent(this,
                        ScoreCardActivity.class);
                scoreIntent.putExtra("number_of_qus",
                        this.totalQuestions);

                scoreIntent.putExtra("skipped", skippedQuestions);
                scoreIntent.putExtra("playagain",
                        getIntent().getIntExtra("playagain", 0));
                scoreIntent.putExtra("quizName", quizName);
                scoreIntent.putExtra("quizType", quizType);
                scoreIntent.putIntegerArrayListExtra("quizwordsid",
                        wordIds);
                scoreIntent.putIntegerArrayListExtra("favoritesId",
                        wrongWordIds);
                scoreIntent.putStringArrayListExtra("selCatNames",
                        categoryNames);
                scoreIntent.putExtra("sound", soundOn);
                this.finish();
                startActivity(scoreIntent);
            }
        } else if (toDisplay < -1) {
            // Reached only if toDisplay has dropped below -1; the timer is stopped and no end
            // screen is shown.
            timer.cancel();
        } else {
            // Re-enables skip, which the previous question's handler disabled; showQuestion
            // re-enables the options.
            binding.skipButton.setEnabled(true);

            showQuestion();
        }
    }

    /**
     * Starts a new instance with the same word ids, question count, categories and sound setting;
     * its onCreate shuffles the words again, and no playagain extra is set.
     */
    private void restartQuiz(DialogInterface dialog, int whichButton) {
        Intent playAgain = new Intent(this, GuessTheTermQuiz.class);
        playAgain.putIntegerArrayListExtra("quizwordsid", wordIds);
        playAgain.putExtra("number_of_qus", this.totalQuestions);
        playAgain.putExtra("quizName", quizName);
        playAgain.putExtra("quizType", quizType);
        playAgain.putStringArrayListExtra("selCatNames",
                categoryNames);
        playAgain.putExtra("sound", soundOn);
        startActivity(playAgain);
        finish();
    }

    private void closeQuiz(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        finish();
    }

    /**
     * Display next question. In Guess the Term mode:
     * - the question text view shows the definition
     * - the correct term is placed in a random one of the four options
     * - the other three options are terms from the selected categories
     */
    private void showQuestion() {
        // A new shuffle for each question gives different wrong options each time.
        Collections.shuffle(allOtherWordIds);
        // The question number starts at 1: with 6 questions, toDisplay 5 shows 1 and toDisplay 0
        // shows 6.
        int alreadydisplayed = this.totalQuestions - toDisplay;
        binding.questionNumberText.setText(Integer
                .toString(alreadydisplayed));

        // Reset background for all options
        for (int i = 0; i < optionViews.length; i++) {
            answerViews[i]
                    .setBackgroundResource(R.drawable.solid_border_black_quiz_answer);
        }

        // Assign correct answer index
        correctOptionIndex = random.nextInt(4);

        // Fetch the term (correct answer text)
        String correctTerm = DictionaryRepository.getInstance().getWordName(wordIds
                .get(toDisplay));

        // Show the definition as the question
        binding.questionText.scrollTo(0, 0);

        String formattedString = "";
        String definition = DictionaryRepository.getInstance().getWordDescription(wordIds.get(toDisplay));
        // splitSentences always returns at least one piece, so get(0) always has an element.
        ArrayList<String> sentences = splitSentences(definition);

        formattedString = sentences.get(0);

        // Sentences are appended while the text is under 140 characters, checked before each
        // append, so the result can exceed 140. With sentences of 100, 60 and 30 characters, the
        // first two are kept (161 with the space) and the third is dropped.
        for (int i = 1; i < sentences.size(); i++) {
            if (formattedString.length() < 140) {
                formattedString = formattedString + " "
                        + sentences.get(i);
            }
        }
        binding.questionText.setText(formattedString.trim());

        // Setup the four options
        // We need the correct answer in one of these views:
        int wrongIndex = 0;
        // Wrong terms come from the shuffled pool in order, stepping over an entry equal to the
        // current word id. Example: correct slot 2, current id 12, pool [7, 12, 3, 9]: slot 0 gets
        // 7, slot 1 meets 12 and takes 3 instead, and slot 3 takes 9. The pool must hold at least
        // three ids, plus one when the current id is met.
        for (int i = 0; i < 4; i++) {
            if (i == correctOptionIndex) {
                answerViews[i].setText(correctTerm);
            } else {
                // For wrong options, use random terms from allOtherWordIds
                // Make sure we don't pick the same as correct term
                if (!allOtherWordIds.get(wrongIndex).equals(wordIds.get(toDisplay))) {
                    String wrongTerm = DictionaryRepository.getInstance().getWordName(allOtherWordIds.get(wrongIndex));
                    answerViews[i].setText(wrongTerm);
                    wrongIndex++;
                } else {
                    // If accidentally same, skip to next
                    String wrongTerm = DictionaryRepository.getInstance().getWordName(allOtherWordIds.get(wrongIndex + 1));
                    answerViews[i].setText(wrongTerm);
                    wrongIndex += 2;
                }
            }
        }

        // The countdown and a new Timer are set up per question. Every answer, skip and time-up
        // path cancels the previous timer before showNextQuestion runs.
        secCount = 40;
        timer = new Timer();
        // The first tick comes 500 ms after the question appears, then one every second. Ticks run
        // on the Timer's thread and are handed to the UI thread; while paused they are dropped,
        // which freezes secCount.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!paused) {
                    runOnUiThread(this::runTick);
                }
            }

            private void runTick() {
                onTimerTick();
            }
        }, 500, 1000);

        // Enable all option views
        for (int i = 0; i < 4; i++) {
            // The previous question's handler disabled the options; they are enabled here and
            // scrolled back to the top.
            answerViews[i].setEnabled(true);
            answerViews[i].scrollTo(0, 0);
        }
    }

    /**
     * Runs on the UI thread once per unpaused tick. With secCount starting at 40, it shows 40 down
     * to 1, plays the clock sound on the ticks showing 5 to 1, and on the next tick, with secCount
     * at 0, counts the question as timed out.
     */
    private void onTimerTick() {
        // Time-up counts as missed. toDisplay is decremented here because the delayed
        // showNextQuestion reads it.
        if (secCount <= 0) {
            this.secCount = 0;
            binding.skipButton.setEnabled(false);
            // disable all answer options

            for (int i = 0; i < answerViews.length; i++) {
                answerViews[i].setEnabled(false);
            }

            // Highlight the correct choice green
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);

            // time is up: count the current question as missed
            wrongWordIds.add(wordIds.get(toDisplay));
            // Cancelled before the 500 ms delay so that later ticks do not repeat the time-up for
            // this question.
            timer.cancel();
            toDisplay--;

            new Handler().postDelayed(this::advanceQuestion, 500);
        } else {
            // Show the remaining seconds
            binding.timerText.setText(secCount + "");
            secCount--;
            if (secCount < 5) {
                if (soundOn) {
                    soundPlayer.play(R.raw.clock_sound);
                }
            }
        }

        // handling the answer option selection

        answerViews[0].setOnClickListener(this::checkAnswer0);

        answerViews[1].setOnClickListener(this::selectSecond);

        answerViews[2].setOnClickListener(this::selectThird);

        answerViews[3].setOnClickListener(this::selectFourth);

        // handling the skip button
        binding.skipButton.setOnClickListener(this::onSkipClicked);
    }

    private void advanceQuestion() {
        showNextQuestion();
    }

    /**
     * Handles a tap on option 0; selectSecond, selectThird and selectFourth repeat it for options
     * 1 to 3. The options and skip are disabled and the timer cancelled first, so no second tap or
     * tick acts on this question. A right answer turns green; a wrong one turns red, the correct
     * option turns green and the word is added to wrongWordIds. Either way toDisplay drops by one
     * and the next question follows after 500 ms.
     */
    private void checkAnswer0(View button) {
        binding.skipButton.setEnabled(false);
        // disable all answer options

        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i].setEnabled(false);
        }

        timer.cancel();
        if (correctOptionIndex == 0) {
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.right);
            }

            // Decremented before the delayed showNextQuestion, which moves to the next index.
            toDisplay--;

            new Handler().postDelayed(this::continueAfterRight0, 500);
        } else {
            // right
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            // wrong
            answerViews[0]
                    .setBackgroundResource(R.drawable.solid_border_red_quiz_answer);

            if (soundOn) {
                soundPlayer.play(R.raw.wrong);
            }
            // A wrong answer lowers the score through wrongWordIds.
            wrongWordIds.add(wordIds
                    .get(toDisplay));
            toDisplay--;

            new Handler().postDelayed(this::continueAfterWrong0, 500);
        }
    }

    /**
     * The continueAfter methods only run showNextQuestion once the delay has passed.
     */
    private void continueAfterWrong0() {
        showNextQuestion();
    }

    private void continueAfterRight0() {
        showNextQuestion();
    }

    /**
     * Same steps as checkAnswer0, for option 1.
     */
    private void selectSecond(View button) {
        binding.skipButton.setEnabled(false);
        // disable all answer options

        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i].setEnabled(false);
        }

        timer.cancel();
        if (correctOptionIndex == 1) {
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.right);
            }

            toDisplay--;

            new Handler().postDelayed(this::continueAfterRight1, 500);
        } else {
            // right
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            // wrong
            answerViews[1]
                    .setBackgroundResource(R.drawable.solid_border_red_quiz_answer);

            if (soundOn) {
                soundPlayer.play(R.raw.wrong);
            }
            wrongWordIds.add(wordIds
                    .get(toDisplay));
            toDisplay--;
            new Handler().postDelayed(this::continueAfterWrong1, 500);
        }
    }

    private void continueAfterWrong1() {
        showNextQuestion();
    }

    private void continueAfterRight1() {
        showNextQuestion();
    }

    /**
     * Same steps as checkAnswer0, for option 2.
     */
    private void selectThird(View button) {
        binding.skipButton.setEnabled(false);
        // disable all answer options

        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i].setEnabled(false);
        }

        timer.cancel();
        if (correctOptionIndex == 2) {
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.right);
            }

            toDisplay--;

            new Handler().postDelayed(this::continueAfterRight2, 500);
        } else {
            // right
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            // wrong
            answerViews[2]
                    .setBackgroundResource(R.drawable.solid_border_red_quiz_answer);

            if (soundOn) {
                soundPlayer.play(R.raw.wrong);
            }
            wrongWordIds.add(wordIds
                    .get(toDisplay));
            toDisplay--;

            new Handler().postDelayed(this::continueAfterWrong2, 500);
        }
    }

    private void continueAfterWrong2() {
        showNextQuestion();
    }


    private void continueAfterRight2() {
        showNextQuestion();
    }


    /**
     * Same steps as checkAnswer0, for option 3.
     */
    private void selectFourth(View button) {
        binding.skipButton.setEnabled(false);
        // disable all answer options

        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i].setEnabled(false);
        }

        timer.cancel();
        if (correctOptionIndex == 3) {
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            if (soundOn) {
                soundPlayer.play(R.raw.right);
            }

            toDisplay--;

            new Handler().postDelayed(this::continueAfterRight3, 500);
        } else {
            // right
            answerViews[correctOptionIndex]
                    .setBackgroundResource(R.drawable.solid_border_green_quiz_answer);
            // wrong
            answerViews[3]
                    .setBackgroundResource(R.drawable.solid_border_red_quiz_answer);

            if (soundOn) {
                soundPlayer.play(R.raw.wrong);
            }
            wrongWordIds.add(wordIds
                    .get(toDisplay));
            toDisplay--;

            new Handler().postDelayed(this::continueAfterWrong3, 500);
        }
    }

    private void continueAfterWrong3() {
        showNextQuestion();
    }

    private void continueAfterRight3() {
        showNextQuestion();
    }

    /**
     * A skip counts both in skippedQuestions, for the all-skipped dialog, and in wrongWordIds,
     * which lowers the score.
     */
    private void onSkipClicked(View button) {
        binding.skipButton.setEnabled(false);
        skippedQuestions += 1;

        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i].setEnabled(false);
        }

        // added to the favorite list
        wrongWordIds.add(wordIds
                .get(toDisplay));
        timer.cancel();

        toDisplay--;
        new Handler().postDelayed(this::continueAfterSkip, 500);
    }

    private void continueAfterSkip() {

        // The timer was already cancelled in onSkipClicked; Timer.cancel may be called more than
        // once, and later calls have no effect.
        timer.cancel();
        showNextQuestion();
    }

    // Splits the text into sentences at ". "
    private ArrayList<String> splitSentences(String input) {
        ArrayList<String> result = new ArrayList<>();
        int index;
        // Each piece keeps its period: "A cat. It purrs. Soft" gives "A cat.", "It purrs." and
        // "Soft". A period with no space after it stays inside its piece. The remainder is always
        // added, so even an empty string gives one element.
        while ((index = input.indexOf(". ")) != -1) {
            result.add(input.substring(0, index + 1).trim());
            input = input.substring(index + 2).trim();
        }
        result.add(input.substring(0).trim());
        return result;
    }

    void enableControls() {
        // enable the answer views and skip again, only those disableControls disabled: an answered
        // question stays locked
        for (View control : heldControls) {
            control.setEnabled(true);
        }
        // Cleared so that the next disableControls starts with a fresh list.
        heldControls.clear();
        binding.soundButton.setEnabled(true);
        binding.pauseButton.setEnabled(true);
    }

    /**
     * Counterpart of enableControls. It also disables sound and pause while the pause menu or exit
     * dialog is shown.
     */
    void disableControls() {
        for (int i = 0; i < answerViews.length; i++) {
            // Only controls that are enabled at this moment are recorded, so disabling again while
            // paused, or while an answered question is locked, adds nothing that enableControls
            // would wrongly re-enable.
            if (answerViews[i].isEnabled()) heldControls.add(answerViews[i]);
            answerViews[i].setEnabled(false);
        }
        if (binding.skipButton.isEnabled()) heldControls.add(binding.skipButton);
        binding.skipButton.setEnabled(false);
        binding.soundButton.setEnabled(false);
        binding.pauseButton.setEnabled(false);
    }
}
