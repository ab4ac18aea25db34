/*
 * Inflates collection_layout into itself from every constructor, so the XML's children become
 * direct children of this LinearLayout. The one- and two-argument constructors delegate to the
 * three-argument one with null attributes and default style 0.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;

import java.util.List;

public class TTCollectionLayout extends LinearLayout {

    private Context mContext;

    public TTCollectionLayout(Context context) {
        this(context, null, 0);
    }

    public TTCollectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTCollectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View.inflate(context, R.layout.collection_layout, this);
    }

    private void setTitles(List<String> titles) {

    }
}
