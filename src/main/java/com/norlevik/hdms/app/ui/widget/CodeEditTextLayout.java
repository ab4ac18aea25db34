/*
 * Builds both children in code. A number-only, single-line EditText takes the spare width, and a
 * padded TextView serves as the button. startCount disables the button and drives its label from a
 * CountDownTimer. When the timer finishes or the view is detached, showGetCode returns the button
 * to its enabled send state. Callers use the getters to read the code and attach the button's
 * click handler. The timer field is the only state these paths share.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;

/**
 * Verification code row: an input for the code and a "获取验证码" button on its right. After
 * startCount() the button stays disabled for 120 seconds, showing the seconds left.
 */
public class CodeEditTextLayout extends LinearLayout {

    /** As long as the send-code countdown of task.CountDownTask. */
    private static final int COUNT_SECONDS = 120;

    private EditText codeEditText;
    private TextView getCodeTextView;
    private CountDownTimer timer;

    public CodeEditTextLayout(Context context) {
        this(context, null);
    }

    public CodeEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        codeEditText = new EditText(context);
        codeEditText.setHint("请输入验证码");
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEditText.setSingleLine(true);
        codeEditText.setTextSize(15);
        // Width 0 with weight 1 gives the input all the width the button leaves.
        addView(codeEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        getCodeTextView = new TextView(context);
        getCodeTextView.setTextSize(15);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        getCodeTextView.setPadding(padding, 0, padding, 0);
        addView(getCodeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showGetCode();
    }

    public EditText getCodeEditText() {
        return codeEditText;
    }

    /**
     * Callers attach the click handler here. Because startCount disables this view, taps are
     * ignored while the wait runs.
     */
    public TextView getGetCodeTextView() {
        return getCodeTextView;
    }

    /** Starts the wait after a code was sent. */
    public void startCount() {
        // Cancels any running timer so two timers never write the label at once; a second call
        // restarts the full wait.
        if (timer != null) {
            timer.cancel();
        }
        getCodeTextView.setEnabled(false);
        getCodeTextView.setTextColor(Color.parseColor("#999999"));
        // The long multiply gives 120000 ms, with a tick every 1000 ms.
        timer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining seconds up: 119400 ms gives (119400 + 999) / 1000 = 119,
                // and about 120000 ms gives 120. The string resource takes that int as its one
                // argument.
                getCodeTextView.setText(getResources().getString(R.string.send_phone_countdown_message, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                // Clears the field first, so a later detach finds no timer and does not reset the
                // button again.
                timer = null;
                showGetCode();
            }
        };
        timer.start();
    }

    private void showGetCode() {
        getCodeTextView.setEnabled(true);
        getCodeTextView.setTextColor(Color.parseColor("#2B6EB7"));
        getCodeTextView.setText(R.string.send_phone_message);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Acts only while a wait runs. Cancelling stops ticks from writing to a detached view, and
        // the reset leaves the button usable if the view is attached again.
        if (timer != null) {
            timer.cancel();
            timer = null;
            showGetCode();
        }
        super.onDetachedFromWindow();
    }
}
