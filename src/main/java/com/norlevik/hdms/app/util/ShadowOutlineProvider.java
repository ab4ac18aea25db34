/*
 * Outline provider giving a rounded rectangle inset by Utils.dp2px(12) on the left and right and
 * by half that, using integer division, on the top and bottom, with that half as the corner
 * radius.
 */
package com.norlevik.hdms.app.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ShadowOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        int margin = Utils.dp2px(12);
        int topMargin = margin/2;
        outline.setRoundRect(margin, topMargin,
                view.getWidth()-margin, view.getHeight()-topMargin, topMargin);
    }
}
