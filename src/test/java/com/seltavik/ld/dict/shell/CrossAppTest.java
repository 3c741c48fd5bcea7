/*
 * Tests, under Robolectric, how the home screen reads a promotion directory from Firestore and
 * turns it into drawer slots and a flyer dialog. Setup writes the directory: a mapping document
 * with the more-games ids, the flyer ids and a flyer interval, and one English detail document per
 * app. Teardown deletes the mapping and waits for one more sync, so the app's promotion lists are
 * empty again for later tests. syncedHome acts as a fresh process start: it clears
 * GlobalApplication's static synced flag, starts home and waits for the availability preference.
 * The counter and availability live in the "myPref" preferences, so they carry over from one start
 * to the next within a test.
 */
package com.seltavik.ld.dict.shell;

import static com.seltavik.ld.dict.shell.DrawerTest.pick;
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
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.business.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Cross-app promotions fetched from the app directory at home's start: more-apps slots and the flyer. */
@RunWith(RobolectricTestRunner.class)
public class CrossAppTest {
    /**
     * Document the app's sync reads the id lists from: written in setup, replaced by one test and
     * deleted in teardown.
     */
    private static final String MAPPING = "app_detail/135/mapping/app_list";
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private Intent homeIntent;
    private SharedPreferences prefs;

    @Before
    public void directory() throws Exception {
        homeIntent = AppRun.launch();
        prefs = AppRun.context().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        Map<String, Object> mapping = new HashMap<>();
        // Two ids fill more_apps1 and more_apps2 in this order, so the third slot stays hidden.
        mapping.put("app_list_more_games", Arrays.asList(201, 202));
        mapping.put("app_list_flyer", Arrays.asList(202));
        // With an interval of 1, the first synced start only raises the counter from 0 to 1. The
        // second start shows the flyer and resets the counter to 0.
        mapping.put("flyer_interval", 1);
        db.document(MAPPING).set(mapping);
        // This app has no flyer image, and only 202 is on the flyer list anyway.
        app(201, "Quiz Land", "");
        // A drawable in the app's own package, so the flyer image can load offline. The third test
        // swaps it for a name that has no resource.
        app(202, "Word Hunt", "android.resource://com.seltavik.ld.dict.business/drawable/event");
    }

    /** Leaves an empty directory behind, and the app's promotion lists emptied by a sync of it. */
    @After
    public void emptyDirectory() throws Exception {
        db.document(MAPPING).delete();
        // Cleared so the start below runs a sync against the deleted mapping rather than counting
        // as synced already.
        GlobalApplication.isCrossAppSynced = false;
        AppRun.start(homeIntent);
        assertTrue(AppRun.runUntil(() -> GlobalApplication.isCrossAppSynced));
        // Extra time for work the sync posts after setting the flag.
        AppRun.run(100);
    }

    private void app(int id, String name, String flyer) {
        Map<String, Object> d = new HashMap<>();
        // These detail fields are written as empty strings. Only the name, flyer and store link
        // carry values the tests check.
        for (String empty : new String[]{"app_logo_url", "factfile", "featured", "play_store_logo_url"}) {
            d.put(empty, "");
        }
        d.put("app_id", id);
        d.put("app_name", name);
        d.put("flyer", flyer);
        d.put("play_store_url", "https://play.google.com/store/apps/details?id=app" + id);
        d.put("app_play_store_status", 1);
        // One detail document per app id, under its English localisation.
        db.document("app_detail/" + id + "/localized_detail/english").set(d);
    }

    /** A new start of the app process: home syncs the promotions again. */
    private ActivityController<? extends Activity> syncedHome() throws Exception {
        // Without this reset, the start would count as already synced and the test could not see a
        // new sync.
        GlobalApplication.isCrossAppSynced = false;
        ActivityController<? extends Activity> home = AppRun.start(homeIntent);
        // The sync's start clears this flag; its end sets it again.
        assertTrue(AppRun.runUntil(() -> prefs.getBoolean("is_cross_app_available", false)));
        return home;
    }

    @Test
    public void promotionsFillTheMoreAppsSlotsAndTheFlyerComesByItsCounter() throws Exception {
        ActivityController<? extends Activity> run = syncedHome();
        Activity home = run.get();
        Menu menu = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        assertEquals("Quiz Land", menu.findItem(R.id.more_apps1).getTitle().toString());
        assertEquals("Word Hunt", menu.findItem(R.id.more_apps2).getTitle().toString());
        // Only two ids are listed, so the third slot is not shown.
        assertFalse(menu.findItem(R.id.more_apps3).isVisible());
        // A slot opens the store link from its app's detail document, not the app's own page.
        assertEquals("https://play.google.com/store/apps/details?id=app201", pick(home, R.id.more_apps1).getDataString());
        // More games shows once promotions are there.
        run.pause().resume();
        assertTrue(menu.findItem(R.id.more_games).isVisible());
        // Below the flyer interval the counter only goes up.
        assertEquals(1, prefs.getInt("sp_app_flyer_counter", 0));
        // No dialog while the counter is still below the interval.
        assertNull(ShadowDialog.getLatestDialog());

        home = syncedHome().get();
        // The flyer comes on the second synced start, once the counter has reached the interval.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog flyer = ShadowDialog.getLatestDialog();
        assertEquals(0, prefs.getInt("sp_app_flyer_counter", -1));
        // The progress bar hides once the image load has ended; only then is the flyer checked for
        // showing.
        assertTrue(AppRun.runUntil(() -> flyer.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        assertTrue(flyer.isShowing() && shadowOf(flyer).isCancelable());
        // Tapping the image closes the dialog and opens the store page of 202, the only app on the
        // flyer list.
        flyer.findViewById(R.id.flyer).performClick();
        assertFalse(flyer.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=app202", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** A sync that fails lets the next start sync again; an app listed without its detail is left out. */
    @Test
    public void failedSyncIsTriedAgainAndAnAppWithoutItsDetailIsLeftOut() throws Exception {
        Map<String, Object> mapping = new HashMap<>();
        // 203 has no detail document, so 201 moves into the first slot and the second slot stays
        // hidden.
        mapping.put("app_list_more_games", Arrays.asList(203, 201));
        // A string where the interval is read as a number makes this sync fail: the syncing flag
        // drops while the synced flag stays false.
        mapping.put("flyer_interval", "weekly");
        db.document(MAPPING).set(mapping);
        GlobalApplication.isCrossAppSynced = false;
        AppRun.start(homeIntent);
        // Waits on the syncing flag rather than the synced one, because a failed sync never sets
        // the synced flag.
        assertTrue(AppRun.runUntil(() -> !GlobalApplication.isCrossAppSyncing));
        assertFalse(GlobalApplication.isCrossAppSynced);

        // Without the interval key the same mapping syncs, so the key is optional.
        mapping.remove("flyer_interval");
        db.document(MAPPING).set(mapping);
        Menu menu = ((NavigationView) syncedHome().get().findViewById(R.id.nv)).getMenu();
        assertEquals("Quiz Land", menu.findItem(R.id.more_apps1).getTitle().toString());
        assertFalse(menu.findItem(R.id.more_apps2).isVisible());
    }

    @Test
    public void premiumUsersGetNoFlyerAndAFlyerWhoseImageFailsCloses() throws Exception {
        // The counter already equals the interval, so a start for a non-premium user would show
        // the flyer here.
        prefs.edit().putInt("sp_app_flyer_counter", 1).putBoolean("ispremium", true).commit();
        syncedHome();
        // Gives a flyer time to appear. None does, and the counter stays at 1.
        AppRun.run(300);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getInt("sp_app_flyer_counter", 0));

        prefs.edit().putBoolean("ispremium", false).commit();
        // The detail now points at an image name that resolves to no resource, so the load fails.
        app(202, "Word Hunt", "android.resource://com.seltavik.ld.dict.business/drawable/no_such_image");
        syncedHome();
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog flyer = ShadowDialog.getLatestDialog();
        // The flyer closes itself once its image fails to load.
        assertTrue(AppRun.runUntil(() -> !flyer.isShowing()));
    }
}
