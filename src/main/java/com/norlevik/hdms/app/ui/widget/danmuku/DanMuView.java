/*
 * Runs danmaku from a frame loop posted with postOnAnimation. Each frame advances everything by
 * speed times the elapsed time, drops danmaku fully past the left edge, starts waiting ones in
 * lanes with room, and redraws. Lanes are built in onSizeChanged, so nothing starts before the
 * view has a size. The loop runs only while the view is prepared and has work: add restarts it,
 * and detaching stops it and clears prepared, so prepare must be called again after reattaching.
 */
package com.norlevik.hdms.app.ui.widget.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.norlevik.hdms.app.ui.widget.danmuku.model.DanMuModel;
import com.norlevik.hdms.app.ui.widget.danmuku.model.channel.DanMuChannel;
import com.norlevik.hdms.app.ui.widget.danmuku.model.utils.DimensionUtil;
import com.norlevik.hdms.app.ui.widget.danmuku.model.utils.PaintUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Danmaku overlay: added danmaku wait in a queue (higher priority first) until a lane has room,
 * then run from the right edge to the left and drop off. Nothing moves before prepare();
 * hideAllDanMuView(true) stops drawing them (they keep running unseen).
 */
public class DanMuView extends View {

    /**
     * A started danmaku: x is its left edge in view pixels, and width is measured once when it
     * starts.
     */
    private static class Item {
        DanMuModel model;
        DanMuChannel channel;
        float x;
        float width;
    }

    /**
     * Kept sorted by priority from high to low, with equal priorities in the order they were
     * added.
     */
    private final List<DanMuModel> waiting = new ArrayList<>();
    private final List<Item> running = new ArrayList<>();
    /**
     * Rebuilt on each size change, one lane per 32 dp band.
     */
    private final List<DanMuChannel> channels = new ArrayList<>();
    private boolean hidden;
    private boolean prepared;
    private boolean looping;
    /**
     * Zero marks the first frame after a start, which moves nothing.
     */
    private long lastFrameTime;
    /** Pixels a second. */
    private final float speed;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // With speed 200 px/s (100 dp at density 2) and 16 ms since the last frame, step = 200
            // × 16 / 1000 = 3.2 px.
            float step = lastFrameTime == 0 ? 0 : speed * (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            move(step);
            invalidate();
            // the loop rests while there is nothing to move; add() wakes it
            looping = prepared && (!running.isEmpty() || !waiting.isEmpty());
            if (looping) {
                postOnAnimation(this);
            }
        }
    };

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 100 dp a second, converted once to pixels.
        speed = DimensionUtil.dpToPx(context, 100);
    }

    public void prepare() {
        prepared = true;
        startLoop();
    }

    private void startLoop() {
        // The looping flag keeps a single frame chain in flight; a second posted chain would also
        // move the danmaku.
        if (prepared && !looping) {
            looping = true;
            // Reset so the time spent idle is not counted, which would make running danmaku jump.
            lastFrameTime = 0;
            postOnAnimation(frame);
        }
    }

    public void add(DanMuModel model) {
        int i = 0;
        // Skips every entry of equal or higher priority: adding 3 to priorities 5, 3, 3 inserts at
        // index 3, while adding 4 inserts at index 1.
        while (i < waiting.size() && waiting.get(i).getPriority() >= model.getPriority()) {
            i++;
        }
        waiting.add(i, model);
        startLoop();
    }

    public void hideAllDanMuView(boolean hide) {
        // Affects drawing only; move keeps advancing and starting danmaku while hidden.
        hidden = hide;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        channels.clear();
        int laneHeight = DimensionUtil.dpToPx(getContext(), 32);
        // Only whole lanes fit: with h = 200 px and 64 px lanes (density 2), lanes start at 0, 64
        // and 128, since 192 + 64 > 200.
        for (int top = 0; top + laneHeight <= h; top += laneHeight) {
            channels.add(new DanMuChannel(top, laneHeight));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared along with the pending callback, so add() cannot restart the loop until
        // prepare() is called again.
        prepared = false;
        looping = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    private void move(float step) {
        for (DanMuChannel channel : channels) {
            // Each lane's end moves with its last danmaku; for an empty lane it only keeps
            // falling, which keeps the lane free.
            channel.lastRight -= step;
        }
        Iterator<Item> it = running.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            item.x -= step;
            // Removed only when the right edge passes 0, that is when fully off-screen.
            if (item.x + item.width < 0) {
                it.remove();
            }
        }
        // start waiting danmaku in lanes whose last danmaku has left the right edge
        for (DanMuChannel channel : channels) {
            // Each lane starts at most one danmaku per frame, and only the head of the queue is
            // tried, so lower priorities never jump ahead.
            if (waiting.isEmpty()) {
                break;
            }
            DanMuModel model = waiting.get(0);
            // A lane is free when its last danmaku's end plus the gap fits in the width: width
            // 1080, lastRight 1000 and marginLeft 40 give 1040 ≤ 1080, so the next one starts.
            if (channel.lastRight + model.marginLeft <= getWidth()) {
                waiting.remove(0);
                Item item = new Item();
                item.model = model;
                item.channel = channel;
                item.x = getWidth();
                // The box width is the measured text plus the left margins and the right padding;
                // for example 150 + 8 + 4 + 8 = 170 px.
                item.width = textPaint(model).measureText(String.valueOf(model.text))
                        + model.textMarginLeft + model.textBackgroundMarginLeft + model.textBackgroundPaddingRight;
                // The new item becomes the lane's last, so the next in this lane waits until this
                // one has moved in by marginLeft.
                channel.lastRight = item.x + item.width;
                running.add(item);
            }
        }
    }

    private TextPaint textPaint(DanMuModel model) {
        // The paint's style, size and colour are set again on every call, from the model being
        // measured or drawn.
        TextPaint paint = PaintUtils.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(model.textSize);
        paint.setColor(model.textColor);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hidden) {
            return;
        }
        for (Item item : running) {
            DanMuModel model = item.model;
            TextPaint paint = textPaint(model);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float boxHeight = textHeight + model.textBackgroundPaddingTop + model.textBackgroundPaddingBottom;
            // Centres the box in its lane: a 64 px lane and a 40 px box give a top 12 px below the
            // lane's top.
            float top = item.channel.top + (item.channel.height - boxHeight) / 2;
            float left = item.x + model.textBackgroundMarginLeft;
            if (model.textBackground != null) {
                // The background spans from the left margin to the item's measured right edge.
                model.textBackground.setBounds((int) left, (int) top, (int) (item.x + item.width), (int) (top + boxHeight));
                model.textBackground.draw(canvas);
            }
            // The baseline is the box top plus the top padding minus the ascent; the ascent is
            // negative, so the text sits below the padding.
            canvas.drawText(String.valueOf(model.text), left + model.textMarginLeft,
                    top + model.textBackgroundPaddingTop - fm.ascent, paint);
        }
    }
}
