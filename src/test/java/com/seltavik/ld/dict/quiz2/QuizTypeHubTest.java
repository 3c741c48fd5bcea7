/*
 * Drives the quiz-type hub through Robolectric, with each test starting on the hub reached by
 * tapping the home screen's quiz tile. Helpers tap a tile, idle the main looper so posted work and
 * dialogs settle, and then read the Intent the hub asked to start from its shadow. Between games,
 * comeBack pauses and resumes the kept controller so the hub goes through the lifecycle it has
 * when a started screen closes. The tests check the extras each tile hands over, the one-time
 * all-categories dialog of the CEO games, and the dialog a logo game shows when the selection is
 * empty.
 */
package com.seltavik.ld.dict.quiz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.RapidFireQuizActivity;
import com.seltavik.ld.dict.activity.SelectQuizTypeAndCatActivity;
import com.seltavik.ld.dict.activity.Select_Categories;
import com.seltavik.ld.dict.activity.SuddenDeathQuizActivity;
import com.seltavik.ld.dict.activity.TimeAttackQuizActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The quiz-type hub, reached from the home quiz tile. */
@RunWith(RobolectricTestRunner.class)
public class QuizTypeHubTest {
    /**
     * Kept alongside hub so comeBack can drive the hub's lifecycle; both refer to the same
     * activity.
     */
    private ActivityController<? extends Activity> hubRun;
    private Activity hub;

    @Before
    public void openHub() throws Exception {
        Activity home = AppRun.start(AppRun.launch()).get();
        // runUntil polls until the tile shows, so assertTrue fails the setup if the home screen
        // never gets there.
        assertTrue(AppRun.runUntil(() -> home.findViewById(R.id.quiz_box).isShown()));
        home.findViewById(R.id.quiz_box).performClick();
        // The controller of the screen the home tile started; the instanceof check below proves
        // that screen is the hub.
        hubRun = AppRun.next(home);
        hub = hubRun.get();
        assertTrue(hub instanceof SelectQuizTypeAndCatActivity);
    }

    /**
     * Returns null when the click started nothing, for example when it only opened a dialog.
     * getNextStartedActivity also takes the intent off the shadow's queue, so each tap sees only
     * its own start.
     */
    private Intent tap(int id) {
        hub.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The player comes back to the hub from the screen it started. */
    private void comeBack() {
        hubRun.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The -1 default makes a missing quizGamePlay fail, and the categories are compared with
     * AppState's current selection, so this checks that the hub passes on the shared state.
     */
    private void assertGame(Intent started, Class<?> screen, int gamePlay) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(gamePlay, started.getIntExtra("quizGamePlay", -1));
        assertEquals(AppState.getInstance().getSelectedCategories(), started.getStringArrayListExtra("selCatNames"));
    }

    /** The CEO games first say once that every category plays; Ok starts the game. */
    private Intent confirmAllCategories(int tile) {
        // Null here proves that the first tap only opened the dialog and started nothing.
        assertNull(tap(tile));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("all the categories"));
        // Ok is the positive button; the idle afterwards lets the start it triggers run before the
        // intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void firstLaunchSelectsAllAndEachTileStartsItsGame() {
        // On first launch the selection equals every category name in the repository.
        assertEquals(DictionaryRepository.getInstance().getAllCategoryNames(), AppState.getInstance().getSelectedCategories());
        assertEquals("5", ((TextView) hub.findViewById(R.id.quille)).getText().toString());
        assertEquals(Select_Categories.class.getName(), tap(R.id.choosecategories).getComponent().getClassName());

        assertGame(tap(R.id.guessLOGOtimeattck), TimeAttackQuizActivity.class, 0);
        comeBack();
        assertGame(tap(R.id.guessLOGOsuddendeath), SuddenDeathQuizActivity.class, 0);
        comeBack();
        assertGame(confirmAllCategories(R.id.guessCEOtimeattck), TimeAttackQuizActivity.class, 1);
        comeBack();
        // A second tap on the same CEO tile starts the game directly, with no dialog, because the
        // dialog is shown only once.
        assertGame(tap(R.id.guessCEOtimeattck), TimeAttackQuizActivity.class, 1);
        comeBack();
        // The third CEO or rapid-fire start reaches the interstitial gate; with no ad loaded the game starts.
        assertGame(confirmAllCategories(R.id.guessCEOsuddendeath), SuddenDeathQuizActivity.class, 1);
        comeBack();
        Intent rapidFire = tap(R.id.radio20);
        assertEquals(RapidFireQuizActivity.class.getName(), rapidFire.getComponent().getClassName());
        assertEquals(20, rapidFire.getIntExtra("number_of_qus", 0));
        // The counter counts only CEO and rapid-fire starts: CEO time attack twice, CEO sudden
        // death once and rapid fire once give 4. The two logo starts add nothing.
        assertEquals(4, hub.getSharedPreferences("myPref", 0).getInt("for_quiz_interstitial_counter", 0));
    }

    @Test
    public void logoGameWithoutQuestionsSaysSoAndStartsNothing() {
        // The selection is emptied before comeBack, so the hub resumes with no categories
        // selected.
        AppState.getInstance().setSelectedCategories(new ArrayList<>());
        comeBack();
        assertNull(tap(R.id.guessLOGOsuddendeath));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Insufficient Questions in this Category!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Ok releases the tile: the next tap asks again.
        assertNull(tap(R.id.guessLOGOsuddendeath));
        // A different dialog instance that is showing proves the tile reacted to the second tap
        // rather than staying locked.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
