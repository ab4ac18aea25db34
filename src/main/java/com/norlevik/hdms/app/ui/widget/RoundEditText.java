/*
 * Clips all its drawing, background included, through RoundClip. The radius and circle options
 * come from the same attrs passed to the constructor.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn with rounded corners.
 */
public class RoundEditText extends EditText {

    private RoundClip roundClip;

    public RoundEditText(Context context) {
        this(context, null);
    }

    public RoundEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundClip = new RoundClip(this, context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saves before super.draw and restores after, so the clip limits only this view's drawing
        // and not what the parent draws next.
        int count = roundClip.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
