/*
 * Builds its whole look in the constructor, reading nothing from attrs, so padding, minimum width,
 * background and both children are fixed.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Content of the progress dialog: a spinning progress and a "加载中..." text on a dark rounded box.
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every size below is in dp converted by density; 16dp at density 3 gives 48px of padding.
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, padding);
        setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        // Alpha 204 of 255 makes the box 80% opaque black.
        background.setColor(Color.argb(204, 0, 0, 0));
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);

        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The top margin puts 8dp between the spinner and the text.
        lp.topMargin = (int) (8 * density);
        addView(textView, lp);
    }
}
