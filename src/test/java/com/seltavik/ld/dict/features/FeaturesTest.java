/*
 * Drives the feature screens under Robolectric, starting every test from a fresh AppRun.launch and
 * a new USP tile screen laid out at 720 by 1280 pixels. The helpers chain the navigation. A tile
 * tap leads to a topic list, the people grid or events, and a topic tap leads to the feature
 * detail. Each new screen is laid out before its views are read, because list rows and view
 * holders exist only after measure and layout. The tests then check the text shown, the intents
 * and extras sent, speech and autoplay, search and month paging, and they advance main-looper time
 * explicitly with idle.
 */
package com.seltavik.ld.dict.features;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.EventsForAllActivity;
import com.seltavik.ld.dict.activity.FeatureDetailActivity;
import com.seltavik.ld.dict.activity.FullScreenViewActivity;
import com.seltavik.ld.dict.activity.PeopleGridActivity;
import com.seltavik.ld.dict.activity.TopicsListActivity;
import com.seltavik.ld.dict.activity.UspFeaturesActivity;
import com.seltavik.ld.dict.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The feature data sets: USP tiles, topic lists, feature detail, people grid, events. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    /**
     * Controller of the tile screen, reassigned in setUp, so each test taps and pauses its own
     * instance.
     */
    private ActivityController<UspFeaturesActivity> usp;

    @Before
    public void setUp() throws Exception {
        AppRun.launch();
        // setup() creates, starts and resumes the screen. The layout that follows gives its
        // RecyclerView the view holders that tile() reads.
        usp = Robolectric.buildActivity(UspFeaturesActivity.class).setup();
        layout(usp.get());
    }

    /**
     * Measures and lays out the whole window at exactly 720 by 1280 pixels. Without this,
     * RecyclerView and ListView have no children, so view-holder lookups and getChildAt return
     * null. It is static so SmallScreensTest can reuse it.
     */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every posted task that falls due
     * in that span. For example, idle(4000) runs anything posted up to four seconds ahead.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View v) {
        // Casts to TextView, so any other kind of view throws ClassCastException. SmallScreensTest
        // reuses it.
        return ((TextView) v).getText().toString();
    }

    private View tile(int pos) {
        RecyclerView rv = usp.get().findViewById(R.id.featuresRecycler);
        // A holder exists only for a laid-out position. If the screen has not been laid out, the
        // lookup returns null and itemView throws NullPointerException.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps a USP tile and opens the screen it asks for, laid out. */
    private Activity openTile(int pos) throws Exception {
        tile(pos).performClick();
        // The screen started by the tap is obtained through AppRun.next and then laid out, so its
        // lists have rows.
        Activity a = AppRun.next(usp.get()).get();
        layout(a);
        return a;
    }

    /** Opens the feature detail from the topic list of a tile, at a topic. */
    private FeatureDetailActivity detailFromTopics(int tilePos, int topic) throws Exception {
        Activity topics = openTile(tilePos);
        ListView list = topics.findViewById(R.id.topicsList);
        // Position and id are both passed as topic. The row clicked is the child at that index,
        // which matches the adapter position only while the list shows rows from position 0.
        list.performItemClick(list.getChildAt(topic), topic, topic);
        FeatureDetailActivity d = (FeatureDetailActivity) AppRun.next(topics).get();
        layout(d);
        return d;
    }

    private static List<String> groups(Activity d) {
        // Flattens the detail's expandable list into "group=first child" strings. For example,
        // group "Year" whose child 0 is "1982" becomes "Year=1982". Only child 0 of each group is
        // read.
        ExpandableListAdapter a = ((ExpandableListView) d.findViewById(R.id.detailList)).getExpandableListAdapter();
        String[] g = new String[a.getGroupCount()];
        for (int i = 0; i < g.length; i++) g[i] = a.getGroup(i) + "=" + a.getChild(i, 0);
        return Arrays.asList(g);
    }

    @Test
    public void uspTilesOpenTheirScreensOncePerVisit() {
        // Tiles 1 and 3 both open TopicsListActivity. Only the data behind them differs.
        String[] labels = {"People", "Experiments", "Events", "Inventions"};
        Class<?>[] screens = {PeopleGridActivity.class, TopicsListActivity.class, EventsForAllActivity.class, TopicsListActivity.class};
        assertEquals(4, ((RecyclerView) usp.get().findViewById(R.id.featuresRecycler)).getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], text(tile(i).findViewById(R.id.categoryName)));
            tile(i).performClick();
            // A second tap right after the first must start nothing, so the queue holds exactly
            // one intent for this tile.
            tile(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(usp.get()).getNextStartedActivity().getComponent().getClassName());
            assertNull("a second tap opens nothing", shadowOf(usp.get()).getNextStartedActivity());
            // Pause and resume stand for leaving the screen and coming back, which begins the next
            // visit before the next tile is tapped twice.
            usp.pause().resume();
        }
    }

    @Test
    public void topicListOpensDetailAtTappedTopic() throws Exception {
        Activity topics = openTile(1);
        ListView list = topics.findViewById(R.id.topicsList);
        // The Experiments tile has three topics, so tapping row 1 picks the second one.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Ultimatum Game", text(list.getChildAt(1).findViewById(R.id.topicName)));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent i = shadowOf(topics).getNextStartedActivity();
        // The whole id list 5, 6, 7 is sent with position 1, so the detail opens on id 6 and can
        // still page to its neighbours.
        assertEquals(Arrays.asList(5, 6, 7), i.getIntegerArrayListExtra("usp_detail_term_ids"));
        assertEquals(1, i.getIntExtra("usp_detail_term_pos", -1));
        assertEquals("Experiment Detail", i.getStringExtra("usp_detail_title"));
        Activity d = AppRun.start(i).get();
        assertEquals("Ultimatum Game", text(d.findViewById(R.id.termTitle)));
        // The expected event name is the title with its space turned into an underscore and
        // "_Page" appended.
        assertEquals("Year=1982", groups(d).get(0));
        // the screen is logged under its title
        assertTrue(FirebaseAnalytics.getInstance(d).getLoggedEvents().stream().anyMatch(e -> e.first.equals("Experiment_Detail_Page")));
    }

    /**
     * Runs on a small 360 by 640 dp xhdpi screen with native graphics, so the four control buttons
     * are checked for fitting and readability at that size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void featureDetailShowsFieldsAndSteps() throws Exception {
        // Barcode loses its inventor value: the field is dropped, not shown empty.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppRun.context().getDatabasePath("content.db").getPath(), null, 0);
        // The change is written to the database file before the detail opens, so the screen reads
        // the NULL value when it loads Barcode.
        db.execSQL("UPDATE feature_value SET value = NULL WHERE item_id = 9 AND position = 2");
        db.close();
        // Tile 3 (Inventions), topic 0, opens on Double-entry Bookkeeping. Its About entry is the
        // third group, index 2, after Year and Inventor.
        FeatureDetailActivity d = detailFromTopics(3, 0);
        View prev = d.findViewById(R.id.previousButton), next = d.findViewById(R.id.nextButton);
        AppRun.assertOnScreenAndReadable(d, R.id.previousButton, R.id.playButton, R.id.speakToggle, R.id.nextButton);
        assertEquals("Double-entry Bookkeeping", text(d.findViewById(R.id.termTitle)));
        assertEquals("About=Every transaction is written twice, as a debit and a credit,\nso the books balance.", groups(d).get(2));
        // On the first topic, previous is disabled. On the last, next is disabled. On a middle
        // topic, both are enabled.
        assertFalse(prev.isEnabled());
        next.performClick();
        assertEquals("Barcode", text(d.findViewById(R.id.termTitle)));
        // With the inventor value NULL, Barcode lists only two groups.
        assertEquals(Arrays.asList("Year=1952 (patent)", "About=Stripes that a machine reads, so shops can scan products at the till."), groups(d));
        next.performClick();
        assertEquals("Assembly Line", text(d.findViewById(R.id.termTitle)));
        assertFalse(next.isEnabled());
        prev.performClick();
        assertEquals("Barcode", text(d.findViewById(R.id.termTitle)));
        assertTrue(prev.isEnabled() && next.isEnabled());
        // Barcode shows no picture, so the image view is GONE rather than an empty frame.
        assertEquals(View.GONE, d.findViewById(R.id.termImage).getVisibility());
    }

    @Test
    public void featureDetailSpeaksAndAutoplaysToTheLastTopic() throws Exception {
        FeatureDetailActivity d = detailFromTopics(3, 0);
        // A short idle lets the detail create its TextToSpeech. The shadow never reports
        // initialisation by itself, so onInit(SUCCESS) is called by hand.
        idle(20);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech speech = shadowOf(tts);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ToggleButton speak = d.findViewById(R.id.speakToggle);
        // Turning speech on reads the current topic as title, then each field name followed by its
        // value. Three fields give 1 + 3 × 2 = 7 strings.
        speak.performClick();
        idle(4000);
        assertEquals(Arrays.asList("Double-entry Bookkeeping", "Year", "1494 (first printed account)", "Inventor",
                "Described by Luca Pacioli", "About", "Every transaction is written twice, as a debit and a credit,\nso the books balance."),
                speech.getSpokenTextList());
        assertTrue(speak.isChecked());

        d.findViewById(R.id.playButton).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.stopButton).getVisibility());
        // Twelve seconds of fake time let autoplay go through every topic up to the last.
        idle(12000);
        List<String> spoken = speech.getSpokenTextList();
        // The total is 28: the 7 strings from the toggle plus 7 for each of the three topics read
        // by autoplay, starting with the current one. That puts Barcode at index 14 and Assembly
        // Line at 21.
        assertEquals(28, spoken.size());
        assertEquals("Barcode", spoken.get(14));
        assertEquals("Assembly Line", spoken.get(21));
        assertEquals("Assembly Line", text(d.findViewById(R.id.termTitle)));
        // Once autoplay ends on the last topic, play is shown again, the controls are re-enabled
        // and the keep-screen-on flag is cleared.
        assertEquals(View.VISIBLE, d.findViewById(R.id.playButton).getVisibility());
        assertTrue(d.findViewById(R.id.previousButton).isEnabled() && speak.isEnabled());
        assertEquals(0, d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void peopleGridSearchesOpensDetailAndBacksOutOfSearchFirst() throws Exception {
        Activity grid = openTile(0);
        RecyclerView list = grid.findViewById(R.id.peopleList);
        EditText search = grid.findViewById(R.id.searchInput);
        assertEquals(4, list.getAdapter().getItemCount());
        // "zz" matches no person, so the list is hidden rather than shown empty. Clearing the text
        // brings back all four.
        search.setText("zz");
        assertEquals(View.GONE, list.getVisibility());
        search.setText("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        // "ke" does not occur in lower case in "John Maynard Keynes", yet that name is the single
        // match, so the filter ignores case.
        search.setText("ke");
        // The filtered list is laid out again so its one remaining row exists as child 0.
        layout(grid);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("John Maynard Keynes", text(list.getChildAt(0).findViewById(R.id.personName)));
        list.getChildAt(0).performClick();
        // The start is read only after 600 ms of idle, once whatever the click posted has had time
        // to run.
        idle(600);
        Intent i = shadowOf(grid).getNextStartedActivity();
        // Only id 3 is sent, so the detail has no neighbour and hides next as INVISIBLE.
        assertEquals(Arrays.asList(3), i.getIntegerArrayListExtra("usp_detail_term_ids"));
        FeatureDetailActivity d = (FeatureDetailActivity) AppRun.start(i).get();
        assertEquals("John Maynard Keynes", text(d.findViewById(R.id.termTitle)));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.nextButton).getVisibility());
        View image = d.findViewById(R.id.termImage);
        // The image becomes visible only later, so the test waits for it with runUntil instead of
        // checking at once.
        assertTrue(AppRun.runUntil(() -> image.getVisibility() == View.VISIBLE));
        image.performClick();
        Intent full = shadowOf(d).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("john_maynard_keynes.png", full.getStringExtra("imageurl"));

        // The first back press only clears the search and restores all four people. The second one
        // finishes the grid.
        grid.onBackPressed();
        assertEquals("", search.getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        assertFalse(grid.isFinishing());
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void eventsGoMonthByMonthWithArrowsStoppingAtTheEnds() throws Exception {
        Activity e = openTile(2);
        View prev = e.findViewById(R.id.previousMonthButton), next = e.findViewById(R.id.nextMonthButton);
        ViewPager pager = e.findViewById(R.id.eventsPager);
        // Months run January to December. Previous is disabled on the first month and next on the
        // last.
        assertEquals("January", text(e.findViewById(R.id.monthTitle)));
        assertFalse(prev.isEnabled());
        next.performClick();
        next.performClick();
        // Laid out again after the page changes, so the March page has its event rows.
        layout(e);
        assertEquals("March", text(e.findViewById(R.id.monthTitle)));
        assertTrue(prev.isEnabled());
        boolean shown = false;
        // The pager keeps neighbouring pages as children too, so every child is searched for a
        // list holding exactly one row titled World Consumer Rights Day.
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView events = pager.getChildAt(p).findViewById(R.id.eventsList);
            shown |= events.getChildCount() == 1 && "World Consumer Rights Day".equals(text(events.getChildAt(0).findViewById(R.id.eventTitle)));
        }
        assertTrue(shown);
        // Nine more taps, for m = 3 through 11, move from March to December.
        for (int m = 3; m < 12; m++) next.performClick();
        assertEquals("December", text(e.findViewById(R.id.monthTitle)));
        assertFalse(next.isEnabled());
        assertTrue(prev.isEnabled());
    }
}
