/*
 * Shows the result screen after a quiz round, choosing one of three layouts from the "fromPage"
 * extra. "TimeAttack" lists every attempt with highlights, "RapidFire" lists each question beside
 * the user's answer and the right answer, and any other value shows a current and best count. All
 * figures come from the launching Intent's extras, and the same extras are copied into a new quiz
 * Intent when the player taps play again. The "myPref" preferences hold the premium flag, the
 * stored best count and a back-press counter that decides when the rate dialog appears.
 */
package com.seltavik.ld.dict.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.ld.dict.adapter.RapidFireResultAdapter;
import com.seltavik.ld.dict.adapter.ScoreCardListAdapter;
import com.seltavik.ld.dict.adapter.ScoreCardHighlightAdapter;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

import java.util.ArrayList;

public class TimeAttackScoreCardActivity extends NavigationHomeActivity {
    /**
     * Copied from the "quizGamePlay" extra; play again re-reads that extra from the Intent rather
     * than using this field.
     */
    int quizGameMode = 0;
    private SharedPreferences prefs9;
    private TextView totalQuestionsText, totalTimeText, incorrectText, upgradeText, listTitleText, timeHeaderText, incorrectHeadText;
    private RelativeLayout moreGameBanner;
    private LinearLayout moreGamesContainer;
    private ListView scoreListView;
    private ImageView facebookShareView, favoriteScoreView;
    private ImageView playAgainView;
    private ArrayList<Integer> quizWordIds;
    private ArrayList<String> questions, userAnswers, rightAnswers;
    private ArrayList<Integer> favoriteIds;
    private Button premiumButton;
    private int correctCount;
    private ArrayList<Integer> quizTypes;
    /**
     * Decides which of the three result layouts is built and which quiz activity play again
     * starts; compared case-insensitively.
     */
    private String fromPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // While launchState is 0 the splash screen is opened instead and this screen finishes
        // without inflating its layout or looking up any views.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(TimeAttackScoreCardActivity.this);
            finish();
        } else {
            this.setContentView(R.layout.activity_scorecard_time_attack);
            setupNavigationWithoutView("Scorecard", null, null, true);
            navigationFlag = false;
            prefs9 = getSharedPreferences("myPref", 0);
            premiumButton = (Button) findViewById(R.id.bepro);
            // This first visibility choice is overwritten by the more-games check below, which
            // sets the premium button's visibility again in every case.
            if (prefs9.getBoolean("ispremium", false)) {
                premiumButton.setVisibility(View.GONE);
            }

            loadBannerAd(this, R.id.adViewLayout, R.id.adView);
            totalQuestionsText = (TextView) findViewById(R.id.tot_question);
            totalTimeText = (TextView) findViewById(R.id.tot_time);
            incorrectText = (TextView) findViewById(R.id.tot_incorrect);
            facebookShareView = (ImageView) findViewById(R.id.fb_share);
            playAgainView = (ImageView) findViewById(R.id.play_again);

            upgradeText = (TextView) findViewById(R.id.premium_btn);
            scoreListView = (ListView) findViewById(R.id.scorecardList);
            listTitleText = (TextView) findViewById(R.id.titleForList);
            timeHeaderText = (TextView) findViewById(R.id.totTimeTextHead);
            incorrectHeadText = (TextView) findViewById(R.id.tot_incorrect_text_Head);
            favoriteScoreView = (ImageView) findViewById(R.id.fav_score);
            moreGamesContainer = (LinearLayout) findViewById(R.id.moreGamesRL);
            moreGameBanner = (RelativeLayout) findViewById(R.id.button_more_game);
            fromPage = getIntent().getStringExtra("fromPage");
            quizGameMode = getIntent().getIntExtra("quizGamePlay", 0);

            // These header values are defaults; each branch below overwrites the total-question
            // text and may relabel the headers.
            int numberOfQus = getIntent().getIntExtra("number_of_qus", 0);
            totalQuestionsText.setText(numberOfQus + "");


            int totalTime = getIntent().getIntExtra("quizTotalTime", 0);
            totalTimeText.setText(totalTime + " sec");


            // With more games enabled, the premium button is hidden even for non-premium users;
            // otherwise it shows only when "ispremium" is false.
            if (AppPrefs.isMoreGamesEnabled(this)) {
                moreGamesContainer.setVisibility(View.VISIBLE);
                premiumButton.setVisibility(View.GONE);
            } else {
                if (!prefs9.getBoolean("ispremium", false)) {
                    premiumButton.setVisibility(View.VISIBLE);
                } else {
                    premiumButton.setVisibility(View.GONE);
                }
                moreGamesContainer.setVisibility(View.GONE);
            }
            if (fromPage.equalsIgnoreCase("TimeAttack")) {
                listTitleText.setText("All Attempts");
                favoriteIds = getIntent().getIntegerArrayListExtra("favoritesId");
                quizWordIds = getIntent().getIntegerArrayListExtra("quizwordsid");
                totalQuestionsText.setText(quizWordIds.size() + "");
                quizTypes = getIntent().getIntegerArrayListExtra("allQuizType");
                // The size of the "favoritesId" list is shown as the incorrect count and
                // subtracted from the word count: 20 word ids with 4 favorites give 4 incorrect
                // and correctCount 16.
                correctCount = quizWordIds.size() - favoriteIds.size();
                incorrectText.setText(favoriteIds.size() + "");


                ScoreCardHighlightAdapter adapter = new ScoreCardHighlightAdapter(this, quizWordIds, quizTypes, favoriteIds);
                scoreListView.setAdapter(adapter);
            } else if (fromPage.equalsIgnoreCase("RapidFire")) {
                quizWordIds = getIntent().getIntegerArrayListExtra("quizwordsid");
                timeHeaderText.setText("Correct");
                listTitleText.setText("All Attempts");

                favoriteIds = getIntent().getIntegerArrayListExtra("favoritesId");
                questions = getIntent().getStringArrayListExtra("questionsAll");
                incorrectText.setText(favoriteIds.size() + "");
                totalQuestionsText.setText(questions.size() + "");
                totalTimeText.setText((questions.size() - favoriteIds.size()) + "");
                userAnswers = getIntent().getStringArrayListExtra("userAnswersAll");
                rightAnswers = getIntent().getStringArrayListExtra("rightAnswersAll");

                RapidFireResultAdapter fireResultAdapter = new RapidFireResultAdapter(this, questions, userAnswers, rightAnswers);
                scoreListView.setAdapter(fireResultAdapter);
            } else {
                listTitleText.setText("All Attempts");
                incorrectHeadText.setText("Best");
                timeHeaderText.setText("Current");
                quizWordIds = getIntent().getIntegerArrayListExtra("quizwordsid");
                quizTypes = getIntent().getIntegerArrayListExtra("allQuizType");
                totalQuestionsText.setText(quizWordIds.size() + "");
                int numberOfQuestion = getIntent().getIntExtra("number_of_qus", 0);
                numberOfQuestion -= 1;
                totalTimeText.setText(numberOfQuestion + "");
                correctCount = quizWordIds.size() - 1;
                // Trace: number_of_qus 8 gives current 7. With a stored best of 5, the else branch
                // shows and stores 7; with 9, it shows 9 and writes nothing. A tie at 7 takes the
                // else branch and rewrites the same value.
                int bestQuiz = prefs9.getInt("bestprevious", 0);
                if (bestQuiz > (getIntent().getIntExtra("number_of_qus", 0) - 1)) {
                    incorrectText.setText(bestQuiz + "");
                } else {
                    incorrectText.setText((getIntent().getIntExtra("number_of_qus", 0) - 1) + "");
                    SharedPreferences.Editor editor = prefs9.edit();
                    editor.putInt("bestprevious", (getIntent().getIntExtra("number_of_qus", 0) - 1));
                    // commit writes synchronously, so the new best is on disk before the screen
                    // continues.
                    editor.commit();
                }
                ScoreCardListAdapter scoreCardListAdapter = new ScoreCardListAdapter(this, quizWordIds, quizTypes);
                scoreListView.setAdapter(scoreCardListAdapter);
            }

            // Premium users are sent, after a network check, to an external developer page in a
            // custom tab, and the tap is logged as content selection. Everyone else opens
            // PremiumActivity tagged with a "Main Premium" title.
            premiumButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    if (prefs9.getBoolean("ispremium", false)) {
                        if (AppHelper.checkNetwork(TimeAttackScoreCardActivity.this, true, null)) {
                            AppHelper.openCustomTab(TimeAttackScoreCardActivity.this, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                            AppHelper.getInstance(TimeAttackScoreCardActivity.this).logSelectContent("Featured clicked", "Other apps");
                        }
                    } else {

                        Intent intent = new Intent(TimeAttackScoreCardActivity.this, PremiumActivity.class);

                        intent.putExtra("title", "Main Premium");
                        intent.putExtra("fromPage", "ScoreCard Activity");

                        startActivity(intent);
                    }

                }
            });

            moreGameBanner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (AppHelper.checkNetwork(TimeAttackScoreCardActivity.this, true, null)) {
                        Intent intent = new Intent(TimeAttackScoreCardActivity.this, MoreGameActivity.class);
                        startActivity(intent);
                    }

                }
            });

            playAgainView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The play button is disabled for 1200 ms so a quick double tap cannot start
                    // two quiz screens; a Handler on the main thread re-enables it.
                    playAgainView.setEnabled(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAgainView.setEnabled(true);
                        }
                    }, 1200);
                    // The quiz class is picked by the same fromPage test as the layout; only rapid
                    // fire forwards number_of_qus, which defaults to 5 when the extra is absent.
                    Intent intent = null;
                    if (fromPage.equalsIgnoreCase("TimeAttack")) {
                        intent = new Intent(TimeAttackScoreCardActivity.this, TimeAttackQuizActivity.class);
                    } else if (fromPage.equalsIgnoreCase("RapidFire")) {
                        intent = new Intent(TimeAttackScoreCardActivity.this, RapidFireQuizActivity.class);
                        intent.putExtra("number_of_qus", getIntent().getIntExtra("number_of_qus", 5));
                    } else {
                        intent = new Intent(TimeAttackScoreCardActivity.this, SuddenDeathQuizActivity.class);
                    }
                    // Game mode, selected category ids and names, and the sound flag are carried
                    // over so the next round starts with the same settings.
                    intent.putExtra("quizGamePlay", getIntent().getIntExtra("quizGamePlay", 0));
                    intent.putIntegerArrayListExtra("selCatIds", getIntent().getIntegerArrayListExtra("selCatIds"));
                    intent.putStringArrayListExtra("selCatNames", getIntent().getStringArrayListExtra("selCatNames"));
                    intent.putExtra("sound", getIntent().getBooleanExtra("sound", false));
                    startActivity(intent);
                    // Finishing here removes the scorecard from the back stack, so backing out of
                    // the new quiz does not return to the old result.
                    finish();
                }
            });

            // Opens the same PremiumActivity as the premium button, but with different title and
            // source extras, so the two entry points can be told apart.
            upgradeText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(TimeAttackScoreCardActivity.this, PremiumActivity.class);

                    intent.putExtra("title", "Quiz Premium");
                    intent.putExtra("fromPage", "Scorecard Page");

                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Analytics start and the page event run inside a try block, so a tracking exception is only
     * printed and cannot crash the screen; super.onStart runs afterwards.
     */
    @Override
    protected void onStart() {
        prefs9.getBoolean("ispremium", false);
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Scorecard Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each back press that finishes the screen adds one to "appiratorCount"; e.g. counts 0 through
     * 4 each increment and close the screen.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor edit = prefs9.edit();
        int appiratorCount = prefs9.getInt("appiratorCount", 0);
        // When the count has reached 5, the next back press resets it to 0 and shows the rate
        // dialog instead of finishing, so the screen stays open.
        if (appiratorCount >= 5) {
            edit.putInt("appiratorCount", 0);
            edit.commit();
            AppHelper.showAppRateDialog(this);
        } else {
            appiratorCount += 1;
            edit.putInt("appiratorCount", appiratorCount);
            edit.commit();
            finish();
        }

    }

    /**
     * Screen tracking is reported before the analytics stop call, and both are guarded so a
     * failure is only printed.
     */
    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen("Scorecard Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

}
