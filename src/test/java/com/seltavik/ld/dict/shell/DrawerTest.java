/*
 * Tests the navigation drawer, its header and the title bar on the home screen by driving menu
 * actions and the drawer's slide under Robolectric. Setup starts home through AppRun and keeps the
 * drawer layout and its menu for every test. The static pick helper is shared with the other shell
 * tests: it fires a menu item as a tap would, drains the main looper and returns the intent the
 * screen started, or null if it started none. settle plays out the slide animation so the open or
 * closed state can be asserted.
 */
package com.seltavik.ld.dict.shell;

import static com.seltavik.ld.dict.shell.HomeTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.CallFeatureActivity;
import com.seltavik.ld.dict.activity.CategoryListActivity;
import com.seltavik.ld.dict.activity.ContributeActivity;
import com.seltavik.ld.dict.activity.FavoritesActivity;
import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.activity.MoreGameActivity;
import com.seltavik.ld.dict.activity.SearchActivity;
import com.seltavik.ld.dict.activity.SettingsActivity;
import com.seltavik.ld.dict.activity.SocialShareSheet;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.archit.ui.activities.SelectCategoryForQuizActivity;
import com.seltavik.ld.dict.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The drawer and title bar that NavigationHomeActivity gives home and the other screens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private HomeActivity home;
    private DrawerLayout drawer;
    private Menu menu;

    @Before
    public void openHome() throws Exception {
        home = (HomeActivity) AppRun.start(AppRun.launch()).get();
        drawer = home.findViewById(R.id.main_parent_layout);
        menu = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
    }

    /** Picks a drawer item as a tap would and returns what it started. */
    static Intent pick(Activity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nv)).getMenu().performIdentifierAction(item, 0);
        // Runs what the item's listener posted to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the next started intent consumes it, so each pick sees only what its own item
        // started.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Lets the drawer's slide run to its end. */
    private void settle() {
        // 60 frames of 16 ms, about 960 ms of slide.
        for (int i = 0; i < 60; i++) {
            // Advances the drawer's settling scroll by hand; without it, the drawer stays
            // mid-slide in the test.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void titleHeaderAndItemsFollowTheirSettings() {
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.title)).getText().toString());
        TextView user = ((NavigationView) home.findViewById(R.id.nv)).getHeaderView(0).findViewById(R.id.user_name);
        // A signed-out user sees the sign-in greeting in the header instead of a name.
        assertEquals(home.getString(R.string.hello_signin_text), user.getText().toString());
        for (int shown : new int[]{R.id.cat_box, R.id.fav_box, R.id.search, R.id.feature_box, R.id.upgrade_to_premium}) {
            assertTrue(menu.findItem(shown).isVisible());
        }
        // No quick guide, no calculators, no sign-out while signed out; more games only once promotions arrived.
        for (int hidden : new int[]{R.id.quick_box, R.id.calculator, R.id.sign_out, R.id.more_games}) {
            assertFalse(menu.findItem(hidden).isVisible());
        }

        // The title bar's button opens and closes the drawer; back closes it before asking to leave.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Closing the drawer uses up the back press, so the exit screen that home starts on back
        // does not appear.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void eachItemOpensItsScreen() throws Exception {
        // Opened without animation so the items are picked with the drawer already open; after the
        // picks it has closed.
        drawer.openDrawer(GravityCompat.START, false);
        // Each row pairs a menu item id with the screen class that item must start.
        Object[][] screens = {{R.id.settings, SettingsActivity.class}, {R.id.contribute, ContributeActivity.class},
                {R.id.search, SearchActivity.class}, {R.id.more_games, MoreGameActivity.class},
                {R.id.quiz_box, SelectCategoryForQuizActivity.class}, {R.id.cat_box, CategoryListActivity.class},
                {R.id.fav_box, FavoritesActivity.class}, {R.id.upgrade_to_premium, PremiumActivity.class}};
        for (Object[] s : screens) {
            assertOpens((Class<?>) s[1], pick(home, (Integer) s[0]));
        }
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        String store = "https://play.google.com/store/apps/";
        // Share starts a chooser. The wrapped intent carries the app's store link as its text.
        Intent share = pick(home, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store + "details?id=" + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // Feedback's wrapped intent is typed as a mail message.
        assertEquals("message/rfc822", ((Intent) pick(home, R.id.send_feedback).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Rate uses the market scheme with the package name, unlike the https store links.
        assertEquals("market://details?id=" + home.getPackageName(), pick(home, R.id.rate).getDataString());
        // More apps opens the developer's store page.
        assertTrue(pick(home, R.id.more_apps).getDataString().startsWith(store + "dev"));

        // The feature item forwards to Contribute and leaves no screen of its own behind.
        Activity feature = AppRun.start(pick(home, R.id.feature_box)).get();
        assertTrue(feature instanceof CallFeatureActivity && feature.isFinishing());
        assertOpens(ContributeActivity.class, shadowOf(feature).getNextStartedActivity());

        // Get in touch: a bottom sheet whose buttons open the social pages.
        assertNull(pick(home, R.id.get_in_touch));
        SocialShareSheet sheet = (SocialShareSheet) home.getSupportFragmentManager().findFragmentByTag("BOTTOM_SHEET_DIALOG");
        sheet.getDialog().findViewById(R.id.fbBtn).performClick();
        // The sheet's button starts a view intent for the social page.
        assertEquals("https://www.facebook.com/samplepage/", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineLinksOnlySayTheyNeedTheNetwork() {
        // No active network from here on.
        HomeTest.online(false);
        for (int item : new int[]{R.id.share, R.id.rate, R.id.more_games, R.id.upgrade_to_premium, R.id.sign_out}) {
            // Reset so each item's assertion reads its own toast and not one left by the item
            // before.
            ShadowToast.reset();
            // Offline, these items start nothing and only show the network toast.
            assertNull(pick(home, item));
            assertEquals(home.getString(R.string.checknetwork), ShadowToast.getTextOfLatestToast());
        }
        // The logo too.
        assertNull(HomeTest.tap(home, R.id.appLogofrnt));
        assertEquals(home.getString(R.string.checknetwork), ShadowToast.getTextOfLatestToast());
        // Screens that need no network still open.
        assertOpens(SettingsActivity.class, pick(home, R.id.settings));
    }
}
