/*
 * Declares the painter operations for barrage items: drawing one model on a canvas inside its
 * channel, setting alpha, requesting layout, and hiding either all items or only normal ones.
 * Being package-private, it can only be extended from this package.
 */
package com.norlevik.hdms.app.ui.widget.danmuku.model.painter;

import android.graphics.Canvas;

import com.norlevik.hdms.app.ui.widget.danmuku.model.DanMuModel;
import com.norlevik.hdms.app.ui.widget.danmuku.model.channel.DanMuChannel;

/**
 * Base draw class, prescribing painting of the public and external operations
 *
 */
abstract class IDanMuPainter {

    public abstract void execute(Canvas canvas, DanMuModel target, DanMuChannel line);

    public abstract void setAlpha(int value);

    public abstract void requestLayout();

    public abstract void hideAll(boolean isHide);

    public abstract void hideNormal(boolean isHide);

}
