// A stand-in for FirebaseUI Auth's sign-in screen (a sign-in service, not rebuilt): only a test completes it with a user.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Shows the app's logo in the app's theme. Leaving it (back) cancels the sign-in; completeSignIn
 * signs the given user in and returns RESULT_OK to the screen that asked.
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        int logoId = getIntent().getIntExtra(AuthUI.EXTRA_LOGO, 0);
        if (logoId != 0) {
            logo.setImageResource(logoId);
        }
        setContentView(logo);
    }

    public void completeSignIn(FirebaseUser user) {
        FirebaseAuth.getInstance().updateCurrentUser(user);
        // The result intent is empty, whereas the library's sign-in result carries an IdpResponse
        // extra.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
