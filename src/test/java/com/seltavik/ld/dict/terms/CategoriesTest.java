/*
 * Robolectric tests of the category screens, using TermsTestBase helpers that start activities,
 * tap rows, read row labels and pop the next started intent. They check the home categories list,
 * expandable sub-lists where opening one group closes the other, and a category's term list
 * filtered by word start with locked terms gated. They also check that a cold start detours
 * through the splash screen unless the app is opened by a view link.
 */
package com.seltavik.ld.dict.terms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.CategoryListActivity;
import com.seltavik.ld.dict.activity.SearchActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.ui.activities.DemoTermsActivity;
import com.seltavik.ld.dict.archit.ui.activities.TermsDetailActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.util.ExpandableListViewAnimated;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Categories, categories with sub-lists, and the terms of a category. */
public class CategoriesTest extends TermsTestBase {

    @Test
    public void homeCategoriesOpenATermListOrSearch() throws Exception {
        Activity homeScreen = AppRun.start(home).get();
        click(homeScreen, R.id.cat_box);
        // AppRun.next turns the intent home just started into a running activity, so the
        // categories list can be inspected.
        Activity categories = AppRun.next(homeScreen).get();
        RecyclerView list = categories.findViewById(R.id.recyclerView);
        // rows reads the text_label view of each row in adapter order.
        assertEquals(Arrays.asList("Finance", "Economics", "Marketing", "Management"), rows(list, R.id.text_label));
        // every third tap first tries an interstitial; none is shown here, so each tap opens
        for (int tap = 0; tap < 3; tap++) {
            // Row 1 is Economics; its label travels to the term list as the catname extra.
            row(list, 1).performClick();
            // next pops the next started intent, so each pass checks the intent from its own tap
            // and not a stale one.
            Intent terms = next(categories);
            assertEquals(DemoTermsActivity.class.getName(), screen(terms));
            assertEquals("Economics", terms.getStringExtra("catname"));
        }
        shadowOf(categories).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), screen(next(categories)));
        categories.onBackPressed();
        // isFinishing shows that Back closed the screen instead of being consumed by it.
        assertTrue(categories.isFinishing());
    }

    @Test
    public void subListsOpenOneGroupAtATimeAndAChildOpensItsTerms() throws Exception {
        // start passes extras as key and value pairs; with pagename set to toc the list shows two
        // groups.
        CategoryListActivity a = start(CategoryListActivity.class, "pagename", "toc");
        ExpandableListViewAnimated groups = a.findViewById(R.id.categoryList);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        // Waiting 300 ms lets the delayed expansion of group 0 and its animation finish before the
        // group state is read.
        idleFor(300);
        assertTrue(groups.isGroupExpanded(0));
        // rows: Money, Finance, Economics, Business
        groups.performItemClick(null, 3, 0);
        assertTrue(groups.isGroupExpanded(1));
        assertFalse(groups.isGroupExpanded(0));
        // rows: Money, Business, Marketing, Management
        groups.performItemClick(null, 2, 0);
        Intent terms = next(a);
        assertEquals(DemoTermsActivity.class.getName(), screen(terms));
        assertEquals("Marketing", terms.getStringExtra("catname"));
        // no deeper level in the content; with no ad, Back leaves
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void termListFiltersByWordStartAndOpensFreeTerms() throws Exception {
        // The Finance list holds five terms in alphabetical order.
        DemoTermsActivity a = start(DemoTermsActivity.class, "catname", "Finance");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        View empty = a.findViewById(R.id.emptyView);
        assertEquals(Arrays.asList("Asset", "Cash Flow", "Dividend", "Equity", "Liability"), rows(list, R.id.text_label));
        // "flow" matches the second word of Cash Flow, so a match may begin at any word in the
        // label, not only at its first letter.
        type(a, R.id.searchEditText, "flow");
        assertEquals(Arrays.asList("Cash Flow"), rows(list, R.id.text_label));
        // "ash" is inside "Cash", not at a word start
        type(a, R.id.searchEditText, "ash");
        // With no match, the empty view replaces the list instead of showing an empty list.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Back clears the search first
        a.onBackPressed();
        // Idling runs the filter that clearing the field triggers, so the list and the empty view
        // are updated before being checked.
        idle();
        assertFalse(a.isFinishing());
        assertEquals("", text(a, R.id.searchEditText));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        // a locked term does not open without full access
        row(list, 3).performClick();
        assertEquals(str(R.string.go_bepro_or_watch_video), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        // a free one opens, paging through the free terms only
        row(list, 4).performClick();
        Intent detail = next(a);
        assertEquals(TermsDetailActivity.class.getName(), screen(detail));
        assertEquals(ids(1, 3, 2), detail.getIntegerArrayListExtra("wordIds"));
        assertEquals(2, detail.getIntExtra("termpos", -1));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void coldStartGoesThroughTheSplashUnlessOpenedByALink() throws Exception {
        // Resetting the static launchState makes the next activity behave as a cold start.
        SplashActivity.launchState = 0;
        Intent wod = new Intent(AppRun.context(), TermsDetailActivity.class).putExtra("fromWOD", true).putExtra("wordsid", 7);
        // Only create is run; the activity finishes during onCreate and starts the splash screen
        // in its place.
        TermsDetailActivity cold = Robolectric.buildActivity(TermsDetailActivity.class, wod).create().get();
        assertTrue(cold.isFinishing());
        assertEquals(SplashActivity.class.getName(), screen(next(cold)));
        // A view link with a URI opens the term list directly, and launchState is expected to
        // become 1 without any splash.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/terms/Finance"),
                AppRun.context(), DemoTermsActivity.class).putExtra("catname", "Finance");
        Activity terms = AppRun.start(link).get();
        assertFalse(terms.isFinishing());
        assertEquals(1, SplashActivity.launchState);
        assertEquals(5, ((RecyclerView) terms.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
