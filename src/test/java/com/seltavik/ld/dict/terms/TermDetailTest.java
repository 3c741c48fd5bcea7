/*
 * Drives the term detail screen and its large-image variant under Robolectric. Each test starts a
 * screen with intent extras through the base class's start, then clicks, advances the main looper
 * and checks views, dialogs, toasts, spoken text and the next started intent. The base launches
 * the app before every test and signs out afterwards, so sign-in and sync state never carry over
 * between tests. Speech checks need readyVoice to be called after the screen has built its
 * TextToSpeech. The favourite and share tests read back through the app's Firestore and through a
 * FileProvider that is reinstalled for each test.
 */
package com.seltavik.ld.dict.terms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.ContributeActivity;
import com.seltavik.ld.dict.activity.FavoritesActivity;
import com.seltavik.ld.dict.activity.TermsDetailLargeImageActivity;
import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The term detail (and its large-image twin): show, step, gate, speak, favourite, share. */
public class TermDetailTest extends TermsTestBase {

    /**
     * The expected definition of word 1: the first child of group 0, the third spoken line, and
     * the WordDesc extra sent to the edit screen.
     */
    private static final String ASSET = "A resource owned by a business that is expected to bring it future benefit.";

    private static TermsDetailActivity detail(Object... extras) throws Exception {
        return start(TermsDetailActivity.class, extras);
    }

    /**
     * Fires onInit(SUCCESS) by hand on the newest TextToSpeech. Call it only after the screen
     * under test has created its voice, and before expecting any speech.
     */
    private static TextToSpeech readyVoice() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void detailShowsTheTermStepsThroughTheListAndOpensImageAndEdit() throws Exception {
        // ids(1, 3, 2) is the term list and termpos 0 selects word 1, Asset. So Previous starts
        // disabled and Next moves to word 3, Dividend.
        TermsDetailActivity a = detail("catname", "Finance", "wordIds", ids(1, 3, 2), "termpos", 0);
        assertEquals("Asset", text(a, R.id.tvTermName));
        ExpandableListView groups = a.findViewById(R.id.lvDefinitions);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(ASSET, groups.getExpandableListAdapter().getChild(0, 0));
        assertTrue(groups.isGroupExpanded(0) && groups.isGroupExpanded(1));
        assertFalse(a.findViewById(R.id.btnPrevious).isEnabled());
        click(a, R.id.btnNext);
        assertEquals("Dividend", text(a, R.id.tvTermName));
        click(a, R.id.btnPrevious);
        assertEquals("Asset", text(a, R.id.tvTermName));

        ImageView image = a.findViewById(R.id.ivTermImage);
        // The picture shows only once it has loaded, so this polls with runUntil instead of
        // relying on a single idle before clicking.
        assertTrue(AppRun.runUntil(() -> image.getVisibility() == View.VISIBLE));
        image.performClick();
        // getNextStartedActivity removes the intent it returns, so each later next sees only
        // screens started after this one.
        Intent full = next(a);
        assertEquals("asset.png", full.getStringExtra("imageurl"));
        // Starts the large-image screen from the captured intent, so it loads exactly the imageurl
        // extra checked above.
        ImageView fullImage = AppRun.start(full).get().findViewById(R.id.fullImage);
        assertTrue(AppRun.runUntil(() -> fullImage.getDrawable() != null));

        click(a, R.id.btnContribute);
        Intent edit = next(a);
        // The edit screen receives the shown term's definition and the detail-edit marker as its
        // source page.
        assertEquals(ContributeActivity.class.getName(), screen(edit));
        assertEquals(str(R.string.from_detail_edit_contribution), edit.getStringExtra("fromPage"));
        assertEquals(ASSET, edit.getStringExtra("WordDesc"));
        // no ad here: Back leaves, also from the third detail view on
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextAtTheEndOfARestrictedListOffersProOrVideo() throws Exception {
        // termpos 1 is the last of two ids, yet Next stays enabled: at the end of a fromsearch
        // list it raises the pro-or-video offer instead of stepping.
        TermsDetailActivity a = detail("catname", "Search Result", "fromsearch", true, "wordIds", ids(1, 3), "termpos", 1);
        assertTrue(a.findViewById(R.id.btnNext).isEnabled());
        click(a, R.id.btnNext);
        assertEquals(str(R.string.go_bepro_or_watch_video), shadowOf(dialog()).getMessage().toString());
        press(YES);
        Intent pro = next(a);
        assertEquals(PremiumActivity.class.getName(), screen(pro));
        assertEquals("Term Premium", pro.getStringExtra("title"));
        // the video never pays out here: the term stays locked behind the end
        click(a, R.id.btnNext);
        // NO takes the video branch; after AppRun.run(1500) the term is still Dividend and the
        // screen has not closed.
        press(NO);
        AppRun.run(1500);
        assertEquals("Dividend", text(a, R.id.tvTermName));
        assertFalse(a.isFinishing());

        // while a video unlock runs, stepping onto the last term disables Next
        unlockByVideo();
        // Started after the unlock and without fromsearch. Stepping from position 0 of two reaches
        // Dividend, where Next is disabled rather than leading to the offer.
        TermsDetailActivity b = detail("catname", "Search Result", "wordIds", ids(1, 3), "termpos", 0);
        click(b, R.id.btnNext);
        assertEquals("Dividend", text(b, R.id.tvTermName));
        assertFalse(b.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void speakReadsTheTermAndAutoplayReadsOnToTheLastTerm() throws Exception {
        TermsDetailActivity a = detail("catname", "Finance", "wordIds", ids(1, 3), "termpos", 0);
        TextToSpeech tts = readyVoice();
        // While speech runs, Next is disabled and the edit button only shows a toast, starting no
        // screen.
        click(a, R.id.toggleSpeak);
        assertFalse(a.findViewById(R.id.btnNext).isEnabled());
        click(a, R.id.btnContribute);
        assertEquals(str(R.string.stop_play_first_msg), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        // Three seconds of looper time let the queued utterances finish. The exact list proves the
        // order (term, meaning heading, definition, example heading, example) and that nothing
        // else was spoken.
        idleFor(3000);
        assertEquals(Arrays.asList("Asset", str(R.string.term_meaning_heading), ASSET, str(R.string.term_example_heading),
                "The delivery van is an asset on the company's balance sheet."), shadowOf(tts).getSpokenTextList());
        assertTrue(((ToggleButton) a.findViewById(R.id.toggleSpeak)).isChecked());
        assertTrue(a.findViewById(R.id.btnNext).isEnabled());

        click(a, R.id.btnAutoPlay);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnStopPlay).getVisibility());
        // Ten seconds of looper time let autoplay read on from Asset and stop at the last term,
        // Dividend. It then restores the autoplay button and the speak toggle and clears the
        // screen-on flag.
        idleFor(10000);
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals("The board declared a dividend of two dollars per share.", spoken.get(spoken.size() - 1));
        assertEquals("Dividend", text(a, R.id.tvTermName));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnAutoPlay).getVisibility());
        assertTrue(a.findViewById(R.id.toggleSpeak).isEnabled());
        assertFalse(keepsScreenOn(a));
        // leaving the screen stops autoplay and lets the screen sleep again
        click(a, R.id.btnAutoPlay);
        // Starting autoplay again from the last term sets FLAG_KEEP_SCREEN_ON, so it is the pause
        // that follows which clears it.
        assertTrue(keepsScreenOn(a));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        assertFalse(keepsScreenOn(a));
    }

    /**
     * Masks FLAG_KEEP_SCREEN_ON out of the window's layout flags, so other flags on the window
     * don't affect the answer.
     */
    static boolean keepsScreenOn(Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void favouriteToggleAsksToSignInAndKeepsTheServerCopy() throws Exception {
        TermsDetailActivity a = detail("catname", "Finance", "wordIds", ids(1, 3), "termpos", 0);
        click(a, R.id.btnEdubank);
        // The local favourite flips at once, before any sign-in. The snackbar shows both the added
        // text and an open action, found by their exact text.
        assertTrue(AppState.getInstance().isFavourite(1));
        View open = shown(a.getWindow().getDecorView(), str(R.string.open_edubank));
        assertNotNull(shown(a.getWindow().getDecorView(), str(R.string.added_to_edubank)));
        // the first add offers sign-in; signing in uploads the favourites
        press(YES);
        completeSignIn(a, "detail-user");
        // The upload finishes only later, so the test polls the process-wide sync flag before
        // reading the server copy of word 1.
        assertTrue(AppRun.runUntil(() -> GlobalApplication.isEdubankSynced));
        assertEquals("Asset", serverFavourite("detail-user", 1));
        // The snackbar's open action leads to the favourites list with Detail Page as its source.
        open.performClick();
        Intent favourites = next(a);
        assertEquals(FavoritesActivity.class.getName(), screen(favourites));
        assertEquals("Detail Page", favourites.getStringExtra("fromPage"));

        idleFor(800);
        // Removing clears the local mark at once and the server document later, which is why only
        // the server check polls.
        click(a, R.id.btnEdubank);
        assertFalse(AppState.getInstance().isFavourite(1));
        assertNotNull(shown(a.getWindow().getDecorView(), str(R.string.removed_from_edubank)));
        assertTrue(AppRun.runUntil(() -> serverFavourite("detail-user", 1) == null));
    }

    @Test
    public void shareSendsTheTermAsTextAndImageThroughTheFileProvider() throws Exception {
        // the provider keeps the folders of the first test of the process; each test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Reinstalling after the cache reset makes the provider resolve its folders for this
        // test's files.
        AppRun.installProviders();
        TermsDetailActivity a = detail("catname", "Finance", "wordIds", ids(1, 3), "termpos", 0);
        shadowOf(a).clickMenuItem(R.id.share_term);
        // Sharing starts its screen asynchronously, so this waits for the next started intent.
        // That intent is a chooser whose EXTRA_INTENT carries the ACTION_SEND.
        assertTrue(AppRun.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(" : Asset"));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.seltavik.ld.dict.business.provider", image.getAuthority());
        assertNotNull(a.getContentResolver().openInputStream(image));

        // storage that can't take the picture: the text goes alone, with no link to a missing file
        File folder = new File(a.getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "sharing/term_sharing_files");
        for (File f : folder.listFiles()) f.delete();
        // Replacing the folder with an empty file at the same path makes any write beneath it
        // fail, which is the storage case checked next.
        assertTrue(folder.delete() && folder.createNewFile());
        shadowOf(a).clickMenuItem(R.id.share_term);
        assertTrue(AppRun.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(" : Asset"));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void entryExtrasChooseTheTermsAndControls() throws Exception {
        // word of the day, as home sends it: one term, no stepping, no autoplay
        TermsDetailActivity wod = detail("catname", str(R.string.word_of_the_day_text), "fromWOD", true, "wordsid", 7, "termpos", 0);
        assertEquals("Recession", text(wod, R.id.tvTermName));
        assertEquals(View.INVISIBLE, wod.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, wod.findViewById(R.id.btnAutoPlay).getVisibility());
        // a notification names the term by its id text
        TermsDetailActivity gcm = detail("fromGcm", true, "catname", "Notification", "entityId", "9");
        assertEquals("Demand", text(gcm, R.id.tvTermName));
        assertEquals(View.GONE, gcm.findViewById(R.id.btnAutoPlay).getVisibility());
        // one naming no term closes the screen
        assertTrue(detail("fromGcm", true, "catname", "Notification", "entityId", "null").isFinishing());
        // a new intent shows its term with the voice the screen already has
        Intent wod7 = new Intent(AppRun.context(), TermsDetailActivity.class).putExtra("fromWOD", true).putExtra("wordsid", 7);
        // Keeps the controller so the same activity can receive a second intent through newIntent.
        ActivityController<?> c = AppRun.start(wod7);
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        c.newIntent(new Intent(wod7).putExtra("wordsid", 9));
        assertEquals("Demand", text(c.get(), R.id.tvTermName));
        // assertSame shows that newIntent reused the existing TextToSpeech rather than creating
        // another.
        assertSame(voice, ShadowTextToSpeech.getLastTextToSpeechInstance());
        // an incentive list steps freely to its end and offers no edit
        TermsDetailActivity incentive = detail("incentiveTermsPage", true, "catname", "Bonus", "wordIds", ids(4, 5), "termpos", 0);
        // The incentive list hides the edit button and disables Next on its last term, word 5,
        // Cash Flow, without any offer.
        assertEquals(View.GONE, incentive.findViewById(R.id.btnContribute).getVisibility());
        click(incentive, R.id.btnNext);
        assertEquals("Cash Flow", text(incentive, R.id.tvTermName));
        assertFalse(incentive.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largeImageDetailShowsTheTermItsShortListAndTheGate() throws Exception {
        // The fixed phone configuration and native graphics give measured layouts, which the
        // on-screen readability check of the six controls depends on.
        TermsDetailLargeImageActivity a = start(TermsDetailLargeImageActivity.class,
                "catname", "Finance", "wordIds", ids(1, 3), "termpos", 0);
        assertEquals("Asset", text(a, R.id.termname));
        ExpandableListView groups = a.findViewById(R.id.termDetaillist);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertTrue(groups.isGroupExpanded(0) && groups.isGroupExpanded(1));
        AppRun.assertOnScreenAndReadable(a, R.id.previous, R.id.speak, R.id.autoplay, R.id.add_to_favorites, R.id.editContribute, R.id.next);
        ListView shortList = a.findViewById(R.id.shortTermsList);
        // The short list appears only after a delay; its adapter count minus footers equals the
        // two ids passed.
        idleFor(1200);
        assertEquals(View.VISIBLE, shortList.getVisibility());
        assertEquals(2, shortList.getAdapter().getCount() - shortList.getFooterViewsCount());

        click(a, R.id.next);
        assertEquals("Dividend", text(a, R.id.termname));
        TextToSpeech tts = readyVoice();
        click(a, R.id.speak);
        assertTrue(shadowOf(tts).getSpokenTextList().contains("Dividend"));
        // Speaking leaves group 0 expanded; the second click on speak stops the voice before
        // autoplay starts.
        assertTrue(groups.isGroupExpanded(0));
        click(a, R.id.speak);
        // autoplay reads to the end of the list, then lets the screen sleep again
        click(a, R.id.autoplay);
        idleFor(10000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.autoplay).getVisibility());
        assertFalse(keepsScreenOn(a));
        // a notification naming no term closes this screen too
        assertTrue(start(TermsDetailLargeImageActivity.class, "fromGcm", true, "entityId", "null").isFinishing());

        // Back on the first screen, which sits at its last term after autoplay. The favourite is
        // word 3, and Next now raises the gate dialog whose positive button reads BePro.
        click(a, R.id.add_to_favorites);
        assertTrue(AppState.getInstance().isFavourite(3));
        click(a, R.id.next);
        assertEquals("BePro", dialog().getButton(YES).getText().toString());
    }
}
