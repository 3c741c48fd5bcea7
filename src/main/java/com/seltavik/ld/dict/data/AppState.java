/*
 * Keeps the user's own data in one SQLite file, opened by init() and then shared through
 * getInstance(). Every public method takes the instance lock, so only one database call runs at a
 * time. Queries use ? placeholders whose values args() turns into strings, and every cursor is
 * closed by try-with-resources. Writes choose, per table, between a plain insert, ignore on
 * conflict and replace on conflict. getCategories also reads the dictionary database through
 * DictionaryRepository and merges its names with the user's own titles.
 */
package com.seltavik.ld.dict.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.AppDetail;
import com.seltavik.ld.dict.model.Contribution;
import com.seltavik.ld.dict.model.CrossAppItem;
import com.seltavik.ld.dict.model.FlyerRecord;
import com.seltavik.ld.dict.model.QuizResult;
import com.seltavik.ld.dict.model.WordCategory;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user's own data in a local database: favourites (EduBank), quiz results and history, the
 * quiz category selection, renamed categories, the cross-app directory and tapped flyers, and
 * contributions waiting to be sent. Screens and worker threads share the one instance, so every
 * method is synchronized.
 */
public class AppState {

    // Favourites of category 0 are dictionary terms; any other category holds quotes.
    private static final int WORDS = 0;
    private static final int QUOTES = -1;
    /**
     * The number of results per quiz type that getQuizResults returns and prepareQuizResults
     * keeps. With 7 stored results, the 5 newest remain.
     */
    private static final int KEPT_RESULTS = 5;

    /**
     * onCreate runs these once on a fresh file, in this order. favourite is keyed on (category_id,
     * item_id), so an item can be a favourite once per category. The AUTOINCREMENT ids of
     * quiz_result only grow, and the newest-first queries depend on that.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE favourite(category_id INTEGER NOT NULL, item_id INTEGER NOT NULL,"
                    + " synced INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(category_id, item_id))",
            "CREATE TABLE quiz_result(id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, first_attempt INTEGER,"
                    + " second_attempt INTEGER, third_attempt INTEGER, wrong INTEGER, right_count INTEGER, total INTEGER,"
                    + " bar_weight REAL, percentage REAL, quiz_type INTEGER NOT NULL, growth_text TEXT,"
                    + " growth_indicator INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE quiz_history(id INTEGER PRIMARY KEY AUTOINCREMENT, date_time TEXT, result TEXT)",
            "CREATE TABLE selected_category(position INTEGER PRIMARY KEY, name TEXT NOT NULL)",
            "CREATE TABLE category_title(category_id INTEGER PRIMARY KEY, title TEXT NOT NULL)",
            "CREATE TABLE app_detail(app_id INTEGER PRIMARY KEY, app_name TEXT, app_logo_url TEXT, factfile TEXT,"
                    + " featured TEXT, flyer TEXT, play_store_url TEXT, play_store_logo_url TEXT, play_store_live INTEGER,"
                    + " featured_interval INTEGER, factfile_interval INTEGER, flyer_interval INTEGER, in_featured INTEGER,"
                    + " in_factfile INTEGER, in_flyer INTEGER, in_more_games INTEGER)",
            "CREATE TABLE flyer_record(id INTEGER PRIMARY KEY, name TEXT, url TEXT)",
            "CREATE TABLE contribution(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, items TEXT, type TEXT,"
                    + " app_name TEXT, user_id TEXT)"};

    /**
     * Replaced on every init() call. It is null until the first call, and getInstance() throws
     * while it is null.
     */
    private static AppState instance;

    private final Context context;
    private final SQLiteDatabase db;

    private AppState(Context context) {
        this.context = context;
        // Version 1 with an empty onUpgrade, so the tables come only from onCreate on a file that
        // does not exist yet. getWritableDatabase() opens the file at once, so the constructor
        // does disk work on the caller's thread.
        db = new SQLiteOpenHelper(context, "user.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * Opens the user's database. The application calls this once at start.
     */
    public static synchronized void init(Context context) {
        // A repeat call closes the previous database before replacing the instance. Any reference
        // still held to the old instance points at that closed database.
        if (instance != null) {
            instance.db.close();
        }
        // The application context is stored rather than the caller's context; getQuizTypes reads
        // its strings through it.
        instance = new AppState(context.getApplicationContext());
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            // Enforces the call order: init() has to run before any other use.
            throw new IllegalStateException("AppState.init(Context) has not run");
        }
        return instance;
    }

    /**
     * Builds the String[] that rawQuery and the where clauses take; for example, args(0, 12) gives
     * 0 and 12 as text. String.valueOf turns a null value into the text null, not SQL NULL.
     */
    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Collects the first column of every row as an int, in the query's order. An empty result
     * gives an empty list, never null.
     */
    private ArrayList<Integer> ids(String sql, Object... values) {
        ArrayList<Integer> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args(values))) {
            while (c.moveToNext()) {
                list.add(c.getInt(0));
            }
        }
        return list;
    }

    private boolean exists(String sql, Object... values) {
        try (Cursor c = db.rawQuery(sql, args(values))) {
            return c.moveToFirst();
        }
    }

    // --- quiz results ---

    /**
     * The latest stored results of a quiz type (1 multiple-answer, 0 knockout), at most five,
     * oldest first, so the last one is the run just finished.
     */
    public synchronized ArrayList<QuizResult> getQuizResults(int quizType) {
        ArrayList<QuizResult> list = new ArrayList<>();
        // The inner query takes the five highest ids of the type, newest first, and the outer
        // ORDER BY id turns them back to oldest first. For example, ids 3, 8, 9, 12, 15 and 20
        // give 8, 9, 12, 15, 20.
        try (Cursor c = db.rawQuery("SELECT id, label, first_attempt, second_attempt, third_attempt, wrong, right_count,"
                + " total, percentage, quiz_type, growth_text, growth_indicator FROM (SELECT * FROM quiz_result"
                + " WHERE quiz_type = ? ORDER BY id DESC LIMIT ?) ORDER BY id", args(quizType, KEPT_RESULTS))) {
            while (c.moveToNext()) {
                // Each index follows the SELECT list: 8 is percentage, because bar_weight is not
                // selected, and 11 is growth_indicator. Reordering the SELECT means reordering
                // these reads.
                list.add(new QuizResult(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5),
                        c.getInt(6), c.getInt(7), c.getDouble(8), c.getInt(9), c.getString(10), c.getInt(11)));
            }
        }
        return list;
    }

    // Deletes the results of the type beyond the latest five.
    public synchronized void prepareQuizResults(int quizType) {
        // The subquery keeps the newest ids of the same type, and rows of other types are
        // untouched. For example, with ids 1 to 7 of type 0, ids 1 and 2 are deleted.
        db.delete("quiz_result", "quiz_type = ? AND id NOT IN (SELECT id FROM quiz_result WHERE quiz_type = ?"
                + " ORDER BY id DESC LIMIT ?)", args(quizType, quizType, KEPT_RESULTS));
    }

    // indicator: 0 none, 1 up, -1 down.
    public synchronized void updateQuizGrowth(int resultId, String growthText, int indicator) {
        // A result id that does not exist updates no row and raises no error.
        ContentValues values = new ContentValues();
        values.put("growth_text", growthText);
        values.put("growth_indicator", indicator);
        db.update("quiz_result", values, "id = ?", args(resultId));
    }

    public synchronized void saveQuizResult(String label, int first, int second, int third, int wrong, int right,
                                            int total, double barWeight, double percentage, int quizType) {
        // growth_text and growth_indicator are left unset, so a new row has null text and
        // indicator 0 until updateQuizGrowth runs. The new row id is discarded; the row appears
        // last in getQuizResults.
        ContentValues values = new ContentValues();
        values.put("label", label);
        values.put("first_attempt", first);
        values.put("second_attempt", second);
        values.put("third_attempt", third);
        values.put("wrong", wrong);
        values.put("right_count", right);
        values.put("total", total);
        values.put("bar_weight", barWeight);
        values.put("percentage", percentage);
        values.put("quiz_type", quizType);
        db.insert("quiz_result", null, values);
    }

    public synchronized void addQuizHistory(String dateTime, String result) {
        // History rows are appended with no cap, unlike quiz_result.
        ContentValues values = new ContentValues();
        values.put("date_time", dateTime);
        values.put("result", result);
        db.insert("quiz_history", null, values);
    }

    // --- favourites ---

    private void putFavourite(int categoryId, int itemId, int synced, int conflict) {
        // The conflict mode decides what happens when (category_id, item_id) is already stored.
        // CONFLICT_IGNORE keeps the old row and its synced flag. CONFLICT_REPLACE deletes the old
        // row and inserts a new one, which gets a new rowid and so moves to the front of the
        // newest-first lists.
        ContentValues values = new ContentValues();
        values.put("category_id", categoryId);
        values.put("item_id", itemId);
        values.put("synced", synced);
        db.insertWithOnConflict("favourite", null, values, conflict);
    }

    // Adds the terms not yet among the favourites, as not synced.
    public synchronized void addFavorites(ArrayList<Integer> wordIds) {
        // Duplicates in the list and ids already stored are skipped, and a term already marked
        // synced stays synced. A null element throws NullPointerException when it is unboxed.
        for (int id : wordIds) {
            putFavourite(WORDS, id, 0, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    // A favourite added on this device, not yet on the server.
    public synchronized void addFavourite(int categoryId, int itemId) {
        // Adding a pair that is already stored changes nothing, neither its synced flag nor its
        // place in the newest-first lists.
        putFavourite(categoryId, itemId, 0, SQLiteDatabase.CONFLICT_IGNORE);
    }

    // A favourite that came from the server.
    public synchronized void insertFavourite(int categoryId, int itemId) {
        // Replaces the row, so an unsynced local row for the same pair becomes synced = 1 and
        // moves to the newest position.
        putFavourite(categoryId, itemId, 1, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void markFavouriteSynced(int wordId) {
        // Only category WORDS is touched. A term that is not stored updates no row.
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        db.update("favourite", values, "category_id = ? AND item_id = ?", args(WORDS, wordId));
    }

    public synchronized boolean isFavourite(int wordId) {
        return isFavourite(WORDS, wordId);
    }

    public synchronized boolean isFavourite(int categoryId, int itemId) {
        return exists("SELECT 1 FROM favourite WHERE category_id = ? AND item_id = ?", categoryId, itemId);
    }

    public synchronized void removeFavourite(int wordId) {
        removeFavourite(WORDS, wordId);
    }

    public synchronized void removeFavourite(int categoryId, int itemId) {
        db.delete("favourite", "category_id = ? AND item_id = ?", args(categoryId, itemId));
    }

    // Favourite terms, newest first.
    public synchronized ArrayList<Integer> getFavoriteWordIds() {
        // rowid follows insertion order, so the newest favourite comes first, and a replaced row
        // counts as new.
        return ids("SELECT item_id FROM favourite WHERE category_id = ? ORDER BY rowid DESC", WORDS);
    }

    public synchronized ArrayList<Integer> getFavoriteQuoteIds() {
        // Every category other than 0 counts as quotes. Ids from different quote categories are
        // mixed in one list, so the same id can appear more than once.
        return ids("SELECT item_id FROM favourite WHERE category_id <> ? ORDER BY rowid DESC", WORDS);
    }

    // The quote category whose favourites the quotes list marks.
    public synchronized int getSelectedCategoryId() {
        // Always returns -1, whatever is stored, so isFavourite(getSelectedCategoryId(), id)
        // matches only favourites stored under -1.
        return QUOTES;
    }

    // --- categories ---

    // The word categories with the titles the user gave them.
    public synchronized ArrayList<WordCategory> getCategories() {
        ArrayList<WordCategory> list = new ArrayList<>();
        // Only categories that have a parent are listed, in id order, and this cursor reads the
        // dictionary database, not user.db.
        try (Cursor c = DictionaryRepository.getInstance().query("SELECT id, name FROM category WHERE parent_id IS NOT NULL ORDER BY id")) {
            while (c.moveToNext()) {
                String title = null;
                // Runs one lookup in user.db per category; a stored title replaces the dictionary
                // name. Only the title goes into WordCategory, so callers cannot tell categories
                // apart by id.
                try (Cursor t = db.rawQuery("SELECT title FROM category_title WHERE category_id = ?", args(c.getInt(0)))) {
                    if (t.moveToFirst()) {
                        title = t.getString(0);
                    }
                }
                list.add(new WordCategory(title != null ? title : c.getString(1)));
            }
        }
        return list;
    }

    public synchronized void updateCategoryName(int categoryId, String title) {
        ContentValues values = new ContentValues();
        values.put("category_id", categoryId);
        values.put("title", title);
        // Keyed on category_id: the first call inserts a row, and later calls replace its title.
        db.insertWithOnConflict("category_title", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // The category names chosen for quizzes, in the order they were stored.
    public synchronized ArrayList<String> getSelectedCategories() {
        ArrayList<String> list = new ArrayList<>();
        // position runs 0, 1, 2 and so on, so names come back in the order setSelectedCategories
        // received them. The list is empty if no selection was ever saved.
        try (Cursor c = db.rawQuery("SELECT name FROM selected_category ORDER BY position", null)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    public synchronized void setSelectedCategories(ArrayList<String> names) {
        // The old selection is deleted and the new one written in one transaction. An exception
        // before setTransactionSuccessful, such as a null name reaching trim(), makes
        // endTransaction roll back to the previous selection. Names are trimmed, so " Physics " is
        // stored as "Physics". Duplicate names are kept as separate rows.
        db.beginTransaction();
        try {
            db.delete("selected_category", null, null);
            for (int i = 0; i < names.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("position", i);
                values.put("name", names.get(i).trim());
                db.insert("selected_category", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // The quiz types offered on the quiz start screen; the first is the default.
    public synchronized ArrayList<String> getQuizTypes() {
        // The list is built from string resources on every call, in the language of the
        // application context's configuration. The first entry is the default, so reordering these
        // entries changes which quiz type is the default.
        return new ArrayList<>(Arrays.asList(context.getString(R.string.fill_in_the_blank_quiz),
                context.getString(R.string.guess_the_term), context.getString(R.string.identify_the_name_from_image_quiz),
                context.getString(R.string.identify_the_image_from_name_quiz), context.getString(R.string.feature_quiz)));
    }

    // --- cross-app directory and flyers ---

    public synchronized ArrayList<CrossAppItem> getCrossAppItems() {
        ArrayList<CrossAppItem> list = new ArrayList<>();
        // in_more_games and in_flyer are compared with 1, so any other stored number reads as
        // false. The factfile, featured and Play Store logo columns are stored but not read here.
        try (Cursor c = db.rawQuery("SELECT app_id, app_name, app_logo_url, flyer, play_store_url, factfile_interval,"
                + " flyer_interval, in_more_games, in_flyer FROM app_detail ORDER BY app_id", null)) {
            while (c.moveToNext()) {
                list.add(new CrossAppItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getInt(5), c.getInt(6), c.getInt(7) == 1, c.getInt(8) == 1));
            }
        }
        return list;
    }

    // Stores the app, replacing an earlier row of the same app id.
    public synchronized void saveAppDetail(AppDetail app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.getAppId());
        values.put("app_name", app.getAppName());
        values.put("app_logo_url", app.getAppLogoUrl());
        values.put("factfile", app.getFactfile());
        values.put("featured", app.getFeatured());
        values.put("flyer", app.getFlyer());
        values.put("play_store_url", app.getPlayStoreUrl());
        values.put("play_store_logo_url", app.getPlayStoreLogoUrl());
        values.put("play_store_live", app.isPlayStoreLive());
        values.put("featured_interval", app.getFeaturedInterval());
        values.put("factfile_interval", app.getFactfileInterval());
        values.put("flyer_interval", app.getFlyerInterval());
        values.put("in_featured", app.isInFeaturedList());
        values.put("in_factfile", app.isInFactfileList());
        values.put("in_flyer", app.isInFlyerList());
        values.put("in_more_games", app.isInMoreGamesList());
        // Keyed on app_id: a second save of the same app replaces the whole row, so a null getter
        // result clears that column.
        db.insertWithOnConflict("app_detail", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void clearAppDetails() {
        // Removes every directory row; flyer_record is left as it is.
        db.delete("app_detail", null, null);
    }

    public synchronized void deleteFlyerRecord(int id) {
        db.delete("flyer_record", "id = ?", args(id));
    }

    public synchronized void insertFlyerRecord(FlyerRecord record) {
        ContentValues values = new ContentValues();
        values.put("id", record.getId());
        values.put("name", record.getName());
        values.put("url", record.getUrl());
        // Plain insert, so an id already stored violates the primary key. insert() then returns -1
        // and leaves the old row unchanged.
        db.insert("flyer_record", null, values);
    }

    // --- contributions waiting to be sent ---

    public synchronized ArrayList<Contribution> getPendingContributions() {
        ArrayList<Contribution> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id, title, items, type, app_name, user_id FROM contribution ORDER BY id", null)) {
            while (c.moveToNext()) {
                // Items were joined with newlines on save, and splitting restores them; a stored
                // value of a, newline, b gives the list [a, b]. An item that itself contained a
                // newline comes back as two items. A null items column throws NullPointerException
                // here.
                ArrayList<String> items = new ArrayList<>(Arrays.asList(c.getString(2).split("\n")));
                list.add(new Contribution(c.getInt(0), c.getString(1), items, c.getString(3), c.getString(4), c.getString(5)));
            }
        }
        return list;
    }

    // Keeps a contribution that could not be sent.
    public synchronized void addPendingContribution(Contribution contribution) {
        // The contribution's own id is not stored. AUTOINCREMENT assigns a new one, which
        // getPendingContributions returns and removePendingContribution expects.
        ContentValues values = new ContentValues();
        values.put("title", contribution.getName());
        // This is the reverse of the split in getPendingContributions. An empty item list is
        // stored as an empty string and comes back as a list with one empty item.
        values.put("items", String.join("\n", contribution.getItems()));
        values.put("type", contribution.getType());
        values.put("app_name", contribution.getAppName());
        values.put("user_id", contribution.getUserId());
        db.insert("contribution", null, values);
    }

    // Drops a pending contribution once it is sent.
    public synchronized void removePendingContribution(int id) {
        db.delete("contribution", "id = ?", args(id));
    }

    // On sign-out: the user's favourites and unsent contributions go; quiz results stay.
    public synchronized void clearUserData() {
        // Only these two tables are emptied. Quiz history, the category selection, renamed titles,
        // the app directory and flyer records are all kept.
        db.delete("favourite", null, null);
        db.delete("contribution", null, null);
    }
}
