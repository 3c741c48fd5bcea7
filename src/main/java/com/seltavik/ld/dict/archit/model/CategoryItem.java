/*
 * Selectable category row model: the name is fixed at construction and only the selection flag
 * changes, starting at false.
 */
package com.seltavik.ld.dict.archit.model;

/**
 * A word category in a selection list; new items start unselected.
 */
public class CategoryItem {

    private final String name;
    private boolean selected;

    public CategoryItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
