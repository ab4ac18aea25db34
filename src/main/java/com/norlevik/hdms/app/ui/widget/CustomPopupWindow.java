/*
 * Wraps PopupWindow so that, when built with an activity, the activity's window drops to 0.4 alpha
 * while the popup is up and returns to full opacity on dismiss. The restore lives in the popup's
 * own dismiss listener, which first forwards to any caller listener set through
 * setCustomerOnDismissListener.
 */
package com.norlevik.hdms.app.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    private Activity mActivity;
    private OnDismissListener onDismissListener;

    public CustomPopupWindow(View contentView,int width,int height,boolean focusable){
        super(contentView,width,height,focusable);
        // A background drawable, together with outside-touchable, lets a touch outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.update();
    }

    public CustomPopupWindow(View contentView, final Activity activity) {
        this(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        this.mActivity = activity;
        // The window is dimmed at construction and again at each show, so building a popup without
        // showing it leaves the activity dimmed.
        dimActivity();
        // This takes the platform's single dismiss-listener slot, so callers must use
        // setCustomerOnDismissListener; a later setOnDismissListener call would replace the alpha
        // restore.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener!=null) {
                    onDismissListener.onDismiss();
                }
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    public void setCustomerOnDismissListener(OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimActivity();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        dimActivity();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Without an activity, as with the four-argument constructor alone, this does nothing.
     */
    private void dimActivity() {
        if (mActivity != null) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.4f;
            mActivity.getWindow().setAttributes(lp);
        }
    }
}
