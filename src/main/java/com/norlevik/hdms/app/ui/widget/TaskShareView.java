/*
 * A share panel whose two share items forward taps to listeners set by the caller. After any tap
 * it asks its owner to hide it. onClick routes by view id: each share item calls its own listener
 * if one is set, while the background and the cancel item fall to the default branch. After every
 * tap, whichever item it was, OnHideListen.hide is called when a hide listener is registered, so
 * hiding the panel is left to the owner.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;

public class TaskShareView extends LinearLayout implements View.OnClickListener{

    private Context mContext;

    private RelativeLayout BBg;

    private View.OnClickListener sessionClickLinstener;
    private View.OnClickListener timeLineClickLinstener;
    private OnHideListen onHideListen;

    public TaskShareView(Context context) {
        this(context,null,0);
    }

    public TaskShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        View.inflate(context, R.layout.task_share_layout, this);

        bindView();
    }

    private void bindView() {
        BBg = findViewById(R.id.task_share_bbg);

        findViewById(R.id.task_share_wechat_tv).setOnClickListener(this);
        findViewById(R.id.task_share_friend_tv).setOnClickListener(this);

        findViewById(R.id.task_share_bbg).setOnClickListener(this);
        findViewById(R.id.task_share_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The background and cancel ids reach the default branch, so they only trigger the hide
        // callback below.
        switch (v.getId()) {

            case R.id.task_share_wechat_tv:
                if (sessionClickLinstener != null) {
                    sessionClickLinstener.onClick(v);
                }
                break;
            case R.id.task_share_friend_tv:
                if (timeLineClickLinstener != null) {
                    timeLineClickLinstener.onClick(v);
                }
                break;
            default:
                break;
        }

        if (onHideListen != null) {
            onHideListen.hide();
        }
    }

    /**
     * Passing null turns this item into a tap that only hides the panel.
     */
    public void setSessionClickLinstener(View.OnClickListener linstener) {
        sessionClickLinstener = linstener;
    }

    public void setTimeLineClickLinstener(View.OnClickListener linstener) {
        timeLineClickLinstener = linstener;
    }

    public void setOnHideListen(OnHideListen listen) {
        onHideListen = listen;
    }

    /**
     * The owner implements this to remove or hide this view; it is called after every tap.
     */
    public interface OnHideListen {
        void hide();
    }
}
