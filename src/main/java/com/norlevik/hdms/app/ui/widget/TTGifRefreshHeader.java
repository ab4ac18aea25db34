/*
 * Supplies SmartRefreshLayout with a pull-down header made in code: an animated image over a
 * status text. The layout drives it through callbacks. onStateChanged sets the text for pulling,
 * release and refreshing, and starts or stops the frame animation. onStartAnimator also starts the
 * animation. onFinish stops it, shows a success or failure text and holds the header open briefly.
 * The one AnimationDrawable and text view are created in the constructor and shared by every
 * callback.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * gif格式: header for SmartRefreshLayout, the pull-down twin of TTGifRefreshFooter. It plays the
 * frame animation from R.drawable.loading while refreshing, with a text for each state.
 */
public class TTGifRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Changed only on the UI thread by the layout's callbacks; its text is the only feedback shown
     * for each state.
     */
    private TextView mHeaderText;
    private ImageView mProgressView;
    private AnimationDrawable animationDrawable;

    public TTGifRefreshHeader(Context context) {
        this(context, null);
    }

    public TTGifRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mProgressView = new ImageView(context);
        mProgressView.setBackgroundResource(R.drawable.loading);
        // The cast requires R.drawable.loading to be an animation-list; any other drawable type
        // makes the constructor throw a ClassCastException.
        animationDrawable = (AnimationDrawable) mProgressView.getBackground();
        mHeaderText = new TextView(context);
        mHeaderText.setText("下拉刷新");
        addView(mProgressView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mHeaderText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) mProgressView.getLayoutParams()).setMargins(0, DensityUtil.dp2px(15f), 0, 0);
        ((LayoutParams) mHeaderText.getLayoutParams()).setMargins(0, DensityUtil.dp2px(8f), 0, DensityUtil.dp2px(15f));
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the content as it is pulled, rather than
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    /**
     * Colors offered by the layout are ignored, so the header keeps its own look under any theme.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * No drag-distance feedback; the text changes only at the state boundaries reported to
     * onStateChanged.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Stopping here freezes the image on its current frame while the result text is shown.
        animationDrawable.stop();
        mHeaderText.setText(success ? "刷新完成" : "刷新失败");
        // SmartRefreshLayout waits this many milliseconds before closing the header, so the result
        // text stays visible for half a second.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh share one case, so cancelling a pull or finishing the
            // close resets the text and stops any running animation.
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉刷新");
                animationDrawable.stop();
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                break;
            case Refreshing:
                mHeaderText.setText("时习正在努力加载");
                animationDrawable.start();
                break;
            // Other states, such as the finishing state, leave the text alone so the result set in
            // onFinish is not overwritten.
            default:
                break;
        }
    }

    @Override
    public View getView() {
        // The header is its own view, which the layout adds and moves.
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // False tells the layout not to report horizontal drags, so onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
