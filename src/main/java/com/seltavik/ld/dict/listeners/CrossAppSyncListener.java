/*
 * Three callbacks; SyncCrossAppFirebaseService posts success and failure onto the main thread.
 */
package com.seltavik.ld.dict.listeners;

/**
 * Progress of the cross-app directory sync.
 */
public interface CrossAppSyncListener {
    void onSyncStarted();

    void onSyncSuccess();

    void onSyncFailed();
}
