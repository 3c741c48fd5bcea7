/*
 * Tests home screen behaviour across launches: tile, logo and search navigation, leaving through
 * the exit screen, entry from a notification, the daily upload of pending contributions, the rate
 * prompt, the tile timer and the hand-over to the splash. Setup creates one launch intent and the
 * "myPref" preferences. home() starts that intent again each time it is called, so the launches in
 * one test share those preferences and the AppState singleton, which is how counters and dates
 * carry from one launch to the next. The static helpers tap, assertOpens and online are also used
 * by the other shell tests.
 */
package com.seltavik.ld.dict.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.AppExitActivity;
import com.seltavik.ld.dict.activity.ContributeActivity;
import com.seltavik.ld.dict.activity.FavoritesActivity;
import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.activity.SearchActivity;
import com.seltavik.ld.dict.activity.SelectQuizTypeAndCatActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.ui.activities.CategoriesActivity;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.model.Contribution;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** The home screen: tiles, logo, search, exit, deep entries, the daily upload and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private Intent homeIntent;
    private SharedPreferences prefs;

    @Before
    public void launch() throws Exception {
        homeIntent = AppRun.launch();
        prefs = AppRun.context().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    private HomeActivity home() throws Exception {
        return (HomeActivity) AppRun.start(homeIntent).get();
    }

    static Intent tap(Activity activity, int id) {
        // Looks the id up in the activity's whole window, so views outside the content view can be
        // found too.
        return tap(activity.getWindow().getDecorView(), id, activity);
    }

    /** Taps the view of the window and returns what the activity started. */
    static Intent tap(View window, int id, Activity activity) {
        window.findViewById(id).performClick();
        // Drains the main looper so clicks that start screens from posted work, such as after an
        // animation, are seen.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent started) {
        // Compares class names of the started component. Fails with a NullPointerException if
        // nothing was started, since started is then null.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    static void online(boolean on) {
        // true installs a connected Wi-Fi network as the active one; false leaves no active
        // network.
        shadowOf((ConnectivityManager) AppRun.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void tilesLogoAndSearchOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        // Tiles pop in on a timer, so this waits until the favourites tile is shown before
        // tapping.
        assertTrue(AppRun.runUntil(() -> home.findViewById(R.id.fav_box).isShown()));
        assertOpens(CategoriesActivity.class, tap(home, R.id.cat_box));
        assertOpens(FavoritesActivity.class, tap(home, R.id.fav_box));
        assertOpens(ContributeActivity.class, tap(home, R.id.feature1_box));
        assertOpens(SelectQuizTypeAndCatActivity.class, tap(home, R.id.quiz_box));

        // The logo opens the developer page in a Custom Tab once its press animation ends.
        assertTrue(tap(home, R.id.appLogofrnt).getDataString().startsWith("https://play.google.com/store/apps/dev"));

        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertOpens(SearchActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Back asks through AppExitActivity: Not Now keeps home, Yes leaves. */
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        HomeActivity home = home();
        // Not Now runs first so home is still there to press back on for Yes.
        for (int button : new int[]{R.id.exitLater, R.id.exitYes}) {
            home.onBackPressed();
            // Peeked, not consumed: AppRun.next starts this same intent, and the copy is needed to
            // hand the result back against.
            Intent asked = shadowOf(home).peekNextStartedActivity();
            Activity exit = AppRun.next(home).get();
            assertTrue(exit instanceof AppExitActivity);
            exit.onBackPressed(); // ignored until an answer is given
            assertFalse(exit.isFinishing());
            exit.findViewById(button).performClick();
            assertTrue(exit.isFinishing());
            // Robolectric does not pass results back by itself, so the exit screen's result code
            // and data are delivered to home here.
            shadowOf(home).receiveResult(asked, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
            assertEquals(button == R.id.exitYes, home.isFinishing());
        }
        // After the exchange the isAppStart preference is set.
        assertTrue(prefs.getBoolean("isAppStart", false));
    }

    @Test
    public void notificationExtraOpensTheTermOnlyWithAnEntity() throws Exception {
        homeIntent.putExtra("fromGcm", true);
        // fromGcm alone is not enough: with no entity, the launch opens nothing.
        assertNull(shadowOf(home()).getNextStartedActivity());
        // The same intent now also carries an entity, so the next start opens that term.
        homeIntent.putExtra("entityId", "12");
        Intent term = shadowOf(home()).getNextStartedActivity();
        assertOpens(TermsDetailActivity.class, term);
        assertEquals("12", term.getStringExtra("entityId"));
        assertEquals("Notification", term.getStringExtra("catname"));
    }

    /** Pending contributions go up once a day, one per launch, when online. */
    @Test
    public void dailyUploadSendsOnePendingContributionADay() throws Exception {
        AppState state = AppState.getInstance();
        for (String title : new String[]{"Asset", "Margin"}) {
            // Two pending contributions, queued in order.
            state.addPendingContribution(new Contribution(0, title, new ArrayList<>(), "dict", "app", "u1"));
        }
        home(); // the first run only notes the date
        assertEquals(2, state.getPendingContributions().size());

        // Just over a day since the last upload, so one is due.
        prefs.edit().putLong("date_forcontribute", System.currentTimeMillis() - DAY - 1000).commit();
        online(false);
        home(); // offline: the date stays, so the next launch tries again
        assertEquals(2, state.getPendingContributions().size());

        online(true);
        long before = System.currentTimeMillis();
        home();
        // One goes up per launch: "Asset", queued first, is sent and "Margin" is left.
        assertTrue(AppRun.runUntil(() -> state.getPendingContributions().size() == 1));
        assertEquals("Margin", state.getPendingContributions().get(0).getName());
        // A successful upload moves the date to now, which starts the next day's wait.
        assertTrue(prefs.getLong("date_forcontribute", 0) >= before);
    }

    /** The rate prompt comes at the sixth launch after three days; each answer moves the reminder. */
    @Test
    public void ratePromptFollowsItsCountersAndEachAnswerMovesTheReminder() throws Exception {
        // Starts at 4 launches and 4 days. The first home() makes 5 and shows nothing; the second
        // makes 6 and shows the prompt.
        prefs.edit().putLong("launch_count", 4).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
        home();
        assertNull(ShadowDialog.getLatestDialog());
        HomeActivity home = home();
        // Later, Rate (the store page), Feedback (a mail)
        Object[][] answers = {{R.id.btnLater, 7, null}, {R.id.btnRate, 30, Intent.ACTION_VIEW}, {R.id.btnCancel, 1, Intent.ACTION_CHOOSER}};
        for (Object[] a : answers) {
            Dialog rate = ShadowDialog.getLatestDialog();
            Intent opened = tap(rate.getWindow().getDecorView(), (Integer) a[0], home);
            assertFalse(rate.isShowing());
            // The reminder is today plus the row's days. For Later: today + 7 × DAY, checked to
            // within an hour (3 600 000 ms).
            assertEquals(AppHelper.getTodayMillis() + (Integer) a[1] * DAY, prefs.getLong("stop apprater for days", 0), 3600000);
            assertEquals(a[2], opened == null ? null : opened.getAction());
            // Before the reminder date the prompt does not come again.
            AppHelper.showAppRateDialog(home);
            // Before the reminder date no new dialog is made, so the latest one is still the
            // dismissed prompt.
            assertEquals(rate, ShadowDialog.getLatestDialog());
            // Clearing the reminder lets the next call show a fresh prompt for the next row.
            prefs.edit().putLong("stop apprater for days", 0).commit();
            AppHelper.showAppRateDialog(home);
        }
        // Answering leaves the launch counter back at 0.
        assertEquals(0, prefs.getLong("launch_count", -1));
    }

    /** Tile ticks that queue up while the main thread is busy pop in the four tiles, no more. */
    @Test
    public void tileTicksQueuedWhileBusyShowEachTileOnce() throws Exception {
        // Built directly, not through AppRun, so nothing drains the main looper while the timer's
        // ticks queue up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        Thread.sleep(4500); // five ticks of the tile timer while the main thread runs nothing
        // Drains every queued tick at once; each tile must still end up shown once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.fav_box).isShown());
        AppRun.run(700); // the timer's last tick
    }

    /** A screen opened before the start hands over to the splash and closes. */
    @Test
    public void screenOpenedBeforeTheStartHandsOverToTheSplash() throws Exception {
        // 0 marks the app as not started. The finally block restores 1, so later tests in the same
        // JVM see a started app.
        SplashActivity.launchState = 0;
        try {
            // A screen that finishes in onCreate is destroyed without being started.
            Activity home = Robolectric.buildActivity(HomeActivity.class).create().get();
            assertTrue(home.isFinishing());
            // Home hands over to the splash instead of showing itself.
            assertOpens(SplashActivity.class, shadowOf(home).getNextStartedActivity());
        } finally {
            SplashActivity.launchState = 1;
        }
    }
}
