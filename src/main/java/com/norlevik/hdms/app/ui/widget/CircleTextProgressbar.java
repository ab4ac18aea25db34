/*
 * Draws two strokes under the TextView's own text: a full outline circle and an arc whose sweep
 * comes from progress. setProgress parses the text, clamps it to 0..100 and sets the label in the
 * same call, so the label and the arc change together. Each style setter stores its value and
 * invalidates, so the next onDraw uses it.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round progress with its percentage written in the middle: an outline circle and a progress
 * arc from the top. COUNT grows the arc with the progress, COUNT_BACK shrinks it.
 */
public class CircleTextProgressbar extends TextView {

    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ProgressType progressType = ProgressType.COUNT;
    /**
     * Line widths are raw pixels, not dp, so 3 means 3px on every screen density.
     */
    private int progressLineWidth = 3;
    private int progressColor = 0xFF2B6EB7;
    private int outLineWidth = 3;
    private int outLineColor = 0xFF989898;
    /** Percent, 0 to 100. */
    private float progress;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        setGravity(Gravity.CENTER);
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    /** percent is a number from 0 to 100 as text, for example "42.5"; it is shown as "42.5%". */
    public void setProgress(String percent) {
        try {
            // Clamps the parsed value, so "150" draws as 100 and "-5" as 0. Non-numeric text gives
            // an empty arc, yet the label still shows the raw text, e.g. "abc%".
            progress = Math.max(0, Math.min(100, Float.parseFloat(percent)));
        } catch (NumberFormatException e) {
            progress = 0;
        }
        setText(percent + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the wider stroke so neither stroke is cut at the view edge;
        // widths 3 and 5 give an inset of 2.5.
        float inset = Math.max(outLineWidth, progressLineWidth) / 2f;
        // The circle fits the largest centred square. For a 200x120 view, size is 120 and the rect
        // spans x from 40 plus the inset to 160 minus the inset.
        float size = Math.min(getWidth(), getHeight());
        rect.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        canvas.drawOval(rect, paint);
        // Converts percent to degrees, e.g. 25 becomes 90.
        float sweep = 360 * progress / 100;
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        // The arc starts at -90, which is 12 o'clock. COUNT sweeps +90 clockwise at 25%.
        // COUNT_BACK sweeps 90 - 360 = -270 counter-clockwise, covering the remaining 75%, so at 0
        // it is a full ring and at 100 nothing.
        canvas.drawArc(rect, -90, progressType == ProgressType.COUNT ? sweep : sweep - 360, false, paint);
        // The text is drawn last so it sits on top of the circle.
        super.onDraw(canvas);
    }
}
