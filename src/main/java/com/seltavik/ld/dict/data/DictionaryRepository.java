/*
 * Gives the app's screens read access to a bundled SQLite dictionary that is created once from a
 * SQL asset script, and copies help pages and images from the assets to app storage. init builds
 * the single instance: the open helper runs the script only when content.db does not exist yet,
 * then the data folder is filled and its path is stored in preferences. All lookups go through
 * small rawQuery helpers that bind every value as a "?" parameter, while fixed SQL fragments such
 * as TERMS and QUIZ_SETS are joined into the text. Logo and CEO quizzes share one session state:
 * the chosen set, an option pool and the ids already asked. The synchronized methods guard that
 * state, and a new session needs loadLogoQuiz or loadCeoQuiz, then prepareQuizWords and
 * prepareQuizOptions, before its questions are drawn.
 */
package com.seltavik.ld.dict.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltavik.ld.dict.archit.model.CategoryItem;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.PeopleItem;
import com.seltavik.ld.dict.model.Quote;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * The read-only dictionary: terms, categories, quotes, the companies of the logo and CEO quizzes
 * and the feature data sets (People, Experiment, invention, event). The database is built on the
 * first start from the SQL script in assets/content.sql; help pages and images are copied from
 * the assets into the data folder that the screens read ("internalDbPath").
 */
public class DictionaryRepository {

    /**
     * Asset that holds the whole schema and data, read only when the database file is first
     * created.
     */
    private static final String SCRIPT = "content.sql";
    /**
     * Subfolder of the app's files directory that receives the copied help pages and images.
     */
    private static final String DATA_FOLDER = "content";
    private static final String[] DATA_FILES = {"help.html", "disclaimer.html"};
    private static final String IMAGE_FOLDER = "dbimages";

    // Dictionary terms; companies (company = 1) only play in the logo and CEO quizzes.
    private static final String TERMS = "company = 0";
    /**
     * Indexed by quizMode or by the mode argument: 0 picks companies with a logo image, 1 picks
     * companies with a person image.
     */
    private static final String[] QUIZ_SETS = {"company = 1 AND image <> ''", "company = 1 AND person_image <> ''"};
    /**
     * Shared tail for the item queries, with a leading space so it can follow a select list. It
     * orders by month then id, so getTermIds and getPeopleList list items in the same order.
     */
    private static final String FEATURE_ITEMS = " FROM feature_item WHERE data_set = ? ORDER BY month, id";

    /**
     * Set only by init and read through getInstance, both synchronized on the class.
     */
    private static DictionaryRepository instance;

    private final Context context;
    private final SQLiteDatabase db;
    /**
     * One generator for both the random pick in getQuizWordId and the option shuffle.
     */
    private final Random random = new Random();
    // Quiz session: the loaded set (0 logo, 1 CEO), its option pool and the words already asked.
    private int quizMode = 0;
    /**
     * Null until prepareQuizOptions runs, and reset to null whenever a quiz set is loaded, so a
     * pool from the other set is never reused.
     */
    private ArrayList<Integer> optionPool;
    /**
     * Ids handed out by getQuizWordId in the current session; cleared by prepareQuizWords.
     */
    private final HashSet<Integer> askedIds = new HashSet<>();

    private DictionaryRepository(Context context) {
        this.context = context;
        // getWritableDatabase triggers onCreate on the first start, so the script has run before
        // any query can be made.
        db = new ContentDatabase(context).getWritableDatabase();
        installDataFolder();
    }

    /**
     * Opens the dictionary (building it on the first start) and sets up the data folder. The
     * application calls this once at start, before any screen reads the dictionary.
     */
    public static synchronized void init(Context context) {
        // A repeated init closes the earlier connection before replacing the instance, so two open
        // handles on content.db are never kept.
        if (instance != null) {
            instance.db.close();
        }
        // Holds the application context, so the long-lived singleton keeps no reference to a
        // screen.
        instance = new DictionaryRepository(context.getApplicationContext());
    }

    public static synchronized DictionaryRepository getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DictionaryRepository.init(Context) has not run");
        }
        return instance;
    }

    private static class ContentDatabase extends SQLiteOpenHelper {
        private final Context context;

        ContentDatabase(Context context) {
            // Version 1 with an empty onUpgrade: an existing content.db is opened as it is, and
            // the script runs only when the file is missing.
            super(context, "content.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One statement per ";" at a line end; lines starting with "--" are comments.
            String script = new String(readAsset(context.getAssets(), SCRIPT), StandardCharsets.UTF_8);
            // Comment lines are blanked first, then the text is split at a ";" followed by
            // optional whitespace and a line end or the end of the text. A ";" inside a line does
            // not split. For example, "CREATE ...;\nINSERT ...;\n" gives two statements and an
            // empty remainder.
            for (String statement : script.replaceAll("(?m)^--.*$", "").split(";\\s*(\\n|$)")) {
                // Skips the blank pieces left by the split, such as the one after the final ";".
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Reads a whole asset into memory. A missing or unreadable asset becomes an unchecked
     * IllegalStateException, which stops database creation or folder setup.
     */
    private static byte[] readAsset(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + name, e);
        }
    }

    /**
     * Copies the help pages and images that are not there yet and stores the folder's path.
     */
    private void installDataFolder() {
        // Every name is resolved under this folder, so "dbimages/x.png" lands in
        // content/dbimages/x.png.
        File folder = new File(context.getFilesDir(), DATA_FOLDER);
        AssetManager assets = context.getAssets();
        ArrayList<String> names = new ArrayList<>();
        Collections.addAll(names, DATA_FILES);
        try {
            // Every image asset is queued as "dbimages/<name>" so the same relative path works
            // both for reading the asset and for the target file.
            for (String image : assets.list(IMAGE_FOLDER)) {
                names.add(IMAGE_FOLDER + "/" + image);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String name : names) {
            File file = new File(folder, name);
            // Only missing files are written, so later starts copy nothing and existing files are
            // kept as they are.
            if (!file.exists()) {
                // Creates the content folder and, for images, its dbimages subfolder before the
                // file is opened.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(readAsset(assets, name));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // apply stores the path asynchronously. Screens read it back under the key
        // "internalDbPath" in the "myPref" preferences.
        context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit()
                .putString("internalDbPath", folder.getAbsolutePath()).apply();
    }

    // --- query helpers ---

    Cursor query(String sql, String... args) {
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(sql, args);
    }

    String text(String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            // First column of the first row, or null when the query yields no row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private ArrayList<String> texts(String sql, String... args) {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    private ArrayList<Integer> ids(String sql, String... args) {
        ArrayList<Integer> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(c.getInt(0));
            }
        }
        return list;
    }

    private int firstId(String sql, String... args) {
        ArrayList<Integer> list = ids(sql, args);
        // 0 stands for "no row". For a COUNT(*) query there is always one row, so the count itself
        // comes back.
        return list.isEmpty() ? 0 : list.get(0);
    }

    // "category_id IN (...)" for the named categories, with one parameter per name.
    private static String inCategories(List<String> names) {
        // Builds one placeholder per name. For two names the result is "category_id IN (SELECT id
        // FROM category WHERE name IN (?,?))".
        return "category_id IN (SELECT id FROM category WHERE name IN ("
                + String.join(",", Collections.nCopies(names.size(), "?")) + "))";
    }

    /**
     * Puts the category names first and the extra values after them, matching the order of the
     * placeholders, where LIMIT ? follows the category list.
     */
    private static String[] args(List<String> names, String... more) {
        ArrayList<String> all = new ArrayList<>(names);
        Collections.addAll(all, more);
        return all.toArray(new String[0]);
    }

    // --- terms ---

    public String getWordName(int id) {
        return text("SELECT name FROM word WHERE id = ?", String.valueOf(id));
    }

    public String getWordDescription(int id) {
        return text("SELECT meaning FROM word WHERE id = ?", String.valueOf(id));
    }

    /**
     * The text of the word that holds its name, for a fill-in-the-blank question: the example
     * sentence, or the meaning when only that one holds the name.
     */
    public String getWordDescription(int id, String name) {
        String sentence = text("SELECT sentence FROM word WHERE id = ?", String.valueOf(id));
        String meaning = getWordDescription(id);
        if ((sentence == null || !sentence.toLowerCase().contains(name.toLowerCase()))
                && meaning.toLowerCase().contains(name.toLowerCase())) {
            return meaning;
        }
        return sentence != null ? sentence : meaning;
    }

    // Second-level quiz hint, or null when the word has none.
    public String getScientificName(int id) {
        return text("SELECT hint FROM word WHERE id = ?", String.valueOf(id));
    }

    public String getCategoryName(int wordId) {
        return text("SELECT c.name FROM word w JOIN category c ON c.id = w.category_id WHERE w.id = ?", String.valueOf(wordId));
    }

    // Image file of the word under dbimages/ (and in the remote buckets), or "".
    public String getImageName(int id) {
        return text("SELECT image FROM word WHERE id = ?", String.valueOf(id));
    }

    // The ingredients build's nutrition tables are not part of this dictionary.
    public boolean hasNutritionInfo(int id) {
        return false;
    }

    public Quote getQuote(int id) {
        try (Cursor c = db.rawQuery("SELECT id, name, meaning, sentence, free, image FROM word WHERE id = ?", new String[]{String.valueOf(id)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            ArrayList<String> headings = new ArrayList<>();
            ArrayList<String> texts = new ArrayList<>();
            // headings and texts are parallel lists: the meaning always comes first, and the
            // example is added only when the sentence column is not null.
            headings.add(context.getString(R.string.term_meaning_heading));
            texts.add(c.getString(2));
            if (c.getString(3) != null) {
                headings.add(context.getString(R.string.term_example_heading));
                texts.add(c.getString(3));
            }
            // Builds the Quote from the columns in this order: id, name, an empty string, meaning,
            // the free column, the two lists, and image.
            return new Quote(c.getInt(0), c.getString(1), "", c.getString(2), c.getInt(4), headings, texts, c.getString(5));
        }
    }

    // The terms of the given ids in that order; unknown ids are skipped.
    public ArrayList<Quote> getWordsByIds(ArrayList<Integer> ids) {
        ArrayList<Quote> list = new ArrayList<>();
        // One query per id, so the result keeps the caller's order.
        for (int id : ids) {
            Quote quote = getQuote(id);
            if (quote != null) {
                list.add(quote);
            }
        }
        return list;
    }

    /**
     * Terms whose name starts with the key or has a word starting with it, ignoring case, at most
     * max of them.
     */
    public ArrayList<Quote> searchTerms(String key, int max) {
        // 16 is the group value that searchTermsInCategory treats as all categories.
        return searchTermsInCategory(key, 16, max);
    }

    // The same, limited to the categories of a food preference (13 to 15; 16 means all).
    public ArrayList<Quote> searchTermsInCategory(String key, int preference, int max) {
        // Escapes the LIKE wildcards and the escape character, so the key matches literally. For
        // example, "50%" becomes "50\%", and the first pattern "50\%%" matches names starting with
        // "50%".
        String like = key.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // The first pattern matches the start of the name, and the second ("% key%") matches any
        // word after a space. LIKE ignores case only for ASCII letters.
        String sql = "SELECT id FROM word WHERE " + TERMS + " AND (name LIKE ? ESCAPE '\\' OR name LIKE ? ESCAPE '\\')"
                + " AND (CAST(? AS INTEGER) = 16 OR category_id IN (SELECT id FROM category WHERE pref_group = ?)) ORDER BY name LIMIT ?";
        String group = String.valueOf(preference);
        return getWordsByIds(ids(sql, like + "%", "% " + like + "%", group, group, String.valueOf(max)));
    }

    // --- categories ---

    public ArrayList<String> getAllCategoryNames() {
        // Only categories that have a parent, so the top-level groups are left out.
        return texts("SELECT name FROM category WHERE parent_id IS NOT NULL ORDER BY id");
    }

    // The categories under the named one, or the top level for null.
    public ArrayList<String> getSubCategoryNames(String parent) {
        if (parent == null) {
            return texts("SELECT name FROM category WHERE parent_id IS NULL ORDER BY id");
        }
        return texts("SELECT name FROM category WHERE parent_id = (SELECT id FROM category WHERE name = ?) ORDER BY id", parent);
    }

    public ArrayList<CategoryItem> getCategoryItems() {
        ArrayList<CategoryItem> list = new ArrayList<>();
        for (String name : getAllCategoryNames()) {
            list.add(new CategoryItem(name));
        }
        return list;
    }

    public ArrayList<CategoryItem> getCategoryItemsByPreference(int preference) {
        // 16 means all preferences, the same rule as in searchTermsInCategory.
        if (preference == 16) {
            return getCategoryItems();
        }
        ArrayList<CategoryItem> list = new ArrayList<>();
        for (String name : texts("SELECT name FROM category WHERE parent_id IS NOT NULL AND pref_group = ? ORDER BY id", String.valueOf(preference))) {
            list.add(new CategoryItem(name));
        }
        return list;
    }

    // --- quiz pools ---

    // All terms of the named categories, in a new list that the caller may shuffle.
    public ArrayList<Integer> getWordIdsByCategories(ArrayList<String> categories) {
        return ids("SELECT id FROM word WHERE " + TERMS + " AND " + inCategories(categories) + " ORDER BY id", args(categories));
    }

    // Up to count random terms of the named categories; fewer when the categories hold fewer.
    public ArrayList<Integer> getQuizWordIds(ArrayList<String> categories, int count) {
        // ORDER BY RANDOM() with LIMIT draws the sample in SQL. With count 10 and six matching
        // terms, all six come back in random order.
        return ids("SELECT id FROM word WHERE " + TERMS + " AND " + inCategories(categories) + " ORDER BY RANDOM() LIMIT ?",
                args(categories, String.valueOf(count)));
    }

    // The same, limited to terms whose example sentence holds the term.
    public ArrayList<Integer> getFillBlankWordIds(ArrayList<String> categories, int count) {
        // instr of the lowered texts selects only terms whose sentence contains the name, so
        // getWordDescription(id, name) can blank it out.
        return ids("SELECT id FROM word WHERE " + TERMS + " AND instr(lower(sentence), lower(name)) > 0 AND "
                + inCategories(categories) + " ORDER BY RANDOM() LIMIT ?", args(categories, String.valueOf(count)));
    }

    // Three terms with images, all from one category other than the word's, so that the word is the odd one.
    public ArrayList<Integer> getRelatedWordIds(int wordId) {
        // The inner query picks one random other category that has at least three terms with
        // images, and the outer query takes three of them. When no such category exists, the
        // comparison with NULL matches no row and the list is empty.
        return ids("SELECT id FROM word WHERE " + TERMS + " AND image <> '' AND category_id = (SELECT category_id FROM word"
                + " WHERE " + TERMS + " AND image <> '' AND category_id <> (SELECT category_id FROM word WHERE id = ?)"
                + " GROUP BY category_id HAVING COUNT(*) >= 3 ORDER BY RANDOM() LIMIT 1) ORDER BY RANDOM() LIMIT 3",
                String.valueOf(wordId));
    }

    // --- logo and CEO quiz session ---

    public synchronized void loadLogoQuiz() {
        quizMode = 0;
        optionPool = null;
    }

    public synchronized void loadCeoQuiz() {
        quizMode = 1;
        optionPool = null;
    }

    // Words of the loaded set in the named categories.
    public synchronized int getQuestionCount(ArrayList<String> categories) {
        // Counts through firstId, so the single COUNT(*) row gives the number of questions.
        return firstId("SELECT COUNT(*) FROM word WHERE " + QUIZ_SETS[quizMode] + " AND " + inCategories(categories), args(categories));
    }

    // Starts a new session: no word has been asked yet.
    public synchronized void prepareQuizWords() {
        askedIds.clear();
    }

    // Builds the pool that the wrong answers of the loaded set are drawn from.
    public synchronized void prepareQuizOptions() {
        // Covers the whole loaded set, not only the selected categories, so wrong answers can come
        // from any category.
        optionPool = ids("SELECT id FROM word WHERE " + QUIZ_SETS[quizMode]);
    }

    /**
     * A random word of the set of the given mode (0 logo, 1 CEO) in the selected quiz categories
     * that this session has not asked yet, or 0 when none is left.
     */
    public synchronized int getQuizWordId(int mode, int shown) {
        // Categories come from the shared app state rather than an argument. The set is chosen by
        // mode, not by quizMode.
        ArrayList<String> categories = AppState.getInstance().getSelectedCategories();
        ArrayList<Integer> left = ids("SELECT id FROM word WHERE " + QUIZ_SETS[mode] + " AND " + inCategories(categories), args(categories));
        // For example, with five matching ids and two already asked, three remain, and
        // random.nextInt(3) picks one of them.
        left.removeAll(askedIds);
        if (left.isEmpty()) {
            return 0;
        }
        int id = left.get(random.nextInt(left.size()));
        // Recording the id here makes later calls in the session skip it, until prepareQuizWords
        // clears the set.
        askedIds.add(id);
        return id;
    }

    // Other words of the word's kind (terms, or the quiz set's companies) in random order.
    public synchronized ArrayList<Integer> getOptionWordIds(int wordId) {
        // Copies the pool so that removing and shuffling leave the session pool unchanged. Words
        // outside the pool fall back to all words with the same company flag.
        ArrayList<Integer> pool = optionPool != null && optionPool.contains(wordId) ? new ArrayList<>(optionPool)
                : ids("SELECT id FROM word WHERE company = (SELECT company FROM word WHERE id = ?)", String.valueOf(wordId));
        // Integer.valueOf makes this remove the id by value rather than by position.
        pool.remove(Integer.valueOf(wordId));
        Collections.shuffle(pool, random);
        return pool;
    }

    // A random word of the loaded set, or 0.
    public synchronized int getRandomWordId() {
        return firstId("SELECT id FROM word WHERE " + QUIZ_SETS[quizMode] + " ORDER BY RANDOM() LIMIT 1");
    }

    public synchronized int getRandomWordIdInCategories(ArrayList<String> categories) {
        return firstId("SELECT id FROM word WHERE " + QUIZ_SETS[quizMode] + " AND " + inCategories(categories)
                + " ORDER BY RANDOM() LIMIT 1", args(categories));
    }

    // --- quotes ---

    // Quotes are stored under a category and a sub-category.
    public boolean usesCategoryFilter() {
        return true;
    }

    private ArrayList<Quote> quotes(String where, String... args) {
        ArrayList<Quote> list = new ArrayList<>();
        // The where fragment is fixed text from the callers, and its values are bound through
        // args.
        try (Cursor c = db.rawQuery("SELECT id, text, author FROM quote WHERE " + where + " ORDER BY id", args)) {
            while (c.moveToNext()) {
                // Quote rows have no meaning or headings, so those arguments are empty or null.
                list.add(new Quote(c.getInt(0), c.getString(1), c.getString(2), "", 1, null, null, ""));
            }
        }
        return list;
    }

    public ArrayList<Quote> getQuotesByCategory(String category, String subCategory) {
        return quotes("category = ? AND sub_category = ?", category, subCategory);
    }

    public ArrayList<Quote> getQuotesBySubCategory(String subCategory) {
        return quotes("sub_category = ?", subCategory);
    }

    public ArrayList<Quote> getQuotesByIds(ArrayList<Integer> ids) {
        ArrayList<Quote> list = new ArrayList<>();
        for (int id : ids) {
            // One lookup per id keeps the caller's order; an unknown id adds nothing.
            list.addAll(quotes("id = ?", String.valueOf(id)));
        }
        return list;
    }

    // --- feature data sets ---

    public ArrayList<String> getFeatureNames() {
        return texts("SELECT name FROM feature ORDER BY position");
    }

    // Item ids of a data set, in the order of its titles.
    public ArrayList<Integer> getTermIds(String dataSet) {
        return ids("SELECT id" + FEATURE_ITEMS, dataSet);
    }

    // All items of the data set, or those with a word of the name starting with the query.
    public ArrayList<PeopleItem> getPeopleList(String dataSet, String query) {
        ArrayList<PeopleItem> list = new ArrayList<>();
        for (PeopleItem item : peopleItems("SELECT id, title, image" + FEATURE_ITEMS, dataSet)) {
            String name = item.getName().toLowerCase();
            // Filtered in Java: a null query keeps everything. With the name "Marie Curie", the
            // query "cu" matches through " cu", but "ri" matches neither test.
            if (query == null || name.startsWith(query.toLowerCase()) || name.contains(" " + query.toLowerCase())) {
                list.add(item);
            }
        }
        return list;
    }

    // The items of the data set that fall in the month (1-12).
    public ArrayList<PeopleItem> getMonthItems(String dataSet, int month) {
        return peopleItems("SELECT id, title, image FROM feature_item WHERE data_set = ? AND month = ? ORDER BY id",
                dataSet, String.valueOf(month));
    }

    private ArrayList<PeopleItem> peopleItems(String sql, String... args) {
        ArrayList<PeopleItem> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(new PeopleItem(c.getInt(0), c.getString(1), c.getString(2)));
            }
        }
        return list;
    }

    public String getTermTitle(int id, String dataSet) {
        return text("SELECT title FROM feature_item WHERE id = ? AND data_set = ?", String.valueOf(id), dataSet);
    }

    public ArrayList<String> getFieldNames(String dataSet) {
        return texts("SELECT name FROM feature_field WHERE data_set = ? ORDER BY position", dataSet);
    }

    // The item's values in the order of the field names; null where the item has none.
    public ArrayList<String> getFieldValues(int id, String dataSet) {
        // The LEFT JOIN keeps one row per field, so the values line up with getFieldNames. With
        // fields at positions 1 to 3 and values only at 1 and 3, the result is [v1, null, v3].
        return texts("SELECT v.value FROM feature_field f LEFT JOIN feature_value v ON v.item_id = ? AND v.position = f.position"
                + " WHERE f.data_set = ? ORDER BY f.position", String.valueOf(id), dataSet);
    }

    public String getImageName(int id, String dataSet) {
        return text("SELECT image FROM feature_item WHERE id = ? AND data_set = ?", String.valueOf(id), dataSet);
    }
}
