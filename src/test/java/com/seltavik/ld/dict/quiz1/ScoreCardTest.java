/*
 * Opens ScoreCardActivity directly with the extras a finished Guess the Term quiz sends, after
 * seeding results through AppState.saveQuizResult, so the card can be checked against known
 * numbers. The card draws one bar per stored result as LinearLayout weights scaled by
 * ScoreCardActivity.barTotalWeight. It compares the newest percentage with the earlier ones as
 * growth, and its buttons lead to replay, premium, more games and a rate dialog. Results are
 * always saved before start, so the card has them when it opens.
 */
package com.seltavik.ld.dict.quiz1;

import static com.seltavik.ld.dict.quiz1.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.GuessTheTermQuiz;
import com.seltavik.ld.dict.activity.MoreGameActivity;
import com.seltavik.ld.dict.activity.ScoreCardActivity;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The score card as the quizzes open it: the stored results as bars, growth, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest {

    @Before
    public void setUp() throws Exception {
        AppRun.launch();
    }

    // The extras a finished Guess the Term quiz sends.
    private static Intent card(int mode) {
        // Four words, ids 16 to 19, with 17 as the only favorite and nothing skipped. Only
        // quizType varies, and it decides which attempt columns the card shows.
        return new Intent(AppRun.context(), ScoreCardActivity.class).putExtra("number_of_qus", 4).putExtra("skipped", 0)
                .putExtra("quizName", AppRun.context().getString(R.string.guess_the_term))
                .putExtra("quizType", AppRun.context().getString(mode))
                .putIntegerArrayListExtra("quizwordsid", new ArrayList<>(Arrays.asList(16, 17, 18, 19)))
                .putIntegerArrayListExtra("favoritesId", new ArrayList<>(Arrays.asList(17)))
                .putStringArrayListExtra("selCatNames", new ArrayList<>(Arrays.asList("Management")));
    }

    /**
     * Bar sizes are LinearLayout weights, so they are read from the layout params rather than from
     * measured pixels.
     */
    private static float weight(Activity a, int id) {
        return ((LinearLayout.LayoutParams) a.findViewById(id).getLayoutParams()).weight;
    }

    // A knockout result as the quizzes save it: right answers of 10.
    private static void knockout(String day, int right) {
        // Worked example: 9 right stores 10 − 9 = 1 wrong, a bar weight of round(0.9 × 100) / 100
        // × 0.85 = 0.765, and 90 as the percentage.
        AppState.getInstance().saveQuizResult(day, 0, 0, 0, 10 - right, right, 10,
                Math.round(right / 10.0 * 100) / 100.0 * ScoreCardActivity.barTotalWeight, right * 10, 0);
    }

    @Test
    public void lastFiveKnockoutResultsWithGrowthUpAndPlayAgain() throws Exception {
        // Six results in all: days 1 to 5 at 4 out of 10, then day 6 at 9. The card shows only the
        // newest five, 02,Jan to 06,Jan.
        for (int day = 1; day <= 5; day++) {
            knockout("0" + day + ",Jan", 4);
        }
        knockout("06,Jan", 9);
        Activity a = start(card(R.string.knockout));
        assertEquals("02,Jan", text(a, R.id.date1));
        assertEquals("06,Jan", text(a, R.id.date5));
        // The newest bar: 9 right gives 0.9 × 0.85 = 0.765 and 1 wrong gives 0.1 × 0.85 = 0.085.
        // The oldest bar shown, with 4 right, gives 0.4 × 0.85 = 0.34.
        assertEquals(0.765f, weight(a, R.id.result5first), 1e-6);
        assertEquals(0.085f, weight(a, R.id.result5wrong), 1e-6);
        assertEquals(0.34f, weight(a, R.id.result1first), 1e-6);
        // Knockout has no second-attempt column.
        assertEquals(View.GONE, a.findViewById(R.id.topLayerSecondAttemptlayout).getVisibility());
        // The last (90) against the mean of the four before it (40), both bars on one scale.
        assertEquals("Growth 50%", text(a, R.id.averagescoreText));
        // The bar weights are the two percentages over 100: 40 gives 0.4 and 90 gives 0.9.
        assertEquals(0.4f, weight(a, R.id.bluebar), 1e-6);
        assertEquals(0.9f, weight(a, R.id.greenbar), 1e-6);
        assertEquals(R.drawable.arrowup, bg(a.findViewById(R.id.averagescoreimage)));
        assertTrue(a.findViewById(R.id.averagescoreimage).isShown());
        // The newest result stores 1 as its growth indicator for up. After the card has opened,
        // only five knockout results remain stored.
        assertEquals(1, last(0).getGrowthIndicator());
        assertEquals(5, AppState.getInstance().getQuizResults(0).size());

        // Tapping a bar shows that result's details. The second bar is 03,Jan, with 4 right and 6
        // wrong.
        click(a.findViewById(R.id.secondBarLinearLayout));
        assertEquals("03,Jan", text(a, R.id.datetextView));
        assertEquals("4", text(a, R.id.firstAttemptTextViewText));
        assertEquals("6", text(a, R.id.wrongAttemptTextViewText));
        // Real view animations stay set until cleared: a second tap inside the first pulse gets
        // its own whole pulse.
        ShadowView.setUseRealViewAnimations(true);
        try {
            click(a.findViewById(R.id.thirdBarLinearLayout));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            click(a.findViewById(R.id.fourthBarLinearLayout));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertNotNull(a.findViewById(R.id.averagescoreText).getAnimation());
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }

        // Play again restarts the same quiz class with the same four ids, sets playagain to 1 and
        // finishes the card.
        click(a.findViewById(R.id.play_again));
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(GuessTheTermQuiz.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("playagain", 0));
        assertEquals(Arrays.asList(16, 17, 18, 19), again.getIntegerArrayListExtra("quizwordsid"));
        assertEquals(a.getString(R.string.knockout), again.getStringExtra("quizType"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void threeChancesResultsWithGrowthDown() throws Exception {
        // Growth here is 40 − 80, shown as 40% with the down arrow and stored as −1.
        AppState.getInstance().saveQuizResult("01,Feb", 3, 1, 0, 0, 4, 4, 0.68, 80, 1);
        AppState.getInstance().saveQuizResult("02,Feb", 1, 1, 0, 2, 2, 4, 0.34, 40, 1);
        Activity a = start(card(R.string.multiple_answer));
        // Three-chances cards show the third-attempt column.
        assertEquals(View.VISIBLE, a.findViewById(R.id.topLayerThirdAttemptlayout).getVisibility());
        // The second result's 1 first-try answer out of 4 gives 0.25 × 0.85 = 0.2125, and its 2
        // wrong give 0.5 × 0.85 = 0.425.
        assertEquals(0.2125f, weight(a, R.id.result2first), 1e-6);
        assertEquals(0.425f, weight(a, R.id.result2wrong), 1e-6);
        assertEquals("Growth 40%", text(a, R.id.averagescoreText));
        assertEquals(R.drawable.arrowdown, bg(a.findViewById(R.id.averagescoreimage)));
        assertEquals(-1, last(1).getGrowthIndicator());

        click(a.findViewById(R.id.firstBarLinearLayout));
        assertEquals("3", text(a, R.id.firstAttemptTextViewText));
        assertEquals("1", text(a, R.id.secondAttemptTextViewText));
        click(a.findViewById(R.id.thirdBarLinearLayout));
        assertEquals("01,Feb", text(a, R.id.datetextView));
    }

    @Test
    public void premiumAndMoreGamesOpenTheirScreens() throws Exception {
        knockout("01,Mar", 5);
        Activity a = start(card(R.string.knockout));
        assertEquals(View.GONE, a.findViewById(R.id.moreGamesRL).getVisibility());
        click(a.findViewById(R.id.buypremium));
        Intent premium = shadowOf(a).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("Quiz Premium", premium.getStringExtra("title"));

        // The test's own purchase state: premium users get More games in place of the offer.
        a.getSharedPreferences("myPref", 0).edit().putBoolean("ispremium", true).commit();
        Activity paid = start(card(R.string.knockout));
        // With the premium flag set, a newly started card hides the offer message, and its More
        // games button opens MoreGameActivity.
        assertFalse(paid.findViewById(R.id.premiummsgs).isShown());
        click(paid.findViewById(R.id.buttn_more_game));
        assertEquals(MoreGameActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyFifthBackShowsTheRateDialog() throws Exception {
        knockout("01,Apr", 5);
        // The first four presses of back each finish a card at once. The count carries across
        // separate card instances, so the fifth new card shows the rate dialog instead of
        // finishing.
        for (int press = 1; press <= 4; press++) {
            Activity a = start(card(R.string.knockout));
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
        Activity a = start(card(R.string.knockout));
        a.onBackPressed();
        // Lets the dialog's posted work run before it is checked.
        idle();
        assertFalse(a.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnRate));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
