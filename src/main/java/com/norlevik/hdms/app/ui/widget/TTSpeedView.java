/*
 * A playback-speed picker shown in a popup below an anchor view. Clicks on the five speed items go
 * to onClick, which dismisses the popup and turns the item's tag into a speed factor. It passes
 * that factor and a title to the registered listener, then marks the item selected unless the
 * listener returns true. The popup wrapping this view is built on the first showAsDropDown call
 * and reused afterwards.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.example.zhouwei.library.CustomPopWindow;

public class TTSpeedView extends LinearLayout implements View.OnClickListener{

    private final Context mContext;
    private RoundLinearLayout contentLayout;
    private TTSpeedViewOnItemClickListener onItemClickListener;
    private CustomPopWindow popWindow;

    public TTSpeedView(Context context) {
        this(context, null, 0);
    }

    public TTSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.speed_layout, this);
        bindView();
    }

    private void bindView() {
        contentLayout = findViewById(R.id.speed_content_layout);
        // An alpha of 102 out of 255 makes the rounded background about 40% opaque.
        contentLayout.getBackground().setAlpha(102);

        TextView tv = findViewById(R.id.speed_1_textview);
        // The 1x item starts selected, so a first tap on it only closes the popup.
        tv.setSelected(true);

        findViewById(R.id.speed_0_75_textview).setOnClickListener(this);
        findViewById(R.id.speed_1_textview).setOnClickListener(this);
        findViewById(R.id.speed_1_25_textview).setOnClickListener(this);
        findViewById(R.id.speed_1_5_textview).setOnClickListener(this);
        findViewById(R.id.speed_2_textview).setOnClickListener(this);
    }

    public TTSpeedView setOnItemClickListener(TTSpeedViewOnItemClickListener listen) {
        onItemClickListener = listen;
        return this;
    }

    public TTSpeedView showAsDropDown(View anchor) {
        return showAsDropDown(anchor,0,0);
    }

    public TTSpeedView showAsDropDown(View anchor, int xOffset,int yOffset) {

        // The popup is built once and later calls reuse it. It dims the background to an alpha of
        // 0.7 while shown.
        if (popWindow == null) {
            popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(this)
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变灰
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .create();
        }

        popWindow.showAsDropDown(anchor,xOffset,yOffset);

        return this;
    }

    public void dismiss() {
        if (popWindow != null) {
            popWindow.dissmiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (popWindow != null) {
            popWindow.dissmiss();
        }
        // Tapping the speed that is already selected only closes the popup.
        if (v.isSelected()) {
            return;
        }

        boolean update = false;
        if (onItemClickListener != null) {
            // The 1x item reports this fixed title instead of its own text, matched ignoring case.
            // Every other item reports its label text.
            String speedTitle = "倍速";
            if (v instanceof TextView && !(((TextView)v).getText().toString().equalsIgnoreCase("1x"))) {
                speedTitle = ((TextView)v).getText().toString();
            }
            // The tag must be an integer string giving the speed in hundredths; for example "125"
            // gives 125 / 100.0 = 1.25f. A non-numeric tag throws NumberFormatException.
            update = onItemClickListener.onItemClick((float)Integer.parseInt(((String)v.getTag())) / 100.0f,speedTitle);
        }
        // A listener that returns true keeps the old selection. With no listener set, the tapped
        // item always becomes selected.
        if (!update) {
            updateItemsState(v);
        }
    }

    /**
     * Takes the first child to be the row of items. Each TextView in that row is selected only if
     * it is the tapped view, so only the tapped item stays selected.
     */
    private void updateItemsState(View view) {
        if (view == null) {
            return;
        }
        if (getChildCount() >= 1) {
            ViewGroup lineView = (ViewGroup)getChildAt(0);
            int count = lineView.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = lineView.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView)v).setSelected(((TextView)v).equals(view));
                }
            }
        }
    }

    public interface TTSpeedViewOnItemClickListener {
        boolean onItemClick(float speed,String speedTitle);
    }
}
