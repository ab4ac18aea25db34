/*
 * Mutable entry for a selectable list item, holding a title, an int drawable id, a selection flag
 * and a count.
 */
package com.norlevik.hdms.app.model;

public class LeftItem {

    private String title;
    private int titleDrawableId;
    private boolean isSelected;
    private int count;

    /**
     * Only title and drawable id are set here, so selection starts false and count starts at 0
     * until their setters run.
     */
    public LeftItem(String title, int titleDrawableId) {
        this.title = title;
        this.titleDrawableId = titleDrawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleDrawableId() {
        return titleDrawableId;
    }

    public void setTitleDrawableId(int titleDrawableId) {
        this.titleDrawableId = titleDrawableId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
