/*
 * Collects a dictionary word contribution, either a new entry or an edit of an existing one, and
 * submits it through ContributeTask. The "fromPage" extra chooses the mode: a detail-edit launch
 * fills the word and description and turns on change checks, while a Search Page or Terms Page
 * launch fills only the word. A submit needs a non-empty title, and in edit mode a real change. It
 * then sends at once if a user id exists; otherwise it offers login or an anonymous send. A
 * successful login result (request code 2145) resumes the send. Back asks before discarding typed
 * or edited text.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.archit.prefs.AppPrefs;
import com.seltavik.ld.dict.binding.ContributeBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.util.ContributeTask;

import java.util.ArrayList;

public class ContributeActivity extends NavigationHomeActivity {
    /**
     * Read from AppPrefs just before each send; it may be null for an anonymous contribution.
     */
    private String userId = null;
    private ContributeBinding binding;
    private String fromPage;
    /**
     * True only for a detail-edit launch; it enables the no-change check on submit and the change
     * check on back.
     */
    private boolean isEditing = false;
    /**
     * The pre-filled text is kept here so edits can be detected by comparing against it.
     */
    private String originalDesc;
    private String originalWord;
    /**
     * Filled with trimmed text on each submit click. sendContribution reads these later, even
     * after the login round trip, so they hold the last submitted values.
     */
    private String about;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.setUncaughtExceptionHandler();
        // Unlike the calculator pages, this returns from onCreate itself, so no layout is set on
        // an activity that is finishing.
        if (SplashActivity.launchState == 0) {
            AppHelper.openSplashIfNeeded(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contribute);
        setupNavigationWithoutView(getString(R.string.contribute),null, null, true);
        flagR = false;
        flagQ = false;
        binding.descriptionInput.setPadding(10, 10, 10, 10);
        loadBannerAd(this, R.id.adViewLayout, R.id.adView);
        // The extra detail fields start hidden; sendContribution still reads them and includes
        // only non-empty ones.
        binding.extraFieldsLayout.setVisibility(View.GONE);
        fromPage = getIntent().getStringExtra("fromPage");
        System.out.println("fromPage :- " + fromPage);
        // Turning a missing extra into "" keeps the equalsIgnoreCase calls below from throwing.
        if (fromPage == null) fromPage = "";
        if (fromPage.equalsIgnoreCase(getString(R.string.from_detail_edit_contribution))) {
            isEditing = true;
            originalWord = getIntent().getStringExtra("wordName");
            originalDesc = getIntent().getStringExtra("WordDesc");
            System.out.println("descFromDetail : - " + originalDesc);
            binding.titleInput.setText(originalWord);
            binding.descriptionInput.setText(originalDesc);
        }
        // These launches pre-fill only the word and leave isEditing false, so no change check
        // applies.
        if (fromPage.equalsIgnoreCase("Search Page") || fromPage.equalsIgnoreCase("Terms Page")) {
            originalWord = getIntent().getStringExtra("wordName");
            binding.titleInput.setText(originalWord);
        }
        binding.titleInput.requestFocus();
        binding.submitButton.setOnClickListener(view -> onSubmitClicked(view));
        // Forces the soft keyboard up for the focused title field; getSystemService can return
        // null, hence the check.
        InputMethodManager keyboard = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (keyboard != null) keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void onSubmitClicked(View view) {
        title = binding.titleInput.getText().toString().trim();
        about = binding.descriptionInput.getText().toString().trim();
        System.out.println("word des and name :- " + title + " , " + about);
        // Only the title is mandatory; an empty description is allowed.
        if (title.length() > 0) {
            if(isEditing){
                // The comparison is trimmed and ignores case, so changing "apple" to " Apple"
                // counts as no edit and is refused with a toast.
                if(title.equalsIgnoreCase(originalWord) && about.equalsIgnoreCase(originalDesc)){
                    Toast msg = Toast.makeText(this, "You didn't edit anything.", Toast.LENGTH_SHORT);
                    msg.setGravity(Gravity.CENTER, 0, 0);
                    msg.show();
                }else{
                    submitOrAskSignIn();
                }
            }else{
                submitOrAskSignIn();
            }
        } else {
            AppHelper.showToast(this, getString(R.string.kContentMandatory), Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void submitOrAskSignIn() {
        // A non-null id from AppHelper means a signed-in user, whose contribution is sent at once
        // with no dialog.
        if (AppHelper.getUserId() != null) {
            sendContribution();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(R.string.contribute_login_msg).setTitle(R.string.contribute_using)
                    .setPositiveButton(R.string.login, (dialog, which) -> onLoginChosen(dialog,which))
                    .setNegativeButton(R.string.contribute_anonymous_text, (dialog, which) -> onSignInLaterClicked(dialog, which));
            alertDialogBuilder.show();
        }
    }

    private void onLoginChosen(DialogInterface dialog, int which) {
        // Login starts only when the network check passes; the dialog is dismissed either way, and
        // without network nothing is sent.
        if(AppHelper.checkNetwork(this, true, null)) {
            startFirebaseLogin(null,true);
        }
        dialog.dismiss();
    }

    private void onSignInLaterClicked(DialogInterface dialog, int which) {
        // Sends without signing in; the user id later read from AppPrefs may then be null.
        sendContribution();
        dialog.dismiss();
    }

    /**
     * Builds "key=value" strings, with title and about always present and then each trimmed,
     * non-empty optional field in a fixed order. For example, title "bark", about "dog sound" and
     * origin "Old English" give ["title=bark", "about=dog sound", "origin=Old English"].
     */
    private void sendContribution() {
        try {
            AppHelper.getInstance(this).logEvent("Word Contributed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> item = new ArrayList<>();
        item.add("title=" + title);
        item.add("about=" + about);

        if (binding.phoneticsInput.getText().toString().trim().length() > 0) {
            item.add("phonetics=" + binding.phoneticsInput.getText().toString().trim());
        }
        if (binding.formInput.getText().toString().trim().length() > 0) {
            item.add("form=" + binding.formInput.getText().toString().trim());
        }
        if (binding.originInput.getText().toString().trim().length() > 0) {
            item.add("origin=" + binding.originInput.getText().toString().trim());
        }
        if (binding.eraInput.getText().toString().trim().length() > 0) {
            item.add("era=" + binding.eraInput.getText().toString().trim());
        }
        if (binding.synonymInput.getText().toString().trim().length() > 0) {
            item.add("synonym=" + binding.synonymInput.getText().toString().trim());
        }
        if (binding.antonymInput.getText().toString().trim().length() > 0) {
            item.add("antonym=" + binding.antonymInput.getText().toString().trim());
        }
        if (binding.usageInput.getText().toString().trim().length() > 0) {
            item.add("usage=" + binding.usageInput.getText().toString().trim());
        }
        if (binding.rhymingInput.getText().toString().trim().length() > 0) {
            item.add("rhyming=" + binding.rhymingInput.getText().toString().trim());
        }
        if (binding.rootInput.getText().toString().trim().length() > 0) {
            item.add("root=" + binding.rootInput.getText().toString().trim());
        }
        userId = AppPrefs.getUserId(this);
        // The task gets the application context and empty strings for the remaining arguments. The
        // activity then shows a wait toast and finishes right away, without waiting for the task's
        // outcome.
        new ContributeTask(getApplicationContext(), title, item, "", "", "dict", getString(R.string.app_name), userId, "").execute();
        AppHelper.showToast(this, getString(R.string.kContentPleaseWait), Toast.LENGTH_LONG);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2145 is handled. On RESULT_OK super has completed the login; the
        // contribution is then submitted.
        if(requestCode == 2145) {
            System.out.println("Firebase login callback on contribute page");
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A failure during the resumed send is printed rather than crashing the result
                    // callback.
                    sendContribution();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard that onCreate forced open, using the title field's window token.
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(binding.titleInput.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            AppHelper.getInstance(this).onStart(this);
            // title is null until the first submit click, so the first start logs a null item.
            AppHelper.getInstance(this).logSelectContent("Contribute page", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        try {
            AppHelper.getInstance(this).trackAction("Contribute page");
            AppHelper.getInstance(this).onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, any case-insensitive difference from the originals prompts before leaving.
        // Otherwise, back leaves at once only when both title and description are empty; a word
        // pre-filled from Search Page therefore prompts even if nothing was typed.
        if (isEditing) {
            if(
                    (binding.titleInput != null && !binding.titleInput.getText().toString().equalsIgnoreCase(originalWord)) ||
                            (binding.descriptionInput != null && !binding.descriptionInput.getText().toString().equalsIgnoreCase(originalDesc))
            ){
                confirmDiscard();
            }else {
                super.onBackPressed();
            }
        } else if (binding.titleInput.getText().toString().length() <= 0
                && binding.descriptionInput.getText().toString().length() <= 0) {
            super.onBackPressed();
        } else {
            confirmDiscard();
        }
    }


    /**
     * Yes leaves through discardAndLeave; Not now only closes the dialog and keeps the form.
     */
    private void confirmDiscard() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(R.string.contribute_loose_quit_msg)
                .setPositiveButton(R.string.yes, (dialog, which) -> discardAndLeave(dialog,which))
                .setNegativeButton(R.string.not_now, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Calls the superclass handler directly, so the override's checks cannot reopen the dialog.
     */
    private void discardAndLeave(DialogInterface dialog, int which) {
        super.onBackPressed();
    }
}
