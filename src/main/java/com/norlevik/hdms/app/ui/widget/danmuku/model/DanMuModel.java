package com.norlevik.hdms.app.ui.widget.danmuku.model;

import android.graphics.drawable.Drawable;

/**
 * One danmaku: its text and how it is drawn (sizes in pixels). The text sits on textBackground,
 * padded by textMarginLeft on the left and the textBackgroundPadding* values elsewhere;
 * marginLeft keeps it apart from the danmaku before it in its lane.
 */
public class DanMuModel {

    public CharSequence text;
    public int textSize;
    public int textColor;
    public int marginLeft;
    public int textMarginLeft;
    public Drawable textBackground;
    public int textBackgroundMarginLeft;
    public int textBackgroundPaddingTop;
    public int textBackgroundPaddingBottom;
    public int textBackgroundPaddingRight;

    private int displayType;
    private int priority;

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
