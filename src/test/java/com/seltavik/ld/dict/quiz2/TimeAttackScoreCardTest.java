/*
 * Opens TimeAttackScoreCardActivity directly, with an intent shaped like the one a sudden-death
 * run sends, and checks what it shows and stores. The card keeps a best score in "bestprevious",
 * switches between a go-pro button and a more-games button, and counts back presses in
 * "appiratorCount" until it shows a rating dialog. Each test seeds SharedPreferences "myPref"
 * first and may then build several cards in turn, so later cards read what earlier ones wrote.
 */
package com.seltavik.ld.dict.quiz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.MoreGameActivity;
import com.seltavik.ld.dict.activity.TimeAttackScoreCardActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The score card of the timed quizzes, opened with the extras a sudden-death run hands over. */
@RunWith(RobolectricTestRunner.class)
public class TimeAttackScoreCardTest {
    /**
     * The same preferences file that the card reads and writes.
     */
    private SharedPreferences prefs;

    @Before
    public void launch() throws Exception {
        AppRun.launch();
        prefs = AppRun.context().getSharedPreferences("myPref", 0);
    }

    /** The card after a sudden-death run that reached question `reached` (logo words 21..28). */
    private static Activity card(int reached) throws Exception {
        ArrayList<Integer> words = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();
        // Word ids cycle through 21..28 by i % 8; for example, reached 10 gives 21..28, 21, 22.
        // Every question is given type 1.
        for (int i = 0; i < reached; i++) {
            words.add(21 + i % 8);
            types.add(1);
        }
        // Only the last word counts as missed, so a run of n questions has n-1 right. reached must
        // be at least 1, or subList throws.
        ArrayList<Integer> missed = new ArrayList<>(words.subList(reached - 1, reached));
        Intent intent = new Intent(AppRun.context(), TimeAttackScoreCardActivity.class)
                .putExtra("fromPage", "SuddenDeath").putExtra("number_of_qus", reached)
                .putIntegerArrayListExtra("quizwordsid", words).putIntegerArrayListExtra("allQuizType", types)
                .putIntegerArrayListExtra("favoritesId", missed).putExtra("quizGamePlay", 0);
        return AppRun.start(intent).get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Does not idle the looper, so it sees only a start the click records synchronously.
     */
    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void bestScoreIsKeptUntilMatchedOrBeaten() throws Exception {
        // A best of 7 is seeded before any card is built.
        prefs.edit().putInt("bestprevious", 7).commit();
        Activity worse = card(6);
        // card(6) has 5 right, shown in tot_time; the best of 7 is not beaten, so tot_incorrect
        // still shows 7 and the stored value stays 7.
        assertEquals("5", text(worse, R.id.tot_time));
        assertEquals("7", text(worse, R.id.tot_incorrect));
        assertEquals(7, prefs.getInt("bestprevious", 0));
        Activity better = card(9);
        // card(9) has 8 right, which beats 7, so both fields show 8 and the stored best becomes 8.
        assertEquals("8", text(better, R.id.tot_time));
        assertEquals("8", text(better, R.id.tot_incorrect));
        assertEquals(8, prefs.getInt("bestprevious", 0));
    }

    @Test
    public void premiumAndMoreGamesOpenTheirScreens() throws Exception {
        Activity card = card(3);
        // The cross-app flag is not yet set, so only the go-pro button shows.
        assertEquals(View.GONE, card.findViewById(R.id.moreGamesRL).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.bepro).getVisibility());
        Intent premium = tap(card, R.id.bepro);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("Main Premium", premium.getStringExtra("title"));
        // The two premium entry points differ only in the title extra they pass.
        assertEquals("Quiz Premium", tap(card, R.id.premium_btn).getStringExtra("title"));

        // Once other apps are known, more games replaces the go-pro button.
        AppPrefs.setCrossAppAvailable(card, true);
        Activity withGames = card(3);
        assertEquals(View.GONE, withGames.findViewById(R.id.bepro).getVisibility());
        assertEquals(View.VISIBLE, withGames.findViewById(R.id.moreGamesRL).getVisibility());
        assertEquals(MoreGameActivity.class.getName(), tap(withGames, R.id.button_more_game).getComponent().getClassName());
    }

    @Test
    public void backClosesUntilItsCountShowsTheRateDialog() throws Exception {
        // With the count starting at 4, the first back closes the card and raises the count to 5.
        // At 5, the next back resets the count to 0 and shows a dialog instead of finishing.
        prefs.edit().putInt("appiratorCount", 4).commit();
        Activity first = card(2);
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertEquals(5, prefs.getInt("appiratorCount", 0));
        Activity second = card(2);
        second.onBackPressed();
        assertFalse(second.isFinishing());
        assertEquals(0, prefs.getInt("appiratorCount", -1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
