// A stand-in for Firebase Authentication's FirebaseUser (a sign-in service, not rebuilt).
package com.google.firebase.auth;

import android.net.Uri;

/** A signed-in user's profile; any part but the uid may be null. */
public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final String phoneNumber;
    private final Uri photoUrl;

    /**
     * Public in this stub, whereas the library's FirebaseUser is abstract and built by the SDK.
     */
    public FirebaseUser(String uid, String displayName, String email, String phoneNumber, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
