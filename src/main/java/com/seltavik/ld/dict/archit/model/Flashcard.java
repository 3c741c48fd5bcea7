/*
 * Observable holder for one card's text whose setter notifies data binding with a fixed property
 * id.
 */
package com.seltavik.ld.dict.archit.model;

import androidx.databinding.BaseObservable;

public class Flashcard extends BaseObservable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        this.notifyPropertyChanged(40);
    }
}
