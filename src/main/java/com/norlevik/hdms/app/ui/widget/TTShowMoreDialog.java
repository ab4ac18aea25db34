/*
 * Builds a centered dialog of fixed size that shows a title, a message with its HTML tags removed,
 * and a close icon. builder() must run first, because it inflates the layout, wires the close icon
 * to dismiss, creates the Dialog and sizes its window. show(), setCancelable() and
 * setCanceledOnTouchOutside() then work on the dialog that builder() created. Every method returns
 * this, so calls can be chained after builder().
 */
package com.norlevik.hdms.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;

public class TTShowMoreDialog {
    private Context mContext;
    private Dialog dialog;
    private TextView titleTextView,messageTextView;
    private ImageView closeIcon;

    public TTShowMoreDialog(Context context) {
        mContext = context;
    }

    /**
     * The window is centered with zero x and y offsets and sized 270 by 215 dp through
     * Utils.dp2px. The content view gets the screen width as its minimum width. The dialog starts
     * out cancelable both by the back key and by a touch outside it.
     */
    public TTShowMoreDialog builder() {
        View view = View.inflate(mContext, R.layout.show_more_dialog_layout, null);
        //标题栏
        titleTextView = (TextView)view.findViewById(R.id.show_more_dialog_title);
        messageTextView = (TextView)view.findViewById(R.id.show_more_dialog_message);
        closeIcon = (ImageView)view.findViewById(R.id.show_more_dialog_close);
        // The listener reads the dialog field only when the icon is clicked. That field is
        // assigned further down in builder(), so it is set by the time the icon can be tapped.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.setMinimumWidth(Utils.getScreenWidth(mContext));

        dialog = new Dialog(mContext, R.style.AlertViewDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = Utils.dp2px(270);
            lp.height = Utils.dp2px(215);
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    public TTShowMoreDialog show() {
        dialog.show();
        return this;
    }

    /**
     * The title must not be null, because isEmpty() is called on it. An empty title, or a call
     * made before builder(), leaves the layout's text unchanged.
     */
    public TTShowMoreDialog setTitle(String title) {
        if (titleTextView != null && !title.isEmpty()) {
            titleTextView.setText(title);
        }

        return this;
    }

    /**
     * Follows the same rules as setTitle, except that StrUtils.delHTMLTag2 removes the markup
     * before the text is set.
     */
    public TTShowMoreDialog setMessage(String message) {
        if (messageTextView != null && !message.isEmpty()) {
            messageTextView.setText(StrUtils.delHTMLTag2(message));
        }

        return this;
    }


    public TTShowMoreDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TTShowMoreDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
}
