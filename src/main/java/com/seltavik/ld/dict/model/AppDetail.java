/*
 * Mutable bean with one getter and one setter per field. It does no validation and sets no
 * defaults beyond Java's own, so unset ints read 0, booleans false and strings null. It is filled
 * one field at a time, so a partly filled instance exists until every setter has run.
 */
package com.seltavik.ld.dict.model;

/**
 * An app of the cross-app directory as fetched from the server, stored by AppState.
 */
public class AppDetail {

    /**
     * Numeric id here, while AppCollectionItem keeps its app id as a String.
     */
    private int appId;
    private String appName;
    private String appLogoUrl;
    /**
     * factfile, featured and flyer are free-form strings; nothing here checks their format.
     */
    private String factfile;
    private String featured;
    private String flyer;
    private String playStoreUrl;
    private String playStoreLogoUrl;
    /**
     * Three separate interval values, one per list; any int is accepted as given, including zero
     * or a negative number.
     */
    private int featuredInterval;
    private int factfileInterval;
    private int flyerInterval;
    /**
     * Plain flag stored as given; this class never combines it with the list flags.
     */
    private boolean playStoreLive;
    /**
     * Four independent membership flags, so one app can be in several lists at once, or in none.
     */
    private boolean inFeaturedList;
    private boolean inFactfileList;
    private boolean inFlyerList;
    private boolean inMoreGamesList;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getFactfile() {
        return factfile;
    }

    public void setFactfile(String factfile) {
        this.factfile = factfile;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getFlyer() {
        return flyer;
    }

    public void setFlyer(String flyer) {
        this.flyer = flyer;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    /**
     * The store URL and the store logo URL are stored separately; setting one does not touch the
     * other.
     */
    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public String getPlayStoreLogoUrl() {
        return playStoreLogoUrl;
    }

    public void setPlayStoreLogoUrl(String playStoreLogoUrl) {
        this.playStoreLogoUrl = playStoreLogoUrl;
    }

    public int getFeaturedInterval() {
        return featuredInterval;
    }

    /**
     * Setting one interval leaves the other two untouched.
     */
    public void setFeaturedInterval(int featuredInterval) {
        this.featuredInterval = featuredInterval;
    }

    public int getFactfileInterval() {
        return factfileInterval;
    }

    public void setFactfileInterval(int factfileInterval) {
        this.factfileInterval = factfileInterval;
    }

    public int getFlyerInterval() {
        return flyerInterval;
    }

    public void setFlyerInterval(int flyerInterval) {
        this.flyerInterval = flyerInterval;
    }

    public boolean isPlayStoreLive() {
        return playStoreLive;
    }

    public void setPlayStoreLive(boolean playStoreLive) {
        this.playStoreLive = playStoreLive;
    }

    public boolean isInFeaturedList() {
        return inFeaturedList;
    }

    public void setInFeaturedList(boolean inFeaturedList) {
        this.inFeaturedList = inFeaturedList;
    }

    public boolean isInFactfileList() {
        return inFactfileList;
    }

    public void setInFactfileList(boolean inFactfileList) {
        this.inFactfileList = inFactfileList;
    }

    public boolean isInFlyerList() {
        return inFlyerList;
    }

    public void setInFlyerList(boolean inFlyerList) {
        this.inFlyerList = inFlyerList;
    }

    public boolean isInMoreGamesList() {
        return inMoreGamesList;
    }

    public void setInMoreGamesList(boolean inMoreGamesList) {
        this.inMoreGamesList = inMoreGamesList;
    }
}
