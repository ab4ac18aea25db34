package com.norlevik.hdms.app.ui.widget.danmuku.model.channel;

/**
 * One horizontal lane of the danmaku view: where it lies, and where its last danmaku ends so the
 * next one can follow without overlapping.
 */
public class DanMuChannel {

    public int top;
    public int height;
    /** Right edge of the lane's last danmaku, in view pixels. */
    public float lastRight;

    public DanMuChannel(int top, int height) {
        this.top = top;
        this.height = height;
    }
}
