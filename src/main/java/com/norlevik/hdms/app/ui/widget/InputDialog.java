/*
 * Builds a centred modal text-input dialog with a title, a message, one edit field and two
 * buttons. It reports which button closed the dialog, together with the typed text. builder() must
 * be called first, because it inflates the layout, creates the Dialog and binds the views that the
 * setters, show() and onClick rely on. Each setter returns this, so calls chain, as in new
 * InputDialog(ctx).builder().setTitle(t).show(). Both buttons go through onClick, which hands the
 * field's text to the stored listener and then dismisses the dialog.
 */
package com.norlevik.hdms.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.Utils;

public class InputDialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Null until builder() runs. show, dismiss and the cancel settings check for this and do
     * nothing before then.
     */
    private Dialog dialog;
    private TextView titleTextView;
    private TextView messageTextView;
    private EditText editText;
    private TextView cancelTextView;
    private TextView positiveTextView;
    private OnComletionListener onComletionListener;
    private int editType;
    private boolean password;

    public InputDialog(Context context) {
        this.mContext = context;
    }

    public InputDialog builder() {
        // 获取Dialog布局
        View view = View.inflate(mContext, R.layout.input_dialog_layout, null);

        // The style resource sets the dialog's frame and background, and the inflated view becomes
        // its whole content.
        dialog = new Dialog(mContext, R.style.InputDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Centre gravity with zero x and y offsets keeps the window in the middle of the
            // screen, with no shift.
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        titleTextView = (TextView) view.findViewById(R.id.input_dialog_title_textview);
        messageTextView = (TextView) view.findViewById(R.id.input_dialog_message_textview);
        editText = (EditText) view.findViewById(R.id.input_dialog_edittext);
        cancelTextView = (TextView) view.findViewById(R.id.input_dialog_cancel_textview);
        positiveTextView = (TextView) view.findViewById(R.id.input_dialog_positive_textview);

        // Both buttons share this instance as their click handler, and onClick tells them apart by
        // view id.
        cancelTextView.setOnClickListener(this);
        positiveTextView.setOnClickListener(this);

        return this;
    }

    public InputDialog setTitle(String title) {
        // Text made only of spaces is ignored, so the title view keeps the visibility its layout
        // gives it. For example, "  " becomes "" once spaces are removed, and its length is 0.
        // Only the space character is stripped, not tabs or newlines.
        if (titleTextView != null && title != null && title.replace(" ", "").length() > 0) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        return this;
    }

    public InputDialog setMessage(String message) {
        if (messageTextView != null && message != null && message.replace(" ", "").length() > 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(message);
        }
        return this;
    }

    public InputDialog setInputHint(String hint) {
        // The same blank check as the title applies, so a hint of only spaces leaves the earlier
        // hint in place.
        if (editText != null && hint != null && hint.replace(" ", "").length() > 0) {
            editText.setHint(hint);
        }
        return this;
    }

    public InputDialog setInputText(String text) {
        // The same blank check applies, so an all-space value leaves any earlier text in the field
        // instead of clearing it.
        if (editText != null && text != null && text.replace(" ", "").length() > 0) {
            editText.setText(text);
        }
        return this;
    }

    public InputDialog setCancelText(String text) {
        if (cancelTextView != null && text != null && text.replace(" ", "").length() > 0) {
            cancelTextView.setText(text);
        }
        return this;
    }

    public InputDialog setPositiveText(String text) {
        if (positiveTextView != null && text != null && text.replace(" ", "").length() > 0) {
            positiveTextView.setText(text);
        }
        return this;
    }

    public InputDialog setOnComletionListener(OnComletionListener onComletionListener) {
        this.onComletionListener = onComletionListener;
        return this;
    }

    /**
     * Only type 1 changes the layout: it sets the field's height to 30 dp converted to pixels.
     * editText is used with no null check, so builder() must have run first.
     */
    public InputDialog setEditType(int type) {
        editType = type;
        if (type == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.height = Utils.dp2px(30);
            editText.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Passing true masks the text as a password; passing false sets a plain text field.
     */
    public InputDialog setPassword(boolean password){
        // Like setEditType, this reads editText directly and needs builder() to have run first.
        this.password = password;
        editText.setInputType(password ? InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        return this;
    }

    public InputDialog show() {
        if (dialog != null) {
            dialog.show();
        }
        return this;
    }

    public InputDialog setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }

        return this;
    }

    public InputDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        return this;
    }

    public InputDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_dialog_cancel_textview:
                if (onComletionListener != null) {
                    // content is the field's text, or the empty string when nothing was typed. The
                    // listener runs before dismiss(), so the dialog is still showing while it is
                    // called.
                    String content = editText.getText().toString().length() > 0 ? editText.getText().toString() : "";
                    // true marks the cancel button, and the positive button below passes false.
                    onComletionListener.onCompletion(true, content);
                }
                dismiss();
                break;
            case R.id.input_dialog_positive_textview:
                if (onComletionListener != null) {
                    String content = editText.getText().toString().length() > 0 ? editText.getText().toString() : "";
                    onComletionListener.onCompletion(false, content);
                }
                dismiss();
                break;
        }
    }

    public interface OnComletionListener {

        /**
         * cancel is true only for the cancel button. content is never null.
         */
        void onCompletion(boolean cancel, String content);

    }
}
