/*
 * Shows one dictionary term at a time from a list of ids passed in the launching intent: its name,
 * expandable keyword and definition groups, a favourite toggle, an optional image and nutrition
 * link, and Previous/Next stepping through the ids. loadFromIntent reads the intent, picks the id
 * list and mode flags, then calls loadTerm, which fetches the term at termPosition and rebuilds
 * the definition list. updateNavigationButtons derives button states from termPosition, the list
 * size, premium status and an unlock time. Two Handler loops poll the TextToSpeech engine every
 * 800 ms: one reads the current term's entries, the other also advances through the terms.
 * Navigation and speech share termPosition, speechIndex, keywords, definitions and isSpeaking, and
 * the speech buttons act only once the engine reports it is initialised.
 */
package com.seltavik.ld.dict.archit.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.activity.ContributeActivity;
import com.seltavik.ld.dict.activity.FavoritesActivity;
import com.seltavik.ld.dict.activity.FullScreenViewActivity;
import com.seltavik.ld.dict.activity.NavigationHomeActivity;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.adapter.ExpandableGroupAdapter;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.binding.TermsDetailBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.listeners.AdCallback;
import com.seltavik.ld.dict.listeners.DialogCallback;
import com.seltavik.ld.dict.model.Quote;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Receives ad results through onAdClosed and onRewarded from the AdCallback and DialogCallback
 * interfaces it implements.
 */
public class TermsDetailActivity extends NavigationHomeActivity
        implements AdCallback, DialogCallback {

    /**
     * Rebuilt by speakNextEntry on each call and holds the spoken form of a definition that is
     * split into entries.
     */
    StringBuilder speechBuffer = null;
    private TermsDetailBinding binding;

    private String pageName;

    private String categoryName;
    private Quote term;
    private String termName;

    /**
     * Cached in loadFromIntent and read by goNext, while updateNavigationButtons, the Next setup
     * in loadFromIntent and onBackPressed query the preference again each time.
     */
    private boolean isPremium;
    /**
     * Index into wordIds of the term on screen. goNext, goPrevious and the autoplay loop move it,
     * and the favourite, contribute and loadTerm code read the id at this index, so it must stay
     * inside wordIds before any of them runs.
     */
    private int termPosition;
    private boolean showContributeIcon = true;
    /**
     * Set only in onTtsInit when initialisation does not report ERROR; both speech buttons check
     * it and do nothing while it is false.
     */
    private boolean ttsReady;
    private TextToSpeech textToSpeech;

    /**
     * True while either speech loop runs. loadTerm queues speech for a newly loaded term when it
     * is set, and stopAutoPlay, onPause and the loops' end branches clear it.
     */
    private boolean isSpeaking;
    private Handler speakHandler;
    private Runnable speakRunnable;
    private Handler autoPlayHandler;
    private Runnable autoPlayRunnable;

    private Bitmap shareBitmap = null;

    /**
     * While true, free users face the unlock-time rules in goNext and updateNavigationButtons; the
     * incentive, word-of-the-day, favourites and notification entry paths clear it.
     */
    private boolean restrictNavigation = true;

    private String dbImagesPath;
    /**
     * Term ids the screen steps through, in order; termPosition indexes into it.
     */
    public ArrayList<Integer> wordIds;
    private String photoName;

    /**
     * Raw id text from the notification extra, parsed into wordIds only when it holds a value.
     */
    private String entityId = null;
    private int groupIndex = 0;
    /**
     * Index of the next keyword and definition pair that speakNextEntry speaks. loadTerm and the
     * start of each speech loop reset it to 0.
     */
    private int speechIndex = 0;

    /**
     * Parallel to definitions: speakNextEntry reads both lists at the same index whenever
     * speechIndex is below keywords.size(), so definitions needs at least as many entries.
     */
    private ArrayList<String> keywords;

    private ArrayList<String> definitions;

    private boolean paused = false;
    private boolean imageLoaded = false;
    private boolean imageShared = false;

    /**
     * Set when a back press started an interstitial ad, so that onAdClosed finishes the screen
     * only for that ad.
     */
    private boolean exitAfterAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();

        // At launch state 0 the splash screen is opened and this screen finishes without inflating
        // its layout. Otherwise the layout is bound, the banner ad loads and the intent is read.
        if(SplashActivity.launchState == 0){
            AppHelper.openSplashIfNeeded(this);
            finish();
        }else{
            binding = DataBindingUtil.setContentView(this, R.layout.activity_termsdetail);
            // Lets a term name that is longer than its view scroll inside the TextView.
            binding.tvTermName.setMovementMethod(new ScrollingMovementMethod());
            binding.btnAutoPlay.setBackgroundResource(R.drawable.play);
            loadBannerAd(this, R.id.adViewLayout, R.id.adView);
            loadFromIntent(getIntent());
        }
    }

    /**
     * Called from onCreate and again from onNewIntent, so each field it sets is overwritten for
     * the new request while the bound views and an existing TextToSpeech engine are reused.
     */
    private void loadFromIntent(Intent intent) {
        isPremium = AppPrefs.isPremiumUser(this);
        showContributeIcon = intent.getBooleanExtra("showContributeIcon", true);
        // The external storage path is used when the preference holds one; an empty value falls
        // back to the internal path, and "/dbimages/" is appended either way.
        if (AppPrefs.getExternalStoragePath(this).equalsIgnoreCase("")) {
            dbImagesPath = AppPrefs.getInternalStoragePath(this);
        } else {
            dbImagesPath = AppPrefs.getExternalStoragePath(this);
        }
        dbImagesPath = dbImagesPath + "/dbimages/";
        // this will make the ad appear only when the user backs out of detail activity from third time
        AppPrefs.setDetailViewCount(this, AppPrefs.getDetailViewCount(this) + 1);
        binding.ivTermImage.measure(0, 0);

        // The image side is the screen height from preferences minus 81.5% of it, which leaves
        // about 18.5%. That number is then treated as dp and converted to pixels. For example, a
        // height of 2000 gives 2000 - 1630 = 370, which becomes 740 pixels on a density of 2.0 and
        // is used for both width and height, so the image area is square.
        int h = AppPrefs.getScreenHeight(this);
        h = h - (int) (h * .815);
        System.out.println("Height= " + h);
        int dpInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                h, getResources().getDisplayMetrics());
        binding.ivTermImage.getLayoutParams().height = dpInt;
        binding.ivTermImage.getLayoutParams().width = dpInt;

        // The intent extra controls the contribute button, and it defaults to shown when absent.
        if (showContributeIcon) {
            binding.btnContribute.setVisibility(View.VISIBLE);
        } else {
            binding.btnContribute.setVisibility(View.GONE);
        }
        // Starts empty; each branch below replaces it with the ids for its entry mode.
        wordIds = new ArrayList<>();
        // The incentive page keeps the contribute button hidden, lifts navigation limits and takes
        // its id list and category from the intent.
        if (intent.getBooleanExtra("incentiveTermsPage", false)) {
            flagQ = false;
            restrictNavigation = false;
            binding.btnContribute.setVisibility(View.GONE);
            categoryName = intent.getStringExtra("catname");
            pageName = categoryName;
            wordIds = intent.getIntegerArrayListExtra("wordIds");
        } else if (intent.getBooleanExtra("fromWOD", false)) {
            binding.btnAutoPlay.setVisibility(View.GONE);
            binding.btnStopPlay.setVisibility(View.GONE);
            restrictNavigation = false;
            categoryName = intent.getStringExtra("catname");
            pageName = categoryName;
            int itemId = intent.getIntExtra("wordsid", 0);
            wordIds = new ArrayList<>(Arrays.asList(itemId));
        } else if (intent.getBooleanExtra("fromFavPage", false)) {
            flagQ = false;
            restrictNavigation = false;
            categoryName = "EduBank";
            pageName = "EduBank Detail";
            wordIds = intent.getIntegerArrayListExtra("wordIds");
        } else if (intent.getBooleanExtra("fromGcm", false)) {
            binding.btnAutoPlay.setVisibility(View.GONE);
            binding.btnStopPlay.setVisibility(View.GONE);
            restrictNavigation = false;
            categoryName = intent.getStringExtra("catname");
            pageName = categoryName;
            entityId = intent.getStringExtra("entityId");
            ArrayList<Integer> entityIds = new ArrayList<>();
            // An empty id or the literal text "null" leaves the list empty instead of throwing on
            // parseInt; with no term to show, the screen closes.
            if (entityId != null && !entityId.equalsIgnoreCase("") && !entityId.equalsIgnoreCase("null")) {
                entityIds.add(Integer.parseInt(entityId));
            }
            wordIds = entityIds;
            if (wordIds.isEmpty()) {
                finish();
                return;
            }
        } else {
            // The default path uses the intent's category. The page name used for logging is the
            // category when the screen comes from search and "Detail" otherwise.
            categoryName = intent.getStringExtra("catname");

            if (intent.getBooleanExtra("fromsearch", false)) {
                pageName = categoryName;
            } else {
                pageName = "Detail";
            }

            wordIds = intent.getIntegerArrayListExtra("wordIds");
        }
        // Starting index defaults to 0; updateNavigationButtons runs next with this position and
        // the chosen id list.
        termPosition = intent.getIntExtra("termpos", 0);
        updateNavigationButtons();

        // This overrides part of updateNavigationButtons. Free users see Next whenever there is
        // more than one id. Premium users see it unless they start on the last term, where it is
        // disabled instead. For example, premium with 3 ids at position 2: 3 == 2 + 1, so Next is
        // disabled.
        if (!AppPrefs.isPremiumUser(TermsDetailActivity.this)) {
            if (wordIds.size() != 1) {
                binding.btnNext.setVisibility(View.VISIBLE);
            } else {
                binding.btnNext.setVisibility(View.INVISIBLE);
            }

        } else {
            if (wordIds.size() != termPosition + 1) {

                binding.btnNext.setVisibility(View.VISIBLE);

            } else {
                binding.btnNext.setEnabled(false);
                binding.btnNext.setBackgroundResource(R.drawable.next_disable);
            }
        }
        // Loads the term before the speech listeners are attached, because those listeners read
        // keywords and definitions that loadTerm fills.
        loadTerm();
        // In the toggle's checked state the screen is idle. A ToggleButton flips its checked state
        // before onClick runs, so the listener sees checked when it has to stop speech and
        // unchecked when it has to start.
        binding.toggleSpeak.setChecked(true);
        binding.toggleSpeak.setBackgroundResource(R.drawable.speak);
        binding.btnContribute.setOnClickListener(arg0 -> {
            openContribute(arg0);
        });
        binding.btnNext.setOnClickListener(this::goNext);
        binding.btnPrevious.setOnClickListener(this::goPrevious);
        binding.btnEdubank.setOnClickListener(this::onEdubankClick);
        binding.btnNutrition.setOnClickListener(this::openNutrition);
        binding.toggleSpeak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clicks before the engine is initialised are ignored, though the toggle's checked
                // state still flips.
                if (ttsReady) {
                    if (((ToggleButton) arg0).isChecked()) {
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        binding.toggleSpeak
                                .setBackgroundResource(R.drawable.speak);
                        // Stopping clears the queue, restores the play and navigation controls,
                        // and cancels the pending reading pass so the loop cannot speak again.
                        textToSpeech.stop();
                        binding.btnAutoPlay.setBackgroundResource(R.drawable.play);
                        binding.btnAutoPlay.setEnabled(true);
                        binding.btnPrevious.setEnabled(true);
                        binding.btnNext.setEnabled(true);
                        updateNavigationButtons();
                        isSpeaking = false;
                        if (speakHandler != null) {
                            if (speakRunnable != null) {
                                speakHandler.removeCallbacks(speakRunnable);
                            }
                        }
                    } else {
                        // Keeps the screen on while reading; a failure while logging the event is
                        // printed and does not stop speech.
                        try {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            AppHelper.getInstance(TermsDetailActivity.this).logEvent("Audio Clicked");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isSpeaking = true;

                        // Navigation is disabled while reading so that termPosition, keywords and
                        // speechIndex cannot change under the loop.
                        binding.btnAutoPlay.setBackgroundResource(R.drawable.play_disable);
                        binding.btnAutoPlay.setEnabled(false);
                        binding.btnPrevious.setEnabled(false);
                        binding.btnNext.setEnabled(false);
                        if (wordIds.size() == 1) {
                            binding.btnPrevious.setVisibility(View.INVISIBLE);
                            binding.btnNext.setVisibility(View.INVISIBLE);
                        } else {
                            binding.btnPrevious.setVisibility(View.VISIBLE);
                            binding.btnNext.setVisibility(View.VISIBLE);
                        }
                        binding.btnPrevious.setBackgroundResource(R.drawable.previous_disable);
                        binding.btnNext.setBackgroundResource(R.drawable.next_disable);
                        binding.toggleSpeak.setBackgroundResource(
                                R.drawable.audiodisable1);
                        // QUEUE_ADD appends to the engine's queue, so the name is spoken first and
                        // each entry follows it.
                        textToSpeech.speak(binding.tvTermName.getText()
                                .toString(), TextToSpeech.QUEUE_ADD, null);

                        // The first entry is queued at once, right after the name, so the polling
                        // loop below starts with the second entry.
                        speechIndex = 0;

                        speakNextEntry();
                        // Every 800 ms, while the engine is idle, the loop speaks the next entry;
                        // once speechIndex reaches keywords.size() it restores the controls and
                        // stops reposting. Example with 3 keywords: entry 0 is queued at the
                        // start, the loop speaks 1 and then 2, and at index 3 it finishes. While
                        // the engine is busy it only reposts itself.
                        speakHandler = new Handler();
                        speakRunnable = new Runnable() {
                            public void run() {
                                if (!textToSpeech.isSpeaking()) {
                                    if (speechIndex >= keywords
                                            .size()) {

                                        isSpeaking = false;
                                        getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        textToSpeech.stop();
                                        binding.toggleSpeak.setBackgroundResource(R.drawable.speak);
                                        binding.toggleSpeak.setChecked(true);
                                        speakHandler.removeCallbacks(speakRunnable);
                                        binding.btnAutoPlay.setBackgroundResource(R.drawable.play);
                                        binding.btnAutoPlay.setEnabled(true);
                                        binding.btnPrevious.setEnabled(true);
                                        binding.btnNext.setEnabled(true);
                                        updateNavigationButtons();
                                        return;

                                    } else {
                                        speakNextEntry();
                                    }
                                }
                                speakHandler.postDelayed(this, 800);
                            }
                        };
                        // The first pass runs after 1 ms, then each pass reposts itself after 800
                        // ms.
                        speakHandler.postDelayed(speakRunnable, 1);
                    }
                }
            }
        });

        // Autoplay reads every term from termPosition to the end of wordIds, one after another.
        binding.btnAutoPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    AppHelper.getInstance(TermsDetailActivity.this).logEvent("Autoplay Clicked");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Autoplay starts only when the engine is ready and the reading loop is idle. The
                // keep-screen-on flag above is added before this check.
                if (ttsReady && !isSpeaking) {
                    // Cancels any pass left over from an earlier autoplay and clears the engine's
                    // queue before starting again.
                    if (autoPlayHandler != null) {
                        if (autoPlayRunnable != null) {
                            autoPlayHandler
                                    .removeCallbacks(autoPlayRunnable);
                        }
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                        }
                    }
                    binding.btnAutoPlay.setEnabled(false);
                    // The stop button takes the place of autoplay, and the speak toggle is
                    // disabled so the two loops cannot run at once.
                    binding.btnAutoPlay.setVisibility(View.INVISIBLE);
                    binding.btnStopPlay.setVisibility(View.VISIBLE);
                    binding.toggleSpeak.setBackgroundResource(R.drawable.audiodisable);
                    binding.toggleSpeak.setEnabled(false);
                    binding.btnPrevious.setEnabled(false);
                    binding.btnNext.setEnabled(false);
                    if (wordIds.size() == 1) {
                        binding.btnPrevious.setVisibility(View.INVISIBLE);
                        binding.btnNext.setVisibility(View.INVISIBLE);
                    } else {
                        binding.btnPrevious.setVisibility(View.VISIBLE);
                        binding.btnNext.setVisibility(View.VISIBLE);
                    }
                    binding.btnPrevious.setBackgroundResource(R.drawable.previous_disable);
                    binding.btnNext.setBackgroundResource(R.drawable.next_disable);
                    // Unlike the toggle, no entry is queued here; the loop's first pass speaks
                    // keyword 0 once the name has finished.
                    speechIndex = 0;
                    textToSpeech.speak(binding.tvTermName.getText()
                            .toString(), TextToSpeech.QUEUE_ADD, null);
                    isSpeaking = true;
                    autoPlayHandler = new Handler();
                    // Autoplay loop. After the last keyword of a term it moves to the next term
                    // through loadTerm, which queues that term's name and first keyword
                    // because isSpeaking is still true. After the last term it restores the
                    // controls and stops.
                    autoPlayRunnable = new Runnable() {
                        public void run() {
                            if (!textToSpeech.isSpeaking()) {

                                // isSpeaking cleared by stopAutoPlay or onPause ends the loop on
                                // its next idle pass.
                                if (!isSpeaking) {
                                    textToSpeech.stop();
                                    isSpeaking = false;
                                    autoPlayHandler.removeCallbacks(autoPlayRunnable);
                                    return;
                                } else {
                                    if (speechIndex < keywords.size()) {
                                        speakNextEntry();
                                    } else {
                                        // Example with 4 ids starting at position 2: after term
                                        // 2's last keyword, position 3 is loaded and read; after
                                        // term 3's last keyword, 3 + 1 < 4 fails, so the controls
                                        // are restored and the loop stops.
                                        if (termPosition + 1 < wordIds.size()) {
                                            termPosition = termPosition + 1;
                                            loadTerm();

                                        } else {
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                            binding.btnStopPlay.setVisibility(View.INVISIBLE);
                                            binding.btnAutoPlay.setVisibility(View.VISIBLE);
                                            binding.btnAutoPlay.setEnabled(true);
                                            autoPlayHandler.removeCallbacks(autoPlayRunnable);
                                            binding.toggleSpeak.setBackgroundResource(R.drawable.speak);
                                            binding.toggleSpeak.setEnabled(true);
                                            binding.btnPrevious.setEnabled(true);
                                            binding.btnNext.setEnabled(true);
                                            updateNavigationButtons();
                                            isSpeaking = false;
                                            textToSpeech.stop();
                                            return;
                                        }
                                    }
                                }
                            } else if (!isSpeaking) {
                                autoPlayHandler.removeCallbacks(autoPlayRunnable);
                                textToSpeech.stop();
                                return;
                            }
                            autoPlayHandler.postDelayed(this, 800);
                        }
                    };
                    autoPlayHandler.postDelayed(autoPlayRunnable, 1);
                }
            }
        });

        binding.btnStopPlay.setOnClickListener(view -> stopAutoPlay(view));


        try {
            // Initialisation finishes asynchronously; onTtsInit sets ttsReady, so speech buttons
            // do nothing before then. A new intent keeps the engine it already has.
            if (textToSpeech == null)
                textToSpeech = new TextToSpeech(this, status -> onTtsInit(status));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While speech runs, only a centred toast is shown. Otherwise the contribution screen opens
     * with the current term's name and the repository's description for the id at termPosition.
     */
    private void openContribute(View arg0) {
        if (isSpeaking) {
            Toast toast = Toast.makeText(
                    TermsDetailActivity.this,
                    R.string.stop_play_first_msg,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            Intent intent = new Intent(TermsDetailActivity.this,
                    ContributeActivity.class);
            intent.putExtra(
                    "fromPage",
                    getString(R.string.from_detail_edit_contribution));
            intent.putExtra("wordName", term.getName());
            intent.putExtra("WordDesc", DictionaryRepository.getInstance()
                    .getWordDescription(wordIds.get(termPosition)));
            startActivity(intent);
        }
    }


    /**
     * Free users with restrictNavigation: at the second-to-last term while the unlock time is
     * still ahead, Next is disabled before stepping to the last term. For example, with 5 ids at
     * position 3, Next is disabled and the screen moves to 4. At the last term the upgrade/video
     * dialog opens once the unlock time has passed. Other users just step forward, and Next is
     * disabled on reaching the end.
     */
    private void goNext(View view) {

        if (!isPremium && restrictNavigation) {
            if (termPosition + 2 == wordIds.size()) {
                if (System.currentTimeMillis() < AppPrefs.getUnlockTime(TermsDetailActivity.this)) {
                    binding.btnNext.setEnabled(false);
                    binding.btnNext.setBackgroundResource(R.drawable.next_disable);
                }
            }
            // At the last term the position does not move. The unlock dialog opens only once the
            // unlock time has passed; before that the press does nothing.
            if (wordIds.size() == termPosition + 1) {
                if (System.currentTimeMillis() > AppPrefs.getUnlockTime(TermsDetailActivity.this)) {
                    showUnlockDialog();
                }
            } else {
                termPosition = termPosition + 1;
                // The range check keeps loadTerm from reading outside wordIds.
                if (termPosition >= 0 && termPosition < wordIds.size()) {
                    loadTerm();
                }
            }
        } else {
            termPosition = termPosition + 1;
            if (termPosition >= 0 && termPosition < wordIds.size()) {
                loadTerm();
            }
            if (wordIds.size() == termPosition + 1) {
                binding.btnNext.setEnabled(false);
                binding.btnNext.setBackgroundResource(R.drawable.next_disable);
            }
        }

        // Whenever termPosition is not negative, Previous is re-enabled, including when the
        // last-term branch did not move.
        if (termPosition >= 0) {
            binding.btnPrevious.setEnabled(true);
            binding.btnPrevious.setBackgroundResource(R.drawable.previous_arrow);
        }

    }

    /**
     * Steps back one term and loads it when the new index is inside wordIds. Next is re-enabled on
     * every call, and at index 0 Previous is disabled. For example, moving from 1 to 0 disables
     * Previous, so it cannot take the index below zero.
     */
    private void goPrevious(View view) {

        termPosition = termPosition - 1;
        if (termPosition >= 0 && termPosition < wordIds.size()) {
            loadTerm();
        }

        binding.btnNext.setEnabled(true);
        binding.btnNext.setBackgroundResource(R.drawable.next_arrow);
        if (termPosition == 0) {
            binding.btnPrevious.setEnabled(false);
            binding.btnPrevious.setBackgroundResource(R.drawable.previous_disable);
        }

    }
    private void enableEdubankButton() {
        binding.btnEdubank.setEnabled(true);
    }

    /**
     * Toggles the current term in the favourites. The button is disabled for 800 ms so a quick
     * double tap cannot add and remove in one go.
     */
    private void onEdubankClick(View view) {
        //favorite
        binding.btnEdubank.setEnabled(false);
        new Handler().postDelayed(() -> enableEdubankButton(), 800);
        // Removal updates both the in-memory state in AppState and the stored favourites through
        // AppHelper, and switches the icon back.
        if (AppState.getInstance().isFavourite(wordIds.get(termPosition))) {
            binding.btnEdubank.setImageResource(R.drawable.add_edu);
            AppState.getInstance().removeFavourite(wordIds.get(termPosition));
            AppHelper.removeWordFavourite(
                    wordIds.get(termPosition));

            Snackbar.make(view, R.string.removed_from_edubank, Snackbar.LENGTH_LONG).show();

        } else {

            binding.btnEdubank.setImageResource(R.drawable.added_edu);

            // Adding records the id in AppState and saves the full term object through AppHelper.
            AppState.getInstance().addFavourite(0, wordIds.get(termPosition));
            AppHelper.saveWordFavourite(term, TermsDetailActivity.this
                    .getString(R.string.app_name));
            // After an add, a pending sign-in prompt is shown once and takes precedence.
            // Otherwise, once the rate reminder time is reached, each add increments a counter,
            // and the add that finds it at 5 or more resets it, shows the rating dialog and sets a
            // new reminder time. From 0, five adds bring the counter to 5 and the sixth shows the
            // dialog.
            if (AppPrefs.isSignInPromptPending(this)) {

                promptSignIn(true);
                AppPrefs.setSignInPromptPending(this, false);
            } else {
                if (AppHelper.getTodayMillis() >= AppPrefs
                        .getRateReminderTime(this)) {
                    if (AppPrefs.getRateFavouriteCount(this) >= 5) {
                        AppPrefs.setRateFavouriteCount(this, 0);
                        AppHelper.showAppRateDialog(this);
                        AppPrefs.setRateReminderTime(this, AppHelper
                                .setRateReminderDays(1, null));
                    } else {
                        AppPrefs.setRateFavouriteCount(this, AppPrefs
                                .getRateFavouriteCount(this) + 1);
                    }
                }
            }

            showAddedSnackbar(view);

        }
    }

    /**
     * The nutrition screen class is looked up by name at run time. If Class.forName cannot find
     * it, the catch only prints the trace and nothing opens.
     */
    private void openNutrition(View view) {
        try {
            String buffer = term.getName();
            Class<?> clazz = Class
                    .forName("com.seltavik.ld.dict.activity.SingleIngredientNutValActivity");
            Intent intent = new Intent(
                    TermsDetailActivity.this,
                    clazz);
            intent.putExtra("ingredientId", term.getId());
            intent.putExtra("ingName", buffer);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends autoplay. Clearing isSpeaking first makes the loop stop on its next pass even if a pass
     * is already running, and the pending pass is also removed. The controls then return to their
     * idle state and updateNavigationButtons recomputes Previous and Next.
     */
    private void stopAutoPlay(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isSpeaking = false;
        textToSpeech.stop();
        binding.btnStopPlay.setVisibility(View.INVISIBLE);
        binding.btnAutoPlay.setVisibility(View.VISIBLE);

        binding.btnAutoPlay.setEnabled(true);
        autoPlayHandler.removeCallbacks(autoPlayRunnable);
        binding.toggleSpeak.setBackgroundResource(R.drawable.speak);
        binding.toggleSpeak.setEnabled(true);
        binding.btnPrevious.setEnabled(true);
        binding.btnNext.setEnabled(true);
        updateNavigationButtons();
    }
    /**
     * On success the engine's language is set to US English. On ERROR ttsReady stays false, so
     * both speech buttons stay inert.
     */
    private void onTtsInit(int status) {
        if (status != TextToSpeech.ERROR) {
            textToSpeech.setLanguage(Locale.US);
            ttsReady = true;
        }
    }

    /**
     * The snackbar's action opens the favourites screen.
     */
    private void showAddedSnackbar(View view) {
        Snackbar.make(view, R.string.added_to_edubank, Snackbar.LENGTH_LONG).
                setAction(R.string.open_edubank, arg0 -> openFavorites(arg0)).show();
    }
    private void openFavorites(View view) {
        Intent intent = new Intent(
                TermsDetailActivity.this,
                FavoritesActivity.class);
        intent.putExtra("fromPage",
                "Detail Page");
        startActivity(intent);
    }

    /**
     * A new intent reloads the screen's state into the existing activity and views.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent != null)
            loadFromIntent(newIntent);
    }

    /**
     * Derives the button states from the size of wordIds, termPosition, premium status and the
     * unlock time. A single id hides navigation and both play buttons. Free users under
     * restrictNavigation past the unlock time get Next enabled whenever there is more than one id,
     * even at the last term, so goNext can open the unlock dialog. All other users get Next only
     * when a later term exists. For example, 5 ids at position 4 gives 5 < 5 false, so Next is
     * disabled.
     */
    private void updateNavigationButtons() {

        if (wordIds.size() == 1) {
            binding.btnPrevious.setVisibility(View.INVISIBLE);
            binding.btnNext.setVisibility(View.INVISIBLE);
            binding.btnAutoPlay.setVisibility(View.GONE);
            binding.btnStopPlay.setVisibility(View.GONE);
        } else {
            binding.btnPrevious.setVisibility(View.VISIBLE);
            binding.btnNext.setVisibility(View.VISIBLE);
            binding.btnAutoPlay.setVisibility(View.VISIBLE);
        }

        if (termPosition > 0) {
            binding.btnPrevious.setEnabled(true);
            binding.btnPrevious.setBackgroundResource(R.drawable.previous_arrow);
        } else {
            binding.btnPrevious.setEnabled(false);
            binding.btnPrevious.setBackgroundResource(R.drawable.previous_disable);
        }

        if (!AppPrefs.isPremiumUser(this) && restrictNavigation
                && System.currentTimeMillis() > AppPrefs.getUnlockTime(TermsDetailActivity.this)) {
            if (wordIds.size() == 1) {
                binding.btnNext.setEnabled(false);
                binding.btnNext.setBackgroundResource(R.drawable.next_disable);
            } else {
                binding.btnNext.setEnabled(true);
                binding.btnNext.setBackgroundResource(R.drawable.next_arrow);
            }

        } else {

            if (termPosition + 1 < wordIds.size()) {

                binding.btnNext.setEnabled(true);
                binding.btnNext.setBackgroundResource(R.drawable.next_arrow);

            } else {
                binding.btnNext.setEnabled(false);
                binding.btnNext.setBackgroundResource(R.drawable.next_disable);

            }
        }
    }

    /**
     * Adds nothing beyond the superclass handling.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the screen and logs a page event built from pageName before the superclass call;
     * failures are only printed.
     */
    @Override
    protected void onStart() {
        try {
            AppHelper.getInstance(TermsDetailActivity.this).onStart(this);
            AppHelper.getInstance(TermsDetailActivity.this).logEvent(pageName + " Page");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStart();
    }

    /**
     * The toolbar navigation is rebuilt with categoryName on each resume, so a category from a new
     * intent shows after the next resume.
     */
    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
        setupNavigationWithoutView(categoryName, binding.toolbar, null, true);
    }

    /**
     * Tracks the screen under the same page name and forwards onStop to AppHelper; errors are
     * printed.
     */
    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen(pageName + " Page");
            AppHelper.getInstance(this).onStop(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // From the third detail view on, free users may see an ad on back. When showInterstitialAd
        // returns true, finishing waits for onAdClosed.
        if (!AppPrefs.isPremiumUser(this) && AppPrefs.getDetailViewCount(this) >= 3) {
            if (showInterstitialAd(this)) {
                exitAfterAd = true;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Leaving the screen stops speech and cancels both polling loops, then resets every control to
     * its idle state with the toggle checked, so speech is not running when the screen returns.
     */
    @Override
    public void onPause() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.btnStopPlay.setVisibility(View.INVISIBLE);
        binding.btnAutoPlay.setVisibility(View.VISIBLE);
        binding.btnAutoPlay.setBackgroundResource(R.drawable.play);

        if (speakHandler != null) {
            if (speakRunnable != null) {
                speakHandler.removeCallbacks(speakRunnable);
            }
        }

        if (autoPlayHandler != null) {
            if (autoPlayRunnable != null) {
                autoPlayHandler.removeCallbacks(autoPlayRunnable);
            }
        }
        binding.toggleSpeak.setBackgroundResource(R.drawable.speak);
        binding.toggleSpeak.setEnabled(true);
        binding.toggleSpeak.setChecked(true);
        binding.btnAutoPlay.setEnabled(true);
        updateNavigationButtons();
        isSpeaking = false;
        // getIntent() here is the intent that created the activity; onNewIntent does not replace
        // it. Word-of-the-day hides the play buttons again after updateNavigationButtons.
        if (getIntent().getBooleanExtra("fromWOD", false)) {
            binding.btnAutoPlay.setVisibility(View.GONE);
            binding.btnStopPlay.setVisibility(View.GONE);
        }
        super.onPause();
    }

    // Speaks the current keyword and its definition, then expands and selects its group
    private void speakNextEntry() {
        // Precondition: speechIndex is below keywords.size() and definitions has an entry at that
        // index.
        speechBuffer = new StringBuilder("");

        textToSpeech.speak(keywords.get(speechIndex), TextToSpeech.QUEUE_ADD, null);
        String definition = definitions.get(speechIndex);
        // A definition containing "_" is treated as a list of entries separated by "#@#" when that
        // marker is present. The extra marker added before splitting does not produce an extra
        // entry, because String.split drops trailing empty strings. For example, "alpha_x#@#beta"
        // becomes ["alpha_x", "beta"] and is spoken as "alpha ,beta,".
        if (definition.contains("_")) {
            String[] entries = null;
            if (definition.contains("#@#")) {
                definition = definition.concat("#@#");
                entries = definition.split("#@#");
            } else {
                entries = new String[1];
                entries[0] = definition;
            }
            // only the part before "_" of each entry is spoken
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].contains("_")) {
                    speechBuffer.append(entries[i].substring(0, entries[i].indexOf("_")) + " ,");
                } else {
                    speechBuffer.append(entries[i] + ",");
                }
            }
        }
        // A definition without "_" is spoken whole.
        if (definition.contains("_")) {
            textToSpeech.speak(speechBuffer.toString(), TextToSpeech.QUEUE_ADD, null);
        } else {
            textToSpeech.speak(definitions.get(speechIndex), TextToSpeech.QUEUE_ADD, null);
        }
        // Expands and scrolls to the group being read so the list follows the speech; speechIndex
        // then points at the next pair.
        binding.lvDefinitions.expandGroup(speechIndex);
        binding.lvDefinitions.setSelectedGroup(speechIndex);
        speechIndex = speechIndex + 1;
    }

    /**
     * Asks a free user at the last allowed term to go premium or watch a rewarded video. The
     * buttons and message are looked up after builder.show() creates the dialog views; a null
     * transformation shows the button labels as written rather than transformed.
     */
    public void showUnlockDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(TermsDetailActivity.this);
        TextView mTitle = new TextView(TermsDetailActivity.this);
        mTitle.setText(R.string.kHeadHey);
        mTitle.setBackgroundColor(getResources().getColor(R.color.headerColor));
        mTitle.setPadding(10, 10, 10, 10);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(20);
        builder.setCancelable(true)
                .setCustomTitle(mTitle)
                .setMessage(R.string.go_bepro_or_watch_video)
                .setPositiveButton(R.string.go_be_pro,
                        (dialog, id) -> openPremium(dialog, id))
                .setNegativeButton(R.string.watch_video,
                        (dialogInterface, i) -> watchRewardedVideo(dialogInterface, i));
        AlertDialog alert = builder.show();
        Button okButton = (Button) alert.findViewById(android.R.id.button1);
        Button cancelButton = (Button) alert
                .findViewById(android.R.id.button2);
        okButton.setTransformationMethod(null);
        cancelButton.setTransformationMethod(null);
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        alert.show();
    }
    /**
     * Closes the dialog and opens the premium screen with fixed labels for this page.
     */
    private void openPremium(DialogInterface dialog, int id) {
        dialog.dismiss();
        Intent myIntent = new Intent(TermsDetailActivity.this,
                PremiumActivity.class);
        myIntent.putExtra("catname", "Term Premium");
        myIntent.putExtra("fromPage", "Term Detail Page");
        myIntent.putExtra("title", "Term Premium");
        startActivity(myIntent);
    }
    /**
     * The reward result comes back through onRewarded.
     */
    private void watchRewardedVideo(DialogInterface dialogInterface, int i) {
        showRewardedVideoAd(this);
    }
    /**
     * Precondition: termPosition is a valid index into wordIds. Loads that term, sets the
     * favourite icon, binds a fresh adapter over its keywords and definitions, expands every group
     * and then loads the image.
     */
    private void loadTerm() {

        speechIndex = 0;
        term = DictionaryRepository.getInstance().getQuote(wordIds.get(termPosition));
        System.out.println("Term name:" + term.getName());

        String packageName = getPackageName();

        // The nutrition button shows only when the app's package name equals this value and the
        // repository has nutrition data for the term.
        if (packageName.equalsIgnoreCase("com.ma.ld.dict.ingredients") && DictionaryRepository.getInstance().hasNutritionInfo(term.getId())) {
            binding.btnNutrition.setVisibility(View.VISIBLE);

        } else {
            binding.btnNutrition.setVisibility(View.GONE);
        }


        if (AppState.getInstance().isFavourite(wordIds.get(termPosition))) {
            binding.btnEdubank
                    .setImageResource(R.drawable.added_edu);
        } else {
            binding.btnEdubank
                    .setImageResource(R.drawable.add_edu);
        }

        binding.layoutDefinitions.setVisibility(View.VISIBLE);
        binding.lvDefinitions.setVisibility(View.VISIBLE);
        termName = term.getName();
        // The image is hidden here; loadImage decides whether a picture is requested for the new
        // term.
        binding.ivTermImage.setVisibility(View.GONE);
        binding.tvTermName.setText(termName);
        keywords = term.getKeywords();
        definitions = term.getDefinitions();
        final ExpandableGroupAdapter adapter = new ExpandableGroupAdapter(
                TermsDetailActivity.this, keywords, definitions);
        binding.lvDefinitions.setAdapter(adapter);
        // The group click handler consumes every tap, so the groups expanded below stay open.
        binding.lvDefinitions.setOnGroupClickListener(TermsDetailActivity::onGroupClick);
        binding.lvDefinitions.setSelection(0);
        for (int i = 0; i < adapter.getGroupCount(); i++)
            binding.lvDefinitions.expandGroup(i);
        // During either speech loop, the new term's name and first entry are queued at once; the
        // autoplay loop depends on this after it advances termPosition.
        if (isSpeaking) {
            textToSpeech.speak(term.getName(),
                    TextToSpeech.QUEUE_ADD, null);

            speakNextEntry();
        }

        photoName = term.getPhotoName();
        loadImage(photoName);
    }
    /**
     * An image is requested only when a network check passes and the term has a non-empty photo
     * name. A tap on the image opens it full screen. Offline, the view stays hidden.
     */
    private void loadImage(String photoname){
        imageLoaded = false;

        if (AppHelper.checkNetwork(this,false,null)) {
            binding.ivTermImage
                    .setVisibility(View.GONE);
            if (photoname != null && !photoname.equalsIgnoreCase("")) {
                NavigationHomeActivity.loadImageWithFallback(this, "https://storage.googleapis.com/example_images/",
                        photoname, binding.ivTermImage);
                binding.ivTermImage.
                        setOnClickListener(v -> openFullScreen(photoname,v));
            }
        }
    }
    /**
     * open full screen image
     */
    private void openFullScreen(String photoname, View view){
        // Taps are ignored while speech runs; the photo name is passed under the "imageurl" key.
        if (!isSpeaking) {

            Bundle b = new Bundle();
            b.putString("imageurl", photoname);
            Intent in = new Intent(TermsDetailActivity.this, FullScreenViewActivity.class);
            in.putExtras(b);
            startActivity(in);
        }
    }

    /**
     * Releases the speech engine. loadFromIntent creates a new one only when the field is null,
     * and that happens only in a new activity instance.
     */
    @Override
    protected void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Callback after the interstitial ad is closed
     *
     * @param closed whether the interstitial ad is closed
     */
    @Override
    public void onAdClosed(boolean closed) {
        if (closed) {
            // Only an ad shown on back finishes the screen; the flag is cleared first so a later
            // close does nothing.
            if (exitAfterAd) {
                exitAfterAd = false;
                finish();
            }
        }
    }

    /**
     * Restarts the app from the splash screen
     *
     * @param closed whether the dialog is closed
     */
    @Override
    public void onRewarded(boolean closed) {
        if (closed) {
            // Restarts from the splash screen with clear-top and new-task flags, then finishes
            // this screen.
            Intent i = new Intent(getApplicationContext(), SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }

    /**
     * Inflates the term detail menu, which holds the share action, on top of the parent's items.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_term_detail, menu);
        return true;
    }

    /**
     * The share item starts a ShareTask; every item reports as handled after the parent's
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.share_term) {
            new ShareTask().execute();
        }
        return true;
    }

    /**
     * Returning true consumes group taps, so the list never collapses or expands a group on click.
     */
    private static boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Captures the share layout to a JPEG off the main thread and opens the share chooser on the
     * main thread. The result is null if an exception is thrown before the file path is built or
     * the picture could not be written; then only the text is shared.
     */
    private class ShareTask extends AsyncTask<Void, Void, File> {
        @Override
        protected File doInBackground(Void... params) {
            // Runs on a background thread; the returned file or null goes to onPostExecute on the
            // main thread.
            return createShareImage(params);
        }
        @Override
        protected void onPostExecute(File result) {
            shareFile(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * The drawing cache is enabled around the capture of the share layout and disabled again
         * afterwards.
         */
        protected File createShareImage(Void... params) {
            File imgFile = null;
            try {
                View v1 = binding.layoutShare;
                if (v1 == null) {
                    getWindow().getDecorView().findViewById(android.R.id.content);
                }
                v1.setDrawingCacheEnabled(true);
                Bitmap bitmap = AppHelper.captureView(v1);

                // The images go in an app-specific folder under the external files directory,
                // created on first use.
                File myDir = new File(TermsDetailActivity.this.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "sharing/term_sharing_files/");
                if (!myDir.exists())
                    myDir.mkdirs();

                // remove images shared earlier
                try {
                    // Only files matching trmd_*.jpg are deleted, so pictures from earlier shares
                    // do not pile up.
                    if (myDir.isDirectory()) {
                        File[] myDirFiles = myDir.listFiles();
                        for (File file : myDirFiles) {
                            if (file.getName().startsWith("trmd_") && file.getName().endsWith(".jpg")) {
                                System.out.println("File deteted:" + file.getAbsolutePath());
                                file.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The current time in milliseconds makes each name unique, and the trmd_ prefix
                // and .jpg suffix match the cleanup pattern above.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String imgFileName = "trmd_" + timeStamp + ".jpg";
                imgFile = new File(myDir.getAbsolutePath(), imgFileName);
                OutputStream imgoutput = null;
                try {
                    // A write failure sets imgFile to null, so the share goes out as text only.
                    imgoutput = new FileOutputStream(imgFile);
                    // Written as JPEG at quality 90.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imgoutput);
                    imgoutput.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    imgFile = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    imgFile = null;
                } finally {
                    // Closes the stream whether the write succeeded or not; a failure on close is
                    // only printed.
                    try {
                        if (imgoutput != null)
                            imgoutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                v1.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imgFile;
        }
        protected void shareFile(File imgFile) {
            super.onPostExecute(imgFile);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_prefix_android_text) + " " + getResources().getString(R.string.app_name));
            String shareMsg = getString(R.string.app_share_msg) + " : " + termName;
            share.putExtra(Intent.EXTRA_TEXT, shareMsg + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            share.setType("image/*");
            if (imgFile != null) {
                Uri imageuri;
                // From API 24 a content URI from FileProvider is used, since that platform refuses
                // file URIs to other apps; the authority must match a provider declared for this
                // app. Older versions use a plain file URI.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    imageuri = FileProvider.getUriForFile(TermsDetailActivity.this, "com.seltavik.ld.dict.business.provider", imgFile);
                } else {
                    imageuri = Uri.fromFile(imgFile);
                }
                // The grant flags let the receiving app open the attached URI.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, imageuri);
            }
            // A chooser lets the user pick the app that receives the share.
            startActivity(Intent.createChooser(share, "Share"));
        }
    }
}
