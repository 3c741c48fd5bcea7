/*
 * Shows the score card after a quiz ends and lets the player act on the result. onCreate reads the
 * quiz name, type, question count, skipped count and word ids from the intent, then loads the
 * stored results for that quiz type from AppState, using index 1 for multiple-answer quizzes and 0
 * for any other type. layoutResults draws a stacked, weighted bar for each of the first five
 * results. It then sets a growth bar that compares the latest percentage with the mean of the
 * earlier ones, and writes the growth text back through saveScore, which reloads quizResults.
 * Tapping a column calls showQuestion, which highlights that result, shows its counts and animates
 * them. The other handlers restart the same quiz, add the quiz words to EduBank while logging a
 * history entry, share the app, or open the premium and more-games screens.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.adapter.DialogListAdapter;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.binding.ScoreCardBaseBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.model.QuizResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class ScoreCardActivity extends NavigationHomeActivity {
    /**
     * Set in onCreate after the launch-state check. Every method below reads views through it, so
     * none of them may run before that assignment.
     */
    private com.seltavik.ld.dict.binding.ScoreCardBaseBinding binding;
    /**
     * Scratch holder. Each use creates a new instance before assigning it, so no two views ever
     * share one params object.
     */
    private LinearLayout.LayoutParams barLayoutParams;
    /**
     * Results for the current quiz type, where the list index is the column index. saveScore
     * replaces the whole list with a fresh copy from AppState.
     */
    private ArrayList<QuizResult> quizResults;
    /**
     * Ids from the "favoritesId" extra, and they may repeat. The second EduBank option adds these,
     * and their raw count is taken as the number of wrong answers in the history entry.
     */
    private ArrayList<Integer> favi_ids;
    private String quizName;
    private String quizType;
    /**
     * Used both as the grow animation's duration and as the delay before clearScoreAnimations
     * runs.
     */
    private final int fixedDelayMs = 1000;
    /**
     * Static, so it can be reached without an instance of this activity; onCreate only dismisses
     * it if it is showing.
     */
    public static ProgressDialog progressDialog3;
    /**
     * Word ids from the "quizwordsid" extra. They are forwarded unchanged on play again, and the
     * first EduBank option adds all of them.
     */
    private ArrayList<Integer> quizWordIds;
    private int correctCount = 0;
    /**
     * Combined weight the blocks of one result bar are scaled to fill. With 0.85, a result that is
     * all right answers gets one block of weight 0.85.
     */
    public static float barTotalWeight = 0.85f;
    private int questionCount = 0;
    /**
     * Widths of 320dp or less shrink the five column labels to 8sp.
     */
    public int screenWidthDp = 0;
    private int pendingCount = 0;
    /**
     * Guards openPremium and openMoreGames against starting a screen twice. onResume clears it
     * when the user comes back.
     */
    private Boolean premiumClicked = false;
    /**
     * Checked before sharing and cleared in onResume.
     */
    private Boolean shareClicked = false;
    /**
     * Created with the activity on the main thread, so the clear runnable it posts touches views
     * on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();

        // When launchState is 0, the user is sent to the splash screen and this activity ends. The
        // return keeps the rest of onCreate from using a binding that was never set.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_score_card_changed);
        flagQ = false;
        noOp();

        screenWidthDp = AppPrefs.getScreenWidthDp(this);
        quizName = getIntent().getStringExtra("quizName");
        quizType = getIntent().getStringExtra("quizType");
        // Both buttons start hidden whatever the quiz outcome.
        binding.addToEduBankButton.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.GONE);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        // Premium users see the unlocked layout; everyone else sees the premium prompt instead.
        if (AppPrefs.isPremiumUser(this)) {
            binding.unlockedLayout.setVisibility(View.VISIBLE);
            binding.premiumLayout.setVisibility(View.GONE);
        } else {
            if (!AppPrefs.isPremiumUser(this)) {
                binding.premiumLayout.setVisibility(View.VISIBLE);
            } else {
                binding.premiumLayout.setVisibility(View.GONE);
            }
            binding.unlockedLayout.setVisibility(View.GONE);
        }
        binding.attemptLabel1.setGravity(Gravity.CENTER);
        binding.attemptLabel2.setGravity(Gravity.CENTER);
        binding.attemptLabel3.setGravity(Gravity.CENTER);
        binding.attemptLabel4.setGravity(Gravity.CENTER);
        binding.attemptLabel5.setGravity(Gravity.CENTER);
        // Narrow screens need the smaller text so the five labels fit under their columns.
        if (screenWidthDp <= 320) {
            binding.attemptLabel1.setTextSize(8);
            binding.attemptLabel2.setTextSize(8);
            binding.attemptLabel3.setTextSize(8);
            binding.attemptLabel4.setTextSize(8);
            binding.attemptLabel5.setTextSize(8);
        }
        // The index passed to AppState (1 or 0) is the same value showQuestion later compares with
        // getQuizType() to decide which counts to show. Only the multiple-answer type shows the
        // second and third attempt rows.
        if (getIntent().getStringExtra("quizType").equalsIgnoreCase(getString(R.string.multiple_answer))) {
            quizResults = AppState.getInstance().getQuizResults(1);
            AppState.getInstance().prepareQuizResults(1);
            binding.correctLabel.setText("First");
            binding.secondAttemptRow.setVisibility(View.VISIBLE);
            binding.thirdAttemptRow.setVisibility(View.VISIBLE);
            setupNavigationWithoutView(getString(R.string.scorecard_text_part) + getString(R.string.multiple_answer), null, null, true);
        } else {
            quizResults = AppState.getInstance().getQuizResults(0);
            AppState.getInstance().prepareQuizResults(0);
            binding.correctLabel.setText("Right");
            binding.secondAttemptRow.setVisibility(View.GONE);
            binding.thirdAttemptRow.setVisibility(View.GONE);
            setupNavigationWithoutView(getString(R.string.scorecard_text_part) + getString(R.string.knockout), null, null, true);
        }
        // A missing extra defaults to 0. With zero or fewer questions there is nothing to replay,
        // so play again is hidden.
        questionCount = getIntent().getIntExtra("number_of_qus", 0);
        // Example: 10 questions with 2 skipped gives 8, which addToEduBank later uses as the
        // question total.
        correctCount = questionCount - getIntent().getIntExtra("skipped", 0);
        quizWordIds = getIntent().getIntegerArrayListExtra("quizwordsid");
        favi_ids = getIntent().getIntegerArrayListExtra("favoritesId");
        if (questionCount <= 0) {
            binding.playAgainButton.setVisibility(View.GONE);
        }
        binding.premiumButton.setOnClickListener(this::openPremium);
        binding.moreGamesButton.setOnClickListener(this::openMoreGames);
        binding.playAgainButton.setOnClickListener(this::playAgain);
        // Each of the five columns maps to a fixed result index from 0 to 4.
        binding.attemptColumn1.setOnClickListener(this::selectFirstQuestion);
        binding.attemptColumn2.setOnClickListener(this::selectSecondQuestion);
        binding.attemptColumn3.setOnClickListener(this::selectThirdQuestion);
        binding.attemptColumn4.setOnClickListener(this::selectFourthQuestion);
        binding.attemptColumn5.setOnClickListener(this::selectFifthQuestion);
        // Must come after quizResults is loaded above, because it reads the list and stores growth
        // text back through saveScore.
        layoutResults();
        binding.addToEduBankButton.setOnClickListener(this::onAddToEduBankClicked);
        binding.shareButton.setOnClickListener(this::onShareClicked);

        // Closes the spinner the finished quiz left open.
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
    }

    /**
     * After one tap the flag blocks further launches until onResume resets it, so fast double taps
     * open only one premium screen.
     */
    private void openPremium(View view) {
        if (!premiumClicked) {
            Intent i = new Intent(this, PremiumActivity.class);
            i.putExtra("title", "Quiz Premium");
            i.putExtra("fromPage", "Scorecard Page");
            startActivity(i);
            premiumClicked = true;
        }
    }

    /**
     * Shares premiumClicked with openPremium, so after either screen is opened both buttons stay
     * inactive until onResume. It also starts nothing when checkNetwork reports no connection.
     */
    private void openMoreGames(View view) {
        if (!premiumClicked && AppHelper.checkNetwork(this, true, null)) {
            Intent i = new Intent(this, MoreGameActivity.class);
            startActivity(i);
            premiumClicked = true;
        }
    }

    private void playAgain(View view) {
        // Disabled for one second, then enablePlayAgain re-enables it, so a quick second tap cannot
        // start two quizzes.
        binding.playAgainButton.setEnabled(false);
        new Handler().postDelayed(this::enablePlayAgain, 1000);
        AppHelper.getInstance(this).logEvent("PlayAgain Clicked");
        // The quiz name picks the activity to restart. For guess the term, the knockout type gets
        // the single-attempt quiz and any other type gets the multiple-attempt quiz.
        Intent i = null;
        // quizName is expected to match one of the five names below, since the intent is filled
        // unconditionally afterward.
        if (quizName.equalsIgnoreCase(getString(R.string.fill_in_the_blank_quiz))) {
            i = new Intent(this, FillTheBlankMultipleAttemptsQuizActivity.class);
        } else if (quizName.equalsIgnoreCase(getString(R.string.guess_the_term))) {
            if (quizType.equalsIgnoreCase(getString(R.string.knockout))) {
                i = new Intent(this, GuessTheTermQuiz.class);
            } else {
                i = new Intent(this, GuessTheTermMultipleAttemptsQuizActivity.class);
            }
        } else if (quizName.equalsIgnoreCase(getString(R.string.identify_the_name_from_image_quiz))) {
            i = new Intent(this, IdentifyNameFromImageQuizActivity.class);
        } else if (quizName.equalsIgnoreCase(getString(R.string.identify_the_image_from_name_quiz))) {
            i = new Intent(this, OddOneOutQuizActivity.class);
        } else if (quizName.equalsIgnoreCase(getString(R.string.feature_quiz))) {
            i = new Intent(this, FeatureQuizActivity.class);
        }
        i.putIntegerArrayListExtra("quizwordsid", quizWordIds);
        i.putExtra("number_of_qus", questionCount);
        // The incoming count plus one, wrapped back to 1 once it would pass 3. Example: 0 gives 1,
        // 2 gives 3, and 3 gives 1 again.
        if (getIntent().getIntExtra("playagain", 0) + 1 > 3) {
            i.putExtra("playagain", 1);
        } else {
            i.putExtra("playagain", getIntent().getIntExtra("playagain", 0) + 1);
        }
        i.putExtra("quizName", quizName);
        // The type, selected category names and sound setting are forwarded unchanged, so the new
        // quiz runs with the same settings.
        i.putExtra("quizType", getIntent().getStringExtra("quizType"));
        i.putStringArrayListExtra("selCatNames",
                getIntent().getStringArrayListExtra("selCatNames"));
        i.putExtra("sound", getIntent().getBooleanExtra("sound", false));
        startActivity(i);
        // Finishing drops this score card from the back stack, so going back from the new quiz
        // does not return here.
        finish();
    }

    /**
     * Posted one second after a play-again tap so the button works again if this screen is still
     * shown.
     */
    private void enablePlayAgain() {
        binding.playAgainButton.setEnabled(true);
    }

    private void selectFirstQuestion(View view) {
        showQuestion(0);
    }

    private void selectSecondQuestion(View view) {
        showQuestion(1);
    }

    private void selectThirdQuestion(View view) {
        showQuestion(2);
    }

    private void selectFourthQuestion(View view) {
        showQuestion(3);
    }

    private void selectFifthQuestion(View view) {
        showQuestion(4);
    }

    /**
     * Builds the option list whose positions onEduBankChoiceClicked maps by index. The
     * incorrect-only option appears only when some but not all words are wrong. Example: with 10
     * quiz words, 3 distinct wrong ids offers both options, while 0 or 10 offers only the first.
     */
    private void onAddToEduBankClicked(View view) {
        ArrayList<String> items = new ArrayList<>();
        items.add("Add all attempts to EduBank");
        if (distinctIds(favi_ids).size() < quizWordIds.size()
                && distinctIds(favi_ids).size() > 0) {
            items.add("Add incorrect attempts to EduBank");
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        TextView heading = new TextView(this);
        heading.setText("Add to EduBank");
        heading.setPadding(10, 10, 10, 10);
        heading.setGravity(Gravity.CENTER);
        heading.setBackgroundColor(getResources().getColor(R.color.headerColor));
        heading.setTextColor(Color.WHITE);
        heading.setTextSize(20);
        dialogBuilder.setCustomTitle(heading);
        dialogBuilder.setAdapter(new DialogListAdapter(this, items), this::onEduBankChoiceClicked);
        AlertDialog ad = dialogBuilder.show();
        ad.show();
    }

    /**
     * which is the tapped row's position in the list built by onAddToEduBankClicked: 0 adds every
     * quiz word and 1 adds only the wrong ones. Any other value does nothing.
     */
    private void onEduBankChoiceClicked(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                addToEduBank(quizWordIds);
                break;
            case 1:
                addToEduBank(favi_ids);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a plain-text store listing URL for this package through the system chooser. The
     * subject is a prefix string, a space, the share message and the app name joined together.
     */
    private void onShareClicked(View view) {
        if (!shareClicked && AppHelper.checkNetwork(this, true, null)) {
            Intent sharingIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBodyText = "https://play.google.com/store/apps/details?id="
                    + this.getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    this.getString(R.string.subject_prefix_android_text) + " "
                            + this.getString(R.string.app_share_msg) + this.getString(R.string.app_name));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, "Sharing Options"));
        }
    }

    /**
     * Duplicate ids are dropped before saving. The history entry takes correctCount as the
     * question total and subtracts the raw favi_ids count to get the right answers. Example: 8
     * questions with 3 wrong ids gives 5 right, logged as 3 incorrect.
     */
    private void addToEduBank(final ArrayList<Integer> favs) {
        AppHelper.getInstance(this).logEvent("Favorites Button Clicked");
        ArrayList<Integer> unique = distinctIds(favs);
        int totalQuestions = correctCount;
        int correctAnswerWithMatchedWord = correctCount - favi_ids.size();
        saveQuizHistory(unique, totalQuestions,
                correctAnswerWithMatchedWord);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must choose Ok or Show EduBank to close the dialog.
        alertDialogBuilder.setCancelable(false);
        TextView heading = new TextView(this);
        heading.setText(R.string.kHeadFavorited);
        heading.setPadding(10, 10, 10, 10);
        heading.setGravity(Gravity.CENTER);
        heading.setBackgroundColor(getResources().getColor(R.color.headerColor));
        heading.setTextColor(Color.WHITE);
        heading.setTextSize(20);
        alertDialogBuilder.setCustomTitle(heading);
        alertDialogBuilder.setMessage(R.string.favorited_text);
        alertDialogBuilder.setInverseBackgroundForced(true);
        alertDialogBuilder.setNegativeButton("Ok", this::onFavoritedOk);
        alertDialogBuilder.setPositiveButton("Show EduBank", this::openEduBank);
        AlertDialog alertDialog = alertDialogBuilder.show();
        // button1 and button2 are the platform ids for the positive and negative buttons, and they
        // exist only once the dialog is shown. Clearing the transformation method shows their
        // labels as written instead of in capitals.
        Button newButton = (Button) alertDialog.findViewById(android.R.id.button1);
        newButton.setTransformationMethod(null);
        Button newButton1 = (Button) alertDialog.findViewById(android.R.id.button2);
        newButton1.setTransformationMethod(null);
        TextView tv = (TextView) alertDialog.findViewById(android.R.id.message);
        tv.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * Hides the add button after a successful add, so the same words cannot be added from this
     * screen again.
     */
    private void onFavoritedOk(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        binding.addToEduBankButton.setVisibility(View.GONE);
    }

    /**
     * Opens the favorites screen and finishes this one, so going back from there skips the score
     * card.
     */
    private void openEduBank(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(ScoreCardActivity.this, FavoritesActivity.class);
        intent.putExtra("fromPage", "Scorecard Page");
        startActivity(intent);
        finish();
    }

    /**
     * Chooses the drawing routine from the quiz type extra, the same test onCreate used to pick
     * the result set.
     */
    private void layoutResults() {
        if (getIntent().getStringExtra("quizType").equalsIgnoreCase(getString(R.string.multiple_answer))) {
            layoutMultipleAnswerRows();
        } else {
            layoutKnockoutRows();
        }
    }

    /**
     * Resets background and padding on all five columns first, so exactly one column is
     * highlighted afterward. An index outside 0 to 4 leaves every column plain.
     */
    private void highlightOption(int index) {
        binding.attemptColumn1.setBackgroundResource(0);
        binding.attemptColumn2.setBackgroundResource(0);
        binding.attemptColumn3.setBackgroundResource(0);
        binding.attemptColumn4.setBackgroundResource(0);
        binding.attemptColumn5.setBackgroundResource(0);
        binding.attemptColumn1.setPadding(0, 0, 0, 0);
        binding.attemptColumn2.setPadding(0, 0, 0, 0);
        binding.attemptColumn3.setPadding(0, 0, 0, 0);
        binding.attemptColumn4.setPadding(0, 0, 0, 0);
        binding.attemptColumn5.setPadding(0, 0, 0, 0);
        switch (index) {
            case 0: {
                binding.attemptColumn1.setBackgroundResource(R.drawable.solid_border_scorecard_bar_pressed);
                binding.attemptColumn1.setPadding(4, 4, 4, 0);
            }
            break;
            case 1: {
                binding.attemptColumn2.setBackgroundResource(R.drawable.solid_border_scorecard_bar_pressed);
                binding.attemptColumn2.setPadding(4, 4, 4, 0);
            }
            break;
            case 2: {
                binding.attemptColumn3.setBackgroundResource(R.drawable.solid_border_scorecard_bar_pressed);
                binding.attemptColumn3.setPadding(4, 4, 4, 0);
            }
            break;
            case 3: {
                binding.attemptColumn4.setBackgroundResource(R.drawable.solid_border_scorecard_bar_pressed);
                binding.attemptColumn4.setPadding(4, 4, 4, 0);
            }
            break;
            case 4: {
                binding.attemptColumn5.setBackgroundResource(R.drawable.solid_border_scorecard_bar_pressed);
                binding.attemptColumn5.setPadding(4, 4, 4, 0);
            }
            break;
        }
    }

    /**
     * Taps on columns with no stored result are ignored. A growth indicator of 0 hides the arrow,
     * -1 shows the down arrow and any other value shows the up arrow. The arrow flag tells
     * animateScoreBars whether the arrow is visible and should pulse. The animation runs only when
     * more than one result exists.
     */
    private void showQuestion(int index) {
        if (index < quizResults.size()) {
            highlightOption(index);
            binding.selectedAttemptLabel.setText(quizResults.get(index).getLabel());
            binding.wrongCountText.setText("" + quizResults.get(index).getWrongCount());
            binding.growthText.setText(quizResults.get(index).getGrowthText());
            boolean arrow = true;
            if (quizResults.get(index).getGrowthIndicator() == 0) {
                binding.growthArrow.setVisibility(View.INVISIBLE);
                arrow = false;
            } else if (quizResults.get(index).getGrowthIndicator() == -1) {
                binding.growthArrow
                        .setBackgroundResource(R.drawable.arrowdown);
                binding.growthArrow.setVisibility(View.VISIBLE);
            } else {
                binding.growthArrow
                        .setBackgroundResource(R.drawable.arrowup);
                binding.growthArrow.setVisibility(View.VISIBLE);
            }
            if (quizResults.get(index).getQuizType() == 1) {
                binding.firstAttemptCountText.setText("" + quizResults.get(index).getFirstAttemptCount());
                binding.secondAttemptCountText.setText("" + quizResults.get(index).getSecondAttemptCount());
                binding.thirdAttemptCountText.setText("" + quizResults.get(index).getThirdAttemptCount());
                if (quizResults.size() > 1) {
                    animateScoreBars(true, arrow);
                }
            } else {
                binding.firstAttemptCountText.setText("" + quizResults.get(index).getRightCount());
                if (quizResults.size() > 1) {
                    animateScoreBars(false, arrow);
                }
            }
        }
    }

    /**
     * Stores the growth text and indicator for one result in AppState, then reloads quizResults so
     * later reads in the same pass see the stored values.
     */
    private void saveScore(int quizId, String growthOrScored,
                           int growthIndicator, int quizType) {
        AppState.getInstance().updateQuizGrowth(quizId,
                growthOrScored, growthIndicator);
        quizResults = AppState.getInstance().getQuizResults(quizType);
    }

    // Share of the total rounded to two decimals, scaled to the bar's full weight
    private float scaledPercent(int part, int quizTotal) {
        // Example: 3 of 7 gives 0.42857, which rounds to 0.43 and then scales to 0.43 × 0.85 =
        // 0.3655.
        return (float) (Math.round(part / (double) quizTotal * 100) / 100.0) * barTotalWeight;
    }

    /**
     * Stacks four blocks for one result: first-attempt, second-attempt, third-attempt and wrong
     * counts, each as a share of the total. Every block has height 0 and a weight, so the parent
     * LinearLayout splits the column height in proportion to the weights. It also writes the
     * counts, the label and the highlight, which leaves the last drawn column selected.
     */
    private void layoutMultipleAnswerBar(TextView bar1, TextView bar2, TextView bar3, TextView bar4,
                                         TextView prefix, int quizIndex) {
        float blockOne = scaledPercent(quizResults.get(quizIndex).getFirstAttemptCount(),
                quizResults.get(quizIndex).getTotalCount());
        barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, blockOne);
        barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bar1.setLayoutParams(barLayoutParams);
        float blockTwo = scaledPercent(quizResults.get(quizIndex).getSecondAttemptCount(),
                quizResults.get(quizIndex).getTotalCount());
        barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, blockTwo);
        barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bar2.setLayoutParams(barLayoutParams);
        float blockThree = scaledPercent(quizResults.get(quizIndex).getThirdAttemptCount(),
                quizResults.get(quizIndex).getTotalCount());
        barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, blockThree);
        barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bar3.setLayoutParams(barLayoutParams);
        float blockFour = scaledPercent(quizResults.get(quizIndex).getWrongCount(),
                quizResults.get(quizIndex).getTotalCount());
        barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, blockFour);
        barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bar4.setLayoutParams(barLayoutParams);
        binding.firstAttemptCountText.setText("" + quizResults.get(quizIndex).getFirstAttemptCount());
        binding.secondAttemptCountText.setText("" + quizResults.get(quizIndex).getSecondAttemptCount());
        binding.thirdAttemptCountText.setText("" + quizResults.get(quizIndex).getThirdAttemptCount());
        binding.wrongCountText.setText("" + quizResults.get(quizIndex).getWrongCount());
        highlightOption(quizIndex);
        prefix.setText("" + quizResults.get(quizIndex).getLabel());
        // Rounding can leave part of the bar empty; add it to the topmost non-empty block
        float fillRemainder = barTotalWeight - (blockOne + blockTwo + blockThree + blockFour);
        if (fillRemainder > 0) {
            if (blockFour != 0) {
                // -1 is the value of MATCH_PARENT, the same width the first pass used.
                barLayoutParams = new LinearLayout.LayoutParams(
                        -1, 0, blockFour + fillRemainder);
                barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                bar4.setLayoutParams(barLayoutParams);
            } else if (blockThree != 0) {
                barLayoutParams = new LinearLayout.LayoutParams(
                        -1, 0, blockThree + fillRemainder);
                barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                bar3.setLayoutParams(barLayoutParams);
            } else if (blockTwo != 0) {
                barLayoutParams = new LinearLayout.LayoutParams(
                        -1, 0, blockTwo + fillRemainder);
                barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                bar2.setLayoutParams(barLayoutParams);
            } else {
                barLayoutParams = new LinearLayout.LayoutParams(
                        -1, 0, blockOne + fillRemainder);
                barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                bar1.setLayoutParams(barLayoutParams);
            }
        }
    }

    /**
     * Draws the first five results into their columns; results beyond index 4 get no column. After
     * each column it recomputes the growth bar and the selected-result text from the whole list.
     * Only the pass for the last result writes the growth back to AppState, so it is stored once.
     */
    private void layoutMultipleAnswerRows() {
        for (int q = 0; q < quizResults.size(); q++) {
            switch (q) {
                case 0: {
                    layoutMultipleAnswerBar(binding.attempt1FirstBar, binding.attempt1SecondBar,
                            binding.attempt1ThirdBar, binding.attempt1WrongBar, binding.attemptLabel1, q);
                }
                break;
                case 1: {
                    layoutMultipleAnswerBar(binding.attempt2FirstBar, binding.attempt2SecondBar,
                            binding.attempt2ThirdBar, binding.attempt2WrongBar, binding.attemptLabel2, q);
                }
                break;
                case 2: {
                    layoutMultipleAnswerBar(binding.attempt3FirstBar, binding.attempt3SecondBar,
                            binding.attempt3ThirdBar, binding.attempt3WrongBar, binding.attemptLabel3, q);
                }
                break;
                case 3: {
                    layoutMultipleAnswerBar(binding.attempt4FirstBar, binding.attempt4SecondBar,
                            binding.attempt4ThirdBar, binding.attempt4WrongBar, binding.attemptLabel4, q);
                }
                break;
                case 4: {
                    layoutMultipleAnswerBar(binding.attempt5FirstBar, binding.attempt5SecondBar,
                            binding.attempt5ThirdBar, binding.attempt5WrongBar, binding.attemptLabel5, q);
                }
                break;
            }
            // These values cover every result, not just row q, so each pass recomputes the same
            // values and only the row bars differ. present is the last percentage; old is the mean
            // of all but the last. Example: 60, 80 and 100 give old 70 and present 100, shown as
            // "Growth 30%" with indicator 1.
            double avgPercOfOld = 0.00;
            double presentPerc = 0;
            for (int i = 0; i < quizResults.size(); i++) {
                if (i < quizResults.size() - 1) {
                    avgPercOfOld += quizResults.get(i).getPercentage();
                }
                presentPerc = quizResults.get(i).getPercentage();
            }
            // Both values are rounded to two decimals. The equal, up and down branches below then
            // compare only their integer parts.
            float presentPercQuiz = 0;
            double oldPercQuiz = 0;
            presentPercQuiz = (float) Math.round(
                    presentPerc * 100) / 100.0f;
            if (quizResults.size() > 1) {
                oldPercQuiz = Math.round(
                        (avgPercOfOld / (quizResults.size() - 1)) * 100) / 100.00;
                // The older mean as a 0 to 1 fraction for use as a weight. Example: 70.0 becomes
                // 0.7.
                float oldQuizPerc = (float) oldPercQuiz / 100;
                // Integer parts decide the branch. Example: 70.4 against 70.9 counts as equal and
                // shows "Growth 0%".
                if ((int) oldPercQuiz == (int) presentPercQuiz) {
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, oldQuizPerc);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthBaseBar.setLayoutParams(barLayoutParams);
                    binding.selectedAttemptLabel.setText(quizResults.get(q)
                            .getLabel());
                    binding.growthText.setText("Growth 0%");
                    if (q == quizResults.size() - 1) {
                        saveScore(
                                quizResults.get(quizResults.size() - 1)
                                        .getId(),
                                "Growth 0%", 0,
                                quizResults.get(quizResults.size() - 1)
                                        .getQuizType());
                    }
                    binding.growthArrow.setVisibility(View.INVISIBLE);
                } else if ((int) oldPercQuiz < (int) presentPercQuiz) {
                    // On a rise, the base bar takes the older mean and the up bar takes the
                    // present percentage, both as horizontal weights. The growth text shows their
                    // difference truncated to an int.
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, oldQuizPerc);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthBaseBar.setLayoutParams(barLayoutParams);
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, presentPercQuiz / 100);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthUpBar.setLayoutParams(barLayoutParams);
                    binding.selectedAttemptLabel.setText(quizResults.get(q)
                            .getLabel());
                    binding.growthText.setText("Growth " + (int) (presentPercQuiz - oldPercQuiz) + "%");
                    if (q == quizResults.size() - 1) {
                        saveScore(
                                quizResults.get(quizResults.size() - 1)
                                        .getId(),
                                "Growth " + (int) (presentPercQuiz - oldPercQuiz) + "%", 1,
                                quizResults.get(quizResults.size() - 1)
                                        .getQuizType());
                    }
                    binding.growthArrow
                            .setBackgroundResource(R.drawable.arrowup);
                } else {
                    // On a fall, the roles swap: the base bar takes the present percentage and the
                    // down bar takes the older mean.
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, presentPercQuiz / 100);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthBaseBar.setLayoutParams(barLayoutParams);
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, oldQuizPerc);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthDownBar.setLayoutParams(barLayoutParams);
                    binding.selectedAttemptLabel.setText(quizResults.get(q)
                            .getLabel());
                    binding.growthText.setText("Growth " + (int) (oldPercQuiz - presentPercQuiz) + "%");
                    binding.growthArrow
                            .setBackgroundResource(R.drawable.arrowdown);
                    if (q == quizResults.size() - 1) {
                        saveScore(
                                quizResults.get(quizResults.size() - 1)
                                        .getId(),
                                "Growth " + (int) (oldPercQuiz - presentPercQuiz) + "%", -1,
                                quizResults.get(quizResults.size() - 1)
                                        .getQuizType());
                    }
                }
                System.out.println("oldQuizPerc="+oldQuizPerc);
            } else {
                // With a single result there is nothing to compare, so the bar and text show the
                // plain score. The loop runs only once in this case, so saveScore is still called
                // just once.
                barLayoutParams = new LinearLayout.LayoutParams(0,
                        -1, presentPercQuiz / 100);
                barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                binding.growthBaseBar.setLayoutParams(barLayoutParams);
                binding.selectedAttemptLabel.setText(quizResults.get(q)
                        .getLabel());
                binding.growthText.setText("Scored " + (int) presentPercQuiz + "%");
                saveScore(
                        quizResults.get(
                                quizResults.size() - 1)
                                .getId(), "Scored "
                                + (int) presentPercQuiz + "%",
                        0,
                        quizResults.get(quizResults.size() - 1)
                                .getQuizType());
                binding.growthArrow.setVisibility(View.INVISIBLE);
            }
            System.out.println("presentPerc=" + presentPerc);
            System.out.println("presentPercQuiz=" + presentPercQuiz);
            System.out.println("avgPercOfOld=" + avgPercOfOld);
        }
    }

    /**
     * Draws the two blocks of a right-or-wrong result, and together they fill barTotalWeight. No
     * right answers gives the right block 0; no wrong answers gives it the full 0.85; otherwise it
     * gets its scaled share. Example: 3 right and 2 wrong of 5 gives 0.51 right and 0.34 wrong.
     */
    private void layoutKnockoutBar(TextView bar1, TextView bar2,
                                   TextView prefix, int quizIndex) {
        float blockOne = 0;
        if (quizResults.get(quizIndex).getRightCount() > 0) {
            if (quizResults.get(quizIndex).getWrongCount() > 0) {
                blockOne = scaledPercent(quizResults.get(quizIndex).getRightCount(),
                        quizResults.get(quizIndex).getTotalCount());
            } else {
                blockOne = barTotalWeight;
            }
        }
        barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, blockOne);
        barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bar1.setLayoutParams(barLayoutParams);
        float blockTwo = 0;
        if (quizResults.get(quizIndex).getWrongCount() > 0) {
            // The wrong block takes whatever the right block left, so rounding never leaves a gap.
            // When both counts are zero, both blocks stay 0.
            blockTwo = barTotalWeight - blockOne;
        }
        barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, blockTwo);
        barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bar2.setLayoutParams(barLayoutParams);
        binding.firstAttemptCountText.setText(""
                + quizResults.get(quizIndex).getRightCount());
        binding.wrongCountText.setText("" + quizResults.get(quizIndex).getWrongCount());
        prefix.setText(quizResults.get(quizIndex).getLabel());
        highlightOption(quizIndex);
    }

    /**
     * Same flow as layoutMultipleAnswerRows but with two-block columns: the first five results get
     * columns, the growth bar is recomputed each pass, and the stored growth is written only on
     * the last pass.
     */
    private void layoutKnockoutRows() {
        for (int q = 0; q < quizResults.size(); q++) {
            switch (q) {
                case 0: {
                    layoutKnockoutBar(binding.attempt1FirstBar,
                            binding.attempt1WrongBar, binding.attemptLabel1, q);
                }
                break;
                case 1: {
                    layoutKnockoutBar(binding.attempt2FirstBar,
                            binding.attempt2WrongBar, binding.attemptLabel2, q);
                }
                break;
                case 2: {
                    layoutKnockoutBar(binding.attempt3FirstBar,
                            binding.attempt3WrongBar, binding.attemptLabel3, q);
                }
                break;
                case 3: {
                    layoutKnockoutBar(binding.attempt4FirstBar,
                            binding.attempt4WrongBar, binding.attemptLabel4, q);
                }
                break;
                case 4: {
                    layoutKnockoutBar(binding.attempt5FirstBar,
                            binding.attempt5WrongBar, binding.attemptLabel5, q);
                }
                break;
            }
            double avgPercOfOld = 0.00;
            double presentPerc = 0;
            for (int i = 0; i < quizResults.size(); i++) {
                if (i < quizResults.size() - 1) {
                    avgPercOfOld += quizResults.get(i).getPercentage();
                }
                presentPerc = quizResults.get(i).getPercentage();
            }
            float presentPercQuiz = 0;
            double oldPercQuiz = 0;
            presentPercQuiz = (float) Math.round(
                    presentPerc * 100) / 100.0f;
            if (quizResults.size() > 1) {
                oldPercQuiz = Math.round(
                        (avgPercOfOld / (quizResults.size() - 1)) * 100) / 100.00;
                float oldQuizPerc = (float) oldPercQuiz / 100;
                if ((int) oldPercQuiz == (int) presentPercQuiz) {
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, oldQuizPerc);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthBaseBar.setLayoutParams(barLayoutParams);
                    binding.selectedAttemptLabel.setText(quizResults.get(q)
                            .getLabel());
                    binding.growthText.setText("Growth 0%");
                    if (q == quizResults.size() - 1) {
                        saveScore(
                                quizResults.get(quizResults.size() - 1)
                                        .getId(),
                                "Growth 0%", 0,
                                quizResults.get(quizResults.size() - 1)
                                        .getQuizType());
                    }
                    binding.growthArrow.setVisibility(View.INVISIBLE);
                } else if ((int) oldPercQuiz < (int) presentPercQuiz) {
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, oldQuizPerc);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthBaseBar.setLayoutParams(barLayoutParams);
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, presentPercQuiz / 100);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthUpBar.setLayoutParams(barLayoutParams);
                    binding.selectedAttemptLabel.setText(quizResults.get(q)
                            .getLabel());
                    binding.growthText.setText("Growth " + (int) (presentPercQuiz - oldPercQuiz) + "%");
                    if (q == quizResults.size() - 1) {
                        saveScore(
                                quizResults.get(quizResults.size() - 1)
                                        .getId(),
                                "Growth " + (int) (presentPercQuiz - oldPercQuiz) + "%", 1,
                                quizResults.get(quizResults.size() - 1)
                                        .getQuizType());
                    }
                    binding.growthArrow
                            .setBackgroundResource(R.drawable.arrowup);
                } else {
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, presentPercQuiz / 100);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthBaseBar.setLayoutParams(barLayoutParams);
                    barLayoutParams = new LinearLayout.LayoutParams(0,
                            -1, oldQuizPerc);
                    barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    binding.growthDownBar.setLayoutParams(barLayoutParams);
                    binding.selectedAttemptLabel.setText(quizResults.get(q)
                            .getLabel());
                    binding.growthText.setText("Growth " + (int) (oldPercQuiz - presentPercQuiz) + "%");
                    binding.growthArrow
                            .setBackgroundResource(R.drawable.arrowdown);
                    if (q == quizResults.size() - 1) {
                        saveScore(
                                quizResults.get(quizResults.size() - 1)
                                        .getId(),
                                "Growth " + (int) (oldPercQuiz - presentPercQuiz) + "%", -1,
                                quizResults.get(quizResults.size() - 1)
                                        .getQuizType());
                    }
                }
                System.out.println("oldQuizPerc="+oldQuizPerc);
            } else {
                barLayoutParams = new LinearLayout.LayoutParams(0,
                        -1, presentPercQuiz / 100);
                barLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                binding.growthBaseBar.setLayoutParams(barLayoutParams);
                binding.selectedAttemptLabel.setText(quizResults.get(q)
                        .getLabel());
                binding.growthText.setText("Scored " + (int) presentPercQuiz + "%");
                binding.growthArrow.setVisibility(View.INVISIBLE);
                if (q == quizResults.size() - 1) {
                    saveScore(
                            quizResults.get(quizResults.size() - 1)
                                    .getId(),
                            "Scored " + (int) presentPercQuiz + "%", 0,
                            quizResults.get(quizResults.size() - 1)
                                    .getQuizType());
                }
            }
            System.out.println("presentPerc=" + presentPerc);
            System.out.println("presentPercQuiz=" + presentPercQuiz);
            System.out.println("avgPercOfOld=" + avgPercOfOld);
        }
    }

    /**
     * Keeps the first occurrence of each id in its original order. Example: 5, 3, 5, 7, 3 becomes
     * 5, 3, 7, and an empty list gives an empty list.
     */
    private ArrayList<Integer> distinctIds(ArrayList<Integer> ids) {
        ArrayList<Integer> unique = new ArrayList<Integer>();
        HashSet<Integer> set = new HashSet<Integer>();
        for (Integer id : ids) {
            if (!set.contains(id)) {
                unique.add(id);
                set.add(id);
            }
        }
        return unique;
    }

    @Override
    protected void onStart() {
        // INVISIBLE alone would still reserve the layout's space, so the height is also set to 0
        // to collapse it for premium users.
        if (AppPrefs.isPremiumUser(this)) {
            binding.premiumLayout.setVisibility(View.INVISIBLE);
            binding.premiumLayout.getLayoutParams().height = 0;
        }
        // Analytics failures are printed and swallowed, so they cannot stop the screen from
        // starting.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent("Scorecard Page");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Clears both click guards whenever the screen returns to the foreground, such as coming
        // back from premium, more games or the share chooser.
        shareClicked = false;
        premiumClicked = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The count is kept in AppPrefs, so it carries across screens. Presses at counts 0 to 3
        // finish the screen and raise the count. The press at 4 resets it to 0 and shows the rate
        // dialog instead of leaving.
        if (AppPrefs.getBackPressCount(this) >= 4) {
            AppPrefs.setBackPressCount(this, 0);
            AppHelper.showAppRateDialog(this);
        } else {
            AppPrefs.setBackPressCount(this, AppPrefs.getBackPressCount(this) + 1);
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop, and errors are only printed, so stopping continues either way.
        try {
            AppHelper.getInstance(this).trackScreen("Scorecard Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Logs one history entry stamped with the current time, then adds the ids to favorites.
     * Locale.US keeps the date digits and separators the same on every device. The incorrect count
     * is the question total minus the correct answers passed in.
     */
    public void saveQuizHistory(ArrayList<Integer> ids, int numberOfQuestions,
                                int totalCorrectAnswers) {

        String dateTime = "Quiz :  "
                + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
        String result = "Total questions : " + numberOfQuestions + ", Incorrect Answers : "
                + (numberOfQuestions - totalCorrectAnswers) + ", Favorited";
        AppState.getInstance().addQuizHistory(dateTime, result);
        AppState.getInstance().addFavorites(ids);
    }

    /**
     * Holds the pending clear task so that a new animation can cancel one that has not run yet.
     */
    private Runnable growAnimationRunnable;

    /**
     * One Animation instance is started on every count view. The second and third attempt counts
     * are included only for multiple-answer results. Any clear still pending is removed before the
     * new one is posted, so rapid taps leave a single clear timed from the latest tap. That clear
     * runs after fixedDelayMs, which ends the animation after its first play of the three the
     * repeat count allows.
     */
    private void animateScoreBars(boolean isResultCount, boolean isScoreBar) {
        Animation growAnim = AnimationUtils.loadAnimation(this, R.anim.grow);
        growAnim.setDuration(fixedDelayMs);
        growAnim.setRepeatCount(2);

        binding.wrongCountText.startAnimation(growAnim);
        binding.firstAttemptCountText.startAnimation(growAnim);
        binding.selectedAttemptLabel.startAnimation(growAnim);
        if (isScoreBar) binding.growthArrow.startAnimation(growAnim);
        binding.growthText.startAnimation(growAnim);

        if (isResultCount) {
            binding.secondAttemptCountText.startAnimation(growAnim);
            binding.thirdAttemptCountText.startAnimation(growAnim);
        }
        handler.removeCallbacks(growAnimationRunnable);
        growAnimationRunnable = () -> clearScoreAnimations(isResultCount);
        handler.postDelayed(growAnimationRunnable, fixedDelayMs);
    }

    /**
     * Clears the same views animateScoreBars started; the arrow is cleared even when it was not
     * animated. Extra attempt counts are cleared only when they were included.
     */
    private void clearScoreAnimations(boolean isResultCount) {
        binding.wrongCountText.clearAnimation();
        binding.firstAttemptCountText.clearAnimation();
        binding.selectedAttemptLabel.clearAnimation();
        binding.growthArrow.clearAnimation();
        binding.growthText.clearAnimation();
        if (isResultCount) {
            binding.secondAttemptCountText.clearAnimation();
            binding.thirdAttemptCountText.clearAnimation();
        }
    }
}
