/*
 * Process-wide entry point, created before any screen. onCreate opens the preference file and
 * initialises AppState and DictionaryRepository, so later code can use them without further setup.
 * The public static fields are plain, unsynchronised flags and a shared preferences reference;
 * they reset only when the process restarts.
 */
package com.seltavik.ld.dict.archit;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.data.DictionaryRepository;

/**
 * The application: opens the user's and the dictionary's databases, and holds the app-wide sync
 * flags, the "myPref" preferences and the Firestore instances.
 */
public class GlobalApplication extends Application {

    /** Set once the cross-app promotions of this process were fetched. */
    public static boolean isCrossAppSynced;
    /** Set while a cross-app fetch runs, so a second one is not started. */
    public static boolean isCrossAppSyncing;
    /** Set once the signed-in user's favourites were synced in this process. */
    public static boolean isEdubankSynced;
    /** The "myPref" file every screen reads. */
    public static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the two init calls, so it is already set if either of them reads it.
        sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        AppState.init(this);
        DictionaryRepository.init(this);
    }

    /** The store of the users' profiles and favourites. */
    public static FirebaseFirestore getFirestore() {
        return FirebaseFirestore.getInstance();
    }

    /** The store of the shared app directory (app_detail); here the same store as the users'. */
    public static FirebaseFirestore getAppDetailFirestore() {
        return FirebaseFirestore.getInstance();
    }
}
