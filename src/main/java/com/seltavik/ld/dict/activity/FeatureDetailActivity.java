/*
 * Shows one dictionary term at a time from a list of term ids passed in the launching intent, and
 * can read terms aloud with the platform text-to-speech engine. loadTerm fills the title, an
 * expandable list of field names and values, and the image from DictionaryRepository, and the
 * arrow buttons move currentPosition through the list. The speak toggle reads the current term
 * once, while the play button auto-plays every term from the current one to the end. Both modes
 * queue speech with QUEUE_ADD and poll the engine every 800 ms, sharing speakIndex, isPlaying and
 * the headwords/definitions lists. The engine is created 10 ms after onCreate, and ttsReady gates
 * both play controls.
 */
package com.seltavik.ld.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.adapter.ExpandableGroupAdapter;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.binding.FeatureDetailBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.listeners.AdCallback;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.DictionaryRepository;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Banner, interstitial, image loading and navigation helpers are called unqualified and come from
 * NavigationHomeActivity; onAdClosed is the AdCallback hook that lets an interstitial close the
 * screen.
 */
public class FeatureDetailActivity extends NavigationHomeActivity implements AdCallback {

    private FeatureDetailBinding binding;
    private static int sDefaultCount = 0;
    /**
     * Term ids in display order; currentPosition indexes this list, and a size of 1 hides the
     * arrows and the auto-play controls.
     */
    private ArrayList<Integer> termIds;
    private String detailTitle;
    private String imageUrl, currentTerm;
    private String imageBaseUrl;
    private boolean prefFlag;
    private TextToSpeech tts;
    /**
     * Index of the next field in headwords/definitions to be spoken; speakNextField advances it,
     * and loadTerm and both play handlers reset it to 0.
     */
    private int speakIndex;
    /**
     * Field names for the current term; after loadTerm it holds only fields whose value is
     * non-null, so it stays index-aligned with definitions.
     */
    private ArrayList<String> headwords;
    private ArrayList<String> definitions;
    StringBuilder speechBuffer = null;
    private int currentPosition;
    private Runnable speechTask;
    private Handler speechHandler;
    private Runnable autoPlayTask;
    private Handler autoPlayHandler;
    private int pendingCount = 0, _index = 0;
    private Handler initHandler;
    private Runnable initTtsTask;
    /**
     * isPlaying is true while either speech mode runs; the auto-play poller stops itself once it
     * sees false. ttsReady becomes true only when the engine initialises without ERROR.
     */
    private boolean isPlaying = false, wasPaused = false, ttsReady = false;
    private ArrayList<Object> pendingItems = new ArrayList<Object>();
    private boolean resumed = false, firstRun = true;
    private boolean imageLoaded = false;
    private String pendingText = null, dataSetName = null;
    private String screenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();

        // When SplashActivity.launchState is 0 the screen is not built: the splash is opened if
        // needed and this activity finishes at once.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_feature_detail_view);
            prefFlag = AppPrefs.isPremiumUser(this);
            String base = AppPrefs.getExternalStoragePath(this);
            // An empty external storage path falls back to the internal one.
            imageBaseUrl = base.equalsIgnoreCase("")
                    ? AppPrefs.getInternalStoragePath(this) : AppPrefs.getExternalStoragePath(this);
            imageBaseUrl += "/dbimages/";

            // Each opened detail screen adds one to this counter, which onBackPressed uses to
            // decide whether to show an interstitial.
            AppPrefs.setDetailViewCount(this, AppPrefs.getDetailViewCount(this) + 1);
            binding.termTitle.setMovementMethod(new ScrollingMovementMethod());
            binding.playButton.setBackgroundResource(R.drawable.play);

            binding.contentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.main_parent_layout);
            parentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            binding.termImage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int screenHeight = AppPrefs.getScreenHeight(this);
            // The image side is the screen height minus 81.5% of it, treated as dp and then
            // converted to pixels. For example, a height of 2000 gives 2000 - 1630 = 370 dp, which
            // is 740 px at a density of 2.0. Width and height are set equal, so the image is
            // square.
            int h = screenHeight - (int) (0.815 * screenHeight);
            System.out.println("Height= " + h);
            h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, getResources().getDisplayMetrics());
            binding.termImage.getLayoutParams().height = h;
            binding.termImage.getLayoutParams().width = h;

            loadBannerAd(this, R.id.adViewLayout, R.id.adView);

            Intent i = getIntent();
            termIds = new ArrayList<Integer>();
            termIds = i.getIntegerArrayListExtra("usp_detail_term_ids");
            // The start position defaults to 0 when the extra is absent.
            currentPosition = i.getIntExtra("usp_detail_term_pos", 0);
            dataSetName = i.getStringExtra("usp_data_set_name");
            detailTitle = i.getStringExtra("usp_detail_title");
            screenName = detailTitle;

            setupNavigationWithoutView(detailTitle, null, null, true);
            updateNavigationButtons();
            loadTerm(currentPosition);
            // Checked means idle. A click flips the state before onClick runs, so an unchecked
            // toggle in onClick means "start speaking".
            binding.speakToggle.setChecked(true);
            binding.speakToggle.setBackgroundResource(R.drawable.speak);

            binding.termImage.setOnClickListener(v -> openFullScreenImage(v));
            binding.nextButton.setOnClickListener(v -> showNextTerm(v));
            binding.previousButton.setOnClickListener(v -> showPreviousTerm(v));
            binding.speakToggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ttsReady) return;
                    // After the flip, checked means the user stopped reading. Speech, the poller
                    // and the keep-screen-on flag are cleared, and the controls are re-enabled.
                    if (((ToggleButton) v).isChecked()) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        binding.speakToggle.setBackgroundResource(R.drawable.speak);
                        tts.stop();
                        binding.playButton.setBackgroundResource(R.drawable.play);
                        binding.playButton.setEnabled(true);
                        binding.previousButton.setEnabled(true);
                        binding.nextButton.setEnabled(true);
                        isPlaying = false;
                        updateNavigationButtons();
                        if (speechHandler != null && speechTask != null) {
                            speechHandler.removeCallbacks(speechTask);
                        }
                    } else {
                        try {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            AppHelper.getInstance(FeatureDetailActivity.this).logEvent("Audio Clicked");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isPlaying = true;
                        binding.playButton.setBackgroundResource(R.drawable.play_disable);
                        binding.playButton.setEnabled(false);
                        binding.previousButton.setEnabled(false);
                        binding.nextButton.setEnabled(false);
                        // With a single term, previous/next stay hidden during playback, as in
                        // updateNavigationButtons.
                        if (termIds.size() == 1) {
                            binding.previousButton.setVisibility(View.INVISIBLE);
                            binding.nextButton.setVisibility(View.INVISIBLE);
                        } else {
                            binding.previousButton.setVisibility(View.VISIBLE);
                            binding.nextButton.setVisibility(View.VISIBLE);
                        }
                        binding.previousButton.setBackgroundResource(R.drawable.previous_disable);
                        binding.nextButton.setBackgroundResource(R.drawable.next_disable);
                        binding.speakToggle.setBackgroundResource(R.drawable.audiodisable1);
                        // The title is queued first, and speakNextField then queues the first field
                        // behind it; QUEUE_ADD keeps them in order. The 1 ms post below starts
                        // polling for the remaining fields.
                        tts.speak(binding.termTitle.getText().toString(), TextToSpeech.QUEUE_ADD, null);
                        speakIndex = 0;
                        speakNextField();
                        speechHandler = new Handler();
                        // Each time the engine is idle, this task queues the next field. After the
                        // last field it restores the idle controls and returns without reposting.
                        // With three fields: the click queues the title and field 0, so speakIndex
                        // is 1; the polls then queue fields 1 and 2; at speakIndex 3, which equals
                        // the size, it finishes.
                        speechTask = new Runnable() {
                            public void run() {
                                if (!tts.isSpeaking()) {
                                    if (speakIndex < headwords.size()) {
                                        speakNextField();
                                    } else {
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        tts.stop();
                                        isPlaying = false;
                                        binding.speakToggle.setBackgroundResource(R.drawable.speak);
                                        binding.speakToggle.setChecked(true);
                                        speechHandler.removeCallbacks(speechTask);
                                        binding.playButton.setBackgroundResource(R.drawable.play);
                                        binding.playButton.setEnabled(true);
                                        binding.previousButton.setEnabled(true);
                                        binding.nextButton.setEnabled(true);
                                        updateNavigationButtons();
                                        return;
                                    }
                                }
                                // It reposts every 800 ms while speech is running or more fields
                                // remain.
                                speechHandler.postDelayed(this, 800);
                            }
                        };
                        speechHandler.postDelayed(speechTask, 1);
                    }
                }
            });

            binding.playButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        AppHelper.getInstance(FeatureDetailActivity.this).logEvent("Autoplay Clicked");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clicks are ignored before the engine is ready or while either mode is
                    // already playing.
                    if (!ttsReady || isPlaying) return;
                    // Any earlier auto-play poller and its queued speech are cancelled, so only
                    // one runs.
                    if (autoPlayHandler != null) {
                        if (autoPlayTask != null) autoPlayHandler.removeCallbacks(autoPlayTask);
                        if (tts != null) tts.stop();
                    }
                    binding.playButton.setEnabled(false);
                    binding.playButton.setVisibility(View.INVISIBLE);
                    binding.stopButton.setVisibility(View.VISIBLE);
                    binding.speakToggle.setBackgroundResource(R.drawable.audiodisable);
                    binding.speakToggle.setEnabled(false);
                    binding.previousButton.setEnabled(false);
                    binding.nextButton.setEnabled(false);
                    if (termIds.size() == 1) {
                        binding.previousButton.setVisibility(View.INVISIBLE);
                        binding.nextButton.setVisibility(View.INVISIBLE);
                    } else {
                        binding.previousButton.setVisibility(View.VISIBLE);
                        binding.nextButton.setVisibility(View.VISIBLE);
                    }
                    binding.previousButton.setBackgroundResource(R.drawable.previous_disable);
                    binding.nextButton.setBackgroundResource(R.drawable.next_disable);
                    // Only the title is queued here. The first poll, 1 ms later, queues field 0
                    // once the engine reports idle, and QUEUE_ADD keeps the order.
                    speakIndex = 0;
                    tts.speak(binding.termTitle.getText().toString(), TextToSpeech.QUEUE_ADD, null);
                    isPlaying = true;
                    autoPlayHandler = new Handler();
                    // Each time the engine is idle, this task speaks the next field of the current
                    // term. After the last field it advances to the next term, and after the last
                    // term it restores the idle controls. For example, with 3 ids at position 1:
                    // once term 1's fields are done, currentPosition becomes 2 and loadTerm queues
                    // term 2; after term 2, 2 + 1 is not less than 3, so playback ends.
                    autoPlayTask = new Runnable() {
                        public void run() {
                            if (!tts.isSpeaking()) {
                                if (!isPlaying) {
                                    tts.stop();
                                    isPlaying = false;
                                    autoPlayHandler.removeCallbacks(autoPlayTask);
                                    return;
                                }
                                if (speakIndex < headwords.size()) {
                                    speakNextField();
                                } else if ((currentPosition + 1) < termIds.size()) {
                                    currentPosition++;
                                    // Because isPlaying is still true, loadTerm resets speakIndex
                                    // and itself queues the new title and first field.
                                    loadTerm(currentPosition);
                                } else {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    binding.stopButton.setVisibility(View.INVISIBLE);
                                    binding.playButton.setVisibility(View.VISIBLE);
                                    binding.playButton.setEnabled(true);
                                    autoPlayHandler.removeCallbacks(autoPlayTask);
                                    binding.speakToggle.setBackgroundResource(R.drawable.speak);
                                    binding.speakToggle.setEnabled(true);
                                    binding.previousButton.setEnabled(true);
                                    binding.nextButton.setEnabled(true);
                                    updateNavigationButtons();
                                    isPlaying = false;
                                    tts.stop();
                                    return;
                                }
                            } else if (!isPlaying) {
                                autoPlayHandler.removeCallbacks(autoPlayTask);
                                tts.stop();
                                return;
                            }
                            autoPlayHandler.postDelayed(this, 800);
                        }
                    };
                    autoPlayHandler.postDelayed(autoPlayTask, 1);
                }
            });

            binding.stopButton.setOnClickListener(v -> stopAutoPlay(v));

            try {
                initHandler = new Handler();
                initTtsTask = () -> initTts();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The engine is created 10 ms after onCreate, from the main-thread Handler; until its
            // init callback fires, ttsReady stays false.
            initHandler.postDelayed(initTtsTask, 10);
        }
    }

    private void openFullScreenImage(View v) {
        // The full-screen view is opened only when nothing is playing; it receives the image name
        // from the repository under "imageurl".
        if (!isPlaying) {
            Bundle b = new Bundle();
            b.putString("imageurl", imageUrl);
            Intent fullScreen = new Intent(this, FullScreenViewActivity.class);
            fullScreen.putExtras(b);
            startActivity(fullScreen);
        }
    }

    private void showNextTerm(View v) {
        // The next button is disabled at the last position by updateArrows and
        // updateNavigationButtons, so clicks normally arrive only when a following term exists.
        if (currentPosition < termIds.size()) {
            currentPosition++;
            updateArrows();
            loadTerm(currentPosition);
        }
    }

    private void showPreviousTerm(View v) {
        if (currentPosition > 0) {
            currentPosition--;
            updateArrows();
            loadTerm(currentPosition);
        }
    }

    /**
     * Restores the idle auto-play controls. Clearing isPlaying also makes an already posted
     * autoPlayTask return on its next run. The stop button is visible only after the play handler
     * has created autoPlayHandler.
     */
    private void stopAutoPlay(View v) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isPlaying = false;
        tts.stop();
        binding.stopButton.setVisibility(View.INVISIBLE);
        binding.playButton.setVisibility(View.VISIBLE);
        binding.playButton.setEnabled(true);
        autoPlayHandler.removeCallbacks(autoPlayTask);
        binding.speakToggle.setBackgroundResource(R.drawable.speak);
        binding.speakToggle.setEnabled(true);
        binding.previousButton.setEnabled(true);
        binding.nextButton.setEnabled(true);
        updateNavigationButtons();
    }

    private void initTts() {
        // The constructor returns at once, and onTtsInit is called later with the result. Removing
        // initTtsTask keeps this one-shot.
        tts = new TextToSpeech(this, status -> onTtsInit(status));
        initHandler.removeCallbacks(initTtsTask);
    }
    private void onTtsInit(int status) {
        // On ERROR ttsReady stays false, so the speak toggle and play button do nothing for the
        // rest of the activity's life.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
            ttsReady = true;
        }
    }

    /**
     * Visibility depends on the list size and enabled state on the position. For example, with 3
     * ids at position 2, previous is enabled and next is disabled. With a single id, the arrows
     * are hidden and play/stop are removed from the layout.
     */
    private void updateNavigationButtons() {
        if (termIds.size() == 1) {
            binding.previousButton.setVisibility(View.INVISIBLE);
            binding.nextButton.setVisibility(View.INVISIBLE);
            binding.playButton.setVisibility(View.GONE);
            binding.stopButton.setVisibility(View.GONE);
        } else {
            binding.previousButton.setVisibility(View.VISIBLE);
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.playButton.setVisibility(View.VISIBLE);
        }
        if (currentPosition > 0) {
            binding.previousButton.setEnabled(true);
            binding.previousButton.setBackgroundResource(R.drawable.previous_arrow);
        } else {
            binding.previousButton.setEnabled(false);
            binding.previousButton.setBackgroundResource(R.drawable.previous_disable);
        }
        if ((currentPosition + 1) < termIds.size()) {
            binding.nextButton.setEnabled(true);
            binding.nextButton.setBackgroundResource(R.drawable.next_arrow);
        } else {
            binding.nextButton.setEnabled(false);
            binding.nextButton.setBackgroundResource(R.drawable.next_disable);
        }
    }

    @Override
    protected void onStart() {
        // Analytics failures are caught so that super.onStart always runs.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logEvent(screenName + " Page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        resumed = false;
        wasPaused = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackScreen(screenName + " Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When the interstitial is shown the count resets to 0 and the back press is not passed
        // on, so the activity stays open at that point. onAdClosed finishes it when isExit
        // is true.
        if (AppPrefs.isPremiumUser(this) == false) {
            // The counter reaches 2 on the second detail screen opened since the last reset. If
            // showInterstitialAd returns false, the back press goes through normally. Premium
            // users never reach this branch.
            if (AppPrefs.getDetailViewCount(this) >= 2) {
                if (showInterstitialAd(this)) {
                    AppPrefs.setDetailViewCount(this, 0);
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Leaving the screen stops speech and both pollers and returns every control to idle. The
     * toggle is set checked again, so the next click starts speaking.
     */
    @Override
    public void onPause() {
        if (tts != null) tts.stop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.stopButton.setVisibility(View.INVISIBLE);
        binding.playButton.setVisibility(View.VISIBLE);
        binding.playButton.setBackgroundResource(R.drawable.play);
        if (speechHandler != null && speechTask != null) speechHandler.removeCallbacks(speechTask);
        if (autoPlayHandler != null && autoPlayTask != null) autoPlayHandler.removeCallbacks(autoPlayTask);
        binding.speakToggle.setBackgroundResource(R.drawable.speak);
        binding.speakToggle.setEnabled(true);
        binding.speakToggle.setChecked(true);
        binding.playButton.setEnabled(true);
        updateNavigationButtons();
        isPlaying = false;
        super.onPause();
    }

    /**
     * Precondition: speakIndex is below headwords.size(). The headword is queued first, then its
     * definition; the matching group is expanded and scrolled to before speakIndex moves on.
     */
    private void speakNextField() {
        speechBuffer = new StringBuilder("");
        tts.speak(this.headwords.get(speakIndex), TextToSpeech.QUEUE_ADD, null);
        String text = definitions.get(speakIndex);
        // For "#@#"-separated entries, speak only the part before each "|"
        if (text.contains("|")) {
            String[] param = null;
            if (text.contains("#@#")) {
                // Appending a trailing "#@#" adds no element, because split drops trailing empty
                // strings. For example, "a|x#@#b|y" splits into ["a|x", "b|y"] and the buffer
                // becomes "a ,b ,". A value "c|d" with no "#@#" gives "c ,". Values without "|"
                // are spoken whole.
                text += "#@#";
                param = text.split("#@#");
            } else {
                param = new String[1];
                param[0] = text;
            }
            for (int i = 0; i < param.length; i++) {
                if (param[i].contains("|")) {
                    String token0 = param[i].substring(0, param[i].indexOf("|"));
                    speechBuffer.append(token0 + " ,");
                } else {
                    speechBuffer.append(param[i] + ",");
                }
            }
        }
        if (text.contains("|")) {
            tts.speak(speechBuffer.toString(), TextToSpeech.QUEUE_ADD, null);
        } else {
            tts.speak(definitions.get(speakIndex), TextToSpeech.QUEUE_ADD, null);
        }
        binding.detailList.expandGroup(speakIndex);
        binding.detailList.setSelectedGroup(speakIndex);
        speakIndex++;
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field's value.
     */
    private void loadTerm(int currentPosition) {
        speakIndex = 0;
        binding.detailList.setVisibility(View.VISIBLE);
        currentTerm = DictionaryRepository.getInstance().getTermTitle(termIds.get(currentPosition), dataSetName);
        binding.termImage.setVisibility(View.GONE);
        binding.termTitle.setText(currentTerm);

        headwords = DictionaryRepository.getInstance().getFieldNames(dataSetName);

        definitions = DictionaryRepository.getInstance().getFieldValues(termIds.get(currentPosition), dataSetName);
        ArrayList<String> nullsLess = new ArrayList<String>();
        ArrayList<String> nullsLessContent = new ArrayList<String>();
        // Fields with null values are dropped from both lists together, and "~~" becomes a line
        // break. For example, names [A, B, C] with values [x, null, "p~~q"] give [A, C] and [x,
        // "p\nq"]. The values list must be at least as long as the names list.
        for (int i = 0; i < headwords.size(); i++) {
            if (definitions.get(i) != null) {
                nullsLess.add(headwords.get(i));
                nullsLessContent.add(definitions.get(i).replaceAll("~~", "\n"));
            }
        }
        headwords = nullsLess;
        definitions = nullsLessContent;
        ExpandableGroupAdapter adapter = new ExpandableGroupAdapter(this, headwords, definitions);
        binding.detailList.setAdapter(adapter);
        // Group clicks are consumed by onGroupClick, so the groups expanded below cannot be
        // collapsed by tapping.
        binding.detailList.setOnGroupClickListener((parent, v, groupPosition, id) -> onGroupClick(parent, v, groupPosition, id));
        binding.detailList.setSelection(0);
        for (int i = 0; i < adapter.getGroupCount(); i++) binding.detailList.expandGroup(i);
        // This path is used when auto-play advances to a new term: it queues the new title and
        // first field right away.
        if (isPlaying) {
            tts.speak(currentTerm, TextToSpeech.QUEUE_ADD, null);
            speakNextField();
        }
        imageUrl = DictionaryRepository.getInstance().getImageName(termIds.get(currentPosition), dataSetName);
        loadImage(imageUrl);
    }

    private void loadImage(String imageUrl) {
        // The image stays hidden for a null or empty name; otherwise loading is handed to
        // loadImageWithFallback.
        imageLoaded = false;
        binding.termImage.setVisibility(View.GONE);
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("") && binding.termImage != null) {
            loadImageWithFallback(this, "https://storage.example/example_bucket/", imageUrl, binding.termImage);
        }
    }

    /**
     * Sets only the enabled state and icons from the position, without the visibility rules of
     * updateNavigationButtons. For example, with 3 ids at position 0, previous is disabled and
     * next is enabled.
     */
    private void updateArrows() {
        binding.nextButton.setEnabled(true);
        binding.nextButton.setBackgroundResource(R.drawable.next_arrow);
        binding.previousButton.setEnabled(true);
        binding.previousButton.setBackgroundResource(R.drawable.previous_arrow);
        if (currentPosition == 0) {
            binding.previousButton.setEnabled(false);
            binding.previousButton.setBackgroundResource(R.drawable.previous_disable);
        }
        if (currentPosition == (termIds.size() - 1)) {
            binding.nextButton.setEnabled(false);
            binding.nextButton.setBackgroundResource(R.drawable.next_disable);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
    }

    @Override
    protected void onDestroy() {
        // shutdown releases the engine; tts is null if the activity was destroyed before the
        // delayed init ran.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onAdClosed(boolean isExit) {
        // After an interstitial started from onBackPressed, the screen closes only when the ad
        // reports isExit.
        if (isExit) finish();
    }

    /**
     * Returning true marks the click as handled, so the ExpandableListView does not toggle the
     * group.
     */
    private static boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
