package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;

/**
 * Row of five stars showing a score out of 10 (two points a star): 7 shows three full stars and
 * a half one.
 */
public class ActivityScoreWidget extends LinearLayout {

    private static final int STARS = 5;
    /** The part of a star from which a half star shows. */
    private float minHalf = 0.5f;

    public ActivityScoreWidget(Context context) {
        this(context, null);
    }

    public ActivityScoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 6;
            addView(star, lp);
        }
        setScore(0);
    }

    /**
     * With enable, a star filled to at least min (0.4 for example) shows as a half star; without,
     * the default of a half is used.
     */
    public void setMinHalf(boolean enable, float min) {
        minHalf = enable ? min : 0.5f;
    }

    /** score runs from 0 to 10; values outside are clamped. */
    public void setScore(float score) {
        float stars = Math.max(0, Math.min(score, STARS * 2)) / 2f;
        for (int i = 0; i < STARS; i++) {
            float part = stars - i;
            int res = part >= 1 ? R.drawable.icon_star_full
                    : part >= minHalf ? R.drawable.icon_star_half : R.drawable.icon_star_empty;
            ((ImageView) getChildAt(i)).setImageResource(res);
        }
    }
}
