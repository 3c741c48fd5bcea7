/*
 * Drives the quiz screens through Robolectric as a player would, with helpers that the three quiz
 * test classes import statically. quiz builds the launch intent and start opens it. await then
 * waits for a question to be live, and pick and answer find options by comparing what each one
 * shows with the repository entry for the asked word. handOff waits for the next screen. wordId
 * links all of these: it maps the question number on screen back into the intent's word list, so
 * every check relies on the screens keeping that order. Results are read back through AppState or
 * straight from user.db.
 */
package com.seltavik.ld.dict.quiz1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.model.QuizResult;

import java.util.ArrayList;
import java.util.Arrays;

/** Plays the word quizzes as a user would: waits for a question's first tick, then taps its options. */
final class Play {
    private Play() {}

    // Wrong picks try option 2 first, so its miss path shows the three-chances hint too.
    private static final int[] OPTIONS = {R.id.Option_two, R.id.Option_one, R.id.Option_three, R.id.Option_four};

    /**
     * Runs every task queued on the main looper without moving the clock forward, so work that a
     * tap posted has finished before the caller asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Turns a background into the resource id it was created from, so tests compare drawables and
     * colors by id.
     */
    static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * checkedPerformClick fails the test if the view is not shown or not enabled, so each click
     * here also asserts that the view can be tapped.
     */
    static void click(View v) {
        shadowOf(v).checkedPerformClick();
        idle();
    }

    /** The intent SelectCategoryForQuizActivity.launchQuizActivity sends, with words loaded as it loads them. */
    static Intent quiz(Class<?> screen, int name, int mode, int count, String... categories) {
        // putStringArrayListExtra needs an ArrayList, and the same list also feeds the repository
        // lookup.
        ArrayList<String> names = new ArrayList<>(Arrays.asList(categories));
        DictionaryRepository repo = DictionaryRepository.getInstance();
        // Fill-in-the-blank quizzes take their ids from getFillBlankWordIds and every other quiz
        // from getQuizWordIds. count is both the number of ids requested and number_of_qus.
        return new Intent(AppRun.context(), screen)
                .putIntegerArrayListExtra("quizwordsid", name == R.string.fill_in_the_blank_quiz
                        ? repo.getFillBlankWordIds(names, count) : repo.getQuizWordIds(names, count))
                .putExtra("number_of_qus", count).putExtra("quizName", AppRun.context().getString(name))
                .putExtra("quizType", AppRun.context().getString(mode)).putStringArrayListExtra("selCatNames", names);
    }

    static Activity start(Intent intent) throws Exception {
        return AppRun.start(intent).get();
    }

    /** The word asked: the screens shuffle their list in place and play it from index total-1 down. */
    static int wordId(Activity a) {
        // Worked example: with 3 questions, question 1 reads index 2 and question 3 reads index 0.
        // The lookup goes through a.getIntent(), the same list the screen reordered.
        int total = Integer.parseInt(text(a, R.id.totalQuestionsText));
        return a.getIntent().getIntegerArrayListExtra("quizwordsid").get(total - Integer.parseInt(text(a, R.id.questionNumberText)));
    }

    static boolean isAnswer(Activity a, View option) {
        // A text option holds a word name and matches when it equals the asked word's name.
        if (option instanceof TextView) {
            return ((TextView) option).getText().toString().equals(DictionaryRepository.getInstance().getWordName(wordId(a)));
        }
        // An image option matches when its bitmap was decoded from a path ending in the asked
        // word's image name under dbimages.
        String path = shadowOf(((BitmapDrawable) ((ImageView) option).getDrawable()).getBitmap()).getCreatedFromPath();
        return path.endsWith("/dbimages/" + DictionaryRepository.getInstance().getImageName(wordId(a)));
    }

    static View answer(Activity a) {
        // Scans in OPTIONS order and returns the first match. Finding none fails the test instead
        // of returning null.
        for (int id : OPTIONS) {
            if (isAnswer(a, a.findViewById(id))) {
                return a.findViewById(id);
            }
        }
        throw new AssertionError("no option holds the answer");
    }

    /**
     * The screens disable every option while paused and after a question ends, so false here means
     * no tap would register.
     */
    static boolean anyEnabled(Activity a) {
        for (int id : OPTIONS) {
            if (a.findViewById(id).isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /** Waits until question n is on screen and answers taps (the listeners come with the first tick). */
    static void await(Activity a, int n) {
        // Passes only when the number shows n, Option_one already has a click listener and some
        // option is enabled. The last two conditions rule out the gap before the first tick and
        // the answered state of the previous question.
        assertTrue("question " + n, AppRun.runUntil(() -> text(a, R.id.questionNumberText).equals("" + n)
                && a.findViewById(R.id.Option_one).hasOnClickListeners() && anyEnabled(a)));
    }

    /** Taps the answer, or an enabled wrong option. */
    static View pick(Activity a, boolean right) {
        // Options that earlier misses disabled are skipped, so repeated wrong picks go through
        // option 2, 1, 3 and 4 without tapping the same one twice. When none is left, the test
        // fails.
        for (int id : OPTIONS) {
            View v = a.findViewById(id);
            if (v.isEnabled() && isAnswer(a, v) == right) {
                click(v);
                return v;
            }
        }
        throw new AssertionError("no option to pick");
    }

    /** Waits for the screen the quiz hands over to. */
    static Intent handOff(Activity a) {
        // peekNextStartedActivity leaves the intent queued, so the caller can still check its
        // extras and then open that screen.
        assertTrue(AppRun.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).peekNextStartedActivity();
    }

    /** Pause, then Resume, as the player taps them. */
    static void pauseAndResume(Activity a) {
        click(a.findViewById(R.id.pauseButton));
        click(a.findViewById(R.id.resumeButton));
    }

    /** The bar weight stored with the latest result (the score card lays out its own). */
    static double lastBarWeight() {
        // The database is opened read-only and closed by try-with-resources. The highest id is the
        // row written last, and stringForQuery throws if the table is empty.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppRun.context().getDatabasePath("user.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY)) {
            return Double.parseDouble(DatabaseUtils.stringForQuery(db, "SELECT bar_weight FROM quiz_result ORDER BY id DESC LIMIT 1", null));
        }
    }

    /**
     * The newest result is the list's last element, and an empty list makes get(-1) throw. The
     * tests use type 0 for knockout and type 1 for three chances.
     */
    static QuizResult last(int type) {
        ArrayList<QuizResult> results = AppState.getInstance().getQuizResults(type);
        return results.get(results.size() - 1);
    }
}
