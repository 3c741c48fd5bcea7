/*
 * Runs a timed fill-in-the-blank quiz. Each question shows a dictionary description with the
 * answer word blanked out, plus four word options: the answer and three words drawn from the
 * chosen categories. Questions are read from a shuffled id list through an index that counts down
 * from the last entry; each answer, timeout or skip lowers it and schedules advanceQuiz, which
 * shows the next question or, at -1, saves the result and opens the score card. The default mode
 * allows up to three wrong picks per question and weights the score by attempt, while knockout
 * mode ends a question on the first wrong pick. A per-question Timer ticks once a second on the UI
 * thread unless paused, and disableControls and enableControls park and restore the enabled
 * controls across pauses and question changes.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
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

public class FillTheBlankMultipleAttemptsQuizActivity extends NavigationHomeActivity {
    /**
     * Word ids for the quiz, shuffled once in onCreate; the current question reads index
     * currentQuestionNumber, so questions run from the end of the list toward index 0.
     */
    private ArrayList<Integer> quizWordIds;
    /**
     * Question count for this run after clamping to the list size; it doesn't change after
     * onCreate and is the divisor for every score.
     */
    private int quizChallengeCount;
    /**
     * Inside onCreate this holds the requested question count; afterwards it is the list index of
     * the current question, lowered by one whenever a question ends, and -1 means all questions
     * are done.
     */
    private int currentQuestionNumber;
    /**
     * Wrong picks made so far on the current question; reset to 0 by advanceQuiz and after a
     * correct pick, and it selects the counter and weight used by tallyAttempt and addScore.
     */
    private int remainingAttempts;
    /**
     * A question ends when remainingAttempts reaches this after a wrong pick: 3 in the default
     * mode, 0 in knockout, where the first wrong pick (1 >= 0) ends it.
     */
    private int maxErrorsAllowed = 3;
    /**
     * Correct answers given after zero, one or two earlier wrong picks; their sum is the correct
     * count passed to saveQuizResult.
     */
    private int bonusFirstAttempt;
    private int bonusSecondAttempt;
    private int bonusThirdAttempt;
    /**
     * Sum of attempt weights over all correct answers: questions answered on the first and second
     * attempt give 100 + 66.66 = 166.66.
     */
    private double rawScoreAccumulator = 0.0;
    private double weightFirstAttempt = 100.0;
    private double weightSecondAttempt = 66.66;
    private double weightThirdAttempt = 33.33;
    private boolean multipleAttempts;
    private boolean paused;
    /**
     * Lets onResume skip the pause overlay for the resume that directly follows onCreate.
     */
    private boolean firstResume = true;
    private boolean soundActive;
    private Random randomizer = new Random();
    private int currentWordIndex;
    private int skippedCount;
    /**
     * View ids of the four options in slot order; the slot index is what correctIndex and the
     * onOptionNClicked handlers compare.
     */
    private int optionAnchors[] = {com.seltavik.ld.dict.business.R.id.Option_one, com.seltavik.ld.dict.business.R.id.Option_two,
            com.seltavik.ld.dict.business.R.id.Option_three, com.seltavik.ld.dict.business.R.id.Option_four};
    private TextView optionViews[];
    private ArrayList<Integer> wrongWordIds;
    private SoundPlayer soundPlayer;
    /**
     * Word ids of the selected categories, the pool for wrong options; reshuffled for every
     * question.
     */
    private ArrayList<Integer> gameWordIds;
    private ArrayList<String> categories;
    /**
     * Seconds allowed for each question.
     */
    private int GAME_DURATION = 40;
    private int secondsLeft = GAME_DURATION;
    private Timer timer;
    /**
     * The options and skip button that disableControls disabled; enableControls enables only these again.
     */
    private ArrayList<View> heldControls = new ArrayList<>();
    /**
     * Static handle set to this in onCreate and cleared in onDestroy only while it still points at
     * this instance.
     */
    public static Activity currentActivity;
    private String gameStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // A launchState of 0 means the app was started here without the splash screen, so the
        // splash is opened and this activity closes.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
        currentActivity = this;
        binding = (QuizActivityBinding) DataBindingUtil.setContentView(this, com.seltavik.ld.dict.business.R.layout.activity_quiz);
        flagQ = false;
        binding.questionText.setMovementMethod(new ScrollingMovementMethod());
        optionViews = new TextView[4];
        loadBannerAd(this, com.seltavik.ld.dict.business.R.id.adViewLayout, com.seltavik.ld.dict.business.R.id.adView);
        quizWordIds = getIntent().getIntegerArrayListExtra("quizwordsid");
        currentQuestionNumber = getIntent().getIntExtra("number_of_qus", 1);
        categories = getIntent().getStringArrayListExtra("selCatNames");
        gameStatus = getIntent().getStringExtra("quizType");
        if (gameStatus == null) gameStatus = "";
        // The quiz type extra picks the mode: the knockout string (in any case) turns off multiple
        // attempts, and any other value, including a missing one read as "", keeps three chances.
        if (gameStatus.equalsIgnoreCase(getString(com.seltavik.ld.dict.business.R.string.knockout))) {
            multipleAttempts = false;
            maxErrorsAllowed = 0;
        } else {
            multipleAttempts = true;
            maxErrorsAllowed = 3;
        }
        setupNavigationWithoutView(gameStatus, null, null, true);
        wrongWordIds = new ArrayList<>();
        gameWordIds = new ArrayList<>();
        // The repository list replaces the empty list made above and becomes the pool that
        // showQuestion draws wrong options from.
        gameWordIds = DictionaryRepository.getInstance().getWordIdsByCategories(categories);
        for (int k = 0; k < optionAnchors.length; k++) {
            optionViews[k] = (TextView) findViewById(optionAnchors[k]);
            optionViews[k].setMovementMethod(new ScrollingMovementMethod());
            optionViews[k].setTextColor(getResources().getColor(com.seltavik.ld.dict.business.R.color.white));
        }
        soundPlayer = new SoundPlayer(this);

        // Clamps the count to the available ids: asking for 10 questions with 6 ids gives 6.
        if (quizWordIds.size() < currentQuestionNumber)
            currentQuestionNumber = quizWordIds.size();
        binding.totalQuestionsText.setText("" + currentQuestionNumber);

        // Shuffled after the count is fixed, so with 6 ids and a count of 4 the words at shuffled
        // indices 3 down to 0 are asked.
        Collections.shuffle(quizWordIds);
        quizChallengeCount = currentQuestionNumber;
        // Turns the count into the index of the first question: a count of 5 starts at index 4.
        currentQuestionNumber = currentQuestionNumber - 1;

        // Shows the first question and starts its timer; the resume, sound and pause listeners are
        // attached only after this.
        advanceQuiz();
        binding.resumeButton.setOnClickListener(
                (view) -> onResumeClicked(view)
        );
        soundActive = AppPrefs.isSoundEnabled(this);
        // The "sound" extra, set by restartQuiz and sent to the score card, overrides the stored
        // preference; without the extra the preference stands.
        soundActive = getIntent().getBooleanExtra("sound", soundActive);
        if (soundActive) {
            binding.soundButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.sound_on);
            soundPlayer.play(com.seltavik.ld.dict.business.R.raw.gamestart);
        } else
            binding.soundButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.sound_off);
        binding.soundButton.setOnClickListener((view) -> onSoundToggled(view));
        binding.pauseButton.setOnClickListener((view) -> onPauseClicked(view));
    }

    /**
     * Hides the pause overlay and restores the parked controls; clearing paused lets the timer
     * task post ticks again.
     */
    private void onResumeClicked(View view) {
        enableControls();
        binding.pauseOverlay.setVisibility(View.INVISIBLE);
        paused = false;
    }

    /**
     * Changes sound only for this screen; the stored preference isn't written here.
     */
    private void onSoundToggled(View view) {
        if (soundActive) {
            soundActive = false;
            binding.soundButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.sound_off);
        } else {
            soundActive = true;
            binding.soundButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.sound_on);
        }
    }

    /**
     * Setting paused stops the timer task from posting ticks, so the countdown freezes rather than
     * being cancelled.
     */
    private void onPauseClicked(View view) {
        disableControls();
        binding.pauseOverlay.setVisibility(View.VISIBLE);
        paused = true;
    }

    @Override
    protected void onStart() {
        // Analytics calls are wrapped so that a failure only prints a trace and the lifecycle call
        // still reaches super.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Quiz Play View");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Same guarded analytics calls as onStart, made before super.onStop.
        try {
            AppHelper.getInstance(this).trackScreen("Quiz Play View");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause of the activity, such as another app coming to the front, freezes the
        // countdown; onResume then shows the overlay, so play continues only through the resume
        // button.
        paused = true;
    }

    @Override
    public void onResume() {
        // The first resume follows onCreate and starts play directly; every later resume shows the
        // overlay and parks the controls, while paused, already set by onPause, keeps the timer
        // frozen.
        if (firstResume) {
            firstResume = false;
        } else {
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            disableControls();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back toggles: while paused it resumes play, otherwise it pauses and asks whether to
        // leave.
        if (paused) {
            enableControls();
            binding.pauseOverlay.setVisibility(View.INVISIBLE);
            paused = false;
        } else {
            disableControls();
            binding.pauseOverlay.setVisibility(View.VISIBLE);
            paused = true;
            showExitDialog();
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView title = new TextView(this);
        title.setText(com.seltavik.ld.dict.business.R.string.kHeadHey);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(getResources().getColor(com.seltavik.ld.dict.business.R.color.headerColor));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        builder.setCustomTitle(title);
        builder.setCancelable(false);
        builder.setMessage(com.seltavik.ld.dict.business.R.string.kContentExit);
        builder.setPositiveButton("Yes", (di, i) -> onExitConfirmed(di, i));
        builder.setNegativeButton("No", (di, i) -> onExitDeclined(di, i));
        // The buttons and message are looked up after show() because the dialog's views exist only
        // once it is shown; a null transformation method keeps the button labels as written
        // instead of the theme's transformation, such as all caps.
        if (!isFinishing()) {
            AlertDialog alert = builder.show();
            Button btn1 = (Button) alert.findViewById(android.R.id.button1);
            btn1.setTransformationMethod(null);
            Button btn2 = (Button) alert.findViewById(android.R.id.button2);
            btn2.setTransformationMethod(null);
            TextView ts = (TextView) alert.findViewById(android.R.id.message);
            ts.setGravity(Gravity.CENTER);
            if (!isFinishing()) {
                alert.show();
            }
        }
    }

    private void onExitConfirmed(DialogInterface di, int i) {
        di.dismiss();
        finish();
    }

    private void onExitDeclined(DialogInterface di, int i) {
        di.dismiss();
        // Reuses the resume button's handler so that declining clears the pause exactly as the
        // overlay button would.
        binding.resumeButton.performClick();
    }

    private void showThreeChancesHint() {
        // Shown at most once across quizzes: only in multi-attempt mode, on the first wrong pick
        // of a question (this runs before remainingAttempts is incremented), and the preference is
        // then switched off.
        if (multipleAttempts && AppPrefs.isThreeChancesHintEnabled(this) && remainingAttempts == 0) {
            Toast msg = Toast.makeText(getApplicationContext(), com.seltavik.ld.dict.business.R.string.kyou_have_three_chances,
                    Toast.LENGTH_LONG);
            msg.setGravity(Gravity.CENTER, 0, 0);
            msg.show();
            AppPrefs.setThreeChancesHintEnabled(this, false);
        }
    }

    private QuizActivityBinding binding;

    /**
     * Slot 0 to 3 of the correct option for the current question, chosen at random in
     * showQuestion; -1 before the first question.
     */
    private int correctIndex = -1;

    /**
     * Called from onCreate and after every question ends. It restores parked controls and resets
     * the wrong-pick count, then branches on the question index: -1 finishes the quiz, below -1
     * only stops the timer, and 0 or more shows the question at that index.
     */
    private void advanceQuiz() {
        enableControls();
        remainingAttempts = 0;
        if (currentQuestionNumber == -1) {
            // End of quiz: every control is locked and the last question's timer is stopped so no
            // tick reaches the finished screen.
            for (int j = 0; j < 4; j++) optionViews[j].setEnabled(false);
            binding.skipButton.setEnabled(false);
            binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_disabled);
            timer.cancel();

            // the score card is only shown when not every question was skipped
            if (skippedCount != quizChallengeCount) {
                ScoreCardActivity.progressDialog3 = ProgressDialog.show(this, null, getString(com.seltavik.ld.dict.business
                        .R.string.preparing_your_scorecard), true);
                ScoreCardActivity.progressDialog3.setCancelable(false);
                ScoreCardActivity.progressDialog3.show();
                Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());
                SimpleDateFormat df = new SimpleDateFormat("dd,MMM");
                String formattedDate = df.format(c.getTime());
                // Multi-attempt score. Two questions, one right on the first attempt and one on
                // the second: raw 166.66, 166.66 / 2 * 100 rounds to 8333, so the percentage
                // passed is 83.33 and the bar fraction is 0.8333.
                if (multipleAttempts) {
                    // The three bonus counters together give the number of correctly answered
                    // questions; the remainder of the question count is passed as the wrong count.
                    int playedTestCount = (bonusFirstAttempt + bonusSecondAttempt + bonusThirdAttempt);
                    double scoreIn100_ratio = Math.round((((double) rawScoreAccumulator / quizChallengeCount) * 100));
                    double scoreratio = (scoreIn100_ratio / 100) / 100;
                    System.out.println(scoreratio);
                    AppState.getInstance().saveQuizResult(formattedDate, bonusFirstAttempt, bonusSecondAttempt, bonusThirdAttempt, (quizChallengeCount - playedTestCount),
                            playedTestCount, quizChallengeCount,
                            ScoreCardActivity.barTotalWeight * scoreratio,
                            scoreIn100_ratio / 100,
                            1);
                } else {
                    // In knockout each way a question can end (wrong pick, timeout, skip) adds its
                    // id once, so the question count minus the list size is the number of correct
                    // answers.
                    int talliedCorrectScore = ((quizChallengeCount - wrongWordIds.size()));
                    double scoreratio = talliedCorrectScore;
                    // The correct count over the question count, rounded to two decimals: 20 of
                    // 25 gives 0.8.
                    scoreratio = Math.round((scoreratio / quizChallengeCount) * 100);
                    scoreratio = scoreratio / 100;
                    // The same ratio as a whole percentage: 20 of 25 gives 80, and the expression
                    // passed below also yields 80.
                    double scoreIn100_ratio = Math.round((((double) talliedCorrectScore / quizChallengeCount) *
                            100));
                    System.out.println(scoreratio);
                    AppState.getInstance().saveQuizResult(formattedDate, 0, 0, 0, quizChallengeCount - talliedCorrectScore,
                            talliedCorrectScore, quizChallengeCount, ScoreCardActivity.barTotalWeight * (double) scoreratio,
                            (int) (scoreIn100_ratio / 100.0 * 100.0), 0);
                }
                // The score card gets the counts, the original ids, the wrongly answered ids and
                // the quiz settings, so it can offer to play again with the same setup.
                Intent i = new Intent(this, ScoreCardActivity.class);
                i.putExtra("number_of_qus", quizChallengeCount);
                i.putExtra("skipped", skippedCount);
                i.putExtra("playagain", getIntent().getIntExtra("playagain", 0));
                i.putExtra("quizName", getIntent().getStringExtra("quizName"));
                i.putIntegerArrayListExtra("quizwordsid", quizWordIds);
                i.putExtra("quizType", getIntent().getStringExtra("quizType"));
                i.putIntegerArrayListExtra("favoritesId", wrongWordIds);
                i.putStringArrayListExtra("selCatNames", categories);
                i.putExtra("sound", soundActive);
                if (!isFinishing()) startActivity(i);
                finish();
            } else {
                // Every question was skipped: no result is saved, and the player chooses to
                // restart or leave.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);

                TextView title = new TextView(this);
                title.setText(com.seltavik.ld.dict.business.R.string.kHeadHangOn);
                title.setBackgroundColor(getResources().getColor(com.seltavik.ld.dict.business.R.color.headerColor));
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.WHITE);
                title.setTextSize(20);
                builder.setCustomTitle(title);

                builder.setMessage(com.seltavik.ld.dict.business.R.string.kContentNoAttempted);
                builder.setInverseBackgroundForced(true);
                builder.setPositiveButton("Play Again", (di, which) -> restartQuiz(di, which));
                builder.setNegativeButton("Cancel", (di, which) -> closeQuiz(di, which));
                AlertDialog alert = builder.show();
                Button btn1 = (Button) alert.findViewById(android.R.id.button1);
                btn1.setTransformationMethod(null);
                Button btn2 = (Button) alert.findViewById(android.R.id.button2);
                btn2.setTransformationMethod(null);
                TextView ts = (TextView) alert.findViewById(android.R.id.message);
                ts.setGravity(Gravity.CENTER);
                alert.show();
            }
        } else if (currentQuestionNumber < -1) {
            timer.cancel();
        } else {
            // Skip is re-enabled for the new question because every path that ends a question
            // disabled it.
            binding.skipButton.setEnabled(true);
            binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_icon);
            binding.skipButton.setVisibility(View.VISIBLE);
            showQuestion();
        }
    }

    /**
     * Starts a fresh instance with the same ids, count, type, categories and sound setting, then
     * closes this one; no score from this run is kept.
     */
    private void restartQuiz(DialogInterface di, int i) {
        Intent intent = new Intent(this, FillTheBlankMultipleAttemptsQuizActivity.class);
        intent.putIntegerArrayListExtra("quizwordsid", quizWordIds);
        intent.putExtra("number_of_qus", quizChallengeCount);
        intent.putExtra("quizName", getIntent().getStringExtra("quizName"));
        intent.putExtra("quizType", getIntent().getStringExtra("quizType"));
        intent.putStringArrayListExtra("selCatNames", categories);
        intent.putExtra("sound", soundActive);
        startActivity(intent);
        finish();
    }

    private void closeQuiz(DialogInterface di, int i) {
        di.dismiss();
        finish();
    }

    /**
     * Builds one question: it blanks the answer out of the word's description, trims the text to a
     * readable length, fills the four slots and starts a fresh countdown.
     */
    private void showQuestion() {
        // Parks the skip button enabled by advanceQuiz while the question is built; the block at
        // the end either restores it or, when paused, leaves it parked.
        disableControls();
        Collections.shuffle(gameWordIds);
        // One-based number shown to the player: with 10 questions, index 9 is question 1 and index
        // 0 is question 10.
        currentWordIndex = quizChallengeCount - currentQuestionNumber;
        binding.questionNumberText.setText(Integer.toString(currentWordIndex));
        for (int j = 0; j < optionAnchors.length; j++) {
            optionViews[j].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_black_quiz_answer);
        }
        correctIndex = randomizer.nextInt(4);
        int h = 0;
        String actualWord = DictionaryRepository.getInstance().getWordName(quizWordIds.get(currentQuestionNumber));
        binding.questionText.scrollTo(0, 0);

        String strActualWord = "";
        String strActualWithoutSpace = "";
        String sentence = DictionaryRepository.getInstance().getWordDescription(quizWordIds.get(currentQuestionNumber), actualWord);
        // First pass: each exact occurrence of the answer becomes underscores of the same length.
        String temp = sentence.replace(actualWord, makeBlankPlaceholder(actualWord.length()));

        ArrayList<String> tempList = splitWords(temp);
        ArrayList<String> actuals = splitWords(actualWord);
        // blank out every word of the sentence that starts with a part of the answer
        for (int i2 = 0; i2 < tempList.size(); i2++) {
            for (int i1 = 0; i1 < actuals.size(); i1++) {
                // Answer parts of one letter are ignored so that a word such as "a" doesn't blank
                // every sentence word starting with that letter.
                if (actuals.get(i1).length() > 1) {
                    // Prefix match, ignoring case: for the answer "run away", "Running" becomes
                    // seven underscores and "away" four.
                    if ((tempList.get(i2).toLowerCase().startsWith(actuals.get(i1).toLowerCase()))) {
                        strActualWord = tempList.get(i2);
                        strActualWithoutSpace = "";
                        for (int j = 0; j < strActualWord.length(); j++) {
                            strActualWithoutSpace = strActualWithoutSpace + "_";
                            tempList.set(i2, strActualWithoutSpace);
                        }
                    }
                }
            }

        }
        // Rejoins the words with single spaces; the trailing space is removed by the trim further
        // down.
        sentence = "";
        for (int i2 = 0; i2 < tempList.size(); i2++) {
            sentence = sentence + tempList.get(i2) + " ";
        }
        // Splits at each ". ", keeping the period with its sentence.
        tempList = splitSentences(sentence);
        String temp_sentence = tempList.get(0);
        // Adds following sentences while the text so far has no blank or is under 140 characters;
        // once it both contains a blank and reaches 140 characters it stops growing, so the
        // remaining iterations add nothing.
        for (int i2 = 1; i2 < tempList.size(); i2++) {

            if (!temp_sentence.contains("__") || temp_sentence.length() < 140) {
                temp_sentence = temp_sentence + " " + tempList.get(i2);
            }
        }
        temp_sentence = temp_sentence.trim();
        binding.questionText.setText(temp_sentence);
        System.out.println("Quiz Question:" + temp_sentence);

        // The answer goes in correctIndex and the other slots take the shuffled pool in order; a
        // pool entry equal to the answer id is passed over so the answer doesn't appear twice.
        for (int i2 = 0; i2 < 4; i2++) {
            if (i2 == correctIndex) {
                optionViews[i2].setText(actualWord);
            } else if (gameWordIds.get(h).equals(quizWordIds.get(currentQuestionNumber))) {
                // skip the distractor that is the answer itself
                h++;
                optionViews[i2].setText(DictionaryRepository.getInstance().getWordName(gameWordIds.get(h)));
                h++;
            } else {
                optionViews[i2].setText(DictionaryRepository.getInstance().getWordName(gameWordIds.get(h)));
                h++;
            }
        }
        // Stops the previous question's timer so only one countdown runs.
        if (timer != null) {
            timer.cancel();
        }
        secondsLeft = GAME_DURATION;
        timer = new Timer();
        // First tick after 500 ms and then every second on the Timer's own thread; the work is
        // posted to the UI thread and dropped while paused, so a pause freezes secondsLeft.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                if (!paused) {
                    runOnUiThread(() -> tickTimer());
                }
            }
        }, 500, 1000);

        for (int i2 = 0; i2 < optionAnchors.length; i2++) {
            optionViews[i2].setEnabled(true);
            optionViews[i2].scrollTo(0, 0);
        }
        // Restores the controls parked at the start of this method unless the game is paused; when
        // paused, the options just enabled are parked with them until resume.
        if (paused) disableControls();
        else enableControls();
    }


    /**
     * Splits on spaces and trims each piece, so runs of spaces give no empty pieces; text without
     * a space gives a one-item list, and "" gives [""].
     */
    private ArrayList<String> splitWords(String s) {
        ArrayList<String> arr = new ArrayList<>();
        int i = 1;
        while (i != -1) {
            i = s.indexOf(" ");
            if (i != -1) {
                arr.add(s.substring(0, i).trim());
                s = s.substring(i + 1).trim();
            } else {
                arr.add(s.substring(0).trim());
            }
        }
        return arr;
    }

    /**
     * Returns a string of a underscores; 0 or less gives "".
     */
    private String makeBlankPlaceholder(int a) {
        String s = "";
        for (int i = 0; i < a; i++) {
            s = s + "_";
        }
        return s;
    }

    /**
     * Sentence split: "A b. C d." gives ["A b.", "C d."]; text without ". " gives a one-item list,
     * so the get(0) in showQuestion always has an item.
     */
    private ArrayList<String> splitSentences(String s) {
        ArrayList<String> arr = new ArrayList<>();
        int i = 1;

        while (i != -1) {
            i = s.indexOf(". ");
            if (i != -1) {
                arr.add(s.substring(0, i + 1).trim());
                s = s.substring(i + 2).trim();
            } else {
                arr.add(s.substring(0).trim());
            }
        }

        return arr;
    }

    /**
     * Counts a correct answer by the number of wrong picks before it; a value of 3 or more matches
     * no case and adds nothing.
     */
    private void tallyAttempt() {
        switch (remainingAttempts) {
            case 0:
                bonusFirstAttempt++;
                break;
            case 1:
                bonusSecondAttempt++;
                break;
            case 2:
                bonusThirdAttempt++;
                break;
        }
    }

    /**
     * Adds the weight for the attempt that succeeded, so each question contributes at most 100 and
     * rawScoreAccumulator / quizChallengeCount lies between 0 and 100.
     */
    private void addScore() {
        switch (remainingAttempts) {
            case 0:
                rawScoreAccumulator += weightFirstAttempt;
                break;
            case 1:
                rawScoreAccumulator += weightSecondAttempt;
                break;
            case 2:
                rawScoreAccumulator += weightThirdAttempt;
                break;
        }
    }

    /**
     * Runs once per second on the UI thread while not paused: it counts down, and at zero it ends
     * the question as unanswered.
     */
    private void tickTimer() {
        // Timeout is treated like a failed question: the correct option turns green, the word id
        // is recorded as wrong, and the next question is scheduled after 500 ms.
        if (secondsLeft <= 0) {
            secondsLeft = 0;
            binding.skipButton.setEnabled(false);
            binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_disabled);
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            wrongWordIds.add(quizWordIds.get(currentQuestionNumber));
            timer.cancel();
            currentQuestionNumber = currentQuestionNumber - 1;

            new Handler().postDelayed(() -> advanceAfterTimeout(), 500);
        } else {
            // Shows the value before decrementing: the first tick shows 40, and the tick after the
            // one showing 1 finds 0 and times out, about 40.5 s after the question appears.
            binding.timerText.setText("" + secondsLeft);
            secondsLeft--;
            // The clock sound plays on the ticks that show 5 down to 1.
            if (secondsLeft < 5 && soundActive) {
                soundPlayer.play(com.seltavik.ld.dict.business.R.raw.clock_sound);
            }
        }
        // Option and skip listeners are assigned on every tick, so taps are handled only from the
        // first tick, 500 ms after a question is shown.
        optionViews[0].setOnClickListener(view -> onOption1Clicked(view));
        optionViews[1].setOnClickListener(view -> onOption2Clicked(view));
        optionViews[2].setOnClickListener(view -> onOption3Clicked(view));
        optionViews[3].setOnClickListener(view -> onOption4Clicked(view));
        binding.skipButton.setOnClickListener(view -> onSkipClicked(view));
    }

    private void advanceAfterTimeout() {
        advanceQuiz();
    }

    /**
     * Handles a tap on slot 0; the other three slots repeat this logic. A correct pick scores by
     * the wrong picks made so far and ends the question. A wrong pick locks that option, records
     * the word and, once the limit is reached, ends the question showing the correct option. Skip
     * stays disabled after any pick.
     */
    private void onOption1Clicked(View view) {
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_disabled);
        if (correctIndex == 0) {
            for (int i = 0; i < optionViews.length; i++) optionViews[i].setEnabled(false);
            timer.cancel();

            // tallyAttempt and addScore read remainingAttempts, so they must run before it is
            // reset two lines below.
            tallyAttempt();
            addScore();
            remainingAttempts = 0;
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            if (soundActive) {
                soundPlayer.play(com.seltavik.ld.dict.business.R.raw.right);
            }
            currentQuestionNumber = currentQuestionNumber - 1;
            disableControls();
            // The 500 ms delay leaves the green highlight visible before the next question;
            // disableControls keeps the controls disabled meanwhile.
            new Handler().postDelayed(() -> advanceAfterOption1Correct(), 500);
            return;
        }

        optionViews[0].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_red_quiz_answer);
        optionViews[0].setEnabled(false);
        if (soundActive) {
            soundPlayer.play(com.seltavik.ld.dict.business.R.raw.wrong);
        }
        showThreeChancesHint();
        // Added on every wrong pick, so in multi mode a word can appear up to three times, and a
        // word answered correctly on a later attempt is still listed.
        wrongWordIds.add(quizWordIds.get(currentQuestionNumber));
        remainingAttempts++;
        // In multi mode the third wrong pick makes remainingAttempts 3 and ends the question; in
        // knockout the first makes it 1, which is already >= 0.
        if (remainingAttempts >= maxErrorsAllowed) {
            timer.cancel();
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            currentQuestionNumber = currentQuestionNumber - 1;
            disableControls();
            new Handler().postDelayed(() -> advanceAfterOption1Limit(), 500);
            return;
        }

    }

    /**
     * Delayed step run after the limit is reached; like the other advanceAfter methods it only
     * calls advanceQuiz.
     */
    private void advanceAfterOption1Limit() {
        advanceQuiz();
    }


    private void advanceAfterOption1Correct() {
        advanceQuiz();
    }

    /**
     * Same flow as onOption1Clicked, for slot 1.
     */
    private void onOption2Clicked(View view) {
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_disabled);
        if (correctIndex == 1) {
            for (int k = 0; k < optionViews.length; k++) optionViews[k].setEnabled(false);
            timer.cancel();
            tallyAttempt();
            addScore();
            remainingAttempts = 0;
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            if (soundActive) {
                soundPlayer.play(com.seltavik.ld.dict.business.R.raw.right);
            }
            currentQuestionNumber = currentQuestionNumber - 1;
            disableControls();
            new Handler().postDelayed(() -> advanceAfterOption2Correct(), 500);
            return;
        }
        optionViews[1].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_red_quiz_answer);
        optionViews[1].setEnabled(false);
        if (soundActive) {
            soundPlayer.play(com.seltavik.ld.dict.business.R.raw.wrong);
        }
        showThreeChancesHint();
        wrongWordIds.add(quizWordIds.get(currentQuestionNumber));
        remainingAttempts++;
        if (remainingAttempts >= maxErrorsAllowed) {
            timer.cancel();
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            for (int k = 0; k < optionViews.length; k++) {
                optionViews[k].setEnabled(false);
            }
            currentQuestionNumber = currentQuestionNumber - 1;
            disableControls();
            new Handler().postDelayed(() -> advanceAfterOption2Limit(), 500);
            return;
        }
    }

    private void advanceAfterOption2Limit() {
        advanceQuiz();
    }

    private void advanceAfterOption2Correct() {
        advanceQuiz();
    }

    /**
     * Same flow as onOption1Clicked, for slot 2.
     */
    private void onOption3Clicked(View view) {
        binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_disabled);
        binding.skipButton.setEnabled(false);
        if (correctIndex == 2) {
            for (int i = 0; i < optionViews.length; i++) optionViews[i].setEnabled(false);
            timer.cancel();
            tallyAttempt();
            addScore();
            remainingAttempts = 0;
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            if (soundActive) {
                soundPlayer.play(com.seltavik.ld.dict.business.R.raw.right);
            }
            currentQuestionNumber = currentQuestionNumber - 1;
            disableControls();
            new Handler().postDelayed(() -> advanceAfterOption3Correct(), 500);
            return;
        }
        optionViews[2].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_red_quiz_answer);
        if (soundActive) {
            soundPlayer.play(com.seltavik.ld.dict.business.R.raw.wrong);
        }
        showThreeChancesHint();
        optionViews[2].setEnabled(false);
        wrongWordIds.add(quizWordIds.get(currentQuestionNumber));
        remainingAttempts++;
        if (remainingAttempts >= maxErrorsAllowed) {
            timer.cancel();
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            currentQuestionNumber = currentQuestionNumber - 1;
            disableControls();
            new Handler().postDelayed(() -> advanceAfterOption3Limit(), 500);
            return;
        }
    }

    private void advanceAfterOption3Limit() {
        advanceQuiz();
    }

    private void advanceAfterOption3Correct() {
        advanceQuiz();
    }


    /**
     * Same flow as onOption1Clicked, for slot 3.
     */
    private void onOption4Clicked(View view) {
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_disabled);
        if (correctIndex == 3) {
            for (int i = 0; i < optionViews.length; i++) optionViews[i].setEnabled(false);
            timer.cancel();
            tallyAttempt();
            addScore();
            remainingAttempts = 0;
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            if (soundActive) {
                soundPlayer.play(com.seltavik.ld.dict.business.R.raw.right);
            }
            currentQuestionNumber = currentQuestionNumber - 1;
            disableControls();
            new Handler().postDelayed(() -> advanceAfterOption4Correct(), 500);
            return;
        }
        optionViews[3].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_red_quiz_answer);
        if (soundActive) {
            soundPlayer.play(com.seltavik.ld.dict.business.R.raw.wrong);
        }
        optionViews[3].setEnabled(false);
        showThreeChancesHint();
        wrongWordIds.add(quizWordIds.get(currentQuestionNumber));
        remainingAttempts++;
        if (remainingAttempts >= maxErrorsAllowed) {
            timer.cancel();
            optionViews[correctIndex].setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.solid_border_green_quiz_answer);
            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setEnabled(false);
            }
            currentQuestionNumber = currentQuestionNumber - 1;
            disableControls();
            new Handler().postDelayed(() -> advanceAfterOption4Limit(), 500);
            return;
        }
    }


    private void advanceAfterOption4Limit() {
        advanceQuiz();
    }


    private void advanceAfterOption4Correct() {
        advanceQuiz();
    }

    /**
     * Counts the skip and records the word as wrong; the index check avoids reading a negative
     * index.
     */
    private void onSkipClicked(View view) {
        binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_disabled);
        binding.skipButton.setEnabled(false);
        skippedCount++;
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setEnabled(false);
        }
        if (currentQuestionNumber >= 0) {
            wrongWordIds.add(quizWordIds.get(currentQuestionNumber));
        }

        timer.cancel();
        currentQuestionNumber = currentQuestionNumber - 1;
        disableControls();
        new Handler().postDelayed(() -> advanceAfterSkip(), 500);
    }

    private void advanceAfterSkip() {
        // Cancelling a Timer that is already cancelled has no effect, so this repeat is harmless.
        timer.cancel();
        advanceQuiz();
    }

    /**
     * Enables the game controls, and the options and skip button that disableControls disabled; a wrong
     * option or an ended question stays locked. disableControls does the reverse.
     */
    void enableControls() {
        for (View control : heldControls) {
            control.setEnabled(true);
        }
        heldControls.clear();
        // The active skip icon is set only when skip ended up enabled, so a question ended by a
        // pick keeps the disabled icon.
        if (binding.skipButton.isEnabled())
            binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_icon);
        binding.soundButton.setEnabled(true);
        binding.pauseButton.setEnabled(true);
    }

    /**
     * Parks each option and the skip button that is currently enabled in heldControls before
     * disabling it, so a later enableControls restores exactly those. A second call in a row adds
     * nothing, because the controls are already disabled. The sound and pause buttons are disabled
     * here and re-enabled by enableControls without being parked.
     */
    void disableControls() {
        for (int i = 0; i < optionViews.length; i++) {
            if (optionViews[i].isEnabled()) heldControls.add(optionViews[i]);
            optionViews[i].setEnabled(false);
        }
        if (binding.skipButton.isEnabled()) heldControls.add(binding.skipButton);
        binding.skipButton.setEnabled(false);
        binding.skipButton.setBackgroundResource(com.seltavik.ld.dict.business.R.drawable.skip_disabled);
        binding.soundButton.setEnabled(false);
        binding.pauseButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-question must stop the question timer's thread, and the static field must
        // not keep this finished screen.
        if (timer != null) timer.cancel();
        if (currentActivity == this) currentActivity = null;
        super.onDestroy();
    }


}
