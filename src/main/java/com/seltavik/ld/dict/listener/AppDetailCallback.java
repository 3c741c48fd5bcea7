/*
 * Callbacks for the start, failure and completion of one directory fetch.
 */
package com.seltavik.ld.dict.listener;

/**
 * Progress of the cross-app directory fetch.
 */
public interface AppDetailCallback {
    void onFetchStarted();

    void onFetchFailed();

    void onFetchCompleted();
}
