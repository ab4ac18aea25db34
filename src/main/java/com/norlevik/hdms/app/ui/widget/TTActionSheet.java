/*
 * Builds a dialog anchored to the bottom of the screen that holds one tappable row per given
 * string plus a cancel row, and reports the tapped row's list index. builder() must run first,
 * because it inflates the layout and creates the dialog that setTitles, show and the two cancel
 * setters all use. setTitles appends rows to the same content layout, so calling it twice stacks
 * both lists. A row tap or the cancel tap dismisses the dialog before its listener runs.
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

import java.util.List;

//底部滑出菜单
public class TTActionSheet {

    private Context mContext;
    private Dialog dialog;
    private LinearLayout contentLayout;
    private TextView cancelTextView;
    /**
     * Read only when the cancel row is clicked, so it may be set before or after builder().
     */
    private OnCancelListener cancelListener;

    public TTActionSheet(Context context) {
        this.mContext = context;
    }

    public TTActionSheet builder() {
        View layout = View.inflate(mContext, R.layout.action_sheet_layout, null);
        contentLayout = (LinearLayout) layout.findViewById(R.id.action_sheet_content_layout);
        cancelTextView = (TextView) layout.findViewById(R.id.action_sheet_cancel_textview);
        // Stretches the sheet to at least the full screen width so it spans edge to edge at the
        // bottom.
        layout.setMinimumWidth(Utils.getScreenWidth(mContext));

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(layout);
        // These are defaults; setCancelable and setCanceledOnTouchOutside can override them after
        // builder(). Dismissal by back key or outside tap does not reach cancelListener, which
        // only the cancel row's click calls.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //底部显示
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.START | Gravity.END);
            // Zeroing x and y removes any window offset, so the sheet sits flush against the
            // bottom edge.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with the sheet already
                // closing.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        return this;
    }

    public TTActionSheet setTitles(List<String> titles, final OnTitleClickListener listener) {
        // A null or empty list adds no rows and leaves the sheet unchanged.
        if (titles == null || titles.size() == 0) {
            return this;
        }

        // Holds each title's list position, which is stored on the row as a tag offset by 100.
        int tag = 0;
        for (String s : titles) {
            View layout = View.inflate(mContext, R.layout.action_sheet_item_layout, null);
            if (layout != null) {
                // Example: the third title has tag 2, is tagged 102, and a click reports 102 - 100
                // = 2.
                layout.setTag(tag + 100);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onTitleClick((Integer) v.getTag() - 100);
                        }
                    }
                });

                TextView textView = (TextView) layout.findViewById(R.id.action_sheet_item_title);
                textView.setText(s);
                contentLayout.addView(layout);
            }
            // Incremented even when inflation returns null, so reported positions always match the
            // titles list rather than the count of rows added.
            tag++;
        }
        return this;
    }

    public TTActionSheet show() {
        dialog.show();
        return this;
    }

    public TTActionSheet setCancelTitle(String title) {
        if (cancelTextView != null) {
            // An empty title keeps the cancel row's text from the layout.
            if (!title.isEmpty()) {
                cancelTextView.setText(title);
            }
        }
        return this;
    }

    public TTActionSheet setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public TTActionSheet setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        return this;
    }

    public TTActionSheet setOnCancelListener(OnCancelListener fCancelListener) {
        // A null argument is ignored, so an existing listener cannot be cleared through this
        // method.
        if (fCancelListener != null) {
            this.cancelListener = fCancelListener;
        }
        return this;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
