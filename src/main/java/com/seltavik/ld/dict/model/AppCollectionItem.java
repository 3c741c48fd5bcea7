/*
 * Immutable holder of four strings that toMap turns into the snake_case field map written to the
 * server.
 */
package com.seltavik.ld.dict.model;

import java.util.HashMap;
import java.util.Map;

/**
 * This app's entry in the user's server-side app collection.
 */
public class AppCollectionItem {

    private final String appId;
    private final String appName;
    private final String packageName;
    private final String extra;

    public AppCollectionItem(String appId, String appName, String packageName, String extra) {
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.extra = extra;
    }

    /**
     * Builds a fresh HashMap on every call with app_id, app_name, package_name and extra; null
     * fields are stored as null values rather than left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_name", appName);
        map.put("package_name", packageName);
        map.put("extra", extra);
        return map;
    }
}
