package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose background (any colour or drawable callers set) is drawn with rounded corners, or as a circle after setCircle().
 */
public class RoundTextView extends TextView {

    private RoundClip roundClip;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundClip = new RoundClip(this, context, attrs);
    }

    /**
     * Rounds the view into a circle (or a pill when it is not square).
     */
    public void setCircle() {
        roundClip.setCircle();
    }

    @Override
    public void draw(Canvas canvas) {
        int count = roundClip.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
