/*
 * Draws the text normally and then strokes a rounded rectangle inside the view's bounds. One paint
 * holds the border colour and a stroke one dp wide. setBorderColor changes that colour and
 * redraws.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView framed by a thin rounded border, grey until setBorderColor is called.
 */
public class TextViewBorder extends TextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TextViewBorder(Context context) {
        this(context, null);
    }

    public TextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFC8C7CC);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole line inside the view; at density 2 the
        // stroke is 2 px, the inset 1 px and the corner radius 4 px.
        float half = borderPaint.getStrokeWidth() / 2;
        float radius = 2 * borderPaint.getStrokeWidth();
        // The scroll offsets are added because the canvas is translated by the scroll position;
        // without them the border would move with scrolled text.
        rect.set(getScrollX() + half, getScrollY() + half, getScrollX() + getWidth() - half, getScrollY() + getHeight() - half);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }
}
