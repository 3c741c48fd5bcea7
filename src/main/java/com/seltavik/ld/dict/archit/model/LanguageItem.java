/*
 * Observable model for a language entry holding word, meaning, image, example and an enabled flag,
 * all package-visible. One constructor sets word and meaning, the other image, example and
 * meaning, and strings left unset stay null. Word, example and image setters notify data binding
 * with fixed ids, while meaning and enabled change without notifying bound views.
 */
package com.seltavik.ld.dict.archit.model;

import androidx.databinding.BaseObservable;

public class LanguageItem extends BaseObservable {
    boolean enabled = false;
    String word;
    String meaning;
    String image;
    String example;

    public LanguageItem() {
    }

    public LanguageItem(String word, String meaning, Boolean enabled) {
        this.word = word;
        this.meaning = meaning;
        this.enabled = enabled;
    }

    public LanguageItem(String image, String example, String meaning, Boolean enabled) {
        this.image = image;
        this.example = example;
        this.meaning = meaning;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
        this.notifyPropertyChanged(11);
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
        this.notifyPropertyChanged(32);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
        this.notifyPropertyChanged(26);
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
