/*
 * Immutable wrapper of a single int id; SyncCrossAppFirebaseService passes this app's own id in
 * one.
 */
package com.seltavik.ld.dict.model;

/**
 * An app the user already has listed, left out of the promotion lists.
 */
public class AppListItem {

    private final int appId;

    public AppListItem(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }
}
