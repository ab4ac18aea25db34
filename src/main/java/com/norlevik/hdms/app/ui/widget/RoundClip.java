package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norlevik.hdms.app.R;

/**
 * Shared by the Round* widgets: clips a view's drawing (background included) to a rounded
 * rectangle, or to a circle after setCircle(). The corner radius comes from app:round_radius
 * (4dp when unset); app:round_circle="true" starts the view as a circle.
 */
class RoundClip {

    private final View view;
    private float radius;
    private boolean circle;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    RoundClip(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        radius = a.getDimension(R.styleable.RoundView_round_radius, 4 * context.getResources().getDisplayMetrics().density);
        circle = a.getBoolean(R.styleable.RoundView_round_circle, false);
        a.recycle();
    }

    void setCircle() {
        circle = true;
        view.invalidate();
    }

    /** Call before the view draws; the caller restores the canvas with the returned count. */
    int clip(Canvas canvas) {
        int count = canvas.save();
        int w = view.getWidth(), h = view.getHeight();
        float r = circle ? Math.min(w, h) / 2f : radius;
        if (w > 0 && h > 0 && r > 0) {
            path.reset();
            // the visible area sits at the scroll offset (an EditText scrolls its text)
            rect.set(view.getScrollX(), view.getScrollY(), view.getScrollX() + w, view.getScrollY() + h);
            path.addRoundRect(rect, r, r, Path.Direction.CW);
            canvas.clipPath(path);
        }
        return count;
    }
}
