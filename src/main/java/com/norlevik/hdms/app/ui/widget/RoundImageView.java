package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image and background are drawn clipped to rounded corners, or to a circle after setCircle().
 */
public class RoundImageView extends ImageView {

    private RoundClip roundClip;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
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
