/*
 * Robolectric tests of quote filtering and favourites, word contributions, the quiz category
 * picker and category renaming, built on TermsTestBase helpers. Contributions take two paths. They
 * go to the server at once, anonymously or under a signed-in user, or they wait in AppState's
 * pending list while offline. A later home screen start sends pending items once the stored daily
 * upload time is old enough. AppState holds favourites, selected categories and pending
 * contributions, and the assertions read them back after each screen acts.
 */
package com.seltavik.ld.dict.terms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.ContributeActivity;
import com.seltavik.ld.dict.activity.EditDialogActivity;
import com.seltavik.ld.dict.activity.QuotesListActivity;
import com.seltavik.ld.dict.activity.Select_Categories;
import com.seltavik.ld.dict.archit.model.CategoryItem;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.model.Contribution;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Quotes, contributions, the quiz categories and renaming a category. */
public class QuotesContributeTest extends TermsTestBase {

    /**
     * Collects the names of AppState's pending contributions in list order, so runUntil can poll
     * for a title to appear or for the list to empty.
     */
    private static List<String> pendingTitles() {
        List<String> titles = new ArrayList<>();
        for (Contribution c : AppState.getInstance().getPendingContributions()) {
            titles.add(c.getName());
        }
        return titles;
    }

    @Test
    public void quotesFilterEachOnceWithHighlightAndKeepFavourites() throws Exception {
        QuotesListActivity q = start(QuotesListActivity.class, "catname", "Quotes", "subcatname", "Teamwork");
        RecyclerView list = q.findViewById(R.id.quotesRecyclerView);
        // Quotes load asynchronously, so the adapter may still be null at first; the wait ends
        // when all three quotes are present.
        assertTrue(AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // "a" starts the text of one quote, and the author and a word of another
        type(q, R.id.searchEditText, "a");
        // Row 1 is the quote whose text starts with "A"; the red span runs from offset 0 to 1,
        // covering only the typed letter.
        assertEquals(2, list.getAdapter().getItemCount());
        Spanned shown = (Spanned) ((TextView) row(list, 1).findViewById(R.id.text_value)).getText();
        assertTrue(shown.toString().startsWith("A chain is only as strong"));
        // Index 0 takes the first highlight span; the line relies on at least one being present.
        ForegroundColorSpan red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, shown.getSpanStart(red));
        assertEquals(1, shown.getSpanEnd(red));
        // "zz" matches no quote, so the no-results text is shown.
        type(q, R.id.searchEditText, "zz");
        assertEquals(View.VISIBLE, q.findViewById(R.id.noResultsText).getVisibility());
        type(q, R.id.searchEditText, "");
        // Clearing the filter brings all three quotes back; the count is polled because the
        // refresh may be asynchronous.
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, q.findViewById(R.id.noResultsText).getVisibility());

        // The favourite is stored under the currently selected category id with quote id 1, which
        // is why the check reads that id from AppState.
        row(list, 0).findViewById(R.id.quotes_fav).performClick();
        int category = AppState.getInstance().getSelectedCategoryId();
        assertTrue(AppState.getInstance().isFavourite(category, 1));
        // fromFavPage lists the favourite quotes instead of a category's quotes.
        QuotesListActivity favourites = start(QuotesListActivity.class, "fromFavPage", true);
        RecyclerView favouriteList = favourites.findViewById(R.id.quotesRecyclerView);
        assertTrue(AppRun.runUntil(() -> favouriteList.getAdapter() != null && favouriteList.getAdapter().getItemCount() == 1));
        // Tapping the star again in the favourites list removes the favourite.
        row(favouriteList, 0).findViewById(R.id.quotes_fav).performClick();
        assertFalse(AppState.getInstance().isFavourite(category, 1));
    }

    @Test
    public void newWordIsRefusedEmptySentAnonymouslyOrKeptUntilOnline() throws Exception {
        // With a wordName extra the title field is filled in advance.
        ContributeActivity c = start(ContributeActivity.class, "wordName", "Synergy", "fromPage", "Search Page");
        assertEquals("Synergy", text(c, R.id.titleInput));
        // A title made only of spaces counts as empty and is refused with a toast.
        type(c, R.id.titleInput, "  ");
        click(c, R.id.submitButton);
        assertEquals(str(R.string.kContentMandatory), ShadowToast.getTextOfLatestToast());
        type(c, R.id.titleInput, "Synergy");
        type(c, R.id.descriptionInput, "Working together gives more.");
        click(c, R.id.submitButton);
        // With no user signed in, submitting first asks whether to log in.
        assertEquals(str(R.string.contribute_login_msg), shadowOf(dialog()).getMessage().toString());
        press(NO); // anonymous
        assertEquals(str(R.string.kContentPleaseWait), ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
        // serverContributions lists entries as "title by author"; a word sent without signing in
        // has the author anonymous.
        assertTrue(AppRun.runUntil(() -> serverContributions().contains("Synergy by anonymous")));

        // offline the word waits in the pending list ...
        ConnectivityManager manager = (ConnectivityManager) AppRun.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so that it can be restored after the offline part.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the app see no connection, so the contribution is kept in
        // the pending list.
        shadowOf(manager).setActiveNetworkInfo(null);
        ContributeActivity offline = start(ContributeActivity.class, "fromPage", "toc");
        type(offline, R.id.titleInput, "Churn");
        click(offline, R.id.submitButton);
        press(NO);
        assertTrue(AppRun.runUntil(() -> pendingTitles().contains("Churn")));
        // ... until the home screen's daily upload sends it
        shadowOf(manager).setActiveNetworkInfo(online);
        // The last upload time is set two days back, 2 × 86,400,000 = 172,800,000 ms, so the daily
        // upload is due when home starts.
        AppRun.context().getSharedPreferences("myPref", 0).edit()
                .putLong("date_forcontribute", System.currentTimeMillis() - 2 * 86400000L).commit();
        AppRun.start(home);
        // The pending word reaches the server with the author abcd, and the pending list is then
        // emptied.
        assertTrue(AppRun.runUntil(() -> serverContributions().contains("Churn by abcd")));
        assertTrue(AppRun.runUntil(() -> pendingTitles().isEmpty()));
    }

    @Test
    public void editMustChangeSomethingAndLoginSendsItUnderTheUser() throws Exception {
        String about = "A resource owned by a business that is expected to bring it future benefit.";
        // With fromPage set to the edit-contribution string, the screen edits an existing term
        // that has its old title and description.
        ContributeActivity c = start(ContributeActivity.class, "fromPage", str(R.string.from_detail_edit_contribution),
                "wordName", "Asset", "WordDesc", about);
        // "asset" differs from "Asset" only in case, and the description is unchanged, so the edit
        // is refused as unchanged.
        type(c, R.id.titleInput, "asset");
        click(c, R.id.submitButton);
        assertEquals("You didn't edit anything.", ShadowToast.getTextOfLatestToast());
        type(c, R.id.descriptionInput, "Something a business owns.");
        // Back with unsaved changes asks whether to leave; NO keeps the screen open.
        c.onBackPressed();
        assertEquals(str(R.string.contribute_loose_quit_msg), shadowOf(dialog()).getMessage().toString());
        press(NO); // not now
        assertFalse(c.isFinishing());
        click(c, R.id.submitButton);
        // YES on the login prompt. completeSignIn signs in as contrib-user and returns to the
        // screen, which then sends the edit under that user.
        press(YES); // login
        completeSignIn(c, "contrib-user");
        assertTrue(c.isFinishing());
        assertTrue(AppRun.runUntil(() -> serverContributions().contains("asset by contrib-user")));
        // signed in, the next word goes at once
        ContributeActivity next = start(ContributeActivity.class);
        type(next, R.id.titleInput, "Leverage");
        click(next, R.id.submitButton);
        assertTrue(next.isFinishing());
        assertTrue(AppRun.runUntil(() -> serverContributions().contains("Leverage by contrib-user")));
    }

    @Test
    public void quizCategoriesToggleSelectAllAndAreStored() throws Exception {
        // With fromPage set to quiz, the picker lists four categories.
        Select_Categories s = start(Select_Categories.class, "fromPage", "quiz");
        ListView rows = s.findViewById(R.id.quizcategorylistview);
        assertEquals(4, rows.getAdapter().getCount());
        // Position 1 is Economics; the click toggles it on.
        rows.performItemClick(null, 1, 1);
        click(s, R.id.quizme);
        // The screen finishes only after storing the selection, so the finish is polled.
        assertTrue(AppRun.runUntil(s::isFinishing));
        assertEquals(Arrays.asList("Economics"), AppState.getInstance().getSelectedCategories());

        // Opening the picker again restores the stored selection: Economics is on and the first
        // row is off.
        Select_Categories again = start(Select_Categories.class, "fromPage", "quiz");
        ListView restored = again.findViewById(R.id.quizcategorylistview);
        assertTrue(((CategoryItem) restored.getAdapter().getItem(1)).isSelected());
        assertFalse(((CategoryItem) restored.getAdapter().getItem(0)).isSelected());
        // select_all acts as a toggle; the first press selects all four rows, and the second
        // clears them all.
        click(again, R.id.select_all);
        for (int i = 0; i < 4; i++) {
            assertTrue(((CategoryItem) restored.getAdapter().getItem(i)).isSelected());
        }
        click(again, R.id.select_all);
        // With nothing selected, quizme shows the select_category toast, the screen stays open and
        // the stored selection is left as it was.
        click(again, R.id.quizme);
        assertTrue(AppRun.runUntil(() -> str(R.string.select_category).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
        assertEquals(Arrays.asList("Economics"), AppState.getInstance().getSelectedCategories());
    }

    @Test
    public void renamingACategoryRefusesEmptyAndExistingNames() throws Exception {
        // The final assertion finds the category with catId 3 at index 0 of AppState's categories.
        EditDialogActivity e = start(EditDialogActivity.class, "catId", 3);
        type(e, R.id.editCategoryName, "   ");
        click(e, R.id.saveButton);
        assertEquals(str(R.string.kContentEditCat), shadowOf(dialog()).getMessage().toString());
        // "economics" differs only in case from an existing name, and it is still refused as
        // already existing.
        type(e, R.id.editCategoryName, "economics");
        click(e, R.id.saveButton);
        assertEquals(str(R.string.cat_exists), shadowOf(dialog()).getMessage().toString());
        assertFalse(e.isFinishing());
        type(e, R.id.editCategoryName, "Money Matters");
        click(e, R.id.saveButton);
        assertTrue(e.isFinishing());
        assertEquals("Money Matters", AppState.getInstance().getCategories().get(0).getTitle());
    }
}
