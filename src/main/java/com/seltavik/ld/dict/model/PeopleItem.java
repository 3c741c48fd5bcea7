/*
 * Immutable row model: term id, display name and image file name are fixed at construction.
 */
package com.seltavik.ld.dict.model;

/**
 * One person of a feature data set, as the people grid shows it.
 */
public class PeopleItem {

    private final int termId;
    private final String name;
    private final String imageName;

    /**
     * All three values are stored as passed, with no check for null or empty names.
     */
    public PeopleItem(int termId, String name, String imageName) {
        this.termId = termId;
        this.name = name;
        this.imageName = imageName;
    }

    public int getTermId() {
        return termId;
    }

    public String getName() {
        return name;
    }

    // File name under dbimages/, or "".
    public String getImageName() {
        return imageName;
    }
}
