/*
 * One static entry point hands AppHelper.fetchAppDetail this app's id, the language and an
 * exclusion list, then forwards each fetch stage to the listener.
 */
package com.seltavik.ld.dict.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.listener.AppDetailCallback;
import com.seltavik.ld.dict.listeners.CrossAppSyncListener;
import com.seltavik.ld.dict.model.AppListItem;

import java.util.Collections;

/**
 * Fetches the cross-app promotions (the apps to show in the drawer and as flyers) from the app
 * directory into AppState, in this process, and tells the listener on the main thread.
 */
public class SyncCrossAppFirebaseService {

    /** This app's id in the app directory. */
    private static final int APP_ID = 135;

    public static void enqueueWork(Context context, Intent work, String language, CrossAppSyncListener listener) {
        // Created per call so that the two outcome callbacks run on the main looper, whatever
        // thread reports them.
        Handler main = new Handler(Looper.getMainLooper());
        // This app is already on the device, so it is left out of its own promotions.
        AppHelper.fetchAppDetail(APP_ID, language, Collections.singletonList(new AppListItem(APP_ID)), new AppDetailCallback() {
            @Override
            public void onFetchStarted() {
                // Called directly rather than posted, so onSyncStarted runs on whatever thread
                // fetchAppDetail uses for onFetchStarted.
                listener.onSyncStarted();
            }

            @Override
            public void onFetchCompleted() {
                main.post(listener::onSyncSuccess);
            }

            @Override
            public void onFetchFailed() {
                main.post(listener::onSyncFailed);
            }
        });
    }
}
