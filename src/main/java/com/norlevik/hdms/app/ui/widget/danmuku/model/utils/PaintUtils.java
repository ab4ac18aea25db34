/*
 * Lazily builds one shared TextPaint with anti-alias and bitmap-filter flags and a 3.5 stroke
 * width, and returns that same instance from every getPaint call.
 */
package com.norlevik.hdms.app.ui.widget.danmuku.model.utils;

import android.graphics.Paint;
import android.text.TextPaint;

public class PaintUtils {

    private static TextPaint paint;

    public static TextPaint getPaint(){
        if (paint == null) {
            paint = new TextPaint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setStrokeWidth(3.5f);
        }
        return paint;
    }
}
