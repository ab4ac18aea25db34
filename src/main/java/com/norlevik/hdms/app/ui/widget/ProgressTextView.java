/*
 * onDraw paints a full-width grey rounded track, then reuses the same rect with its right edge cut
 * to width × progress for the reached part. TextView then draws the text on top. Both setters
 * invalidate.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Horizontal progress bar (grey track, coloured reached part with rounded ends) drawn behind any
 * text the view holds. Progress is a fraction from 0 to 1.
 */
public class ProgressTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int reachColor = 0xFF2B6EB7;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamps the value, so 1.5 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setReachBarColorId(int colorId) {
        // Takes a colour resource id and resolves it here, not a colour value.
        reachColor = getResources().getColor(colorId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // For a width of 200 and progress 0.3, the reached part spans 0 to 60.
        rect.right = getWidth() * progress;
        paint.setColor(reachColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The text is drawn last, so it sits over the bar.
        super.onDraw(canvas);
    }
}
