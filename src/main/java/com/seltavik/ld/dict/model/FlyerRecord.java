/*
 * Mutable bean of id, name and url with no validation; unset fields read 0 or null, and setters
 * can overwrite them at any time.
 */
package com.seltavik.ld.dict.model;

/**
 * A flyer the user tapped.
 */
public class FlyerRecord {

    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
