/*
 * Starts each word quiz screen straight from an intent built by Play.quiz, bypassing the hub, and
 * plays it through with scripted right and wrong taps. The tests check what the player sees
 * (hints, highlights, pause, back and skip dialogs), then what the quiz hands to ScoreCardActivity
 * and what it stores through AppState and in user.db. Knockout ends a question on the first miss
 * and stores its results as type 0. Three chances ends a question on the third miss and keeps
 * first, second and third attempt counts as type 1.
 */
package com.seltavik.ld.dict.quiz1;

import static com.seltavik.ld.dict.quiz1.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.seltavik.ld.dict.AppRun;
import com.seltavik.ld.dict.activity.FillTheBlankMultipleAttemptsQuizActivity;
import com.seltavik.ld.dict.activity.FillTheBlankQuizActivity;
import com.seltavik.ld.dict.activity.GuessTheTermMultipleAttemptsQuizActivity;
import com.seltavik.ld.dict.activity.IdentifyNameFromImageQuizActivity;
import com.seltavik.ld.dict.activity.OddOneOutQuizActivity;
import com.seltavik.ld.dict.activity.ScoreCardActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.model.QuizResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Each word quiz played through, with its scoring rules. */
@RunWith(RobolectricTestRunner.class)
public class WordQuizTest {
    /**
     * String resource ids for the quiz name and the two modes. Play.quiz resolves them into the
     * text sent in the intent.
     */
    private static final int FILL = R.string.fill_in_the_blank_quiz;
    private static final int THREE = R.string.multiple_answer;
    private static final int KNOCKOUT = R.string.knockout;

    @Before
    public void setUp() throws Exception {
        AppRun.launch();
    }

    /**
     * Does the same as Play.pauseAndResume. Because it has the same name as the static import,
     * calls in this class resolve to this private copy.
     */
    private static void pauseAndResume(Activity a) {
        click(a.findViewById(R.id.pauseButton));
        click(a.findViewById(R.id.resumeButton));
    }

    // The bar weight stored with the last quiz result.
    private static double lastBarWeight() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppRun.context().getDatabasePath("user.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY)) {
            return Double.parseDouble(DatabaseUtils.stringForQuery(db,
                    "SELECT bar_weight FROM quiz_result ORDER BY id DESC LIMIT 1", null));
        }
    }

    /**
     * Once a question ends, by a right answer or the last allowed miss, every option is disabled
     * and the answer has the green border.
     */
    private static void allDisabledAnswerGreen(Activity a) {
        assertFalse(anyEnabled(a));
        assertEquals(R.drawable.solid_border_green_quiz_answer, bg(answer(a)));
    }

    @Test
    public void threeChancesScore100Then66Then33() throws Exception {
        // Three Finance questions, with three chances each.
        Activity a = start(quiz(FillTheBlankMultipleAttemptsQuizActivity.class, FILL, THREE, 3, "Finance"));
        String hint = a.getString(R.string.kyou_have_three_chances);
        // Misses per question; the first miss of the run goes to option 2 whenever it is wrong.
        List<Integer> misses = new ArrayList<>(Arrays.asList(0, 1, 2));
        for (int q = 1; q <= 3; q++) {
            await(a, q);
            String asked = DictionaryRepository.getInstance().getWordName(wordId(a));
            assertTrue(text(a, R.id.questionText).contains("__"));
            assertFalse(text(a, R.id.questionText).contains(asked));
            // The toast count shows whether the hint has appeared yet. Until it has, a question
            // whose option 2 is the answer takes the fewest remaining misses; otherwise it takes
            // the most. Example: if option 2 is wrong on question 1, that question takes 2 misses,
            // on option 2 and then option 1.
            boolean missOnTwo = ShadowToast.shownToastCount() > 0 || !isAnswer(a, a.findViewById(R.id.Option_two));
            int m = missOnTwo ? misses.remove(misses.size() - 1) : misses.remove(0);
            for (int i = 0; i < m; i++) {
                View wrong = pick(a, false);
                assertEquals(R.drawable.solid_border_red_quiz_answer, bg(wrong));
                assertEquals(hint, ShadowToast.getTextOfLatestToast());
                // A missed option stays disabled through pause and resume.
                pauseAndResume(a);
                assertFalse(wrong.isEnabled());
            }
            pick(a, true);
        }
        // Although three misses happen in the run, the hint toast is shown only once.
        assertEquals(1, ShadowToast.shownToastCount());
        Intent card = handOff(a);
        assertEquals(3, card.getIntegerArrayListExtra("favoritesId").size());
        // One question is answered right at each of the first, second and third tries. All three
        // count as right, and the stored percentage is 66.66.
        QuizResult r = last(1);
        assertEquals(Arrays.asList(1, 1, 1, 0, 3, 3), Arrays.asList(r.getFirstAttemptCount(), r.getSecondAttemptCount(),
                r.getThirdAttemptCount(), r.getWrongCount(), r.getRightCount(), r.getTotalCount()));
        assertEquals(66.66, r.getPercentage(), 1e-9);
    }

    @Test
    public void knockoutMissEndsQuestionAndPauseBackAndSoundWork() throws Exception {
        // Two Marketing questions in knockout mode.
        Activity a = start(quiz(FillTheBlankMultipleAttemptsQuizActivity.class, FILL, KNOCKOUT, 2, "Marketing"));
        await(a, 1);
        View sound = a.findViewById(R.id.soundButton);
        // The sound button's background shows its state and switches when tapped. The off state is
        // sent on to the score card.
        assertEquals(R.drawable.sound_on, bg(sound));
        click(sound);
        assertEquals(R.drawable.sound_off, bg(sound));

        // Pausing covers the options with the overlay and disables them, and resuming removes the
        // overlay and re-enables them.
        click(a.findViewById(R.id.pauseButton));
        assertTrue(a.findViewById(R.id.pauseOverlay).isShown());
        assertFalse(anyEnabled(a));
        click(a.findViewById(R.id.resumeButton));
        assertFalse(a.findViewById(R.id.pauseOverlay).isShown());

        // Back asks for confirmation with the pause overlay shown. The negative button stays in
        // the quiz and re-enables the options.
        a.onBackPressed();
        idle();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.kContentExit), shadowOf(leave).getMessage().toString());
        assertTrue(a.findViewById(R.id.pauseOverlay).isShown());
        click(leave.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(anyEnabled(a));

        int first = wordId(a);
        // In knockout mode a single miss ends the question.
        pick(a, false);
        allDisabledAnswerGreen(a);
        // Going back and cancelling after the question has ended must not reopen its options.
        a.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        allDisabledAnswerGreen(a);
        // Knockout never shows the three-chances hint toast.
        assertEquals(0, ShadowToast.shownToastCount());
        await(a, 2);
        pick(a, true);
        Intent card = handOff(a);
        // The missed first word is the only favorite, and sound is sent as false.
        assertEquals(Arrays.asList(first), card.getIntegerArrayListExtra("favoritesId"));
        assertFalse(card.getBooleanExtra("sound", true));
        QuizResult r = last(0);
        assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(r.getRightCount(), r.getWrongCount(), r.getTotalCount()));
        // 1 right out of 2 gives 50% and a bar weight of 0.5 × 0.85 = 0.425.
        assertEquals(50.0, r.getPercentage(), 0);
        assertEquals(0.425, lastBarWeight(), 1e-6);
        assertEquals("Scored 50%", text(AppRun.next(a).get(), R.id.averagescoreText));
    }

    @Test
    public void allSkippedSavesNothingAndOffersPlayAgain() throws Exception {
        // The intent is kept so its quizType can be compared with the replay's.
        Intent sent = quiz(FillTheBlankMultipleAttemptsQuizActivity.class, FILL, THREE, 2, "Finance");
        Activity a = start(sent);
        for (int q = 1; q <= 2; q++) {
            await(a, q);
            // Skipping every question leaves nothing attempted.
            click(a.findViewById(R.id.skipButton));
        }
        // An AlertDialog's buttons exist only once it has been created, so the wait also requires
        // the positive button.
        assertTrue(AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null));
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.kContentNoAttempted), shadowOf(none).getMessage().toString());
        assertEquals("Cancel", none.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // An all-skipped run saves nothing. The positive button replays the same mode with the
        // same two words and finishes this screen.
        assertTrue(AppState.getInstance().getQuizResults(1).isEmpty());
        click(none.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(FillTheBlankMultipleAttemptsQuizActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(sent.getStringExtra("quizType"), again.getStringExtra("quizType"));
        assertEquals(2, again.getIntegerArrayListExtra("quizwordsid").size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void singleTryFillTheBlankSavesKnockoutScore() throws Exception {
        // The single-try fill-in-the-blank screen, run here in knockout mode.
        Activity a = start(quiz(FillTheBlankQuizActivity.class, FILL, KNOCKOUT, 1, "Economics"));
        await(a, 1);
        assertTrue(text(a, R.id.questionText).contains("__"));
        // The blank hides the word whatever its case, so the check lower-cases both texts.
        assertFalse(text(a, R.id.questionText).toLowerCase().contains(
                DictionaryRepository.getInstance().getWordName(wordId(a)).toLowerCase()));
        pick(a, true);
        assertEquals(R.drawable.solid_border_green_quiz_answer, bg(answer(a)));
        pauseAndResume(a);
        assertFalse(anyEnabled(a));
        Intent card = handOff(a);
        assertEquals(a.getString(KNOCKOUT), card.getStringExtra("quizType"));
        QuizResult r = last(0);
        assertEquals(Arrays.asList(1, 0), Arrays.asList(r.getRightCount(), r.getWrongCount()));
        assertEquals(100.0, r.getPercentage(), 0);
        // 1 right out of 1 stores the full bar weight of 0.85.
        assertEquals(0.85, lastBarWeight(), 1e-6);
        assertTrue(AppRun.next(a).get() instanceof ScoreCardActivity);
    }

    @Test
    public void guessTheTermThirdMissEndsQuestionOnce() throws Exception {
        // Two Management questions with three chances each.
        Activity a = start(quiz(GuessTheTermMultipleAttemptsQuizActivity.class, R.string.guess_the_term, THREE, 2, "Management"));
        await(a, 1);
        int first = wordId(a);
        assertTrue(DictionaryRepository.getInstance().getWordDescription(first).startsWith(text(a, R.id.questionText)));
        // A wrong choice stays out after pause and resume, and so does the ended question.
        for (int i = 0; i < 3; i++) {
            View wrong = pick(a, false);
            pauseAndResume(a);
            assertFalse(wrong.isEnabled());
        }
        // Three misses use up every wrong option and end the question: the answer shows green, all
        // options are shut and skip is hidden.
        allDisabledAnswerGreen(a);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.skipButton).getVisibility());
        await(a, 2);
        pick(a, true);
        Intent card = handOff(a);
        assertEquals(Arrays.asList(first), card.getIntegerArrayListExtra("favoritesId"));
        // The ended question counts as one wrong answer with no attempt counted. The second
        // question, right at the first try, brings the score to 50%.
        QuizResult r = last(1);
        assertEquals(Arrays.asList(1, 0, 0, 1, 1), Arrays.asList(r.getFirstAttemptCount(), r.getSecondAttemptCount(),
                r.getThirdAttemptCount(), r.getWrongCount(), r.getRightCount()));
        assertEquals(50.0, r.getPercentage(), 0);
    }

    @Test
    public void identifyNameShowsImageAndAsksForNetwork() throws Exception {
        // The current network info is kept so it can be restored before retrying.
        ConnectivityManager cm = (ConnectivityManager) AppRun.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the screen opens the no-network dialog before showing any
        // question.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity a = start(quiz(IdentifyNameFromImageQuizActivity.class, R.string.identify_the_name_from_image_quiz, KNOCKOUT, 1, "Finance"));
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.kContentNoNetwork), shadowOf(offline).getMessage().toString());
        assertEquals("Quit", offline.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Restoring the network before pressing the positive button lets the retry go on to
        // question 1.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(offline.getButton(AlertDialog.BUTTON_POSITIVE));
        await(a, 1);
        ImageView image = a.findViewById(R.id.questionImage);
        assertTrue(image.isShown());
        assertFalse(a.findViewById(R.id.questionText).isShown());
        // The content images are 64 px wide; the placeholder is 96.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        pick(a, true);
        Intent card = handOff(a);
        assertEquals(a.getString(R.string.identify_the_name_from_image_quiz), card.getStringExtra("quizName"));
        assertEquals(100.0, last(0).getPercentage(), 0);
        // 100% stores barTotalWeight itself as the bar weight.
        assertEquals(ScoreCardActivity.barTotalWeight, lastBarWeight(), 1e-6);
    }

    @Test
    public void identifyNamePauseKeepsAnsweredOptionsShut() throws Exception {
        Activity a = start(quiz(IdentifyNameFromImageQuizActivity.class, R.string.identify_the_name_from_image_quiz, THREE, 2, "Finance"));
        await(a, 1);
        // After a miss, the skip button is disabled as well as the missed option.
        View wrong = pick(a, false);
        pauseAndResume(a);
        assertFalse(wrong.isEnabled());
        assertFalse(a.findViewById(R.id.skipButton).isEnabled());
        pick(a, true);
        // Within the 350 ms before the next question.
        pauseAndResume(a);
        assertFalse(anyEnabled(a));
        await(a, 2);
        pick(a, true);
        handOff(a);
        QuizResult r = last(1);
        assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(r.getFirstAttemptCount(), r.getSecondAttemptCount(), r.getRightCount()));
    }

    @Test
    public void identifyNameReplayKeepsQuizName() throws Exception {
        Activity a = start(quiz(IdentifyNameFromImageQuizActivity.class, R.string.identify_the_name_from_image_quiz, KNOCKOUT, 1, "Finance"));
        await(a, 1);
        // Skipping the only question leads to the nothing-attempted dialog, and its positive
        // button replays with the same quiz name and mode.
        click(a.findViewById(R.id.skipButton));
        assertTrue(AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getString(R.string.identify_the_name_from_image_quiz), again.getStringExtra("quizName"));
        assertEquals(a.getString(KNOCKOUT), again.getStringExtra("quizType"));
    }

    @Test
    public void oddOneOutShowsImagesAndLimitsHints() throws Exception {
        // The hint count starts at 9, so the second tap on hint finds it at 10.
        AppPrefs.saveHintCount(AppRun.context(), 9);
        DictionaryRepository repo = DictionaryRepository.getInstance();
        // Maps each image file name to a category so each option's image can be traced back. An
        // image listed under several categories keeps the last one put.
        Map<String, String> categoryOfImage = new HashMap<>();
        for (String category : repo.getAllCategoryNames()) {
            for (int id : repo.getWordIdsByCategories(new ArrayList<>(Arrays.asList(category)))) {
                categoryOfImage.put(repo.getImageName(id), category);
            }
        }
        // Two categories, so the test can require that each question's three other images come
        // from the category the word is not in.
        Activity a = start(quiz(OddOneOutQuizActivity.class, R.string.identify_the_image_from_name_quiz, THREE, 2, "Finance", "Marketing"));
        for (int q = 1; q <= 2; q++) {
            await(a, q);
            Set<String> otherCategories = new HashSet<>();
            for (int id : new int[]{R.id.Option_one, R.id.Option_two, R.id.Option_three, R.id.Option_four}) {
                Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
                String path = shadowOf(b).getCreatedFromPath();
                assertTrue(path.contains("/dbimages/"));
                if (!isAnswer(a, a.findViewById(id))) {
                    // The file name after the last slash is the key into categoryOfImage.
                    otherCategories.add(categoryOfImage.get(path.substring(path.lastIndexOf('/') + 1)));
                }
            }
            // The three others share one category that is not the word's.
            assertEquals(1, otherCategories.size());
            assertFalse(otherCategories.contains(repo.getCategoryName(wordId(a))));
            // The first hint names the word. The second, with the count at 10, shows
            // kgobeprohintmessage instead. Either way the hint button shuts for that question and
            // the stored count rises by one.
            click(a.findViewById(R.id.hintButton));
            AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
            String name = DictionaryRepository.getInstance().getWordName(wordId(a));
            assertEquals(q == 1, shadowOf(hint).getMessage().toString().contains(name));
            if (q == 2) {
                assertEquals(a.getString(R.string.kgobeprohintmessage), shadowOf(hint).getMessage().toString());
            }
            click(hint.getButton(AlertDialog.BUTTON_POSITIVE));
            assertFalse(a.findViewById(R.id.hintButton).isEnabled());
            assertEquals(9 + q, AppPrefs.getHintCount(a));
            if (q == 1) {
                // Only question 1 has a miss, so the run has one right answer at the first try and
                // one at the second, stored as 83.33%.
                View wrong = pick(a, false);
                assertEquals(a.getString(R.string.kyou_have_three_chances), ShadowToast.getTextOfLatestToast());
                pauseAndResume(a);
                assertFalse(wrong.isEnabled());
            }
            pick(a, true);
        }
        handOff(a);
        QuizResult r = last(1);
        assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(r.getFirstAttemptCount(), r.getSecondAttemptCount(), r.getRightCount()));
        assertEquals(83.33, r.getPercentage(), 1e-9);
    }
}
