/*
 * Tests the ad and premium paths when no billing store sells anything and no ad loads. Setup
 * starts home and keeps the "myPref" preferences. The ispremium flag there is what the screens
 * read to hide ads and offers, and only the last test sets it. Purchases go through
 * PremiumActivity's buy button and its ad controller's purchase listener. Ads go through home's
 * rewarded and interstitial calls, whose callbacks record whether they ever ran.
 */
package com.seltavik.ld.dict.shell;

import static com.seltavik.ld.dict.shell.DrawerTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.google.android.material.navigation.NavigationView;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ads through the ads stand-in, and premium, which no store here ever sells. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private HomeActivity home;
    private SharedPreferences prefs;

    @Before
    public void openHome() throws Exception {
        home = (HomeActivity) AppRun.start(AppRun.launch()).get();
        prefs = home.getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    @Test
    public void purchaseNeverCompletesWithoutAStore() throws Exception {
        // Premium is reached from the drawer, as a user would open it.
        PremiumActivity premium = (PremiumActivity) AppRun.start(pick(home, R.id.upgrade_to_premium)).get();
        View buy = premium.findViewById(R.id.buyButton);
        buy.performClick();
        // The unavailable message comes from work done off the click, so this waits for it rather
        // than reading it at once.
        assertTrue(AppRun.runUntil(() -> premium.getString(R.string.premium_unavailable).equals(ShadowToast.getTextOfLatestToast())));
        // The button stays enabled, so the user can try again.
        assertTrue(buy.isEnabled());
        assertFalse(prefs.getBoolean("ispremium", false));

        // The store's error answers only say so.
        premium.getAdController().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(2).build(), null);
        assertEquals("Oops, something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("ispremium", false));
        // A failed answer leaves the buy button in place and grants nothing.
        assertTrue(buy.isShown());
    }

    @Test
    public void adsLoadNothingSoNoVideoUnlocksTerms() {
        boolean[] rewarded = {false};
        // With no ad ready, the call returns false and shows a waiting dialog instead.
        assertFalse(home.showRewardedVideoAd(done -> rewarded[0] = true));
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // The interstitial also reports that nothing was shown.
        assertFalse(home.showInterstitialAd(closed -> rewarded[0] = true));
        // After 1.5 s the waiting dialog is gone, and neither callback ever ran.
        AppRun.run(1500);
        assertFalse(waiting.isShowing());
        assertFalse(rewarded[0]);
        // No rewarded video, so the unlock-until time is still unset.
        assertEquals(0, prefs.getLong("terms_unlocked_using_rewarded_video_till", 0));
        // A banner that fails to load takes no room.
        assertEquals(0, home.findViewById(R.id.adViewLayout).getLayoutParams().height);
    }

    /** Premium is set by this test's own call: no ads, no offers, and once the rate prompt. */
    @Test
    public void premiumUsersSeeNoAdsNorOffers() throws Exception {
        // The second key asks home to show the rate prompt once on its next start.
        prefs.edit().putBoolean("ispremium", true).putBoolean("for show appirater after in app", true).commit();
        // Restarted so the new home reads the premium flag from the start.
        home = (HomeActivity) AppRun.start(new Intent(home, HomeActivity.class)).get();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).isShown());
        // The prompt clears its own flag, so it comes only once.
        assertFalse(prefs.getBoolean("for show appirater after in app", true));
        // Showing it sets the reminder one day ahead, within an hour.
        assertEquals(AppHelper.getTodayMillis() + 86400000L, prefs.getLong("stop apprater for days", 0), 3600000);
        assertEquals("this launch is counted too", 2, prefs.getLong("launch_count", 0));
        assertEquals(0, home.findViewById(R.id.adViewLayout).getLayoutParams().height);
        // Premium users are no longer offered the upgrade item.
        assertFalse(((NavigationView) home.findViewById(R.id.nv)).getMenu().findItem(R.id.upgrade_to_premium).isVisible());

        Activity settings = AppRun.start(pick(home, R.id.settings)).get();
        // Settings hides both the upgrade row and the ad consent row.
        assertEquals(View.GONE, settings.findViewById(R.id.beprolayout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.eea_consent).getVisibility());

        PremiumActivity premium = (PremiumActivity) AppRun.start(pick(home, R.id.upgrade_to_premium)).get();
        assertEquals(premium.getString(R.string.premium_owned), ((TextView) premium.findViewById(R.id.premiumMessage)).getText().toString());
        // Premium shows the owned message with no buy button.
        assertEquals(View.GONE, premium.findViewById(R.id.buyButton).getVisibility());
    }
}
