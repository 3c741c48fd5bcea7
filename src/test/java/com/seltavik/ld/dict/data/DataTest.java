/*
 * Checks the repository and app-state rules against the content the app ships, after AppRun.launch
 * has run the real start that builds DictionaryRepository and AppState. Tests work through these
 * two singletons, and read the user database directly with SQL to confirm what was stored. Every
 * test ends signed out of Firebase, so a user signed in by one test never reaches the next.
 */
package com.seltavik.ld.dict.data;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.listeners.EdubankSyncListener;
import com.seltavik.ld.dict.model.QuizResult;
import com.seltavik.ld.dict.model.Quote;
import com.seltavik.ld.dict.services.SyncEdubankWithFirebaseService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The data layer's rules against the shipped content, after the app's own start has built it. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private DictionaryRepository dictionary;
    private AppState state;

    @Before
    public void setUp() throws Exception {
        AppRun.launch();
        dictionary = DictionaryRepository.getInstance();
        state = AppState.getInstance();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static ArrayList<String> list(String... names) {
        return new ArrayList<>(Arrays.asList(names));
    }

    private static List<String> names(List<Quote> quotes) {
        List<String> names = new ArrayList<>();
        for (Quote quote : quotes) {
            names.add(quote.getName());
        }
        return names;
    }

    /**
     * Opens user.db read-only apart from the app's own connection and returns the query's single
     * number; the try closes it each call.
     */
    private static long userDb(String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppRun.context().getDatabasePath("user.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.longForQuery(db, sql, null);
        }
    }

    // The answer and the first three of its distractors make four distinct choices; the answer is not a distractor.
    private void assertFourChoices(int answer, List<Integer> distractors) {
        // Four distinct ids are not enough: two words of the same name would make two choices look
        // alike, which this set catches.
        assertFalse(distractors.contains(answer));
        HashSet<String> choices = new HashSet<>(Collections.singleton(dictionary.getWordName(answer)));
        for (int id : distractors.subList(0, 3)) {
            choices.add(dictionary.getWordName(id));
        }
        assertEquals(4, choices.size());
    }

    @Test
    public void quizPoolsOfEachCategoryGiveFourDistinctChoices() throws Exception {
        ArrayList<String> all = dictionary.getAllCategoryNames();
        // The categories must come back in exactly this order.
        assertEquals(asList("Finance", "Economics", "Marketing", "Management"), all);
        HashSet<String> pictures = new HashSet<>();
        ArrayList<Integer> terms = dictionary.getWordIdsByCategories(all);
        for (String category : all) {
            ArrayList<Integer> pool = dictionary.getWordIdsByCategories(list(category));
            for (int answer : pool) {
                assertEquals(category, dictionary.getCategoryName(answer));
                // ISO-8859-1 maps every byte to one char, so two pictures give equal strings only
                // when their files are equal.
                try (InputStream picture = AppRun.context().getAssets().open("dbimages/" + dictionary.getImageName(answer))) {
                    pictures.add(new String(picture.readAllBytes(), StandardCharsets.ISO_8859_1));
                }
                // The rest of the category alone must give four distinct choices, so every
                // category holds at least four terms of different names.
                ArrayList<Integer> others = new ArrayList<>(pool);
                others.remove(Integer.valueOf(answer));
                assertFourChoices(answer, others);
                ArrayList<Integer> options = dictionary.getOptionWordIds(answer);
                assertTrue(options.size() >= 4 && new HashSet<>(options).size() == options.size());
                assertFourChoices(answer, options);
                // Related words: three distinct ones, all from one category other than the
                // answer's.
                ArrayList<Integer> related = dictionary.getRelatedWordIds(answer);
                assertEquals(3, new HashSet<>(related).size());
                assertFalse(related.contains(answer));
                HashSet<String> relatedCategories = new HashSet<>();
                for (int id : related) {
                    relatedCategories.add(dictionary.getCategoryName(id));
                }
                assertEquals(1, relatedCategories.size());
                assertFalse(relatedCategories.contains(category));
            }
            // Asked for more words than the category holds, the quiz gets all of them once.
            ArrayList<Integer> quiz = dictionary.getQuizWordIds(list(category), 50);
            assertEquals(pool.size(), quiz.size());
            assertEquals(new HashSet<>(pool), new HashSet<>(quiz));
            assertEquals(3, new HashSet<>(dictionary.getQuizWordIds(list(category), 3)).size());
        }
        // No two terms share a picture, so the options of the picture quizzes can be told apart.
        assertEquals(terms.size(), pictures.size());
    }

    @Test
    public void fillTheBlankWordsHaveTheirNameInTheirSentence() {
        ArrayList<String> all = dictionary.getAllCategoryNames();
        // Up to 100 across all categories; each must be a known term whose description, given its
        // name, contains that name, ignoring case.
        ArrayList<Integer> ids = dictionary.getFillBlankWordIds(all, 100);
        assertFalse(ids.isEmpty());
        assertTrue(dictionary.getWordIdsByCategories(all).containsAll(ids));
        for (int id : ids) {
            String name = dictionary.getWordName(id);
            assertTrue(name, dictionary.getWordDescription(id, name).toLowerCase().contains(name.toLowerCase()));
        }
    }

    @Test
    public void searchFindsTermsByTheStartOfAnyWordOfTheName() {
        // "mar" matches the start of the word Market in both names, in either case; "ket" lies
        // only inside a word and finds nothing; the limit caps the list.
        assertEquals(asList("Market Share", "Target Market"), names(dictionary.searchTerms("mar", 10)));
        assertEquals(asList("Market Share", "Target Market"), names(dictionary.searchTerms("MAR", 10)));
        assertEquals(1, dictionary.searchTerms("mar", 1).size());
        assertTrue(dictionary.searchTerms("ket", 10).isEmpty());
    }

    @Test
    public void favouritesAreAddedListedNewestFirstAndRemoved() {
        // The repeated 3 and the listed 7 are not added twice; the list is newest first, 12, 7, 3.
        state.addFavourite(0, 3);
        state.addFavourite(0, 7);
        state.addFavourite(0, 3);
        state.addFavorites(new ArrayList<>(asList(7, 12)));
        assertEquals(asList(12, 7, 3), state.getFavoriteWordIds());
        assertEquals(asList("Target Market", "Recession", "Dividend"),
                names(dictionary.getWordsByIds(state.getFavoriteWordIds())));
        // A quote favourite is kept apart from the terms.
        int quotes = state.getSelectedCategoryId();
        state.addFavourite(quotes, 5);
        assertTrue(state.isFavourite(quotes, 5));
        assertFalse(state.isFavourite(5));
        assertEquals(asList(5), state.getFavoriteQuoteIds());
        state.removeFavourite(7);
        state.removeFavourite(quotes, 5);
        assertFalse(state.isFavourite(7));
        assertEquals(asList(12, 3), state.getFavoriteWordIds());
        assertTrue(state.getFavoriteQuoteIds().isEmpty());
    }

    @Test
    public void favouritesSyncTakesTheServerListAsTheTruthAndMarksWhatItHolds() {
        List<String> events = new CopyOnWriteArrayList<>();
        EdubankSyncListener listener = new EdubankSyncListener() {
            public void onSyncStarted() {
                events.add("started");
            }

            public void onSyncCompleted() {
                events.add("completed");
            }

            public void onSyncFailed() {
                events.add("failed");
            }
        };
        state.addFavourite(0, 3);
        // Signed out, nothing is synced.
        FirebaseAuth.getInstance().signOut();
        // Signed out, started and failed are both reported before the call returns.
        AppHelper.saveFavourites(dictionary.getWordsByIds(state.getFavoriteWordIds()), listener, "english");
        assertEquals(asList("started", "failed"), events);

        // A fresh id each run keeps earlier runs' favourites from that id.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("user" + System.nanoTime(), "A", null, null, null));
        // Puts 9 on the server, as another device would.
        AppHelper.saveWordFavourite(dictionary.getQuote(9), "english"); // added on another device
        state.addFavourite(0, 5);
        events.clear();
        // Only term 3 is sent: 9 comes from the server, 5 is held by neither the list nor the server.
        AppHelper.saveFavourites(dictionary.getWordsByIds(new ArrayList<>(asList(3))), listener, "english");
        assertTrue(AppRun.runUntil(() -> events.contains("completed")));
        assertEquals(new HashSet<>(asList(3, 9)), new HashSet<>(state.getFavoriteWordIds()));
        assertEquals(2, userDb("SELECT COUNT(*) FROM favourite WHERE synced = 1"));

        // The app's sync sends every local favourite first, so a new one stays, marked.
        state.addFavourite(0, 5);
        events.clear();
        // The service uploads every local favourite before reading back, so 5 now stays and all
        // three rows are marked.
        SyncEdubankWithFirebaseService.enqueueWork(AppRun.context(), new Intent(), listener);
        assertTrue(AppRun.runUntil(() -> events.contains("completed")));
        assertEquals(new HashSet<>(asList(3, 5, 9)), new HashSet<>(state.getFavoriteWordIds()));
        assertEquals(3, userDb("SELECT COUNT(*) FROM favourite WHERE synced = 1"));
    }

    @Test
    public void quizResultsKeepTheLatestFivePerType() {
        for (int i = 1; i <= 7; i++) {
            // Seven results of type 1, r1 to r7, beside one of type 0, k1.
            state.saveQuizResult("r" + i, i, 0, 0, 10 - i, i, 10, 0, i * 10, 1);
        }
        state.saveQuizResult("k1", 0, 0, 0, 1, 4, 5, 0, 80, 0);
        state.getQuizResults(1);
        // Type 1 is trimmed to the latest five, r3 to r7, in the database too; type 0 keeps k1.
        state.prepareQuizResults(1);
        ArrayList<QuizResult> results = state.getQuizResults(1);
        List<String> labels = new ArrayList<>();
        for (QuizResult result : results) {
            labels.add(result.getLabel());
        }
        assertEquals(asList("r3", "r4", "r5", "r6", "r7"), labels);
        assertEquals(5, userDb("SELECT COUNT(*) FROM quiz_result WHERE quiz_type = 1"));
        assertEquals("k1", state.getQuizResults(0).get(0).getLabel());
        // The growth text lands on the newest result; the one before it keeps indicator 0.
        state.updateQuizGrowth(results.get(4).getId(), "+10%", 1);
        results = state.getQuizResults(1);
        assertEquals("+10%", results.get(4).getGrowthText());
        assertEquals(0, results.get(3).getGrowthIndicator());
    }

    @Test
    public void selectedCategoriesRoundTripTrimmedInOrder() {
        // Stored trimmed and in the given order; init reloads them from storage, and a later set
        // replaces the old list.
        state.setSelectedCategories(list(" Marketing ", "Finance"));
        AppState.init(AppRun.context()); // kept across a new start
        assertEquals(asList("Marketing", "Finance"), AppState.getInstance().getSelectedCategories());
        AppState.getInstance().setSelectedCategories(list("Economics"));
        assertEquals(asList("Economics"), AppState.getInstance().getSelectedCategories());
    }

    @Test
    public void logoAndCeoSessionsAskEachWordOfTheSelectedCategoriesOnce() {
        ArrayList<String> selected = list("Finance", "Marketing");
        state.setSelectedCategories(selected);
        ArrayList<Integer> terms = dictionary.getWordIdsByCategories(dictionary.getAllCategoryNames());
        for (int mode = 0; mode < 2; mode++) {
            if (mode == 0) {
                // Each mode loads its own question set; Finance and Marketing hold four questions
                // in both.
                dictionary.loadLogoQuiz();
            } else {
                dictionary.loadCeoQuiz();
            }
            int count = dictionary.getQuestionCount(selected);
            assertEquals(4, count);
            dictionary.prepareQuizWords();
            dictionary.prepareQuizOptions();
            HashSet<Integer> asked = new HashSet<>();
            // Questions are read by index until getQuizWordId returns 0, the size bound ending a
            // list that never ends; each id must be new and from a selected category, with options
            // drawn from outside the dictionary terms.
            for (int id; asked.size() <= count && (id = dictionary.getQuizWordId(mode, asked.size())) != 0; ) {
                assertTrue(asked.add(id));
                assertTrue(selected.contains(dictionary.getCategoryName(id)));
                ArrayList<Integer> options = dictionary.getOptionWordIds(id);
                assertFourChoices(id, options);
                assertTrue(Collections.disjoint(terms, options));
            }
            assertEquals(count, asked.size());
            // The index just past the last question gives 0.
            assertEquals(0, dictionary.getQuizWordId(mode, count));
        }
    }
}
