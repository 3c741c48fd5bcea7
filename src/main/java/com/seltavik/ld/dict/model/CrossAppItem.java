/*
 * Immutable value object: all nine fields are final and set once, so a changed app detail means
 * building a new item.
 */
package com.seltavik.ld.dict.model;

/**
 * Read view of a stored app detail: what the cross-app menu, more games list and flyer show.
 */
public class CrossAppItem {

    private final int id;
    private final String name;
    private final String iconUrl;
    private final String flyerImage;
    private final String linkUrl;
    /**
     * Both intervals are stored as given, with no range check.
     */
    private final int factInterval;
    private final int flyerInterval;
    /**
     * moreApp and flyer are separate flags; an item may have both, either or neither set.
     */
    private final boolean moreApp;
    private final boolean flyer;

    /**
     * Two ints and then two booleans close the argument list; the compiler cannot tell either pair
     * apart, so callers must keep this order.
     */
    public CrossAppItem(int id, String name, String iconUrl, String flyerImage, String linkUrl,
                        int factInterval, int flyerInterval, boolean moreApp, boolean flyer) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.flyerImage = flyerImage;
        this.linkUrl = linkUrl;
        this.factInterval = factInterval;
        this.flyerInterval = flyerInterval;
        this.moreApp = moreApp;
        this.flyer = flyer;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    // One image URL, or several separated by "|".
    public String getFlyerImage() {
        return flyerImage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getFactInterval() {
        return factInterval;
    }

    public int getFlyerInterval() {
        return flyerInterval;
    }

    public boolean isMoreApp() {
        return moreApp;
    }

    public boolean isFlyer() {
        return flyer;
    }
}
