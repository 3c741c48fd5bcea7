/*
 * Plays time attack, sudden death and rapid fire end to end under Robolectric, from the hub to
 * their score card. Setup reaches the hub through the home quiz tile. Every controller that is
 * opened goes into runs, so that @After can pause, stop and destroy it. play sets AppState's
 * category selection, resumes the hub, taps a tile and returns the quiz that was started. answer
 * reads the quiz's private right-slot field by reflection and clicks either that option or the
 * next one. Sounds are captured by a MediaPlayer create listener. Waits on the quiz clock use
 * AppRun.runUntil polling; only one test sleeps in real time.
 */
package com.seltavik.ld.dict.quiz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.RapidFireQuizActivity;
import com.seltavik.ld.dict.activity.TimeAttackQuizActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Time attack, sudden death and rapid fire, started from the quiz-type hub and played to their
 * score card. The hints used here reach the CEO blurred-image hint only when there is no picture:
 * under Robolectric, RenderScript runs but returns a blank bitmap, so the blur cannot be checked.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedQuizzesTest {
    /**
     * OPTIONS and NAMES are paired by index: entry i is slot i's clickable layout and the text
     * view holding its name.
     */
    private static final int[] OPTIONS = {R.id.Option_one_layout, R.id.Option_two_layout, R.id.Option_three_layout, R.id.Option_four_layout};
    private static final int[] NAMES = {R.id.Option_one, R.id.Option_two, R.id.Option_three, R.id.Option_four};

    private final List<ActivityController<? extends Activity>> runs = new ArrayList<>();
    /**
     * Filled by the create listener registered in setup; played searches it by raw resource id.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    private ActivityController<? extends Activity> hubRun;
    private SharedPreferences prefs;

    @Before
    public void openHub() throws Exception {
        // Registered before the app launches, so every player created during the test is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        Activity home = AppRun.start(AppRun.launch()).get();
        assertTrue(AppRun.runUntil(() -> home.findViewById(R.id.quiz_box).isShown()));
        home.findViewById(R.id.quiz_box).performClick();
        hubRun = open(AppRun.next(home));
        // The preferences file the quizzes use for the hint balance "Quille" and the other
        // counters read here.
        prefs = home.getSharedPreferences("myPref", 0);
    }

    /** Leaves every screen as the system would, so no quiz clock keeps ticking into the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> run : runs) {
            // Each controller goes through pause, stop and destroy in that order, as a real exit
            // would.
            run.pause().stop().destroy();
        }
    }

    private ActivityController<? extends Activity> open(ActivityController<? extends Activity> run) {
        runs.add(run);
        return run;
    }

    /** Picks the categories on the category screen and comes back to the hub, then taps a game. */
    private Activity play(int tile, String... categories) throws Exception {
        // With no names given, the current selection stays as it is; the rapid-fire tests rely on
        // this.
        if (categories.length > 0) {
            AppState.getInstance().setSelectedCategories(new ArrayList<>(Arrays.asList(categories)));
        }
        // The selection changes before the hub's resume, as it does when the player returns from
        // the category screen.
        hubRun.pause().resume();
        hubRun.get().findViewById(tile).performClick();
        return open(AppRun.next(hubRun.get())).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until a question's options are filled and answerable (the clock's first tick arms them). */
    private static void awaitQuestion(Activity quiz) {
        View first = quiz.findViewById(OPTIONS[0]);
        // All three conditions must hold: the slot is enabled, it has a click listener, and its
        // name text is filled.
        assertTrue(AppRun.runUntil(() -> first.isEnabled() && first.hasOnClickListeners() && !text(quiz, NAMES[0]).isEmpty()));
    }

    /** The slot holding the right name, as the quiz drew it. */
    private static int rightSlot(Activity quiz) throws Exception {
        // Tries each candidate field name in turn. getDeclaredField sees only the quiz class's own
        // fields, so a NoSuchFieldException just moves on to the next name.
        for (String name : new String[] {"correctOption", "correctOptionIndex", "correctIndex"}) {
            try {
                Field f = quiz.getClass().getDeclaredField(name);
                f.setAccessible(true);
                return f.getInt(quiz);
            } catch (NoSuchFieldException e) {
                // the next quiz names it otherwise
            }
        }
        throw new AssertionError("no answer slot in " + quiz);
    }

    /** Answers the next question rightly or wrongly; returns the right name. */
    private static String answer(Activity quiz, boolean right) throws Exception {
        awaitQuestion(quiz);
        int slot = rightSlot(quiz);
        // A wrong pick is the next slot, wrapping round: slot 3 gives slot 0, so it is always one
        // of the other three options.
        quiz.findViewById(OPTIONS[right ? slot : (slot + 1) % 4]).performClick();
        idle();
        return text(quiz, NAMES[slot]);
    }

    /** Asks for a hint and closes its dialog; returns the dialog's message. */
    private static String hint(Activity quiz) {
        View button = quiz.findViewById(R.id.hint);
        // Asserting enabled first makes a disabled hint fail here, rather than later reading a
        // stale or missing dialog.
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
        // The latest dialog is assumed to be the hint's; Ok closes it before the message is
        // returned.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    /** The logo or CEO picture, read from the shipped images (there is no network here). */
    private static void assertImageShown(Activity quiz) {
        // The cast requires the question image to hold a BitmapDrawable; a missing or different
        // drawable fails the test.
        assertNotNull(((BitmapDrawable) ((ImageView) quiz.findViewById(R.id.quiz_question_image)).getDrawable()).getBitmap());
    }

    private boolean played(int sound) {
        return sounds.stream().anyMatch(s -> s.getSourceResId() == sound);
    }

    private static Intent awaitEnd(Activity quiz) {
        // peek leaves the intent queued, so AppRun.next(quiz) can still use it afterwards.
        assertTrue(AppRun.runUntil(() -> shadowOf(quiz).peekNextStartedActivity() != null));
        assertTrue(quiz.isFinishing());
        return shadowOf(quiz).peekNextStartedActivity();
    }

    private static int red(Activity a) {
        return a.getResources().getColor(R.color.red);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timeAttackPlaysOnAfterAMissAndEndsInItsScoreCard() throws Exception {
        Activity quiz = play(R.id.guessLOGOtimeattck, "Finance", "Economics");
        awaitQuestion(quiz);
        AppRun.assertOnScreenAndReadable(quiz, R.id.hint, R.id.skip, R.id.sound, R.id.pause);
        assertImageShown(quiz);
        // The clock runs down from 40.
        assertTrue(AppRun.runUntil(() -> text(quiz, R.id.timer).matches("[1-3]?[0-9]")));
        answer(quiz, true);
        assertTrue(played(R.raw.right));
        answer(quiz, false);
        assertTrue(played(R.raw.wrong));
        answer(quiz, true);
        answer(quiz, false);
        // The four logos of the two categories are used up: the game ends.
        Intent end = awaitEnd(quiz);
        assertEquals("TimeAttack", end.getStringExtra("fromPage"));

        Activity card = open(AppRun.next(quiz)).get();
        // Four questions asked, two of them wrong: answers 2 and 4 above.
        assertEquals("4", text(card, R.id.tot_question));
        assertEquals("2", text(card, R.id.tot_incorrect));
        assertTrue(text(card, R.id.tot_time).endsWith(" sec"));
        ListView list = card.findViewById(R.id.scorecardList);
        int misses = 0;
        for (int i = 0; i < 4; i++) {
            TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.label);
            // A row counts as a miss when its label is drawn in the red colour resource.
            misses += label.getCurrentTextColor() == red(card) ? 1 : 0;
        }
        assertEquals(2, misses);

        card.findViewById(R.id.play_again).performClick();
        Intent again = shadowOf(card).getNextStartedActivity();
        assertEquals(TimeAttackQuizActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra("quizGamePlay", -1));
        // Play again keeps the logo game play (0) and the same categories in the same order.
        assertEquals(Arrays.asList("Finance", "Economics"), again.getStringArrayListExtra("selCatNames"));
    }

    @Test
    public void timeAttackWithNothingAnsweredOffersTheSameGameAgain() throws Exception {
        Activity quiz = play(R.id.guessLOGOtimeattck, "Finance");
        // Both questions of the single category are skipped, so the game ends with nothing
        // answered and shows the kContentNoAttempted dialog.
        for (int i = 0; i < 2; i++) {
            awaitQuestion(quiz);
            quiz.findViewById(R.id.skip).performClick();
            idle();
        }
        assertTrue(AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog hangOn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(quiz.getString(R.string.kContentNoAttempted), ((TextView) hangOn.findViewById(android.R.id.message)).getText().toString());
        hangOn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Ok restarts the same game with the same single category.
        Intent again = shadowOf(quiz).getNextStartedActivity();
        assertEquals(TimeAttackQuizActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(Arrays.asList("Finance"), again.getStringArrayListExtra("selCatNames"));
        // In the replayed logo game of one category, the hint names the company otherwise.
        Activity replay = open(AppRun.start(again)).get();
        awaitQuestion(replay);
        assertTrue(hint(replay).startsWith(replay.getString(R.string.kScientificnamehinttit)));
    }

    @Test
    public void hintsCostTheBalanceAndAskToGoProAtZero() throws Exception {
        // Seeds a balance of 2. The first hint is the category hint (2 to 1), the second is the
        // other name (1 to 0), and the third only asks the player to go pro and costs nothing.
        prefs.edit().putInt("Quille", 2).commit();
        Activity quiz = play(R.id.guessCEOtimeattck, "Finance");
        awaitQuestion(quiz);
        assertImageShown(quiz);
        assertEquals(quiz.getString(R.string.kcategoryhinttit) + " Finance " + quiz.getString(R.string.kdracointit) + " 2.", hint(quiz));
        assertEquals(1, prefs.getInt("Quille", -1));
        assertTrue(hint(quiz).startsWith(quiz.getString(R.string.kScientificnamehinttit)));
        assertEquals(0, prefs.getInt("Quille", -1));
        assertEquals(quiz.getString(R.string.kgobeprohintmessage), hint(quiz));
        assertEquals(0, prefs.getInt("Quille", -1));
        // The hint dialogs held the clock; the question can still be answered.
        answer(quiz, true);
    }

    @Test
    public void blurredImageHintWithoutAPictureLeavesTheQuizPlayable() throws Exception {
        // No picture in the image folder and no network: the CEO picture stays empty.
        prefs.edit().putString("externalDbPath", "missing").commit();
        for (int tile : new int[] {R.id.guessCEOsuddendeath, R.id.guessCEOtimeattck}) {
            // The balance is reset to 5 before each game, so the third hint, the blurred-image
            // one, can be afforded in both.
            prefs.edit().putInt("Quille", 5).commit();
            Activity quiz = play(tile, "Finance");
            awaitQuestion(quiz);
            hint(quiz);
            hint(quiz);
            assertTrue(hint(quiz).startsWith(quiz.getString(R.string.kfoggyimagetit)));
            answer(quiz, true);
        }
    }

    @Test
    public void suddenDeathEndsOnTheFirstMiss() throws Exception {
        Activity quiz = play(R.id.guessLOGOsuddendeath, "Finance");
        awaitQuestion(quiz);
        // Logo game of one category: the other name replaces the category hint, costs two and is the last.
        assertTrue(hint(quiz).startsWith(quiz.getString(R.string.kScientificnamehinttit)));
        // The balance starts at 5 and this hint costs 2, leaving 3. The hint button stays off
        // until the next question, where it is enabled again.
        assertEquals(3, prefs.getInt("Quille", -1));
        assertFalse(quiz.findViewById(R.id.hint).isEnabled());
        answer(quiz, true);
        assertFalse(quiz.isFinishing());
        awaitQuestion(quiz);
        assertTrue(quiz.findViewById(R.id.hint).isEnabled());
        answer(quiz, false);
        // No delay and no further question: the miss ends the run at once.
        assertTrue(quiz.isFinishing());
        Intent end = shadowOf(quiz).getNextStartedActivity();
        assertEquals("SuddenDeath", end.getStringExtra("fromPage"));
        // Two questions reached, with one missed.
        assertEquals(2, end.getIntExtra("number_of_qus", 0));
        assertEquals(1, end.getIntegerArrayListExtra("favoritesId").size());

        Activity card = open(AppRun.start(end)).get();
        assertEquals("Current", text(card, R.id.totTimeTextHead));
        // tot_time shows the right count, 2 - 1 = 1; tot_incorrect shows the stored best, which
        // this run sets to 1.
        assertEquals("1", text(card, R.id.tot_time));
        assertEquals("1", text(card, R.id.tot_incorrect));
    }

    @Test
    public void rapidFireBlanksANameWithBracketsWhole() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppRun.context().getDatabasePath("content.db").getPath(), null, 0);
        // Rewrites the copied content database: rows with company = 1 get " (UK)" added to the
        // name, and the same name inside their sentence is updated to match.
        db.execSQL("UPDATE word SET name = name || ' (UK)', sentence = replace(sentence, name, name || ' (UK)') WHERE company = 1");
        db.close();
        // With no categories passed, rapid fire starts with the five-question count.
        Activity quiz = play(R.id.radio5);
        awaitQuestion(quiz);
        String name = text(quiz, NAMES[rightSlot(quiz)]);
        assertTrue(name.endsWith(" (UK)"));
        // replaceAll(".", "_") turns every character into an underscore, including the space and
        // brackets, so the blank must cover the whole bracketed name.
        assertTrue(text(quiz, R.id.quiz_question).contains(name.replaceAll(".", "_")));
    }

    @Test
    public void rapidFireCountsALastSecondMissOnceAndPlaysOnAfterABreak() throws Exception {
        Activity quiz = play(R.id.radio5);
        // The quiz's controller is the last one that play opened.
        ActivityController<? extends Activity> run = runs.get(runs.size() - 1);
        awaitQuestion(quiz);
        idle();
        // The clock has shown its last second; its next tick comes within the answer's delay.
        Field clock = RapidFireQuizActivity.class.getDeclaredField("secondsLeft");
        clock.setAccessible(true);
        // Sets the clock to 0 by reflection, as if its last second had already shown, before a
        // wrong answer is clicked.
        clock.setInt(quiz, 0);
        quiz.findViewById(OPTIONS[(rightSlot(quiz) + 1) % 4]).performClick();
        // Thread.sleep waits in real time, not on the looper's clock, so the answer's delay can
        // pass before idle runs what is due.
        Thread.sleep(1100);
        idle();
        awaitQuestion(quiz);
        // Question 2 proves the miss and the clock's last tick advanced the quiz only once between
        // them.
        assertEquals("2", text(quiz, R.id.quesNo));
        // Left during the answer's delay: the next question is built paused; back on return resumes it.
        answer(quiz, true);
        // The screen is paused during the delay after a right answer; AppRun.run(600) lets the
        // delay pass while paused, and resume brings the screen back.
        run.pause();
        AppRun.run(600);
        run.resume();
        quiz.onBackPressed();
        idle();
        awaitQuestion(quiz);
        // After back, the third question is playable and its pause button is enabled again.
        assertTrue(quiz.findViewById(R.id.pause).isEnabled());
        assertEquals("3", text(quiz, R.id.quesNo));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rapidFireAsksTheChosenNumberAndListsEachAnswer() throws Exception {
        Activity quiz = play(R.id.radio5);
        // tot_question shows the count that was chosen, 5.
        assertEquals("5", text(quiz, R.id.tot_question));
        AppRun.assertOnScreenAndReadable(quiz, R.id.hint, R.id.sound, R.id.pause);
        answer(quiz, true);
        answer(quiz, false);
        awaitQuestion(quiz);
        // On the third question the hint is clicked instead of an answer, and that question ends
        // up Not Attempted. Together with the miss on question 2, the card gets 3 right and 2
        // incorrect.
        quiz.findViewById(R.id.hint).performClick();
        idle();
        answer(quiz, true);
        answer(quiz, true);
        Intent end = awaitEnd(quiz);
        ArrayList<String> questions = end.getStringArrayListExtra("questionsAll");
        ArrayList<String> rights = end.getStringArrayListExtra("rightAnswersAll");
        assertEquals(5, questions.size());
        for (int i = 0; i < 5; i++) {
            // Every question text must hold a blank and must not contain its own right answer.
            assertTrue(questions.get(i), questions.get(i).contains("__") && !questions.get(i).contains(rights.get(i)));
        }

        Activity card = open(AppRun.next(quiz)).get();
        assertEquals("5", text(card, R.id.tot_question));
        assertEquals("3", text(card, R.id.tot_time));
        assertEquals("2", text(card, R.id.tot_incorrect));
        ListView list = card.findViewById(R.id.scorecardList);
        ListAdapter rows = list.getAdapter();
        View hit = rows.getView(0, null, list);
        assertEquals(card.getResources().getColor(R.color.green), ((TextView) hit.findViewById(R.id.userAns)).getCurrentTextColor());
        // A right row shows the user's answer in green and hides the right-answer line.
        assertEquals(View.GONE, hit.findViewById(R.id.RightAnsLayout).getVisibility());
        View miss = rows.getView(1, null, list);
        assertEquals(red(card), ((TextView) miss.findViewById(R.id.userAns)).getCurrentTextColor());
        // A missed row shows the answer in red and reveals the right answer beside it.
        assertEquals(View.VISIBLE, miss.findViewById(R.id.RightAnsLayout).getVisibility());
        assertEquals(rights.get(1), ((TextView) miss.findViewById(R.id.RightAns)).getText().toString());
        assertEquals("Not Attempted", ((TextView) rows.getView(2, null, list).findViewById(R.id.userAns)).getText().toString());

        card.findViewById(R.id.play_again).performClick();
        Intent again = shadowOf(card).getNextStartedActivity();
        assertEquals(RapidFireQuizActivity.class.getName(), again.getComponent().getClassName());
        // Play again keeps the number of questions that was chosen.
        assertEquals(5, again.getIntExtra("number_of_qus", 0));
    }
}
