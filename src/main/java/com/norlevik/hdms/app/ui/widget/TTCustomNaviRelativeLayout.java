/*
 * Inflates custom_navi_relativelayout into itself and then sets its top padding to the status-bar
 * height reported by StatusBarUtil. The left, right and bottom padding from XML attributes are
 * kept. Every constructor funnels into the three-argument one, so the padding is always applied
 * once at construction.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.StatusBarUtil;

public class TTCustomNaviRelativeLayout extends RelativeLayout {

    public TTCustomNaviRelativeLayout(Context context) {
        this(context, null, 0);
    }

    public TTCustomNaviRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTCustomNaviRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.custom_navi_relativelayout, this);
        // Runs after super has applied XML padding, so only the top value is replaced. This
        // private setTop(Context) is an overload and does not change View.setTop(int).
        setTop(context);
    }

    /**
     * Pads the top by the status bar height, so the offset holds through every layout pass.
     */
    private void setTop(Context context) {
        int top = StatusBarUtil.getStatusBarHeight(context);
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
