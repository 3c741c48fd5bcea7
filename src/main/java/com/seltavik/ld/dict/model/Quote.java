/*
 * Holder filled by one constructor call. The two lists are kept and returned without copying, so a
 * caller that edits a returned list changes this Quote too.
 */
package com.seltavik.ld.dict.model;

import java.util.ArrayList;

/**
 * A dictionary term or a quotation, as the repositories read it. For a quotation the name is the
 * quote's text and the author is set; for a term the headings and texts are its detail rows.
 */
public class Quote {

    private final int id;
    private final String name;
    private final String author;
    private final String description;
    /**
     * Stored as given with no check, so any int can appear here.
     */
    private final int freeFlag;
    private final ArrayList<String> keywords;
    private final ArrayList<String> definitions;
    /**
     * photoName is stored as given; this class does not check that the file exists.
     */
    private final String photoName;

    /**
     * name, author and description are three Strings in a row, and keywords and definitions are
     * two lists in a row; swapping within either group compiles silently.
     */
    public Quote(int id, String name, String author, String description, int freeFlag,
                 ArrayList<String> keywords, ArrayList<String> definitions, String photoName) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.description = description;
        this.freeFlag = freeFlag;
        this.keywords = keywords;
        this.definitions = definitions;
        this.photoName = photoName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    // 1 = free; anything else needs premium or the rewarded unlock.
    public int getFreeFlag() {
        return freeFlag;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public ArrayList<String> getDefinitions() {
        return definitions;
    }

    public String getPhotoName() {
        return photoName;
    }
}
