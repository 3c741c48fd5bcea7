// A stand-in for Firebase Authentication's FirebaseAuth (a sign-in service, not rebuilt): no user until a sign-in completes.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Holds the signed-in user of the app. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Makes user the signed-in user; the sign-in screen calls it when a sign-in completes. */
    public Task<Void> updateCurrentUser(FirebaseUser user) {
        // Completes at once, whereas the library validates the user and completes asynchronously.
        currentUser = user;
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }
}
