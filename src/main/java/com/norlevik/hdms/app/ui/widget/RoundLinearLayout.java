package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose background and children are drawn clipped to rounded corners.
 */
public class RoundLinearLayout extends LinearLayout {

    private RoundClip roundClip;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundClip = new RoundClip(this, context, attrs);
        // a layout without a background skips draw(), which would skip the clip
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = roundClip.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
