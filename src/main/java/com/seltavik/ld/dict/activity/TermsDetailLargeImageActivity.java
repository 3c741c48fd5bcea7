/*
 * Shows one dictionary term at a time, picked by position from a list of word ids passed in the
 * launching intent. Its keyword and definition groups appear in an expandable list, next to a
 * sliding short-terms panel, an image, a favourites toggle, speech playback and screenshot
 * sharing. onCreate picks the entry mode, sets wordIds, termIndex and allowNavigation, then calls
 * loadTerm. Next, Previous and autoplay reuse loadTerm to refill every view. The speak toggle and
 * autoplay share tts, ttsReady, isSpeaking and speechIndex, each polling every 800 ms and calling
 * speakNextEntry whenever the engine falls silent.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.seltavik.ld.dict.adapter.TermDetailAdapter;
import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.adapter.ExpandableGroupAdapter;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.listeners.AdCallback;
import com.seltavik.ld.dict.listeners.DialogCallback;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.model.Quote;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Holds the current position in wordIds, the speech cursor and the handlers that drive the speech
 * loops. AdCallback supplies onAdClosed for the back-press interstitial and onRewarded for the
 * unlock video.
 */
public class TermsDetailLargeImageActivity extends NavigationHomeActivity implements AdCallback, DialogCallback {
    private Runnable autoplayRunnable;
    private Runnable initRunnable;
    private ImageView autoplayPauseButton, autoplayButton, favoriteButton, editButton;
    private Toolbar toolbar;
    /**
     * termIndex is the position in wordIds of the term on screen. speechIndex is the next keyword
     * group speakNextEntry will read, and loadTerm resets it to 0.
     */
    private int termIndex, speechIndex, pendingCounter = 0, unusedCounter = 0;
    private TextView nextButton, previousButton;
    private String termName, pageName, catName, imageName;
    private RelativeLayout speakLayout;
    private ToggleButton speakToggle;
    /**
     * Parallel lists from the current term: entry i of speechTexts is the heading of group i and
     * entry i of speechDescriptions is its body. speakNextEntry indexes both with speechIndex.
     */
    private ArrayList<String> speechTexts, speechDescriptions;
    public ArrayList<Integer> wordIds;
    private ExpandableListView termList;
    private Quote term;
    private TextToSpeech tts;
    private Handler initHandler, speakHandler, autoplayHandler, listShowHandler, listHideHandler;
    private Runnable speakRunnable;
    private TextView termNameView;
    private ImageView termImage;
    private boolean showContributeIcon = true;
    /**
     * isSpeaking is shared by the speak toggle, autoplay, loadTerm and stopAutoPlay. While it is
     * true, loadTerm queues speech for the new term. ttsReady turns true only after the engine
     * reports a non-error init.
     */
    private boolean isSpeaking = false, isResumed = false, ttsReady = false;
    private SharedPreferences prefs7;
    private boolean isPremium;
    private SharedPreferences.Editor prefsEditor4;
    private LinearLayout detailLayout;
    private String dbImagesPath;
    /**
     * Free users with navigation on get the unlock dialog at the end of the list. The word-of-day,
     * favourites, incentive and notification entry modes set this false.
     */
    private boolean allowNavigation = true;
    private boolean imageLoading = false;
    private Bitmap termBitmap = null;
    private TermsDetailLargeImageActivity.TermImageLoadTask imageTask = null;
    private LinearLayout headerLayout;
    private ListView shortTermsList;
    private String entityId = null;
    /**
     * Tracks whether the short-terms panel is slid in, so a tap on the image knows which way to
     * animate it.
     */
    private boolean termListVisible = false;
    /**
     * Set only when the back-press interstitial is shown, so onAdClosed closes the screen only
     * after that ad.
     */
    private boolean adPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // When SplashActivity.launchState is 0, the splash is opened instead. This screen finishes
        // before any layout or field is set up, so nothing below runs.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_termsdetail_large_img_view);

        // All flags, counters and paths below come from the "myPref" store. onBackPressed,
        // onFavoriteClick and updateNavigationButtons read the same store later.
        prefs7 = getSharedPreferences("myPref",
                Context.MODE_PRIVATE);
        isPremium = prefs7.getBoolean("ispremium",
                false);
        prefsEditor4 = prefs7.edit();
        isPremium = prefs7.getBoolean("ispremium",
                false);
        showContributeIcon = getIntent().getBooleanExtra("showContributeIcon", true);
        // The external database path wins whenever it is non-empty. Otherwise the internal path is
        // used, and then "/dbimages/" is appended.
        if (prefs7.getString("externalDbPath", "").equalsIgnoreCase("")) {
            dbImagesPath = prefs7.getString("internalDbPath", "");
        } else {
            dbImagesPath = prefs7.getString("externalDbPath", "");
        }

        detailLayout = (LinearLayout) findViewById(R.id.detaillayout);

        dbImagesPath = dbImagesPath + "/dbimages/";
        // Each opening of this screen raises the interstitial counter by one. onBackPressed checks
        // it against 3, so the third visit without an ad reaches the threshold.
        prefsEditor4.putInt("for_termdetail_interstitial_counter", prefs7.getInt("for_termdetail_interstitial_counter", 0) + 1);
        prefsEditor4.apply();
        showContributeIcon = getIntent().getBooleanExtra("showContributeIcon", true);
        if (prefs7.getString("externalDbPath", "").equalsIgnoreCase("")) {
            dbImagesPath = prefs7.getString("internalDbPath", "");
        } else {
            dbImagesPath = prefs7.getString("externalDbPath", "");
        }
        dbImagesPath = dbImagesPath + "/dbimages/";
        termNameView = (TextView) findViewById(R.id.termname);
        termNameView.setMovementMethod(new ScrollingMovementMethod());
        termList = (ExpandableListView) findViewById(R.id.termDetaillist);
        nextButton = (TextView) findViewById(R.id.next);
        previousButton = (TextView) findViewById(R.id.previous);
        autoplayButton = (ImageView) findViewById(R.id.autoplay);
        autoplayButton.setBackgroundResource(R.drawable.play);
        autoplayPauseButton = (ImageView) findViewById(R.id.autoplaypause);
        favoriteButton = (ImageView) findViewById(R.id.add_to_favorites);
        favoriteButton.setVisibility(View.VISIBLE);
        speakToggle = (ToggleButton) findViewById(R.id.speak);
        speakLayout = (RelativeLayout) findViewById(R.id.spk_layout);
        editButton = (ImageView) findViewById(R.id.editContribute);

        termImage = (ImageView) findViewById(R.id.term_image);
        headerLayout = (LinearLayout) findViewById(R.id.linearTopHeader);
        shortTermsList = (ListView) findViewById(R.id.shortTermsList);

        // An empty footer adds room below the last row of the short-terms list.
        View footerView = getLayoutInflater().inflate(R.layout.empty_footer, null);
        shortTermsList.addFooterView(footerView);
        int screenHeight = prefs7.getInt("screenHeight", 0);

        int height = screenHeight - (int) (screenHeight * 0.815);
        System.out.println("Height= " + height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);

        int topHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());

        // Banner ad loading is left to the parent class, using the ad container and view ids from
        // this layout.
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        // The contribute icon follows the intent flag, default shown. The incentive branch below
        // hides it again.
        if (showContributeIcon)
            editButton.setVisibility(View.VISIBLE);
        else
            editButton.setVisibility(View.INVISIBLE);

        // Each entry mode sets wordIds and whether Next and Previous walk the list. Every branch
        // must leave wordIds non-null, because updateNavigationButtons and loadTerm index it.
        Intent intent = getIntent();
        // Incentive mode shows a supplied list with no paid gating and no editing.
        if (intent.getBooleanExtra("incentiveTermsPage", false)) {
            fromCategoryList = false;
            allowNavigation = false;
            editButton.setVisibility(View.INVISIBLE);
            catName = getIntent().getStringExtra("catname");
            pageName = catName;
            wordIds = getIntent().getIntegerArrayListExtra("wordIds");
        } else if (intent.getBooleanExtra("fromWOD", false)) {
            autoplayButton.setVisibility(View.GONE);
            autoplayPauseButton.setVisibility(View.GONE);
            allowNavigation = false;
            catName = getIntent().getStringExtra("catname");
            pageName = catName;
            wordIds = new ArrayList<>(Arrays.asList(getIntent().getIntExtra("wordsid", 0)));
        } else if (intent.getBooleanExtra("fromFavPage", false)) {
            fromCategoryList = false;
            allowNavigation = false;
            catName = "EduBank";
            pageName = "EduBank Detail";
            wordIds = getIntent().getIntegerArrayListExtra("wordIds");
        } else if (intent.getBooleanExtra("fromGcm", false)) {
            autoplayButton.setVisibility(View.GONE);
            autoplayPauseButton.setVisibility(View.GONE);
            allowNavigation = false;
            catName = getIntent().getStringExtra("catname");
            pageName = catName;
            entityId = getIntent().getStringExtra("entityId");
            ArrayList<Integer> wids = new ArrayList<>();
            // entityId must be a numeric string; a non-numeric extra throws NumberFormatException
            // here. A missing or empty id, or the text "null", names no term: the screen closes.
            if (entityId != null && !entityId.equalsIgnoreCase("") && !entityId.equalsIgnoreCase("null"))
                wids.add(Integer.parseInt(entityId));
            wordIds = wids;
            if (wordIds.isEmpty()) {
                finish();
                return;
            }
        } else {
            // Default mode, used for category and search. pageName feeds the analytics events in
            // onStart and onStop, so search keeps the category name and other entries log
            // "Detail".
            catName = intent.getStringExtra("catname");
            if (intent.getBooleanExtra("fromsearch", false)) {
                pageName = catName;
            } else {
                pageName = "Detail";
            }
            wordIds = getIntent().getIntegerArrayListExtra("wordIds");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is titled with the category name. setupNavigationWithoutView is not shown
        // here.
        setupNavigationWithoutView(catName, toolbar, null, true);
        // termpos must lie within wordIds. loadTerm reads wordIds at this index with no
        // bounds check.
        termIndex = intent.getIntExtra("termpos", 0);
        // Sets arrow and autoplay visibility and enabled state from termIndex and the list size
        // before the first term loads.
        updateNavigationButtons();

        // A free user with navigation keeps Next visible even at the last item, so tapping it can
        // open the unlock dialog. Everyone else gets Next disabled at the end, e.g. 5 ids with
        // termpos 4.
        if (!prefs7.getBoolean("ispremium",
                false)
                && allowNavigation) {
            if (wordIds.size() == 1)
                nextButton.setVisibility(View.INVISIBLE);
            else
                nextButton.setVisibility(View.VISIBLE);
        } else {

            if (wordIds.size() == (termIndex + 1)) {
                nextButton.setEnabled(false);
                nextButton.setBackgroundResource(R.drawable.next_disable);
            } else
                nextButton.setVisibility(View.VISIBLE);

        }
        // Fills the views for wordIds[termIndex] and starts the image and short-panel timers.
        loadTerm();

        // A checked toggle means idle and an unchecked one means reading. The click listener reads
        // the state after Android has flipped it.
        speakToggle.setChecked(true);
        speakToggle.setBackgroundResource(R.drawable.speak);
        termImage.setOnClickListener((v) -> toggleTermList(v));
        editButton.setOnClickListener((v) -> openContributeEditor(v));

        nextButton.setOnClickListener((v) -> onNextClick(v));
        previousButton.setOnClickListener((v) -> onPreviousClick(v));

        favoriteButton.setOnClickListener((v) -> onFavoriteClick(v));

        // Taps do nothing until ttsReady, since tts is created 10 ms after onCreate and reports
        // ready asynchronously.
        speakToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ttsReady) {

                    // Checked after the click means the user stopped reading. Speech is cut, the
                    // controls come back and the polling Runnable is removed.
                    if (((ToggleButton) v).isChecked()) {
                        getWindow()
                                .clearFlags(
                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        speakToggle.setBackgroundResource(R.drawable.speak);

                        tts.stop();
                        autoplayButton.setBackgroundResource(R.drawable.play);
                        autoplayButton.setEnabled(true);
                        previousButton.setEnabled(true);

                        nextButton.setEnabled(true);
                        isSpeaking = false;
                        updateNavigationButtons();
                        if (speakHandler != null && speakRunnable != null) {
                            speakHandler.removeCallbacks(speakRunnable);
                        }

                    } else {
                        // Unchecked after the click starts reading. The screen is kept on, and
                        // navigation and autoplay are locked so termIndex cannot change mid-read.
                        try {
                            getWindow()
                                    .addFlags(
                                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            AppHelper.getInstance(
                                    TermsDetailLargeImageActivity.this)
                                    .logEvent("Audio Clicked");
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        autoplayButton.setBackgroundResource(R.drawable.play_disable);
                        autoplayButton.setEnabled(false);
                        previousButton.setEnabled(false);

                        nextButton.setEnabled(false);

                        if (wordIds.size() == 1) {
                            previousButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.INVISIBLE);
                        } else {
                            previousButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                        previousButton
                                .setBackgroundResource(R.drawable.previous_disable);
                        nextButton.setBackgroundResource(R.drawable.next_disable);

                        speakToggle.setBackgroundResource(R.drawable.audiodisable1);
                        // The term name is queued first. speakNextEntry then queues group 0 and
                        // moves speechIndex to 1.
                        tts.speak(termNameView.getText().toString(),
                                TextToSpeech.QUEUE_ADD, null);
                        speechIndex = 0;
                        isSpeaking = true;
                        speakNextEntry();
                        speakHandler = new Handler();
                        // Every 800 ms, if the engine is silent, the next group is queued. With 3
                        // groups, group 0 is spoken at once, groups 1 and 2 on later silent ticks,
                        // and when speechIndex reaches 3 the controls are restored.
                        speakRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!tts.isSpeaking()) {

                                    if (speechIndex >= speechTexts.size()) {
                                        getWindow()
                                                .clearFlags(
                                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        tts.stop();
                                        speakToggle.setBackgroundResource(R.drawable.speak);
                                        speakToggle.setChecked(true);
                                        isSpeaking = false;
                                        speakHandler.removeCallbacks(speakRunnable);
                                        autoplayButton
                                                .setBackgroundResource(R.drawable.play);
                                        autoplayButton.setEnabled(true);
                                        previousButton.setEnabled(true);
                                        nextButton.setEnabled(true);
                                        updateNavigationButtons();
                                        return;
                                    } else {

                                        speakNextEntry();
                                    }
                                }

                                // The tick re-posts itself until the stop branch above returns.
                                speakHandler.postDelayed(this, 800L);
                            }
                        };
                        // The first check runs almost immediately. The engine is usually still
                        // speaking then, so the loop just waits.
                        speakHandler.postDelayed(speakRunnable, 1L);
                    }

                }
            }
        });

        // Autoplay reads each term's groups, then moves through wordIds. Logging and the keep-on
        // flag happen even before TTS is ready.
        autoplayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    AppHelper.getInstance(TermsDetailLargeImageActivity.this)
                            .logEvent("Autoplay Clicked");
                } catch (Exception e) {

                    e.printStackTrace();
                }
                if (ttsReady) {
                    // A second tap while reading is ignored. Any earlier autoplay Runnable and
                    // queued speech are cleared before a new run starts.
                    if (!isSpeaking) {
                        if (autoplayHandler != null) {
                            if (autoplayRunnable != null)
                                autoplayHandler.removeCallbacks(autoplayRunnable);
                            if (tts != null)
                                tts.stop();
                        }
                        speechIndex = 0;
                        // Locks the speak toggle and both arrows and swaps play for pause. Only
                        // stopAutoPlay, onPause or the end of the list restores them.
                        autoplayButton.setEnabled(false);

                        autoplayButton.setVisibility(View.INVISIBLE);
                        autoplayPauseButton.setVisibility(View.VISIBLE);
                        speakToggle.setBackgroundResource(R.drawable.audiodisable);
                        speakToggle.setEnabled(false);
                        previousButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        if (wordIds.size() == 1) {
                            previousButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.INVISIBLE);
                        } else {
                            previousButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                        previousButton
                                .setBackgroundResource(R.drawable.previous_disable);
                        nextButton.setBackgroundResource(R.drawable.next_disable);
                        // Only the term name is queued here. Group 0 is read by the first silent
                        // tick of the Runnable, since speechIndex is 0.
                        tts.speak(termNameView.getText().toString(),
                                TextToSpeech.QUEUE_ADD, null);
                        // init another timer
                        isSpeaking = true;
                        autoplayHandler = new Handler();
                        autoplayRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Autoplay reads every group of the current term, then moves
                                // termIndex on. loadTerm then queues the next word and its
                                // first group because isSpeaking is still true. Reading stops
                                // after the last term in wordIds.
                                if (!tts.isSpeaking()) {
                                    // stopAutoPlay clears isSpeaking. The next tick sees that
                                    // and ends the loop without rescheduling.
                                    if (!isSpeaking) {
                                        tts.stop();
                                        isSpeaking = false;
                                        autoplayHandler.removeCallbacks(autoplayRunnable);
                                        return;
                                    } else {

                                        if (speechIndex < speechTexts.size()) {
                                            speakNextEntry();
                                        } else {
                                            // When the current term's groups are done and another
                                            // id lies ahead, termIndex advances. loadTerm then
                                            // queues that term's name and first group.
                                            if ((termIndex + 1) < wordIds
                                                    .size()) {

                                                termIndex++;

                                                loadTerm();
                                            } else {
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                autoplayPauseButton
                                                        .setVisibility(View.INVISIBLE);
                                                autoplayButton
                                                        .setVisibility(View.VISIBLE);
                                                autoplayButton.setEnabled(true);
                                                autoplayHandler
                                                        .removeCallbacks(autoplayRunnable);
                                                speakToggle.setBackgroundResource(R.drawable.speak);
                                                speakToggle.setEnabled(true);
                                                previousButton.setEnabled(true);
                                                nextButton.setEnabled(true);
                                                updateNavigationButtons();

                                                isSpeaking = false;

                                                tts.stop();
                                                return;
                                            }
                                        }
                                    }
                                } else if (!isSpeaking) {
                                    autoplayHandler.removeCallbacks(autoplayRunnable);
                                    tts.stop();
                                    return;
                                }
                                // Polls again in 800 ms whether or not anything was queued this
                                // tick.
                                autoplayHandler.postDelayed(this, 800L);
                            }
                        };
                        autoplayHandler.postDelayed(autoplayRunnable, 1L);
                    }
                }
            }
        });
        // Pause clears isSpeaking and removes the autoplay Runnable.
        autoplayPauseButton.setOnClickListener((v) -> stopAutoPlay(v));

        // Engine creation is posted 10 ms later instead of running inline. The speech buttons
        // check ttsReady until the init callback sets it.
        try {
            initHandler = new Handler();
            initRunnable = () -> initTextToSpeech();
        } catch (Exception e) {

            e.printStackTrace();
        }
        initHandler.postDelayed(initRunnable, 10L);
    }

    private void toggleTermList(View v) {
        // Sliding down by the list's own height moves the panel off-screen. Sliding back to 0
        // shows it, after it is first made visible.
        if (termListVisible) {
            shortTermsList.animate().translationY(shortTermsList.getHeight());
            termListVisible = false;
        } else {
            shortTermsList.setVisibility(View.VISIBLE);
            shortTermsList.animate().translationY(0);
            termListVisible = true;
        }
    }

    private void openContributeEditor(View v) {
        // Editing is blocked while speech runs, so the current term cannot change underneath the
        // editor.
        if (isSpeaking) {
            Toast toast = Toast.makeText(TermsDetailLargeImageActivity.this,
                    R.string.stop_play_first_msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Intent i = new Intent(TermsDetailLargeImageActivity.this,
                    ContributeActivity.class);
            i.putExtra("fromPage",
                    getString(R.string.from_detail_edit_contribution));

            // The editor gets the displayed name and the repository description for
            // wordIds[termIndex].
            i.putExtra("wordName", term.getName());
            i.putExtra("WordDesc", DictionaryRepository.getInstance()
                    .getWordDescription(wordIds.get(termIndex)));
            TermsDetailLargeImageActivity.this.startActivity(i);
        }
    }

    private void onNextClick(View v) {
        // Free users with navigation pass through the unlock gate. Premium users and
        // non-navigating modes just step forward.
        if (!isPremium
                && allowNavigation) {

            // With an active video unlock (now before the stored time), stepping from the
            // second-to-last item disables Next. For 5 ids at index 3, Next goes grey as index 4
            // loads.
            if (termIndex + 2 == wordIds.size()
                    && System.currentTimeMillis() < prefs7.getLong("terms_unlocked_using_rewarded_video_till", 0)) {
                nextButton.setEnabled(false);
                nextButton.setBackgroundResource(R.drawable.next_disable);
            }
            // At the last item, the dialog opens only once the unlock time has passed. During an
            // active unlock the tap does nothing.
            if (wordIds.size() == (termIndex + 1)) {

                if (System.currentTimeMillis() > prefs7
                        .getLong("terms_unlocked_using_rewarded_video_till",
                                0)) {
                    showUnlockDialog();
                }
            } else {

                termIndex++;

                if (termIndex >= 0 && termIndex < wordIds.size()) {
                    loadTerm();
                }
            }
        } else {
            termIndex++;
            if (termIndex >= 0 && termIndex < wordIds.size()) {
                loadTerm();
            }
            // Once the step lands on the last item, e.g. index 4 of 5, Next is disabled.
            if (wordIds.size() == (termIndex + 1)) {
                nextButton.setEnabled(false);
                nextButton.setBackgroundResource(R.drawable.next_disable);
            }
        }
        // After any forward step there is an item behind, so Previous is turned back on.
        if (termIndex >= 0) {
            previousButton.setEnabled(true);
            previousButton.setBackgroundResource(R.drawable.previous_arrow);
        }
    }

    private void onPreviousClick(View view) {
        // Previous is disabled at index 0, so taps arrive only from index 1 or more and the index
        // stays in range.
        termIndex--;

        if (termIndex >= 0 && termIndex < wordIds.size()) {
            loadTerm();
        }

        // Stepping back always leaves at least one item ahead, so Next is re-enabled
        // unconditionally.
        nextButton.setEnabled(true);
        nextButton.setBackgroundResource(R.drawable.next_arrow);
        if (termIndex == 0) {

            previousButton.setEnabled(false);
            previousButton
                    .setBackgroundResource(R.drawable.previous_disable);
        }
    }

    private void onFavoriteClick(View view) {
        // The button is disabled for 800 ms so a double tap cannot add and remove the same word at
        // once.
        favoriteButton.setEnabled(false);
        new Handler().postDelayed(() -> enableFavoriteButton(), 800L);
        // Membership is checked in AppState. Both the in-memory state and the AppHelper store are
        // updated so they stay in step.
        if (AppState.getInstance().isFavourite(wordIds.get(termIndex))) {
            favoriteButton.setImageResource(R.drawable.add_edu);
            AppState.getInstance().removeFavourite(wordIds.get(termIndex));
            AppHelper.removeWordFavourite(wordIds.get(termIndex));
            Snackbar.make(view, R.string.removed_from_edubank,
                    Snackbar.LENGTH_LONG).show();
        } else {
            favoriteButton.setImageResource(R.drawable.added_edu);
            AppState.getInstance().addFavourite(0, wordIds.get(termIndex));
            AppHelper.saveWordFavourite(term,
                    getString(R.string.app_name));
            // The very first add prompts sign-in once, then stores false so the prompt never
            // repeats.
            if (prefs7.getBoolean(
                    "firebase_signin_first_time_ask_on_fav_add", true)){
                promptSignIn(true);
                prefsEditor4
                        .putBoolean("firebase_signin_first_time_ask_on_fav_add", false)
                        .apply();
            } else if (AppHelper.getTodayMillis() >= prefs7.getLong("stop apprater for days", 0)) {
                if (prefs7.getInt("for count no.for fav ", 0) >= 5) {
                    prefsEditor4.putInt("for count no.for fav ", 0);
                    AppHelper.showAppRateDialog(this);
                    prefsEditor4.putLong("stop apprater for days", AppHelper.setRateReminderDays(1, prefs7));
                    prefsEditor4.apply();
                } else {
                    prefsEditor4.putInt("for count no.for fav ", prefs7.getInt("for count no.for fav ", 0) + 1);
                    prefsEditor4.apply();
                }
            }
            showAddedSnackbar(view);
        }

    }

    private void enableFavoriteButton() {
        favoriteButton.setEnabled(true);
    }

    private void stopAutoPlay(View view) {

        // isSpeaking is cleared first, so an autoplay tick already running sees it and does not
        // reschedule.
        isSpeaking = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tts.stop();
        autoplayPauseButton.setVisibility(View.INVISIBLE);
        autoplayButton.setVisibility(View.VISIBLE);
        autoplayButton.setEnabled(true);
        autoplayHandler.removeCallbacks(autoplayRunnable);
        speakToggle.setBackgroundResource(R.drawable.speak);
        speakToggle.setEnabled(true);
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
        // Restores arrow visibility and enabled state for the current position.
        updateNavigationButtons();
    }

    private void initTextToSpeech() {
        // The init listener runs later. Until it reports success, ttsReady stays false and the
        // speech buttons do nothing.
        tts = new TextToSpeech(this, (i) -> onTtsInit(i));
        initHandler.removeCallbacks(initRunnable);
    }

    private void onTtsInit(int status) {
        // Any status other than ERROR counts as ready. The language is fixed to US English.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
            ttsReady = true;
        }
    }

    private void showAddedSnackbar(View v) {
        // The snackbar action opens the favourites screen with this page named as the source.
        Snackbar.make(v, R.string.added_to_edubank,
                Snackbar.LENGTH_LONG).setAction(R.string.open_edubank,
                view -> openFavorites(view)).show();
    }

    private void openFavorites(View view) {
        Intent i = new Intent(TermsDetailLargeImageActivity.this, FavoritesActivity.class);
        i.putExtra("fromPage", "Detail Page");
        startActivity(i);

    }

    private void updateNavigationButtons() {
        // A single-item list hides both arrows and both autoplay buttons, since there is nothing
        // to step through.
        if (wordIds.size() == 1) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            autoplayButton.setVisibility(View.GONE);
            autoplayPauseButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            autoplayButton.setVisibility(View.VISIBLE);
        }

        // Previous works only when an item lies behind, e.g. index 2 of 4.
        if ((termIndex > 0)) {
            previousButton.setEnabled(true);
            previousButton
                    .setBackgroundResource(R.drawable.previous_arrow);
        } else {
            previousButton.setEnabled(false);
            previousButton
                    .setBackgroundResource(R.drawable.previous_disable);
        }

        // For a free user with navigation and no active unlock, Next is enabled at every position
        // of a multi-item list, so onNextClick can show the dialog at the end. Otherwise Next
        // works only when termIndex+1 < size.
        if (!prefs7.getBoolean("ispremium",
                false)
                && allowNavigation
                && (System.currentTimeMillis() > prefs7.getLong(
                "terms_unlocked_using_rewarded_video_till", 0))) {
            if (wordIds.size() == 1) {
                nextButton.setEnabled(false);
                nextButton.setBackgroundResource(R.drawable.next_disable);
            } else {
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.next_arrow);
            }
        } else if (termIndex + 1 < wordIds.size()) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.next_arrow);
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.next_disable);
        }

    }

    @Override
    public void onBackPressed() {
        // The interstitial is tried only for free users whose open counter reached 3.
        if (!prefs7.getBoolean("ispremium", false)
                && prefs7.getInt("for_termdetail_interstitial_counter", 0) >= 3
        ) {
            // When the ad is shown, the counter resets and onAdClosed finishes the
            // screen. Otherwise the screen closes now and the counter keeps growing, so the next
            // back press tries again.
            if (showInterstitialAd(this)) {
                adPending = true;
                prefsEditor4.putInt("for_termdetail_interstitial_counter",
                        0);
                // commit writes synchronously, so the counter is saved before the screen can
                // close.
                prefsEditor4.commit();
            } else {
                prefsEditor4.putInt("for_termdetail_interstitial_counter",
                        prefs7.getInt(
                                "for_termdetail_interstitial_counter", 0) + 1);
                prefsEditor4.commit();
                finish();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        try {
            // pageName set in onCreate names the logged page event.
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent(
                    pageName + " Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        isResumed = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            // The screen is reported under the same pageName used in onStart.
            AppHelper.getInstance(this).trackScreen(pageName + " Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }


    @Override
    public void onPause() {
        // Leaving the screen ends any reading or autoplay. Both Runnables are removed and every
        // control returns to its idle state, toggle checked and play shown.
        if (tts != null)
            tts.stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        autoplayPauseButton.setVisibility(View.INVISIBLE);
        autoplayButton.setVisibility(View.VISIBLE);
        autoplayButton.setBackgroundResource(R.drawable.play);
        if (speakHandler != null) {
            if (speakRunnable != null)
                speakHandler.removeCallbacks(speakRunnable);
        }
        if (autoplayHandler != null) {
            if (autoplayRunnable != null)
                autoplayHandler.removeCallbacks(autoplayRunnable);
        }
        speakToggle.setBackgroundResource(R.drawable.speak);
        speakToggle.setEnabled(true);
        speakToggle.setChecked(true);
        autoplayButton.setEnabled(true);
        updateNavigationButtons();
        isSpeaking = false;
        // updateNavigationButtons may have shown autoplay, so word-of-day mode hides it again.
        if (getIntent().getBooleanExtra("fromWOD", false)) {
            autoplayButton.setVisibility(View.GONE);
            autoplayPauseButton.setVisibility(View.GONE);
        }
        super.onPause();
    }

    private void speakNextEntry() {
        // Queues speechTexts[speechIndex], then a spoken form of its description. speechIndex must
        // be below the size of both lists.
        StringBuilder speechBuffer = new StringBuilder("");
        tts.speak(speechTexts.get(speechIndex), TextToSpeech.QUEUE_ADD,
                null);
        String description = speechDescriptions.get(speechIndex);

        // entries may be "#@#"-separated; only the part before "_" is spoken
        if (description.contains("_")) {
            String[] entries;
            if (description.contains("#@#")) {
                description = description + "#@#";
                entries = description.split("#@#");
            } else {
                entries = new String[1];
                entries[0] = description;
            }
            // Example: "cat_1#@#dog" gains a trailing "#@#" and splits into "cat_1" and "dog",
            // which gives "cat ,dog,". The part after "_" is never spoken.
            for (int k = 0; k < entries.length; k++) {
                if (entries[k].contains("_")) {
                    speechBuffer.append((entries[k].substring(0,
                            entries[k].indexOf("_"))
                            + " ,"));
                } else {
                    speechBuffer.append(
                            entries[k] + ",");
                }
            }
        }

        // description here may carry the added "#@#", but it contains "_" exactly when the
        // original did, so the same case is chosen.
        if (description.contains("_")) {
            tts.speak(speechBuffer.toString(), TextToSpeech.QUEUE_ADD, null);
        } else {
            tts.speak(speechDescriptions.get(speechIndex),
                    TextToSpeech.QUEUE_ADD, null);
        }
        // The group being read is expanded and scrolled to. Then the cursor advances, which the
        // polling loops compare with speechTexts.size().
        termList.expandGroup(speechIndex);
        termList.setSelectedGroup(speechIndex);
        speechIndex++;
    }

    public void showUnlockDialog() {
        // The custom title replaces the default header. The positive button leads to premium and
        // the negative one to a rewarded video.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setCancelable(true);
        TextView tv = new TextView(this);
        tv.setText(R.string.kHeadHey);
        tv.setBackgroundColor(getResources().getColor(R.color.headerColor));
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        b.setCustomTitle(tv);
        b.setMessage(R.string.go_bepro_or_watch_video);
        b.setPositiveButton(("BePro"),
                (dialog, id) -> openPremium(dialog, id));
        b.setNegativeButton(R.string.watch_video,
                (dialog, id) -> watchRewardedVideo(dialog, id));
        AlertDialog d = b.show();
        Button b1 = (Button) d.findViewById(android.R.id.button1);
        // Clearing the transformation method keeps the button labels in their given case.
        b1.setTransformationMethod(null);
        Button b2 = (Button) d.findViewById(android.R.id.button2);
        b2.setTransformationMethod(null);
        TextView textView = (TextView) d.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        d.show();
    }

    private void openPremium(DialogInterface dialog, int id) {
        dialog.dismiss();
        Intent i = new Intent(TermsDetailLargeImageActivity.this,
                PremiumActivity.class);
        // PremiumActivity is told which page sent the user and what title to show.
        i.putExtra("catname", "Term Premium");
        i.putExtra("fromPage", "Term Detail Page");
        i.putExtra("title", "Term Premium");
        startActivity(i);
    }

    private void watchRewardedVideo(DialogInterface dialog, int id) {
        // The result arrives in onRewarded, which restarts the app on success.
        showRewardedVideoAd(this);
    }

    private void loadTerm() {
        // Reading restarts at group 0 for the new term, and the term is looked up by the id at
        // termIndex.
        speechIndex = 0;
        term = DictionaryRepository.getInstance().getQuote(wordIds.get(termIndex));
        if (AppState.getInstance().isFavourite(wordIds.get(termIndex)))
            favoriteButton.setImageResource(R.drawable.added_edu);
        else
            favoriteButton.setImageResource(R.drawable.add_edu);

        speakLayout.setVisibility(View.VISIBLE);
        termList.setVisibility(View.VISIBLE);
        termName = term.getName();
        termNameView.setText(termName);

        speechTexts = term.getKeywords();
        speechDescriptions = term.getDefinitions();
        // The adapter gets the heading and body lists, and every group starts expanded.
        ExpandableGroupAdapter groupAdapter = new ExpandableGroupAdapter(this, speechTexts, speechDescriptions);
        termList.setAdapter(groupAdapter);

        // onGroupClick consumes each click, so users cannot collapse groups that speakNextEntry
        // expands.
        termList.setOnGroupClickListener((a, b, pos, c) -> onGroupClick(a, b, pos, c));
        termList.setSelection(0);
        for (int i = 0; i < groupAdapter.getGroupCount(); i++)
            termList.expandGroup(i);
        // A second lookup of the same id feeds the short-terms panel.
        Quote q = DictionaryRepository.getInstance()
                .getQuote(wordIds.get(termIndex));
        // Show and hide callbacks still pending from the previous term are dropped, so the panel
        // timing restarts for each term.
        if (listHideHandler != null) {
            listHideHandler.removeCallbacksAndMessages(null);
        } else {
            listHideHandler = new Handler();
        }
        if (listShowHandler != null) {
            listShowHandler.removeCallbacksAndMessages(null);
        } else {
            listShowHandler = new Handler();
        }
        shortTermsList.setVisibility(View.INVISIBLE);
        // With at least one keyword, the panel slides in at 1.2 s and out at 3 s. Otherwise it
        // stays invisible.
        if (q != null) {
            TermDetailAdapter shortAdapter = new TermDetailAdapter(this);
            shortAdapter.setTerm(q);
            shortTermsList.setAdapter(shortAdapter);
            ArrayList<String> shortDesc = q.getKeywords();
            if (shortDesc != null) {
                if (shortDesc.size() > 0) {
                    Runnable showRunnable = () -> showTermList();
                    Runnable hideRunnable = () -> hideTermList();
                    listShowHandler.postDelayed(showRunnable, 1200L);
                    listHideHandler.postDelayed(hideRunnable, 3000L);
                }
            }
        }
        // During autoplay, the new term's name and first group are queued right away, and
        // speechIndex moves to 1.
        if (isSpeaking) {

            tts.speak(term.getName(), TextToSpeech.QUEUE_ADD, null);
            speakNextEntry();
        }
        // The image name comes from the repository by term id and is loaded by loadTermImage.
        imageName = DictionaryRepository.getInstance().getImageName(term.getId());
        loadTermImage();
    }

    private void showTermList() {
        shortTermsList.setVisibility(View.VISIBLE);
        shortTermsList.animate().translationY(0);
        termListVisible = true;
    }

    private void hideTermList() {
        // Moving down by its own height places the panel just below its resting spot.
        shortTermsList.animate().translationY(shortTermsList.getHeight());
        termListVisible = false;
    }

    private void loadTermImage() {
        // No load starts for a null or empty name. The image view is re-enabled in both cases so
        // taps can toggle the panel.
        imageLoading = false;
        if (imageName != null && !imageName.equalsIgnoreCase("")) {
            if (termImage != null) {
                NavigationHomeActivity.loadImageWithFallback(this, "https://storage.googleapis.com/example_bucket/", imageName, termImage);
            }
        }
        termImage.setEnabled(true);
    }

    /**
     * Returning true marks the click as handled, so the list does not toggle the group.
     */
    private static boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
        return true;
    }

    private String saveBitmap(String path, Bitmap bitmap) {

        try {
            File filePath = new File(path);
            File f = new File(filePath.getParent());
            f.mkdirs();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(
                        filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        fileOutputStream);

                fileOutputStream.flush();
                fileOutputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return path;
    }

    @Override
    protected void onDestroy() {
        // tts is null if the screen is destroyed before the delayed init runs. Otherwise the
        // engine is stopped and released.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        super.onDestroy();
    }

    class TermImageLoadTask extends AsyncTask<Void, String, String> {
        String imageName;
        TermsDetailLargeImageActivity activity;

        @Override
        protected String doInBackground(Void... params) {
            if (activity.termBitmap != null) {
                activity.termBitmap.recycle();
            }
            activity.termBitmap = null;
            imageName = activity.imageName;
            try {
                if (imageName != null) {
                    InputStream is = new URL(
                            "https://storage.googleapis.com/example_bucket/"
                                    + imageName.replaceAll(" ",
                                    "%20")).openStream();
                    if (is != null)
                        activity.termBitmap = BitmapFactory.decodeStream(is);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.termBitmap = null;
            }
            if (!activity.isPremium && activity.term.getFreeFlag() != 1) {
                activity.termBitmap = null;
            }
            return null;

        }

        @Override
        protected void onPostExecute(String bitmap) {
            if (activity.termBitmap != null
                    && !activity.imageName.equalsIgnoreCase("")) {
                try {
                    activity.saveBitmap(activity.dbImagesPath + imageName,
                            activity.termBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (imageName.equalsIgnoreCase(activity.imageName))
                    activity.termImage.setImageBitmap(activity.termBitmap);
                else
                    activity.termImage.setImageResource(R.drawable.detail_top);
            } else
                activity.termImage.setImageResource(R.drawable.detail_top);
        }
    }

    @Override
    public void onAdClosed(boolean isSuccess) {
        // A closed ad finishes the screen only after a successful close that follows the
        // back-press interstitial, and adPending is reset first.
        if (isSuccess && adPending) {
            adPending = false;
            finish();

        }
    }

    @Override
    public void onRewarded(boolean isSuccess) {

        // A rewarded video from the unlock dialog restarts the app at SplashActivity, clearing
        // activities above it, and closes this screen.
        if (isSuccess) {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the share item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_term_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Sharing captures the layout and writes the file on a background task, then shows the
        // chooser.
        if (item.getItemId() == R.id.share_term) {
            new ShareImageTask().execute(new Void[0]);
        }
        return true;
    }

    private class ShareImageTask extends AsyncTask<Void, Void, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected File doInBackground(Void... params) {
            // The capture uses the detail layout with the drawing cache turned on.
            View termDetailView = detailLayout;
            if (termDetailView == null)
                getWindow().getDecorView().findViewById(
                        android.R.id.content);
            File imagePath = null;
            try {
                termDetailView.setDrawingCacheEnabled(true);
                Bitmap detailBitmap = AppHelper.captureView(termDetailView);

                // Captures go to a sharing folder inside the app's external files dir, which is
                // created on first use.
                File f = new File(getApplicationContext()
                        .getExternalFilesDir(Environment.DIRECTORY_PODCASTS),
                        "sharing/term_sharing_files/");
                if (!f.exists()) {
                    f.mkdirs();
                }
                // remove captures left from earlier shares
                try {
                    if (f.isDirectory()) {
                        for (File file : f.listFiles()) {
                            if (file.getName().startsWith("trmd_")
                                    && file.getName().endsWith(".jpg")) {
                                System.out.println("File deteted:"
                                        + file.getAbsolutePath());
                                file.delete();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A millisecond timestamp gives each capture a new "trmd_" name, which the cleanup
                // loop matches next time.
                imagePath = new File(f.getAbsolutePath(), "trmd_"
                        + System.currentTimeMillis() + ".jpg");

                FileOutputStream fos = null;

                try {
                    fos = new FileOutputStream(imagePath);
                    // The JPEG is written at quality 90. A write error resets imagePath to null,
                    // so no broken stream is attached.
                    detailBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    imagePath = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    imagePath = null;
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                termDetailView.setDrawingCacheEnabled(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when the capture or write failed. onPostExecute then shares text only.
            return imagePath;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.subject_prefix_android_text) + " "
                            + getString(R.string.app_name));
            // The message joins the share text, the term name and a store listing link built from
            // the package name.
            String shareBody = getString(R.string.app_share_msg)
                    + " : " + termName;
            share.putExtra(
                    Intent.EXTRA_TEXT,
                    shareBody + "\n\nhttps://play.google.com/store/apps/details?id="
                            + getPackageName());
            share.setType("image/*");

            if (file != null) {
                Uri filelocation;
                // From API 24 on, where file URIs to other apps are refused, a FileProvider content
                // URI with this authority is used. The authority must match the provider declared
                // for the app. Older versions pass a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    filelocation = FileProvider.getUriForFile(TermsDetailLargeImageActivity.this,
                            "com.seltavik.ld.dict.business.provider",
                            file);
                else
                    filelocation = Uri.fromFile(file);

                // The read and write grant flags let the receiving app open the content URI.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, filelocation);

            }
            // The chooser opens even without an image, sending subject and text alone.
            startActivity(Intent.createChooser(share, "Share"));


        }
    }
}
