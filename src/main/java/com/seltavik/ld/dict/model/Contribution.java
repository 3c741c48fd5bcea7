/*
 * Holder for one contribution whose fields are all final. items is the caller's own list, kept and
 * returned without a copy, so later edits to that list show up here too.
 */
package com.seltavik.ld.dict.model;

import java.util.ArrayList;

/**
 * A word contribution kept until it reaches the server. Items are "key=value" strings.
 */
public class Contribution {

    private final int id;
    private final String name;
    private final ArrayList<String> items;
    private final String type;
    private final String appName;
    private final String userId;

    /**
     * ContributeTask builds new contributions with id 0; the four strings are positional, so a
     * swapped argument compiles silently.
     */
    public Contribution(int id, String name, ArrayList<String> items, String type, String appName,
                        String userId) {
        this.id = id;
        this.name = name;
        this.items = items;
        this.type = type;
        this.appName = appName;
        this.userId = userId;
    }

    // Row id in the pending list; 0 before it is stored.
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public String getType() {
        return type;
    }

    public String getAppName() {
        return appName;
    }

    public String getUserId() {
        return userId;
    }
}
