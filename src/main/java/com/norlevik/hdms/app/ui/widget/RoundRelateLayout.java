package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background and children are drawn clipped to rounded corners.
 */
public class RoundRelateLayout extends RelativeLayout {

    private RoundClip roundClip;

    public RoundRelateLayout(Context context) {
        this(context, null);
    }

    public RoundRelateLayout(Context context, AttributeSet attrs) {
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
