/*
 * Shows a centred dialog with a title, a message, an optional toggle row, and cancel and OK
 * buttons. builder() must run before show and the cancel setters, because it inflates the views
 * and creates the dialog. The confirm flag is shared by three paths: setConfirm sets it, each tap
 * on the toggle icon or its text flips it, and the OK button passes its current value to the OK
 * listener. setConfirmText is the only method that makes the toggle row visible.
 */
package com.norlevik.hdms.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.Utils;

//对话框
public class TTAlertView {

    private Context mContext;
    private Dialog dialog;
    private TextView titleTextView;
    private TextView messageTextView;
    private TextView confirmIcon;
    private LinearLayout confirmLayout;
    private TextView confirmTextView;
    private TextView cancelTextView;
    private TextView okTextView;
    private OnCancelListener cancelListener;
    private OnOkListener okListener;
    /**
     * Starts false on each new instance and is not reset by builder(), so a value set earlier
     * carries into the built dialog.
     */
    private boolean confirm = false;

    public TTAlertView(Context context) {
        this.mContext = context;
    }

    public TTAlertView builder() {
        View layout = View.inflate(mContext, R.layout.alert_layout, null);
        titleTextView = (TextView) layout.findViewById(R.id.alert_title_textview);
        messageTextView = (TextView) layout.findViewById(R.id.alert_message_textview);
        confirmLayout = (LinearLayout) layout.findViewById(R.id.alert_confirm_layout);
        confirmIcon = (TextView) layout.findViewById(R.id.alert_confirm_icon);
        confirmTextView = (TextView) layout.findViewById(R.id.alert_confirm_textview);
        cancelTextView = (TextView) layout.findViewById(R.id.alert_cancel_textview);
        okTextView = (TextView) layout.findViewById(R.id.alert_ok_textview);
        // The minimum width applies to the content view, while the window width itself is fixed
        // below at dp2px(270) pixels.
        layout.setMinimumWidth(Utils.getScreenWidth(mContext));

        dialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // Setting an explicit window width keeps the alert a fixed narrow box, unlike the
            // full-width action sheet.
            lp.width = Utils.dp2px(270);
            dialogWindow.setAttributes(lp);
        }

        // The icon and its label share one listener, so tapping either flips the same flag.
        confirmIcon.setOnClickListener(confirmLinstener);
        confirmTextView.setOnClickListener(confirmLinstener);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback; closing by back key or outside tap skips
                // cancelListener, because only this click calls it.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the checkbox state as toggled by the user, starting from
                // false or the value given to setConfirm.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onOk(confirm);
                }
            }
        });
        return this;
    }

    public TTAlertView setTitle(String title) {
        if (titleTextView != null) {
            // A null title keeps the current text; an empty string does replace it.
            if (title != null) {
                titleTextView.setText(title);
            }
        }
        return this;
    }

    public TTAlertView setMessage(String message) {
        if (messageTextView != null) {
            if (message != null) {
                messageTextView.setText(message);
            }
        }
        return this;
    }

    /**
     * Sets both the icon's look and the confirm flag passed to the OK listener.
     */
    public TTAlertView setConfirm(boolean isConfirm) {
        // The flag is stored even before builder(), when confirmIcon is still null and only the
        // null-checked icon update is skipped.
        confirm = isConfirm;
        if (confirmIcon != null) {
            confirmIcon.setSelected(isConfirm);
        }
        return this;
    }

    public TTAlertView setConfirmText(String text) {
        // The row is made visible even when text is null, in which case the label keeps its layout
        // text.
        if (confirmLayout != null) {
            confirmLayout.setVisibility(View.VISIBLE);
        }
        if (confirmTextView != null) {
            if (text != null) {
                confirmTextView.setText(text);
            }
        }
        return this;
    }

    public TTAlertView setCancelText(String text) {
        if (cancelTextView != null) {
            if (text != null) {
                cancelTextView.setText(text);
            }
        }
        return this;
    }

    public TTAlertView setOkText(String text) {
        if (okTextView != null) {
            if (text != null) {
                okTextView.setText(text);
            }
        }
        return this;
    }

    public TTAlertView show() {
        dialog.show();
        return this;
    }

    public TTAlertView setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public TTAlertView setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        return this;
    }

    /**
     * Exposes the message view so callers can change its styling or alignment directly; it is null
     * until builder() runs.
     */
    public TextView getMessageTextView() {
        return messageTextView;
    }

    public TTAlertView setOnCancelListener(OnCancelListener fCancelListener) {
        if (fCancelListener != null) {
            this.cancelListener = fCancelListener;
        }
        return this;
    }

    /**
     * Null is ignored, so an OK listener once set stays in place.
     */
    public TTAlertView setOkListener(OnOkListener fOkListener) {
        if (fOkListener != null) {
            this.okListener = fOkListener;
        }
        return this;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnOkListener {
        void onOk(boolean confirm);
    }

    /**
     * Each tap inverts the shared flag and mirrors it in the icon's selected state. Example:
     * starting from false, two taps give true and then false, and OK reports false.
     */
    private View.OnClickListener confirmLinstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirm = !confirm;
            if (confirmIcon != null) {
                confirmIcon.setSelected(confirm);
            }
        }
    };
}
