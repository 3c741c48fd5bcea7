/*
 * Builds the settings screen from values stored in the "myPref" shared preferences and writes each
 * change straight back to them. onCreate reads the stored food preference, quiz question count,
 * sound flag and word-of-the-day flag to set the initial labels, radio selection and toggle
 * images, and then attaches the click handlers. Each handler flips or sets one preference through
 * the editor created in onCreate, or opens another screen or a custom tab. Premium users see
 * neither the upgrade row nor the ad-consent link. onStart and onStop report the screen to
 * analytics through AppHelper.
 */
package com.seltavik.ld.dict.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.ui.activities.PremiumActivity;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.util.WordOfTheDayScheduler;
import com.google.ads.consent.ConsentInformation;

public class SettingsActivity extends NavigationHomeActivity {
    private LayoutInflater inflater;
    private TextView disclaimerText;
    private TextView faqText;
    private TextView termsText;
    private TextView privacyText;

    private TextView audioSettingsText;
    private TextView notificationSettingsText;
    private Button audioToggle;
    private Button notificationToggle;
    private RadioGroup radioGroup;
    private LinearLayout quizQuestionsLayout;
    private RelativeLayout beProLayout;
    private RelativeLayout changePrefLayout;
    private TextView preferenceText;
    /**
     * The single editor created in onCreate is shared by every handler below; the toggles and the
     * quiz count save with commit, which writes synchronously, while the consent buttons save with
     * apply.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor ;

    /**
     * Names the screen that opened this one and is passed to analytics in onStart; it becomes an
     * empty string when the extra is missing, so it is never null once onCreate gets past the
     * launch-state check.
     */
    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // App state was lost; go back through the splash screen
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            // Returning right after finish keeps the layout, preferences and listeners from being
            // set up for an activity that is already closing.
            finish();
            return;
        }
        setContentView(R.layout.activity_setting);
        fromPage = getIntent().getStringExtra("fromPage");
        if (fromPage == null) {
            fromPage = "";
        }

        prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = prefs.edit();
        setupNavigationWithoutView("Settings", null, null, true);

        flagQ = false;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        disclaimerText = findViewById(R.id.tv_disclaimer);
        faqText = findViewById(R.id.tv_faq);
        termsText = findViewById(R.id.tv_terms);
        privacyText = findViewById(R.id.tv_privacy);
        beProLayout = findViewById(R.id.beprolayout);
        quizQuestionsLayout = findViewById(R.id.quizqueslayout);
        changePrefLayout = findViewById(R.id.change_pref_layout);
        preferenceText = findViewById(R.id.tvpreference);
        // The stored code is turned into the label shown in the row, with 16 as the default when
        // nothing is saved; for example, 14 gives "Change Preference (Vegetarian)", and an unknown
        // code such as 20 keeps the "All" label.
        int foodPref = prefs.getInt("user_pref_food",16);
        String foodPrefLabel = "All";
        switch (foodPref) {
            case 13:
                foodPrefLabel = "Vegan";
                break;
            case 14:
                foodPrefLabel = "Vegetarian";
                break;
            case 15:
                foodPrefLabel = "Non-Vegetarian";
                break;
            case 16:
                foodPrefLabel = "All";
                break;
            default:
                break;
        }
        preferenceText.setText("Change Preference ("+foodPrefLabel+")");
        // The change-preference row is shown only when the running package name matches this one
        // package, compared without regard to case; in every other build it is removed from the
        // layout.
        if (getPackageName().equalsIgnoreCase("com.ma.ld.dict.ingredients")){
            changePrefLayout.setVisibility(View.VISIBLE);
        }else {
            changePrefLayout.setVisibility(View.GONE);
        }
        // Consent for EEA
        TextView eeaConsentText = findViewById(R.id.eea_consent);
        // The consent link starts hidden and is shown only when the user is not premium and the
        // consent library reports the location as in the EEA or unknown.
        eeaConsentText.setVisibility(View.GONE);
        if (!prefs.getBoolean("ispremium", false)) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(SettingsActivity.this);
            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                eeaConsentText.setVisibility(View.VISIBLE);
                eeaConsentText.setOnClickListener(this::onConsentClick);
            }
        }

        loadBannerAd(this, R.id.adViewLayout, R.id.adView);

        // The same premium flag that gates the consent link also hides the upgrade row, so premium
        // users see neither.
        if (!prefs.getBoolean("ispremium", false)) {
            beProLayout.setVisibility(View.VISIBLE);
        } else {
            beProLayout.setVisibility(View.GONE);
        }

        audioSettingsText = findViewById(R.id.tv_audio_settings);
        notificationSettingsText = findViewById(R.id.tv_notification_settings);
        audioToggle = findViewById(R.id.audio_toggle);
        notificationToggle = findViewById(R.id.notification_toggle);
        radioGroup = findViewById(R.id.radioGroup1);


        // The stored count defaults to 5 and picks one of five radio buttons; for example, 15
        // checks radioGroupButton2, while a value that is not one of 5, 10, 15, 20 or 25 leaves no
        // button checked.
        int quesCount = prefs.getInt("ques", 5);
        switch (quesCount) {
            case 5:
                radioGroup.check(R.id.radioGroupButton0);
                break;
            case 10:
                radioGroup.check(R.id.radioGroupButton1);
                break;
            case 15:
                radioGroup.check(R.id.radioGroupButton2);
                break;
            case 20:
                radioGroup.check(R.id.radioGroupButton3);
                break;
            case 25:
                radioGroup.check(R.id.radioGroupButton4);
                break;
        }



        // Sound defaults to on, so a fresh install shows the on image.
        if(prefs.getBoolean("sound", true)) {
            audioToggle.setBackgroundResource(R.drawable.on);
        } else {
            audioToggle.setBackgroundResource(R.drawable.off);
        }
        audioSettingsText.setOnClickListener(this::onAudioSettingsClick);
        audioToggle.setOnClickListener(this::onAudioToggleClick);

        if (prefs.getBoolean("showWordOfTheDay", true)) {
            notificationToggle.setBackgroundResource(R.drawable.select_tick);
        } else {
            notificationToggle.setBackgroundResource(R.drawable.notification_unselected);
        }
        notificationSettingsText.setOnClickListener(this::onNotificationSettingsClick);
        notificationToggle.setOnClickListener(this::onNotificationToggleClick);
        // The change listener is attached only after the saved count has been checked above, so
        // restoring the selection does not write the same value back.
        radioGroup.setOnCheckedChangeListener(this::onQuestionCountChanged);

        // The question-count section is hidden whatever value the radio group holds, although its
        // selection is still restored and saved.
        quizQuestionsLayout.setVisibility(View.GONE);
        disclaimerText.setOnClickListener(this::onDisclaimerClick);
        faqText.setOnClickListener(this::onFaqClick);
        beProLayout.setOnClickListener(this::onPremiumClick);
        termsText.setOnClickListener(this::onTermsClick);
        privacyText.setOnClickListener(this::onPrivacyClick);
        changePrefLayout.setOnClickListener(this::onChangePreferenceClick);
    }

    private void onConsentClick(View v) {
        showConsentDialog();
    }

    /**
     * Tapping the label clicks the toggle button, so both routes run the same flip logic in
     * onAudioToggleClick.
     */
    private void onAudioSettingsClick(View v) {
        audioToggle.performClick();
    }

    /**
     * The new state comes from the stored flag and not from the button image; with the default of
     * true, the first tap on a fresh install saves false and shows the off image.
     */
    private void onAudioToggleClick(View v) {
        if (prefs.getBoolean("sound", true)) {
            audioToggle.setBackgroundResource(R.drawable.off);
            editor.putBoolean("sound", false);
            editor.commit();

        } else {
            audioToggle.setBackgroundResource(R.drawable.on);
            editor.putBoolean("sound", true);
            editor.commit();
        }
    }

    private void onNotificationSettingsClick(View v) {
        notificationToggle.performClick();
    }

    /**
     * Turning the word of the day back on also sets wod_call_for_first_time, while turning it off
     * only clears showWordOfTheDay.
     */
    private void onNotificationToggleClick(View v) {
        if (prefs.getBoolean("showWordOfTheDay", true)) {
            notificationToggle.setBackgroundResource(R.drawable.notification_unselected);
            editor.putBoolean("showWordOfTheDay", false);
            editor.commit();

        } else {
            notificationToggle.setBackgroundResource(R.drawable.select_tick);
            editor.putBoolean("wod_call_for_first_time", true);
            editor.putBoolean("showWordOfTheDay", true);
            editor.commit();
        }
        // The scheduler is updated in both branches, after the commit, so the new flag is already
        // written when the schedule is recomputed.
        new WordOfTheDayScheduler(this).updateSchedule();
    }

    /**
     * Reverses the mapping in onCreate, from button id back to a count; for example,
     * radioGroupButton3 saves 20, and any other id saves nothing.
     */
    private void onQuestionCountChanged(RadioGroup group, int checkedId) {
        switch(checkedId){
            case R.id.radioGroupButton0:
                editor.putInt("ques", 5);
                editor.commit();
                break;
            case R.id.radioGroupButton1:
                editor.putInt("ques", 10);
                editor.commit();
                break;
            case R.id.radioGroupButton2:
                editor.putInt("ques", 15);
                editor.commit();
                break;
            case R.id.radioGroupButton3:
                editor.putInt("ques", 20);
                editor.commit();
                break;
            case R.id.radioGroupButton4:
                editor.putInt("ques", 25);
                editor.commit();
                break;
            default:
                break;
        }
    }

    /**
     * HelpActivity receives the name of the page to show and a title; the FAQ handler below
     * differs only in those two extras.
     */
    private void onDisclaimerClick(View v) {
        Intent intent = new Intent(SettingsActivity.this, HelpActivity.class);
        intent.putExtra("filename","disclaimer.html");
        intent.putExtra("title",getString(R.string.disclaimer));
        startActivity(intent);
    }

    private void onFaqClick(View v) {
        Intent intent = new Intent(SettingsActivity.this, HelpActivity.class);
        intent.putExtra("filename","help.html");
        intent.putExtra("title",getString(R.string.faq));
        startActivity(intent);
    }

    /**
     * The fromPage extra tells the premium screen where it was opened from, in the same way this
     * screen reads its own fromPage extra.
     */
    private void onPremiumClick(View v) {
        Intent intent = new Intent(SettingsActivity.this, PremiumActivity.class);
        intent.putExtra("title","Main Premium");
        intent.putExtra("fromPage","Settings Page");
        startActivity(intent);
    }

    private void onTermsClick(View v) {
        String url = "http://www.publisher.example/terms.php";
        AppHelper.openCustomTab(SettingsActivity.this, url);
    }

    private void onPrivacyClick(View v) {
        String url = "http://www.publisher.example/privacy.php";
        AppHelper.openCustomTab(SettingsActivity.this, url);
    }

    /**
     * The target class is looked up by name at run time; if the lookup or the start throws, the
     * exception is printed and no screen opens.
     */
    private void onChangePreferenceClick(View v) {
        try {
            Intent intent = new Intent(getApplicationContext(),Class.forName("com.seltavik.ld.dict.activity.PreferenceActivity"));
            intent.putExtra("fromPage","settingsPage");
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*Dialog for eea consent*/
    private void showConsentDialog() {
        // The dialog uses a light full-screen theme with the title bar removed, and its layout
        // supplies the two buttons and the privacy link.
        final Dialog commonDialog = new Dialog(SettingsActivity.this, android.R.style.Theme_Light_NoTitleBar);
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commonDialog.setContentView(R.layout.dialog_eea_consent);

        Button btnConsentYes = commonDialog.findViewById(R.id.btn_consent_yes);
        Button btnConsentNo = commonDialog.findViewById(R.id.btn_consent_no);
        TextView privacyText = commonDialog.findViewById(R.id.tv_privacy_text);

        btnConsentYes.setOnClickListener(v -> onConsentYes(commonDialog, v));
        btnConsentNo.setOnClickListener(v -> onConsentNo(commonDialog, v));
        privacyText.setOnClickListener(v -> onConsentPrivacyClick(v));
        commonDialog.show();
    }

    /**
     * Agreeing allows personalized ads and marks consent as asked; apply saves in the background
     * and the dialog closes at once.
     */
    private void onConsentYes(Dialog commonDialog, View v) {
        editor.putBoolean("is_ad_non_personalized", false)
                .putBoolean("is_consent_asked", true)
                .apply();
        commonDialog.dismiss();
    }

    /**
     * Declining stores the non-personalized flag as true; like agreeing, it also marks consent as
     * asked.
     */
    private void onConsentNo(Dialog commonDialog, View v) {
        editor.putBoolean("is_ad_non_personalized", true)
                .putBoolean("is_consent_asked", true)
                .apply();
        commonDialog.dismiss();

    }

    private void onConsentPrivacyClick(View view) {
        String url = "http://www.publisher.example/privacy.php";
        AppHelper.openCustomTab(SettingsActivity.this, url);
    }
    /*End of dialog*/

    @Override
    protected void onStart() {
        // Both analytics calls sit in a try block so that a failure there is only printed and
        // super.onStart still runs; fromPage is logged as the source of the visit.
        try {
            AppHelper.getInstance(this).onStart(this);
            AppHelper.getInstance(this).logSelectContent("Settings Page", fromPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The screen is tracked before AppHelper's own onStop, and any exception is printed so
        // super.onStop is still reached.
        try {
            AppHelper.getInstance(this).trackAction("Settings Page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
		super.onStop();
	}
}
