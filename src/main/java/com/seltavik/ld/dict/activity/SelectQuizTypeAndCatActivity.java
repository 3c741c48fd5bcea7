/*
 * Presents the quiz modes (logo time-attack and sudden-death, CEO time-attack and sudden-death,
 * and rapid-fire with a chosen question count) and starts the matching quiz activity with the
 * category selection held in AppState. After one choice the clickEnabled flag turns off, so a
 * second tap cannot start another quiz. It comes back on in onResume or when a dialog button is
 * pressed. Rapid-fire and both CEO modes count launches in shared preferences. For a non-premium
 * player, from the third launch an interstitial may be shown; the choice then waits in the pending
 * fields and onAdClosed starts it. When every category is selected, each CEO mode shows a notice
 * the first time before starting.
 */
package com.seltavik.ld.dict.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;
import com.seltavik.ld.dict.listeners.AdCallback;

import java.util.ArrayList;

/**
 * Lets the player pick a logo or CEO quiz in time-attack, sudden-death or rapid-fire mode.
 * Non-premium players may see an interstitial first, and the chosen quiz then starts from
 * onAdClosed.
 */
public class SelectQuizTypeAndCatActivity extends NavigationHomeActivity implements AdCallback {

	/**
	 * Single-tap guard: every mode handler does nothing while this is false and sets it false on
	 * entry. onResume or the dialog buttons set it back to true.
	 */
	private boolean clickEnabled = true;

    private RadioGroup rapidFireGroup;

    private LinearLayout logoTimeAttackLayout;

    private LinearLayout logoSuddenDeathLayout;

    private LinearLayout ceoTimeAttackLayout;

    private LinearLayout ceoSuddenDeathLayout;

    private LinearLayout blurQuizLayout;

    private TextView quilleCountView;

    private SharedPreferences prefs4;

    private SharedPreferences.Editor prefsEditor;

    private String fromPage;

    private ArrayList<String> selectedCategories;

    private Button chooseCategoriesButton;

    /**
     * Radio id of a rapid-fire choice that is waiting behind an interstitial; onAdClosed passes
     * it, with pendingRapidFireGroup, to startRapidFire.
     */
    private int pendingRadioId = 0;

    /**
     * Each handler sets its own pending flag and clears the other two, so at most one is true.
     * onAdClosed checks them in the order rapid-fire, time-attack, sudden-death.
     */
    private boolean pendingRapidFire = false;

    private boolean pendingTimeAttack = false;

    private boolean pendingSuddenDeath = false;

    private RadioGroup pendingRapidFireGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_quiz_for_business);

        setupNavigationWithoutView("Select Quiz Type", null, null, true);

        flagQ = false;

        // Every preference read and write on this screen goes to the private "myPref" file, which
        // Select_Categories also opens.
        prefs4 = getSharedPreferences("myPref", MODE_PRIVATE);

        prefsEditor = prefs4.edit();

        // On the first launch the key is missing, so the default true applies. The block then
        // stores false and selects every category, so the modes start with the full set.
        boolean isFirstLaunch = prefs4.getBoolean("app_launched_first", true);

        if (isFirstLaunch) {

            SharedPreferences.Editor editor = prefs4.edit();

            editor.putBoolean("app_launched_first", false);

            editor.apply();

            ArrayList<String> allIndicesForLaunch = DictionaryRepository.getInstance().getAllCategoryNames();

            AppState.getInstance().setSelectedCategories(allIndicesForLaunch);
        }

        selectedCategories = new ArrayList<>();

        // Read again in onResume, so a selection saved by Select_Categories takes effect when the
        // player returns.
        selectedCategories = AppState.getInstance().getSelectedCategories();

        logoTimeAttackLayout = findViewById(R.id.guessLOGOtimeattck);

        logoSuddenDeathLayout = findViewById(R.id.guessLOGOsuddendeath);

        ceoTimeAttackLayout = findViewById(R.id.guessCEOtimeattck);

        ceoSuddenDeathLayout = findViewById(R.id.guessCEOsuddendeath);

        quilleCountView = findViewById(R.id.quille);

        blurQuizLayout = findViewById(R.id.blurQuiz);

        rapidFireGroup = findViewById(R.id.radioGroupRapidFire);

        chooseCategoriesButton = findViewById(R.id.choosecategories);

        // Starts with no question count ticked.
        clearRapidFireChoice();

        rapidFireGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {

                // Ticking a count starts rapid-fire at once; there is no separate start button.
                if (clickEnabled) {
                    pendingRadioId = radioButtonID;
                    pendingRapidFire = true;
                    pendingTimeAttack = false;
                    pendingSuddenDeath = false;
                    pendingRapidFireGroup = radioGroup;
                    clickEnabled = false;

                    DictionaryRepository dictionaryRepository = DictionaryRepository.getInstance();
                    // Rapid-fire uses the logo data, so that data is loaded first. Unlike the logo
                    // modes, no question-count check is made here.
                    dictionaryRepository.loadLogoQuiz();
                    logSelectedCategories(selectedCategories);

                    // The counter rises on every rapid-fire or CEO launch, premium or not. For a
                    // non-premium player starting at 0, the first two launches go straight through
                    // and the third (counter 3) tries an interstitial.
                    prefsEditor.putInt("for_quiz_interstitial_counter", prefs4.getInt("for_quiz_interstitial_counter", 0) + 1);
                    prefsEditor.apply();
                    if ((prefs4.getBoolean("ispremium", false) == false) && (prefs4.getInt("for_quiz_interstitial_counter", 0) >= 3)) {
                        // If the ad is shown, the counter resets to 0 and commit writes it
                        // synchronously before returning. If this returns false, the counter stays
                        // at 3 or more, the quiz starts now, and the next launch tries the ad
                        // again.
                        if (showInterstitialAd(SelectQuizTypeAndCatActivity.this)) {
                            prefsEditor.putInt("for_quiz_interstitial_counter", 0);
                            prefsEditor.commit();
                            // The quiz is not started here; onAdClosed uses the pending
                            // fields to start it.
                            return;
                        }
                    }

                    startRapidFire(radioGroup, radioButtonID);
                }
            }
        });

        // Opens the category picker. Its result comes back through AppState, which onResume reads.
        chooseCategoriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextScreen = new Intent(SelectQuizTypeAndCatActivity.this, Select_Categories.class);

                startActivity(nextScreen);
            }
        });

        logoTimeAttackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickEnabled) {

                    clickEnabled = false;

                    DictionaryRepository dictionaryRepository = DictionaryRepository.getInstance();
                    dictionaryRepository.loadLogoQuiz();

                    // The logo modes require at least one question in the selected categories.
                    // With none, the dialog is shown, and its OK button re-enables taps.
                    if (dictionaryRepository.getQuestionCount(selectedCategories) > 0) {

                        logSelectedCategories(selectedCategories);

                        Intent timeAttackIntent = new Intent(SelectQuizTypeAndCatActivity.this, TimeAttackQuizActivity.class);
                        // Value 0 goes with the logo data loaded above; the CEO starters pass 1
                        // after loadCeoQuiz.
                        timeAttackIntent.putExtra("quizGamePlay", 0);
                        timeAttackIntent.putStringArrayListExtra("selCatNames", selectedCategories);
                        startActivity(timeAttackIntent);
                    } else {

                        showInsufficientQuestionsDialog();
                    }
                }
            }
        });

        logoSuddenDeathLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickEnabled) {

                    clickEnabled = false;

                    DictionaryRepository dictionaryRepository = DictionaryRepository.getInstance();
                    dictionaryRepository.loadLogoQuiz();
                    if (dictionaryRepository.getQuestionCount(selectedCategories) > 0) {

                        logSelectedCategories(selectedCategories);

                        Intent suddenDeathIntent = new Intent(SelectQuizTypeAndCatActivity.this, SuddenDeathQuizActivity.class);
                        // Same extras as logo time-attack; only the target activity differs.
                        suddenDeathIntent.putExtra("quizGamePlay", 0);
                        suddenDeathIntent.putStringArrayListExtra("selCatNames", selectedCategories);
                        startActivity(suddenDeathIntent);
                    } else {

                        showInsufficientQuestionsDialog();
                    }
                }
            }
        });

        ceoTimeAttackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickEnabled) {
                    clickEnabled = false;

                    // Recorded before the ad check so the close callback knows to run
                    // startCeoTimeAttack.
                    pendingTimeAttack = true;
                    pendingRapidFire = false;
                    pendingSuddenDeath = false;
                    prefsEditor.putInt("for_quiz_interstitial_counter", prefs4.getInt("for_quiz_interstitial_counter", 0) + 1);
                    prefsEditor.apply();
                    if ((prefs4.getBoolean("ispremium", false) == false) && (prefs4.getInt("for_quiz_interstitial_counter", 0) >= 3)) {
                        if (showInterstitialAd(SelectQuizTypeAndCatActivity.this)) {
                            prefsEditor.putInt("for_quiz_interstitial_counter", 0);
                            prefsEditor.commit();
                            return;
                        }
                    }

                    // Reached when no ad is due or the ad could not be shown.
                    startCeoTimeAttack();
                }
            }
        });

        ceoSuddenDeathLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickEnabled) {
                    clickEnabled = false;

                    // Show interstitial after 3rd time
                    pendingSuddenDeath = true;
                    pendingTimeAttack = false;
                    pendingRapidFire = false;
                    prefsEditor.putInt("for_quiz_interstitial_counter", prefs4.getInt("for_quiz_interstitial_counter", 0) + 1);
                    prefsEditor.apply();
                    if ((prefs4.getBoolean("ispremium", false) == false) && (prefs4.getInt("for_quiz_interstitial_counter", 0) >= 3)) {
                        if (showInterstitialAd(SelectQuizTypeAndCatActivity.this)) {
                            prefsEditor.putInt("for_quiz_interstitial_counter", 0);
                            prefsEditor.commit();
                            return;
                        }
                    }

                    startCeoSuddenDeath();
                }
            }
        });

        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        fromPage = getIntent().getStringExtra("fromPage");
        if (fromPage == null) {
            fromPage = "";
        }
    }

    // Resumes the quiz that was waiting for the interstitial
    @Override
    public void onAdClosed(boolean confirmed) {
        // Without confirmation nothing starts, the pending flags stay as they are, and
        // clickEnabled stays false until onResume.
        if (!confirmed) return;

        // Each branch clears its flag before starting, so a later close cannot start the same quiz
        // again.
        if (pendingRapidFire) {
            pendingRapidFire = false;
            startRapidFire(pendingRapidFireGroup, pendingRadioId);
        } else if (pendingTimeAttack) {
            pendingTimeAttack = false;
            startCeoTimeAttack();
        } else if (pendingSuddenDeath) {
            pendingSuddenDeath = false;
            startCeoSuddenDeath();
        }
    }

    /**
     * Logs the same event name once per selected category, so three categories give three
     * identical events; the category names are not sent.
     */
    private void logSelectedCategories(ArrayList<String> selectedCategories) {
        for (int i=0;i<selectedCategories.size();i++){
            AppHelper.getInstance(this).logEvent("Selected Quiz Categories");
        }
    }

    /**
     * Non-cancelable dialog whose OK button sets clickEnabled back to true, so after an empty logo
     * selection the player can pick again without leaving the screen.
     */
    private void showInsufficientQuestionsDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);

        TextView title=new TextView(this);

        title.setText("Uh Oh!");

        title.setBackgroundColor(getResources().getColor(R.color.headerColor));

        title.setPadding(10, 10, 10, 10);

        title.setGravity(Gravity.CENTER);

        title.setTextColor(Color.WHITE);

        title.setTextSize(20);

        builder.setCustomTitle(title);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

               clickEnabled = true;
            }
        });

        builder.setMessage("Insufficient Questions in this Category!");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                clickEnabled = true;
            }
        });
        // The button and message views exist only after the dialog is shown, so these lookups come
        // after show(). A null transformation method keeps the button text as typed instead of
        // upper-casing it.
        AlertDialog alertDialog = builder.show();
        Button clicked = alertDialog.findViewById(android.R.id.button1);
        clicked.setTransformationMethod(null);
        TextView messageText = alertDialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * The first time prefKey is checked, shows a notice and starts the intent only from its OK
     * button; later calls start the intent at once. The key is cleared before the dialog appears,
     * so the notice counts as seen even if the player leaves while it is open. OK re-enables taps,
     * but on the direct path taps stay off until onResume.
     */
    private void showOneTimeDialogThenStart(final Intent intent, String prefKey) {
        if (prefs4.getBoolean(prefKey, true)) {
            SharedPreferences.Editor editor = prefs4.edit();
            editor.putBoolean(prefKey, false);
            editor.apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            TextView title = new TextView(this);
            title.setText(getString(R.string.kHeadHey));
            title.setBackgroundColor(getResources().getColor(R.color.headerColor));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            builder.setCustomTitle(title);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    clickEnabled = true;
                }
            });
            builder.setMessage("You’ll get CEO from all the categories. Are you ready?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    clickEnabled = true;
                    startActivity(intent);
                }
            });
            AlertDialog alertDialog = builder.show();
            Button clicked = alertDialog.findViewById(android.R.id.button1);
            clicked.setTransformationMethod(null);
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            alertDialog.show();
        } else {
            startActivity(intent);
        }
    }

    /**
     * Unticks all five count buttons so the same count can be picked again. Called on create, on
     * resume and after each rapid-fire launch.
     */
    private void clearRapidFireChoice(){

        RadioButton radh1 = findViewById(R.id.radio5);

        radh1.setChecked(false);

        RadioButton radh2 = findViewById(R.id.radio10);

        radh2.setChecked(false);

        RadioButton radh3 = findViewById(R.id.radio15);

        radh3.setChecked(false);

        RadioButton radh4 = findViewById(R.id.radio20);

        radh4.setChecked(false);

        RadioButton radh5 = findViewById(R.id.radio25);

        radh5.setChecked(false);
    }

    @Override
    protected void onStart() {

        // Analytics exceptions are only printed, so they do not stop super.onStart from running.
        try{

            AppHelper.getInstance(this).onStart(this);

            AppHelper.getInstance(this).logEvent("Select Quiz Page");

        }catch (Exception e){
            e.printStackTrace();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {

        try{

            AppHelper.getInstance(this).trackAction("Select Quiz Page");

            AppHelper.getInstance(this).onStop(this);

        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from a quiz or from the category picker unlocks taps and reloads the
        // selection.
        clickEnabled = true;

        clearRapidFireChoice();

        // Shows the stored Quille count, or 5 if none is stored.
        quilleCountView.setText(prefs4.getInt("Quille", 5) + "");

        selectedCategories = new ArrayList<>();

        selectedCategories = AppState.getInstance().getSelectedCategories();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the CEO data and launches sudden-death with quizGamePlay 1. The selection size is
     * compared with the full category list: with 10 categories and 10 selected, the one-time
     * notice under this mode's key runs first; with 9 selected, the quiz starts at once. No
     * question-count check is made.
     */
    private void startCeoSuddenDeath() {

        DictionaryRepository dictionaryRepository = DictionaryRepository.getInstance();
        dictionaryRepository.loadCeoQuiz();
        Intent suddenDeathIntent = new Intent(SelectQuizTypeAndCatActivity.this, SuddenDeathQuizActivity.class);
        suddenDeathIntent.putExtra("quizGamePlay", 1);
        suddenDeathIntent.putStringArrayListExtra("selCatNames", selectedCategories);
        ArrayList<String> allIndices = dictionaryRepository.getAllCategoryNames();
        if (allIndices.size() == selectedCategories.size()) {

            showOneTimeDialogThenStart(suddenDeathIntent, "all_categories_sudden_death_dialog");
        } else {
            startActivity(suddenDeathIntent);
        }
    }

    /**
     * Same flow as startCeoSuddenDeath, with its own preference key, so each CEO mode shows the
     * notice once.
     */
    private void startCeoTimeAttack() {

        DictionaryRepository dictionaryRepository = DictionaryRepository.getInstance();
        dictionaryRepository.loadCeoQuiz();
        Intent timeAttackIntent = new Intent(SelectQuizTypeAndCatActivity.this, TimeAttackQuizActivity.class);
        timeAttackIntent.putExtra("quizGamePlay", 1);
        timeAttackIntent.putStringArrayListExtra("selCatNames", selectedCategories);
        ArrayList<String> allIndices = dictionaryRepository.getAllCategoryNames();
        if (allIndices.size() == selectedCategories.size()) {

            showOneTimeDialogThenStart(timeAttackIntent, "all_categories_time_attack_dialog");
        } else {
            startActivity(timeAttackIntent);
        }
    }

    /**
     * Maps the ticked radio id to the question count passed as number_of_qus (5, 10, 15, 20 or
     * 25). An id outside these five starts nothing, and the radioGroup argument is not read.
     */
    private void startRapidFire(RadioGroup radioGroup, int radioButtonID) {
        Intent rapidFireIntent = new Intent(this, RapidFireQuizActivity.class);

        switch (radioButtonID) {

            case R.id.radio5:
                rapidFireIntent.putExtra("number_of_qus", 5);
                rapidFireIntent.putStringArrayListExtra("selCatNames", selectedCategories);
                startActivity(rapidFireIntent);
                clearRapidFireChoice();
                break;

            case R.id.radio10:
                rapidFireIntent.putExtra("number_of_qus", 10);
                rapidFireIntent.putStringArrayListExtra("selCatNames", selectedCategories);
                startActivity(rapidFireIntent);
                clearRapidFireChoice();
                break;

            case R.id.radio15:
                rapidFireIntent.putExtra("number_of_qus", 15);
                rapidFireIntent.putStringArrayListExtra("selCatNames", selectedCategories);
                startActivity(rapidFireIntent);
                clearRapidFireChoice();
                break;

            case R.id.radio20:
                rapidFireIntent.putExtra("number_of_qus", 20);
                rapidFireIntent.putStringArrayListExtra("selCatNames", selectedCategories);
                startActivity(rapidFireIntent);
                clearRapidFireChoice();
                break;

            case R.id.radio25:
                rapidFireIntent.putExtra("number_of_qus", 25);
                rapidFireIntent.putStringArrayListExtra("selCatNames", selectedCategories);
                startActivity(rapidFireIntent);
                clearRapidFireChoice();
                break;
        }
    }

}
