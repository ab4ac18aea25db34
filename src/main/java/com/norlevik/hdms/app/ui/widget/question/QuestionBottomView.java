/*
 * Builds a horizontal white bar of three equal text cells in the constructor: left and right
 * arrows that take clicks, and a position label between them. setListenser is the single entry
 * point for state. It stores the listener, cur and total, then recomputes the label, the enabled
 * flags and the colors from them. onClick reads only that stored state, so a click never moves cur
 * itself. The page owner moves the pager and calls setListenser again with the new position.
 */
package com.norlevik.hdms.app.ui.widget.question;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom bar of a question pager: "上一题", the position as "n/total", and "下一题". The arrows
 * hand the listener the page to go to; they are disabled at the first and the last page.
 */
public class QuestionBottomView extends LinearLayout implements View.OnClickListener {

    public interface OnQuestionBottomViewClickListenser {
        /**
         * cur here is the target page index, already one less or one more than the page shown, and
         * total is passed through unchanged.
         */
        void onLeftClick(int cur, int total);

        void onRightClick(int cur, int total);
    }

    private TextView leftTextView;
    private TextView rightTextView;
    protected TextView indexTextView;
    private OnQuestionBottomViewClickListenser listenser;
    private int cur;
    private int total;

    public QuestionBottomView(Context context) {
        this(context, null);
    }

    public QuestionBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        leftTextView = addItem("上一题");
        indexTextView = addItem("");
        indexTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView = addItem("下一题");
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    private TextView addItem(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        // 12dp turned into pixels by screen density; at density 2.0 this is 24px top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 gives each of the three cells an equal third of the bar, whatever
        // its text length.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    /** Call whenever the page changes: cur is the page shown (from 0), total the page count. */
    public void setListenser(OnQuestionBottomViewClickListenser listenser, int cur, int total) {
        this.listenser = listenser;
        this.cur = cur;
        this.total = total;
        // With cur 0 and total 10 the label reads 1/10, the left arrow is disabled and grey, and
        // the right one is enabled. With total 0 the label is empty and both arrows are disabled,
        // since cur < -1 is false.
        indexTextView.setText(total > 0 ? (cur + 1) + "/" + total : "");
        leftTextView.setEnabled(cur > 0);
        rightTextView.setEnabled(cur < total - 1);
        leftTextView.setTextColor(Color.parseColor(cur > 0 ? "#2B6EB7" : "#C8C7CC"));
        rightTextView.setTextColor(Color.parseColor(cur < total - 1 ? "#2B6EB7" : "#C8C7CC"));
    }

    @Override
    public void onClick(View v) {
        if (listenser == null) {
            return;
        }
        if (v == leftTextView && cur > 0) {
            listenser.onLeftClick(cur - 1, total);
        } else if (v == rightTextView && cur < total - 1) {
            listenser.onRightClick(cur + 1, total);
        }
    }
}
