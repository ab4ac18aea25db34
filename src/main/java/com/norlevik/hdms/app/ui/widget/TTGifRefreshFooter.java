/*
 * Serves as the load-more footer of a SmartRefreshLayout, built in code: a vertical group with an
 * animated frame drawable and a status label, and a hidden row of two thin rules around a fixed
 * end-of-list label. The refresh layout drives it through the RefreshFooter callbacks.
 * onStateChanged sets the label and starts or stops the animation for each pull state,
 * onStartAnimator and onFinish start and stop it around a load, and setNoMoreData swaps which of
 * the two groups is shown.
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
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * gif格式
 */
public class TTGifRefreshFooter extends LinearLayout implements RefreshFooter {
    private TextView mHeaderText;
    private ImageView mProgressView;
    private LinearLayout mLoadMoreBBg;

    private LinearLayout mNoMoreDataBBg;
    private TextView mNoMoreDataText;
    private View mNoMoreDataLeftLine;
    private View mNoMoreDataRightLine;
    private AnimationDrawable animationDrawable;

    public TTGifRefreshFooter(Context context) {
        this(context, null);
    }

    public TTGifRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTGifRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The load-more group is added first and the no-more-data row second; the callbacks rely on
     * the fields set by both helpers being non-null once construction ends.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        initLoadMoreView(context);
        initNoMoreDataView(context);
    }

    private void initLoadMoreView(Context context) {
        mLoadMoreBBg = new LinearLayout(context);
        mLoadMoreBBg.setOrientation(LinearLayout.VERTICAL);
        mLoadMoreBBg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mProgressView = new ImageView(context);
        mProgressView.setBackgroundResource(R.drawable.loading);
        // The cast needs R.drawable.loading to be an animation-list, because getBackground returns
        // the drawable built from that resource; any other drawable type throws ClassCastException
        // during construction.
        animationDrawable = (AnimationDrawable) mProgressView.getBackground();
        animationDrawable.start();
        mHeaderText = new TextView(context);
        mLoadMoreBBg.addView(mProgressView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLoadMoreBBg.addView(mHeaderText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin lines below run after the addView calls because only then do the children
        // hold LinearLayout.LayoutParams to cast and change; dp2px turns dp into pixels, so 15dp
        // is 30px on a density-2.0 screen.
        addView(mLoadMoreBBg, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ((LayoutParams)mProgressView.getLayoutParams()).setMargins(0, DensityUtil.dp2px(15f), 0, 0);
        ((LayoutParams)mHeaderText.getLayoutParams()).setMargins(0, DensityUtil.dp2px(8f), 0, DensityUtil.dp2px(15f));
    }

    private void initNoMoreDataView(Context context) {
        mNoMoreDataBBg = new LinearLayout(context);
        mNoMoreDataBBg.setVisibility(GONE);
        mNoMoreDataBBg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // This sets the footer's own orientation, replacing the vertical one from initView; the
        // row keeps LinearLayout's default horizontal orientation, which places line, label and
        // line from left to right.
        setOrientation(LinearLayout.HORIZONTAL);
        mNoMoreDataLeftLine = new View(context);
        mNoMoreDataLeftLine.setBackgroundColor(context.getResources().getColor(R.color._999999));
        mNoMoreDataText = new TextView(context);
        mNoMoreDataText.setText("我是有底线的");
        mNoMoreDataText.setTextSize(14f);
        mNoMoreDataText.setTextColor(context.getResources().getColor(R.color._999999));
        mNoMoreDataRightLine = new View(context);
        mNoMoreDataRightLine.setBackgroundColor(context.getResources().getColor(R.color._999999));
        // Each rule is 86dp wide and 0.5dp tall, so on a density-3.0 screen it is about 258 pixels
        // wide.
        mNoMoreDataBBg.addView(mNoMoreDataLeftLine, DensityUtil.dp2px(86f), DensityUtil.dp2px(0.5f));
        mNoMoreDataBBg.addView(mNoMoreDataText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mNoMoreDataBBg.addView(mNoMoreDataRightLine, DensityUtil.dp2px(86f), DensityUtil.dp2px(0.5f));
        addView(mNoMoreDataBBg, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ((LayoutParams)mNoMoreDataText.getLayoutParams()).setMargins(DensityUtil.dp2px(15f), 0, 0, 0);
        ((LayoutParams)mNoMoreDataRightLine.getLayoutParams()).setMargins(DensityUtil.dp2px(15f), 0, 0, 0);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The load-more group and the no-more-data row are toggled so that only one is visible.
        if (noMoreData) {
            mLoadMoreBBg.setVisibility(GONE);
            mNoMoreDataBBg.setVisibility(VISIBLE);
        } else {
            mLoadMoreBBg.setVisibility(VISIBLE);
            mNoMoreDataBBg.setVisibility(GONE);
        }
        return true;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move up together with the content as it is pulled, rather
        // than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The animation stops before the label is set; the returned 500 is the time, in
        // milliseconds, that the layout waits before closing the footer.
        animationDrawable.stop();
        if (success) {
            mHeaderText.setText("时习正在努力加载");
        } else {
            mHeaderText.setText("时习正在努力加载");
        }
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullUpToLoad share the idle label and stop the animation, Loading restarts it,
        // and ReleaseToLoad changes only the label, leaving the animation as the previous state
        // left it; other states change neither.
        switch (newState) {
            case None:
            case PullUpToLoad:
                mHeaderText.setText("上拉加载更多");
                animationDrawable.stop();
                break;
            case Loading:
                mHeaderText.setText("时习正在努力加载");
                animationDrawable.start();
                break;
            case ReleaseToLoad:
                mHeaderText.setText("释放立即加载");
                break;
            default:
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
