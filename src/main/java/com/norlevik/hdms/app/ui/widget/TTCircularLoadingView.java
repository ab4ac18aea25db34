/*
 * The animator moves startAngle linearly from 0 to 360 in a loop, and each update redraws. onDraw
 * paints a full oval in viewColor, then an arc of sweepAngle from startAngle shifted by -90, so 0
 * is 12 o'clock. loadDone cancels the animator and sets the sweep to 360, turning the arc into a
 * full ring in the new colour. startAnim resets the sweep to 90, so the spinner can restart after
 * a finish. The animator is released on detach.
 */
package com.norlevik.hdms.app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round loading indicator: a ring in the view colour with an arc in the bar colour turning round
 * it. loadSuccess / loadFail stop the turning and fill the whole ring with the given colour.
 */
public class TTCircularLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Alpha 0x7D makes the default ring about half transparent.
     */
    private int viewColor = 0x7DE5E5E5;
    private int barColor = 0xFF2B6EB7;
    private float startAngle;
    private float sweepAngle = 90;
    private ValueAnimator animator;

    public TTCircularLoadingView(Context context) {
        this(context, null);
    }

    public TTCircularLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Uses a 4dp stroke with round caps, so the arc ends are rounded.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setViewColor(int color) {
        viewColor = color;
        invalidate();
    }

    public void setBarColor(int color) {
        barColor = color;
        invalidate();
    }

    /** Turns the arc once every duration milliseconds until stopped. */
    public void startAnim(int duration) {
        // Stopping first makes a second call replace the running animator, so two animators never
        // drive startAngle at once.
        stopAnim();
        sweepAngle = 90;
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(duration);
        // Repeats until stopAnim runs, which happens on loadSuccess, loadFail, a new startAnim or
        // detach.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With a duration of 1000 ms, 250 ms in gives 90, so the arc runs from 3 o'clock
                // to 6 o'clock.
                startAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void loadSuccess(int color) {
        // Behaves the same as loadFail; only the colour the caller passes differs.
        loadDone(color);
    }

    public void loadFail(int color) {
        loadDone(color);
    }

    private void loadDone(int color) {
        stopAnim();
        // The new colour stays after a restart: startAnim does not restore the earlier bar colour
        // unless setBarColor is called.
        barColor = color;
        sweepAngle = 360;
        invalidate();
    }

    private void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the infinite animator so it stops invalidating a detached view.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the ring stays inside the padding box.
        float half = paint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(viewColor);
        canvas.drawOval(rect, paint);
        paint.setColor(barColor);
        canvas.drawArc(rect, startAngle - 90, sweepAngle, false, paint);
    }
}
