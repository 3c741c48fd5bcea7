/*
 * Observable row model for a word entry: title, subtitle, image url, description, example, word,
 * category, pronunciation, audio and an active flag. The three constructors fill different
 * subsets. Text fields they skip stay empty strings, while pronunciation and audio stay null.
 * Setters for title, subtitle, image url, description, example and word call notifyPropertyChanged
 * with a fixed id each so bound views refresh. The active, audio, pronunciation and category
 * setters change the field without notifying, so bound views show the new value only when they
 * bind again.
 */
package com.seltavik.ld.dict.archit.model;

import androidx.databinding.BaseObservable;

public class ItemModel extends BaseObservable {
    private String title = "";
    private String subtitle = "";
    private String imageUrl = "";
    private String description = "";
    private String pronunciation;
    private String example = "";
    private boolean active;
    private String audio;
    private String word = "";
    private String category = "";

    public ItemModel() {
    }

    public ItemModel(String word, String title, String category) {
        this.word = word;
        this.title = title;
        this.category = category;
    }

    public ItemModel(String word, String title, String description, String example) {
        this.word = word;
        this.title = title;
        this.description = description;
        this.example = example;
    }

    /**
     * Leaves word, category, description and example at their empty defaults.
     */
    public ItemModel(String title, String subtitle, String imageUrl, boolean active, String pronunciation, String audio) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.active = active;
        this.audio = audio;
        this.pronunciation = pronunciation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        this.notifyPropertyChanged(10);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        this.notifyPropertyChanged(6);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        this.notifyPropertyChanged(33);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.notifyPropertyChanged(30);
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
        this.notifyPropertyChanged(20);
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
        this.notifyPropertyChanged(31);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
