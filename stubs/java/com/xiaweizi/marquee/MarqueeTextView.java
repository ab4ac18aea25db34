/*
 * Stand-in for the unserved MarqueeTextView library: one line of text that startScroll moves from
 * the right edge to past the left edge over the set duration, again and again.
 */
package com.xiaweizi.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    private final Scroller mScroller;
    private int mRndDuration = 10000;
    private boolean mRunning;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        mScroller = new Scroller(context, new LinearInterpolator());
        setScroller(mScroller);
    }

    /** Milliseconds one pass of the text takes. */
    public void setRndDuration(int duration) {
        mRndDuration = duration;
    }

    public void startScroll() {
        mRunning = true;
        int textWidth = (int) getPaint().measureText(getText().toString());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mScroller.startScroll(-width, 0, width + textWidth, 0, mRndDuration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mRunning && mScroller.isFinished()) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        super.onDetachedFromWindow();
    }
}
