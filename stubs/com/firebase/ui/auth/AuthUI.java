// A stand-in for FirebaseUI Auth's AuthUI (a sign-in service, not rebuilt): its sign-in intent opens SignInActivity.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

/** Builds the sign-in intent and signs out. No identity provider is reached from here. */
public class AuthUI {

    /** The action SignInActivity answers to. */
    static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";
    static final String EXTRA_LOGO = "logo";
    static final String EXTRA_THEME = "theme";

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Signs the current user out; the task completes once no user is signed in. */
    public Task<Void> signOut(Context context) {
        // Completes at once, whereas the library also signs out of the identity providers first.
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    /** A way of signing in offered on the sign-in screen. */
    public static final class IdpConfig {

        private IdpConfig() {
        }

        /** Signing in with a Google account. */
        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static final class SignInIntentBuilder {
        private int logo;
        private int theme;

        private SignInIntentBuilder() {
        }

        /**
         * Dropped, like the terms and privacy links, where the library hands them to its sign-in
         * screen.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setTosUrl(String tosUrl) {
            return this;
        }

        public SignInIntentBuilder setPrivacyPolicyUrl(String privacyPolicyUrl) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_LOGO, logo).putExtra(EXTRA_THEME, theme);
        }
    }
}
