/*
 * Tests the settings screen opened from the drawer: the sound and daily-word toggles, the daily
 * alarm they control, the help and legal rows, and the ad consent dialog. Setup starts home, picks
 * Settings, and keeps the preferences and Robolectric's alarm-manager shadow. The daily alarm
 * scheduled at start is the one the notification test fires. Each toggle is checked three ways:
 * the stored preference, the drawable resource its background came from, and the colour actually
 * drawn; the last needs native graphics and a fixed screen size.
 */
package com.seltavik.ld.dict.shell;

import static com.seltavik.ld.dict.shell.DrawerTest.pick;
import static com.seltavik.ld.dict.shell.HomeTest.assertOpens;
import static com.seltavik.ld.dict.shell.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.HelpActivity;
import com.seltavik.ld.dict.activity.HomeActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.DictionaryRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** Settings reached from the drawer; the daily word it schedules; help pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Activity settings;
    private SharedPreferences prefs;
    private ShadowAlarmManager alarms;

    @Before
    public void openSettings() throws Exception {
        Activity home = AppRun.start(AppRun.launch()).get();
        settings = AppRun.start(pick(home, R.id.settings)).get();
        prefs = settings.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
    }

    private int background(int id) {
        // Resource id the background drawable was inflated from, read through its Robolectric
        // shadow.
        return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The colour a toggle shows just inside its top edge, above its word. */
    private int shownColour(int id) {
        View toggle = settings.findViewById(id);
        // The bitmap is the toggle's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap drawn = Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(), Bitmap.Config.ARGB_8888);
        toggle.draw(new Canvas(drawn));
        // Samples the middle column 8 px below the top edge, above the toggle's word.
        return drawn.getPixel(toggle.getWidth() / 2, 8);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void togglesStoreTheirSettingAndTheDailyWordFollowsIts() {
        assertEquals(R.drawable.on, background(R.id.audio_toggle));
        AppRun.assertOnScreenAndReadable(settings, R.id.audio_toggle, R.id.notification_toggle);
        // Colours in the on state, kept to compare against after each toggle is switched off.
        int soundOn = shownColour(R.id.audio_toggle), dailyWordOn = shownColour(R.id.notification_toggle);
        // Tapping the row's label flips the toggle too, not only the toggle itself.
        tap(settings, R.id.tv_audio_settings);
        assertFalse(prefs.getBoolean("sound", true));
        assertEquals(R.drawable.off, background(R.id.audio_toggle));
        assertNotEquals(soundOn, shownColour(R.id.audio_toggle));
        tap(settings, R.id.audio_toggle);
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals(R.drawable.on, background(R.id.audio_toggle));

        // The start scheduled the daily word for the next 9 a.m.
        ShadowAlarmManager.ScheduledAlarm daily = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.getTriggerAtMs());
        // Hour 9 in the default time zone, the same zone the alarm was set in.
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(daily.getTriggerAtMs() > System.currentTimeMillis());
        // Repeats every day from that first trigger.
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());

        tap(settings, R.id.notification_toggle);
        assertFalse(prefs.getBoolean("showWordOfTheDay", true));
        assertEquals(R.drawable.notification_unselected, background(R.id.notification_toggle));
        assertNotEquals(dailyWordOn, shownColour(R.id.notification_toggle));
        // Turning the daily word off cancels its alarm.
        assertNull(alarms.peekNextScheduledAlarm());
        tap(settings, R.id.tv_notification_settings);
        assertTrue(prefs.getBoolean("showWordOfTheDay", false));
        // Turning it back on also sets this flag and schedules exactly one alarm again.
        assertTrue(prefs.getBoolean("wod_call_for_first_time", false));
        assertEquals(R.drawable.select_tick, background(R.id.notification_toggle));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    /** The alarm posts a notification of a term, which opens the app through the splash on that term. */
    @Test
    public void dailyWordNotificationOpensItsTerm() throws Exception {
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idle so the receiver's posted work runs and the notification is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification word = shadowOf(notifications).getAllNotifications().get(0);

        // The saved intent is the one the notification's tap will send.
        Intent open = shadowOf(word.contentIntent).getSavedIntent();
        int wordId = open.getIntExtra("wordsid", 0);
        // The notification text is the name of the word whose id it carries.
        assertEquals(DictionaryRepository.getInstance().getWordName(wordId), shadowOf(word).getContentText().toString());
        assertOpens(SplashActivity.class, open);
        Activity splash = AppRun.start(open).get();
        // The splash forwards to home, which then forwards to the term screen.
        Activity home = AppRun.next(splash).get();
        assertTrue(home instanceof HomeActivity);
        Intent term = shadowOf(home).getNextStartedActivity();
        assertOpens(TermsDetailActivity.class, term);
        assertTrue(term.getBooleanExtra("fromWOD", false));
        assertEquals(wordId, term.getIntExtra("wordsid", 0));
        // The term screen gets the daily-word label as its category name.
        assertEquals(settings.getString(R.string.word_of_the_day_text), term.getStringExtra("catname"));

        // With the daily word turned off, an alarm still due posts nothing.
        notifications.cancelAll();
        prefs.edit().putBoolean("showWordOfTheDay", false).commit();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void rowsOpenTheHelpPagesTheStoreAndTheLegalPages() throws Exception {
        // Each row holds the row id, the asset file name and the title string the help page must
        // show.
        Object[][] pages = {{R.id.tv_disclaimer, "disclaimer.html", R.string.disclaimer}, {R.id.tv_faq, "help.html", R.string.faq}};
        for (Object[] page : pages) {
            HelpActivity helpPage = (HelpActivity) AppRun.start(tap(settings, (Integer) page[0])).get();
            assertEquals(settings.getString((Integer) page[2]), helpPage.getSupportActionBar().getTitle().toString());
            String url = shadowOf((WebView) helpPage.findViewById(R.id.webviewhelp)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file:///") && url.endsWith("/" + page[1]));
            assertTrue(Files.readString(new File(url.substring(7)).toPath()).contains("<html"));
        }
        // The terms and privacy rows open the publisher's pages through view intents.
        assertEquals("http://www.publisher.example/terms.php", tap(settings, R.id.tv_terms).getDataString());
        assertEquals("http://www.publisher.example/privacy.php", tap(settings, R.id.tv_privacy).getDataString());
        // The upgrade row opens Premium for users who are not premium.
        assertOpens(PremiumActivity.class, tap(settings, R.id.beprolayout));
    }

    /** Where the ad location may be in the EEA, the consent dialog stores the answer for ad requests. */
    @Test
    public void consentDialogStoresTheAnswer() {
        // No is answered first, then Yes, so the stored flag is seen to change both ways.
        for (int answer : new int[]{R.id.btn_consent_no, R.id.btn_consent_yes}) {
            settings.findViewById(R.id.eea_consent).performClick();
            Dialog consent = ShadowDialog.getLatestDialog();
            assertTrue(consent.isShowing());
            consent.findViewById(answer).performClick();
            assertFalse(consent.isShowing());
            // Non-personalised ads are stored only for No; Yes turns the flag back to false.
            assertEquals(answer == R.id.btn_consent_no, prefs.getBoolean("is_ad_non_personalized", false));
            // Either answer marks the question as asked.
            assertTrue(prefs.getBoolean("is_consent_asked", false));
        }
    }
}
