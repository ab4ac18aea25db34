/*
 * Blurs a drawable resource or a bitmap into an ImageView through Blurry, with one shared set of
 * settings, and removes a Blurry overlay from a ViewGroup.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.wasabeef.blurry.Blurry;

public class ImageViewUtil {

    /**
     * Converts the resource to a bitmap through BitmapUtil, then applies the same asynchronous
     * blur as the bitmap overload, tinted with black at alpha 40 of 255.
     */
    public static void addBlur(Context context, ImageView target, int id) {
        Blurry.with(context)
                .radius(10)
                .sampling(1)
                .color(Color.argb(40, 0, 0, 0))
                .async()
                .animate(100)
                .from(BitmapUtil.convertDrawableToBitmap(context.getResources().getDrawable(id)))
                .into(target);
    }

    public static void addBlur(Context context, ImageView target, Bitmap bitmap) {
        Blurry.with(context)
                .radius(10)
                .sampling(1)
                .color(Color.argb(40, 0, 0, 0))
                .async()
                .animate(100)
                .from(bitmap)
                .into(target);
    }
    public static void removeBlur(ViewGroup target){
        Blurry.delete(target);
    }
}
