/*
 * Reaches the category hub through the home screen's navigation drawer before each test. Each test
 * then drives the hub as a player does: choose a quiz type in the dialog, set the question count
 * and tap Start. The resulting intent is followed with AppRun.next into the quiz, which is
 * answered with the Play helpers and ends on the score card. Along the way the tests check the
 * sent extras, the analytics events and the stored results. startQuiz reads the latest dialog, so
 * it must run while the type chooser is still the newest one.
 */
package com.seltavik.ld.dict.quiz1;

import static com.seltavik.ld.dict.quiz1.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.FeatureQuizActivity;
import com.seltavik.ld.dict.activity.GuessTheTermQuiz;
import com.seltavik.ld.dict.activity.ScoreCardActivity;
import com.seltavik.ld.dict.archit.ui.activities.SelectCategoryForQuizActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.model.QuizResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quiz-category hub, reached from the drawer, and the quizzes it opens. */
@RunWith(RobolectricTestRunner.class)
public class QuizHubTest {
    /**
     * Set fresh by openHubFromDrawer before each test, and every helper reads its views from it.
     */
    private Activity hub;

    @Before
    public void openHubFromDrawer() throws Exception {
        // The hub is opened only through the drawer item quiz_box, the way a user reaches it.
        Activity home = AppRun.start(AppRun.launch()).get();
        ((NavigationView) home.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.quiz_box, 0);
        hub = AppRun.next(home).get();
        assertTrue(hub instanceof SelectCategoryForQuizActivity);
    }

    /**
     * Builds the row's view again from the adapter instead of reading the on-screen child, so the
     * answer reflects the adapter's current state.
     */
    private boolean ticked(int row) {
        ListView list = hub.findViewById(R.id.itemList);
        return bg(list.getAdapter().getView(row, null, list).findViewById(R.id.chkboximg)) == R.drawable.select_tick;
    }

    // Picks the quiz type in the dialog the hub opens, asks for one question and taps Start.
    private Intent startQuiz(int type) {
        // The hub opens this five-entry type chooser itself. As the tests below check, item 1
        // leads to Guess the Term and item 4 to the feature quiz.
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(5, types.getListView().getAdapter().getCount());
        shadowOf(types).clickOnItem(type);
        ((SeekBar) hub.findViewById(R.id.seekBar)).setProgress(1);
        // statusText acts as the Start button. handOff waits for the quiz intent rather than
        // expecting it right after the tap.
        click(hub.findViewById(R.id.statusText));
        return handOff(hub);
    }

    @Test
    public void guessTheTermKnockoutFromHubToScoreCard() throws Exception {
        // All four categories start ticked, so Start sends all of them in list order.
        ListView list = hub.findViewById(R.id.itemList);
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(ticked(i));
        }
        click(hub.findViewById(R.id.radioKnockout));
        // Counting the events first lets the test read exactly the four that Start logs, one per
        // selected category, in the order the categories are sent.
        int before = FirebaseAnalytics.getInstance(hub).getLoggedEvents().size();
        Intent sent = startQuiz(1);
        List<String> logged = new ArrayList<>();
        for (Pair<String, Bundle> e : FirebaseAnalytics.getInstance(hub).getLoggedEvents().subList(before, before + 4)) {
            assertEquals("Selected Quiz Categories", e.second.getString("content_type"));
            logged.add(e.second.getString("item_name"));
        }
        assertEquals(GuessTheTermQuiz.class.getName(), sent.getComponent().getClassName());
        assertEquals(hub.getString(R.string.knockout), sent.getStringExtra("quizType"));
        assertEquals(hub.getString(R.string.guess_the_term), sent.getStringExtra("quizName"));
        assertEquals(1, sent.getIntExtra("number_of_qus", 0));
        assertEquals(Arrays.asList("Finance", "Economics", "Marketing", "Management"), sent.getStringArrayListExtra("selCatNames"));
        assertEquals(sent.getStringArrayListExtra("selCatNames"), logged);

        Activity quiz = AppRun.next(hub).get();
        await(quiz, 1);
        // Guess the Term shows a prefix of the description, hence startsWith. The feature quiz
        // below shows it whole.
        assertTrue(DictionaryRepository.getInstance().getWordDescription(wordId(quiz)).startsWith(text(quiz, R.id.questionText)));
        pick(quiz, true);
        // Pause and resume while the answer shows: the question stays answered.
        pauseAndResume(quiz);
        // Pausing while the answer is shown must not re-enable the options.
        assertFalse(anyEnabled(quiz));
        Intent card = handOff(quiz);
        assertEquals(ScoreCardActivity.class.getName(), card.getComponent().getClassName());
        // One right answer out of one gives 100% and a stored bar weight of 0.85, the value
        // WordQuizTest expects as ScoreCardActivity.barTotalWeight at 100%.
        assertEquals(100.0, last(0).getPercentage(), 0);
        assertEquals(0.85, lastBarWeight(), 1e-6);
        Activity score = AppRun.next(quiz).get();
        assertEquals("Scored 100%", text(score, R.id.averagescoreText));
    }

    @Test
    public void featureQuizFromHubReachesScoreCard() throws Exception {
        // Item 4 of the chooser opens the feature quiz with the hub's default selection.
        Intent sent = startQuiz(4);
        assertEquals(FeatureQuizActivity.class.getName(), sent.getComponent().getClassName());
        Activity quiz = AppRun.next(hub).get();
        await(quiz, 1);
        assertEquals(DictionaryRepository.getInstance().getWordDescription(wordId(quiz)), text(quiz, R.id.questionText));
        View wrong = pick(quiz, false);
        // A miss marks the tapped option with the red color resource and the answer with green,
        // not the bordered drawables that the word quizzes use.
        assertEquals(R.color.red, bg(wrong));
        assertEquals(R.color.green, bg(answer(quiz)));
        pauseAndResume(quiz);
        assertFalse(anyEnabled(quiz));
        Intent card = handOff(quiz);
        // The missed word is the only id sent as favoritesId.
        assertEquals(Arrays.asList(wordId(quiz)), card.getIntegerArrayListExtra("favoritesId"));
        QuizResult r = last(0);
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(r.getRightCount(), r.getWrongCount(), r.getTotalCount()));
        Activity score = AppRun.next(quiz).get();
        // The score card stays open, and 0 right out of 1 gives 0%.
        assertFalse(score.isFinishing());
        assertEquals("Scored 0%", text(score, R.id.averagescoreText));
        assertEquals(hub.getString(R.string.feature_quiz), score.getIntent().getStringExtra("quizName"));
    }

    @Test
    public void hubRefusesNoCategoryAndOffersShorterQuiz() throws Exception {
        // This time type 0 is chosen, and the count bar then decides whether Start is offered at
        // all.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SeekBar count = hub.findViewById(R.id.seekBar);
        // A count of 0 hides Start, and 10 shows it again.
        count.setProgress(0);
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.statusText).getVisibility());
        count.setProgress(10);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.statusText).getVisibility());

        // The footer unticks every category. With none ticked, Start only shows a toast and
        // launches nothing.
        click(hub.findViewById(R.id.footerLayout));
        assertFalse(ticked(0));
        assertEquals(R.drawable.select_untick, bg(hub.findViewById(R.id.iconImage)));
        click(hub.findViewById(R.id.statusText));
        assertEquals(hub.getString(R.string.select_category), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).peekNextStartedActivity());

        ListView list = hub.findViewById(R.id.itemList);
        // Ticking row 1 (Economics) alone while asking for 10 questions makes the hub offer a
        // shorter quiz.
        list.performItemClick(null, 1, 1);
        assertTrue(ticked(1));
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        click(hub.findViewById(R.id.statusText));
        // Start first shows a ProgressDialog. The wait passes over it and the old type chooser to
        // reach the not-enough-words prompt.
        assertTrue(AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != types
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        AlertDialog fewer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hub.getString(R.string.kContentNotEnoughWords), shadowOf(fewer).getMessage().toString());
        // Accepting the offer sends 5 questions for Economics instead of the 10 requested.
        click(fewer.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent sent = handOff(hub);
        assertEquals(5, sent.getIntExtra("number_of_qus", 0));
        assertEquals(Arrays.asList("Economics"), sent.getStringArrayListExtra("selCatNames"));
    }

}
