/*
 * An EditText that draws a one-pixel line in color _C7C6CB along its bottom edge, after its normal
 * drawing.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norlevik.hdms.app.R;

public class UnderLineEditText extends EditText {

    private Paint mPaint = new Paint();

    /**
     * This is the only constructor, so the view needs an AttributeSet, as it has when inflated
     * from XML.
     */
    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color._C7C6CB));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // For a 300 by 48 view, the line runs from (0,47) to (299,47), which is the last pixel
        // row.
        canvas.drawLine(0, height-1, width - 1, height -1, mPaint);
    }
}
