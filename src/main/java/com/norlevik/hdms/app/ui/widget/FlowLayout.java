/*
 * Measure and layout run the same row-breaking walk over the visible children, so the two must
 * stay in step; a change to the wrap rule in one must also be made in the other. onMeasure sums
 * the row heights and tracks the widest row. onLayout places each child at the running x and y
 * inside the padding. spacing serves as both the gap between children and the gap between rows,
 * and is 8dp.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit. Shared by TagGroup and mulChoiceTag.FlowTagLayout.
 */
public class FlowLayout extends ViewGroup {

    protected final int spacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED width means no limit, so every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int innerWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild measures the child against the parent's specs minus this view's
            // padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test keeps the first child on its row even when it is too wide, so a wide
            // child never leaves an empty row above it. With innerWidth 300 and children of 120,
            // 120 and 100: x becomes 128, then 256, and 256 + 100 > 300 wraps the third child.
            if (x > 0 && x + w > innerWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // x minus the trailing spacing is the row's real width.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        // EXACTLY keeps the given width. Otherwise the view shrinks to the widest row plus
        // padding, capped by the limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth, usedWidth + getPaddingLeft() + getPaddingRight());
        // The last row never wraps inside the loop, so its height is added here.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final laid-out width, which can differ from the width used in
        // onMeasure when that spec was not EXACTLY.
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > innerWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
