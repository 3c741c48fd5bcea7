/*
 * Three callbacks; SyncEdubankWithFirebaseService hands them to AppHelper.saveFavourites on its
 * own executor thread.
 */
package com.seltavik.ld.dict.listeners;

/**
 * Progress of the favourites (EduBank) sync with the server; may be called off the main thread.
 */
public interface EdubankSyncListener {
    void onSyncStarted();

    void onSyncCompleted();

    void onSyncFailed();
}
