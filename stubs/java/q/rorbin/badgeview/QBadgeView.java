/*
 * Stand-in for the unserved BadgeView library: bindTarget draws, in the target view's overlay, the
 * number (99+ above 99) in a red round badge at the chosen corner and offset. A number of 0 draws
 * nothing. The target stays where it is in its layout.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private View mTarget;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(11));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(0);
        mOffsetX = dp(1);
        mOffsetY = dp(1);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * The badge goes into the target's overlay here; BadgeView's bindTarget takes the target out
     * of its parent and puts a container holding the target and the badge in its place.
     */
    public Badge bindTarget(final View target) {
        final Drawable badge = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                drawBadge(canvas, getBounds().width(), getBounds().height(), target.getLayoutDirection());
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
        badge.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                badge.setBounds(0, 0, r - l, b - t);
            }
        });
        target.getOverlay().add(badge);
        mTarget = target;
        return this;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (mTarget != null) {
            mTarget.invalidate();
        }
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    /** The badge is drawn flat. */
    @Override
    public Badge setShowShadow(boolean showShadow) {
        // The argument is ignored; BadgeView draws a shadow by default, and this call turns it on
        // or off.
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        mStrokePaint.setColor(color);
        mStrokePaint.setStrokeWidth(isDpValue ? dp(width) : width);
        invalidate();
        return this;
    }

    private void drawBadge(Canvas canvas, int viewWidth, int viewHeight, int layoutDirection) {
        if (mNumber == 0) {
            return;
        }
        // A negative number is drawn as its digits here, such as "-1"; in BadgeView a negative
        // number shows a plain dot.
        String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent + dp(2);
        float width = Math.max(height, mTextPaint.measureText(text) + dp(8));
        int horizontal = Gravity.getAbsoluteGravity(mGravity, layoutDirection) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? mOffsetX
                : horizontal == Gravity.RIGHT ? viewWidth - mOffsetX - width : (viewWidth - width) / 2;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == Gravity.TOP ? mOffsetY
                : vertical == Gravity.BOTTOM ? viewHeight - mOffsetY - height : (viewHeight - height) / 2;
        RectF rect = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, mBackgroundPaint);
        if (mStrokePaint.getStrokeWidth() > 0) {
            canvas.drawRoundRect(rect, height / 2, height / 2, mStrokePaint);
        }
        canvas.drawText(text, rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }
}
