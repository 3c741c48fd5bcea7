/*
 * Immutable holder of four strings, each fixed in the constructor; pubDate is kept as text, not
 * parsed into a date.
 */
package com.seltavik.ld.dict.model;

/**
 * One item of the news feed.
 */
public class FeedItem {

    private final String title;
    private final String link;
    private final String description;
    private final String pubDate;

    public FeedItem(String title, String link, String description, String pubDate) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.pubDate = pubDate;
    }
}
