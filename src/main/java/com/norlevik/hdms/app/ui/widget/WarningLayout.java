/*
 * A warning banner that inflates its layout in the constructor and offers setContent to change the
 * tips text.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;

public class WarningLayout extends LinearLayout {
    TextView warningTipsTv;
    Context mContext;

    public WarningLayout(Context context) {
        this(context, null, 0);
    }

    public WarningLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarningLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.warning_layout, this);
        warningTipsTv = (TextView) findViewById(R.id.warning_tips_tv);

    }

    /**
     * Null or empty text is ignored, so the previous text, or the layout default, stays shown.
     */
    public void setContent(String str) {
        if (str != null && str.length() > 0) {
            warningTipsTv.setText(str);
        }
    }

}
