/* Stand-in for the unserved NetEase live-stream capture SDK (vcloud): the camera preview surface;
 * a plain black view (the stand-in has no camera). */
package com.netease.vcloud.video.render;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class NeteaseView extends View {
    public NeteaseView(Context context) {
        this(context, null);
    }

    public NeteaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
