/*
 * Draws a horizontal row of star ImageViews and turns touches into an integer rating. The
 * constructor reads the selected and unselected drawables, the padding and a weight flag from XML,
 * then initView builds the stars. onTouchEvent maps a touch x to a star index through
 * getRelativePosition and hands the result to setRating, which paints stars 0 to r-1 selected and
 * the rest unselected. An OnDataChangedListener may swap the selected drawable per rating, and a
 * set OnClickedListener limits updates to finger-up.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.orhanobut.logger.Logger;

public class CustomRatingBar extends LinearLayout {

    private int numStar;
    private float slidePosition;
    private Drawable selectDrawable;
    private Drawable unSelectDrawable;
    private int drawablePadding;
    private boolean mIsClickable = true;
    private OnDataChangedListener onDataChangedListener;
    private int rating = 0;
    private OnClickedListener onClickedListener;
    private boolean mWeightEnable = false;

    private Context mContext;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        selectDrawable = ta.getDrawable(R.styleable.CustomRatingBar_rating_c_star_selected);
        unSelectDrawable = ta.getDrawable(R.styleable.CustomRatingBar_rating_d_star_unselected);
        drawablePadding = ta.getInteger(R.styleable.CustomRatingBar_rating_a_star_padding, 0);
        mWeightEnable = ta.getBoolean(R.styleable.CustomRatingBar_rating_e_weight_enable, false);
        ta.recycle();
        initView();
    }

    private void initView() {

        //remove all imageView
        this.removeAllViews();
        // A count of 0, the field's initial value, falls back to five stars; each star's tag is
        // its 1-based position.
        if (numStar == 0) numStar = 5;

        for (int i = 1; i <= numStar; i++) {
            if (this.getChildAt(i - 1) == null) {
                ImageView im = new ImageView(mContext);
                im.setTag(i);
                im.setPadding(0, 0, drawablePadding, 0);
                im.setImageDrawable(unSelectDrawable);
                this.addView(im);
                if (mWeightEnable) {
                    // Weighted stars split the bar evenly: with 5 stars, each gets weight 0.2.
                    LinearLayout.LayoutParams lp = (LayoutParams) im.getLayoutParams();
                    lp.weight = 1.0f / numStar * 1.0f;
                }
            }
        }

        if (this.getChildCount() > numStar) {
            for (int i = numStar; i < getChildCount(); i++) {
                this.getChildAt(i).setVisibility(View.GONE);
                removeView(this.getChildAt(i));
            }
        }

        this.requestLayout();
        this.invalidate();
    }

    /**
     * get the relative position
     */
    private float getRelativePosition(float x) {
        int width = 0;
        if (mWeightEnable) {
            // With weights, star width is taken as the bar's own width / numStar.
            width = getWidth() / numStar;
        } else {
            // Without weights, a star's width is the selected bitmap's width plus padding, so
            // selectDrawable must be a BitmapDrawable here; with weights, integer division
            // applies, e.g. 503 px over 5 stars gives 100.
            width = ((BitmapDrawable) selectDrawable).getBitmap().getWidth() + drawablePadding;
        }
        // The division gives a fractional star index clamped to 0..numStar-1: width 50 and x = 130
        // give 2.6, x = -20 clamps to 0, and x past the end clamps to numStar-1.
        float perStart = x / width;
        return Math.min(Math.max(perStart, 0), numStar - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mIsClickable) {
            return false;
        } else {
            // Returning true for every event while clickable keeps the down event consumed, so
            // move and up events keep arriving.
            switch (e.getAction()) {
                // With no click listener, a move falls through into the up case, so dragging
                // updates the rating live; with one, only lifting the finger rates.
                case MotionEvent.ACTION_MOVE:
                    //滑动时只在没有点击监听时更新评分
                    if (this.onClickedListener != null) {
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    slidePosition = getRelativePosition(e.getX());
                    // Truncating and adding one maps the index to a rating of 1..numStar, so 2.6
                    // becomes 3 and a touch never yields 0.
                    int newRating = (int) slidePosition + 1;
                    Logger.d("newRating:" + newRating + " rating:" + rating);
                    if (newRating != rating) {//防重复刷新
                        setRating(newRating);
                    }
                    // The click listener fires on every handled up event, even when the rating did
                    // not change.
                    if (onClickedListener != null) {
                        onClickedListener.onClicked();
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setIsClickable(boolean isClickable) {
        this.mIsClickable = isClickable;
    }

    public boolean getIsClickabel() {
        return mIsClickable;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int r) {
        // Values outside 0..numStar are ignored without any change; 0 paints every star
        // unselected.
        if (r >= 0 && r <= numStar) {
            rating = r;
            //动态修改drawable
            if (onDataChangedListener != null) {
                // A drawable returned by the listener replaces selectDrawable for good, so it
                // stays in use for later ratings until replaced again.
                Drawable d = onDataChangedListener.onDataChanged(r);
                if (d != null) {
                    selectDrawable = d;
                }
            }
            for (int i = 0; i < r; i++) {
                ImageView im = (ImageView) this.getChildAt(i);
                im.setImageDrawable(selectDrawable);
            }
            for (int i = r; i < numStar; i++) {
                ImageView im = (ImageView) this.getChildAt(i);
                im.setImageDrawable(unSelectDrawable);
            }
            this.requestLayout();
            this.invalidate();
        }
    }


    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public void setOnClickedListener(OnClickedListener onClickedListener) {
        this.onClickedListener = onClickedListener;
    }

    /**
     * Rebuilding the stars does not reset rating, so the new stars all show unselected until
     * setRating runs again.
     */
    public void setNumStar(int numStar) {
        this.numStar = numStar;
        initView();
    }

    public int getNumStar() {
        return numStar;
    }

    public Drawable getSelectDrawable() {
        return selectDrawable;
    }

    public void setSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    public interface OnDataChangedListener {
        public Drawable onDataChanged(int rating);
    }

    public interface OnClickedListener {
        public void onClicked();
    }

}
