/*
 * Robolectric tests of term search and the EduBank favourites, built on TermsTestBase helpers.
 * Search matches at word starts, marks the match in red and shows locked results in bold italic. A
 * locked result opens a go-pro dialog unless a video unlock is running. Each detail intent carries
 * wordIds, the ids it may page through, and termpos, the index of the tapped term. Favourites ask
 * to sign in when the user is signed out. A signed-in user's favourites go to the server, and on
 * opening the list syncs once per process, guarded by the static isEdubankSynced flag.
 */
package com.seltavik.ld.dict.terms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.ContributeActivity;
import com.seltavik.ld.dict.activity.FavoritesActivity;
import com.seltavik.ld.dict.activity.SearchActivity;
import com.seltavik.ld.dict.archit.GlobalApplication;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Search with its highlight and gate; the EduBank favourites and their sync. */
public class SearchFavouritesTest extends TermsTestBase {

    @Test
    public void searchFindsWordStartsHighlightsAndGatesLockedTerms() throws Exception {
        Activity homeScreen = AppRun.start(home).get();
        shadowOf(homeScreen).clickMenuItem(R.id.action_search);
        Activity search = AppRun.next(homeScreen).get();
        RecyclerView results = search.findViewById(R.id.searched);
        // "s" matches Market Share through its second word and the other three results through
        // their first letter.
        type(search, R.id.searching, "s");
        assertEquals(Arrays.asList("Market Share", "Stakeholder", "Strategy", "Supply"), rows(results, R.id.text_label));
        // the match is red: at the start, or else after a space
        Spanned marked = (Spanned) ((TextView) row(results, 0).findViewById(R.id.text_label)).getText();
        ForegroundColorSpan red = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals(" S", marked.subSequence(marked.getSpanStart(red), marked.getSpanEnd(red)).toString());
        TextView locked = row(results, 1).findViewById(R.id.text_label);
        // Row 1, Stakeholder, is locked, so it is drawn bold italic in the lockSearchTerms colour.
        assertEquals(Typeface.BOLD_ITALIC, locked.getTypeface().getStyle());
        assertEquals(search.getColor(R.color.lockSearchTerms), locked.getCurrentTextColor());

        // a free result opens the detail over the free results
        row(results, 2).performClick();
        Intent detail = next(search);
        assertEquals(TermsDetailActivity.class.getName(), screen(detail));
        assertEquals(ids(13, 16, 8), detail.getIntegerArrayListExtra("wordIds"));
        assertEquals(1, detail.getIntExtra("termpos", -1));
        // a locked one asks to go pro or watch a video
        row(results, 1).performClick();
        // A locked result opens a dialog instead of the detail; YES leads to PremiumActivity.
        assertEquals(str(R.string.go_bepro_or_watch_video), shadowOf(dialog()).getMessage().toString());
        press(YES);
        assertEquals(PremiumActivity.class.getName(), screen(next(search)));
        // while a video unlock runs, every result opens and pages through all of them
        unlockByVideo();
        // While the unlock runs, "st" matches Stakeholder and Strategy. Row 0 is drawn plain bold,
        // and wordIds holds both results, 20 and 16.
        type(search, R.id.searching, "st");
        assertEquals(Typeface.BOLD, ((TextView) row(results, 0).findViewById(R.id.text_label)).getTypeface().getStyle());
        row(results, 0).performClick();
        detail = next(search);
        assertEquals(ids(20, 16), detail.getIntegerArrayListExtra("wordIds"));
        assertEquals(0, detail.getIntExtra("termpos", -1));
    }

    @Test
    public void searchWithoutResultOffersToContributeTheWord() throws Exception {
        Activity search = start(SearchActivity.class);
        View none = search.findViewById(R.id.noResultLayout);
        // pattern and wildcard characters are matched as typed
        for (String typed : new String[]{"(", "[as", "*", "as+?", "\\", "_sset", "%"}) {
            type(search, R.id.searching, typed);
            assertEquals(typed, View.VISIBLE, none.getVisibility());
            assertEquals(typed, View.GONE, search.findViewById(R.id.searched).getVisibility());
        }
        // The typed word travels to the contribute screen as wordName, together with fromPage
        // "Search Page".
        type(search, R.id.searching, "Synergy");
        click(search, R.id.contributeButton);
        Intent contribute = next(search);
        assertEquals(ContributeActivity.class.getName(), screen(contribute));
        assertEquals("Synergy", contribute.getStringExtra("wordName"));
        assertEquals("Search Page", contribute.getStringExtra("fromPage"));
    }

    @Test
    public void favouritesOpenInTheDetailAndDeleteUntilEmpty() throws Exception {
        // The list shows Liability, id 2, before Equity, id 4, and wordIds follows the same order.
        AppState.getInstance().addFavourite(0, 4);
        AppState.getInstance().addFavourite(0, 2);
        FavoritesActivity f = start(FavoritesActivity.class, "fromPage", "Home Page");
        // Opening while signed out offers sign-in once; NO dismisses the offer.
        press(NO); // not signed in: sign-in is offered once
        RecyclerView list = f.findViewById(R.id.favoritesList);
        assertEquals(Arrays.asList("Liability", "Equity"), rows(list, R.id.fav_name));
        row(list, 1).performClick();
        // Favourites open the detail for a result with request code 3121 and the fromFavPage flag.
        ShadowActivity.IntentForResult open = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(3121, open.requestCode);
        assertTrue(open.intent.getBooleanExtra("fromFavPage", false));
        assertEquals(ids(2, 4), open.intent.getIntegerArrayListExtra("wordIds"));
        // a locked favourite opens too, and the list ends without the gate
        Activity detail = AppRun.start(open.intent).get();
        assertEquals("Equity", text(detail, R.id.tvTermName));
        assertFalse(detail.findViewById(R.id.btnNext).isEnabled());

        // The delete confirmation appends the term name and a question mark to the
        // delete_from_edubank_msg text.
        row(list, 0).findViewById(R.id.fav_delete).performClick();
        idle();
        assertEquals(str(R.string.delete_from_edubank_msg) + " Liability?", shadowOf(dialog()).getMessage().toString());
        press(YES);
        assertFalse(AppState.getInstance().isFavourite(2));
        assertEquals(Arrays.asList("Equity"), rows(list, R.id.fav_name));
        row(list, 0).findViewById(R.id.fav_delete).performClick();
        idle();
        press(YES);
        // Deleting the last favourite shows the no-favourites toast and finishes the screen.
        assertEquals(str(R.string.kContentNofavoritesWord), ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
    }

    @Test
    public void signedInFavouritesSyncWithTheServer() throws Exception {
        AppState.getInstance().addFavourite(0, 1);
        AppState.getInstance().addFavourite(0, 3);
        FavoritesActivity f = start(FavoritesActivity.class, "fromPage", "Home Page");
        // signing in from the offer uploads the favourites
        press(YES);
        completeSignIn(f, "fav-user");
        // Both local favourites, 1 and 3, must appear on the server under fav-user.
        assertTrue(AppRun.runUntil(() -> serverFavourite("fav-user", 1) != null && serverFavourite("fav-user", 3) != null));
        assertTrue(AppRun.runUntil(() -> GlobalApplication.isEdubankSynced));
        // a delete also removes the server copy
        RecyclerView list = f.findViewById(R.id.favoritesList);
        // Row 1 holds favourite 1, whose server copy must disappear after the delete.
        row(list, 1).findViewById(R.id.fav_delete).performClick();
        idle();
        press(YES);
        assertTrue(AppRun.runUntil(() -> serverFavourite("fav-user", 1) == null));

        // another device adds a term; in a new process the list syncs once on opening
        AppHelper.saveWordFavourite(DictionaryRepository.getInstance().getQuote(5), str(R.string.app_name));
        GlobalApplication.isEdubankSynced = false;
        FavoritesActivity again = start(FavoritesActivity.class, "fromPage", "Home Page");
        RecyclerView synced = again.findViewById(R.id.favoritesList);
        // The reopened list merges favourite 5 with local favourite 3, gives Cash Flow and
        // Dividend, and hides the progress view once done.
        assertTrue(AppRun.runUntil(() -> synced.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("Cash Flow", "Dividend"), rows(synced, R.id.fav_name));
        assertEquals(View.GONE, again.findViewById(R.id.syncProgress).getVisibility());
        assertTrue(GlobalApplication.isEdubankSynced);

        // on a device with no favourites yet, the screen waits for the sync to bring them
        AppState.getInstance().removeFavourite(3);
        AppState.getInstance().removeFavourite(5);
        GlobalApplication.isEdubankSynced = false;
        FavoritesActivity fresh = start(FavoritesActivity.class, "fromPage", "Home Page");
        RecyclerView filled = fresh.findViewById(R.id.favoritesList);
        assertTrue(AppRun.runUntil(() -> filled.getAdapter() != null && filled.getAdapter().getItemCount() == 2));
        assertFalse(fresh.isFinishing());
    }
}
