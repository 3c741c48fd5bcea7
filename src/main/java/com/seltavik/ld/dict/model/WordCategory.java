/*
 * Immutable wrapper of one title string, stored as passed with no trimming or null check.
 */
package com.seltavik.ld.dict.model;

/**
 * A word category by the title shown for it (the user's new name after a rename).
 */
public class WordCategory {

    private final String title;

    public WordCategory(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
