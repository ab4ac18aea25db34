/*
 * Outline provider that insets a view's rounded-rectangle outline, and so its shadow, by separate
 * left, top, right and bottom margins. Each margin goes through Utils.dp2px once, in the
 * constructor. getOutline subtracts the right and bottom margins from the view's current width and
 * height every time it runs.
 */
package com.norlevik.hdms.app.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ShadowCustomMarginOutlineProvider extends ViewOutlineProvider {

    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomtMargin;
    private int radius;

    public ShadowCustomMarginOutlineProvider(int leftMargin, int topMargin, int rightMargin, int bottomtMargin) {
        this.leftMargin = Utils.dp2px(leftMargin);
        this.topMargin = Utils.dp2px(topMargin);
        this.rightMargin = Utils.dp2px(rightMargin);
        this.bottomtMargin = Utils.dp2px(bottomtMargin);
        radius = Utils.dp2px(5);
    }

    public ShadowCustomMarginOutlineProvider(int leftMargin, int topMargin, int rightMargin, int bottomtMargin,int radius) {
        this.leftMargin = Utils.dp2px(leftMargin);
        this.topMargin = Utils.dp2px(topMargin);
        this.rightMargin = Utils.dp2px(rightMargin);
        this.bottomtMargin = Utils.dp2px(bottomtMargin);
        // Unlike the margins, this radius is stored as given, while the four-argument constructor
        // uses Utils.dp2px(5).
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(leftMargin, topMargin,
                view.getWidth()-rightMargin, view.getHeight()-bottomtMargin, radius);
    }
}
