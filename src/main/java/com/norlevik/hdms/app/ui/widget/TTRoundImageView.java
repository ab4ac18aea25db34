/*
 * Clips the image to a rectangle whose four corners are rounded by quadratic curves reaching 12
 * pixels in from each edge, using the size cached in onLayout.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TTRoundImageView extends ImageView {

    /**
     * These are set on each layout pass; both are 0 before the first layout, so a draw before then
     * skips the clip.
     */
    float width, height;

    public TTRoundImageView(Context context) {
        this(context, null);
    }

    public TTRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API 18 以下硬件加速不支持 clipPath，改用软件绘制
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 这里设置原来图形的变换里面最大的一个角的边距
        float cornerXY_4 = 12;

        // A view 12 pixels or smaller in either direction is drawn unclipped. For a 100 by 80
        // view, the path runs from (12,0) to (88,0), curves through the corner (100,0) to
        // (100,12), goes down to (100,68), and continues round the same way back to its start.
        if (width > cornerXY_4 && height > cornerXY_4) {
            float right = width, bottom = height;
            Path path = new Path();
            path.moveTo(cornerXY_4, 0);
            path.lineTo(right - cornerXY_4, 0);
            path.quadTo(right, 0, right, cornerXY_4);
            path.lineTo(right, bottom - cornerXY_4);
            path.quadTo(right, bottom, right - cornerXY_4, bottom);
            path.lineTo(cornerXY_4, bottom);
            path.quadTo(0, bottom, 0, bottom -cornerXY_4);
            path.lineTo(0, cornerXY_4);
            path.quadTo(0, 0, cornerXY_4, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
