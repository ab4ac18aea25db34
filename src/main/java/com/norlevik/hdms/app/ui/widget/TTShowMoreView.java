/*
 * An inline overlay that shows a title and a message and hides itself when its close icon or its
 * background area is tapped. setContent fills both texts and makes the view visible, and the
 * shared closeAction sets it back to GONE. The pair can be repeated any number of times.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;

public class TTShowMoreView extends RelativeLayout {
    private View contentView;
    private TextView titleTextView;
    private ImageView closeIcon;
    private TextView msgTextView;
    private RelativeLayout bbg;

    private Context mContext;

    public TTShowMoreView(Context context) {
        this(context,null,0);
    }

    public TTShowMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTShowMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // With this as the root, View.inflate attaches the layout and returns this same view.
        // contentView is therefore the overlay itself, and hiding it hides everything.
        contentView = View.inflate(context, R.layout.show_more_layout, this);

        titleTextView = findViewById(R.id.show_more_title);
        closeIcon = findViewById(R.id.show_more_close);
        msgTextView = findViewById(R.id.show_more_message);
        bbg = findViewById(R.id.show_more_bbg);

        // closeAction is a field initializer, which runs right after super() and before the rest
        // of this constructor. It is therefore already non-null here.
        closeIcon.setOnClickListener(closeAction);
        bbg.setOnClickListener(closeAction);
    }

    public void setContent(String title,String msg) {
        contentView.setVisibility(VISIBLE);
        titleTextView.setText(title);
        msgTextView.setText(msg);
    }

    View.OnClickListener closeAction = new OnClickListener() {
        @Override
        public void onClick(View v) {
            contentView.setVisibility(GONE);
        }
    };
}
