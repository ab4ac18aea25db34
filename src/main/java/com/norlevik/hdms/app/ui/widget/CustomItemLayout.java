/*
 * Builds a settings-style row by inflating R.layout.custom_layout into itself, looking up its five
 * child views, then applying the CustomItemLayout XML attributes once in the constructor. Those
 * attributes set an icon shown only when given, title and detail text with their colors, and the
 * visibility of the arrow and the bottom line. After construction the row changes only through the
 * title, detail and arrow views handed out by the getters; the icon and line have no accessor.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;

/**
 * Row with optional icon, title, detail text, arrow and divider, all set from CustomItemLayout XML
 * attributes.
 */
public class CustomItemLayout extends RelativeLayout{

    private ImageView customItemImageview;
    private TextView customItemTextview;
    private ImageView customItemArrow;
    private TextView customItemDetailTextview;
    private View customItemLine;

    public CustomItemLayout(Context context) {
        this(context,null);
    }

    public CustomItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomItemLayout(Context context,AttributeSet attrs,int def){
        super(context,attrs,def);
        // Inflation attaches the layout's views to this row and must run before bindView, whose
        // findViewById calls would otherwise find nothing.
        View.inflate(context, R.layout.custom_layout, this);
        bindView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomItemLayout);
        // A missing icon attribute yields 0, which fails the > 0 test and hides the icon with
        // GONE, so it takes no space.
        int imageRes = typedArray.getResourceId(R.styleable.CustomItemLayout_item_a_icon, 0);
        if (imageRes>0) {
            customItemImageview.setBackgroundResource(imageRes);
            customItemImageview.setVisibility(VISIBLE);
        }else{
            customItemImageview.setVisibility(GONE);
        }
        String title = typedArray.getString(R.styleable.CustomItemLayout_item_d_title);
        // Only a non-empty title replaces the text; otherwise whatever the inflated layout holds
        // stays.
        if (!TextUtils.isEmpty(title)) {
            customItemTextview.setText(title);
        }
        // The attribute is read as a color resource id, not a color value, and falls back to
        // R.color._333333; getColor then resolves that id.
        int colorRes = typedArray.getResourceId(R.styleable.CustomItemLayout_item_e_title_color, R.color._333333);
        customItemTextview.setTextColor(getResources().getColor(colorRes));
        int detailColorRes = typedArray.getResourceId(R.styleable.CustomItemLayout_item_g_detail_color, R.color._C8C7CC);
        customItemDetailTextview.setTextColor(getResources().getColor(detailColorRes));
        String detail = typedArray.getString(R.styleable.CustomItemLayout_item_f_detail);
        if (!TextUtils.isEmpty(detail)) {
            customItemDetailTextview.setText(detail);
        }
        // Despite the attribute names, true shows the arrow; the default true means arrow and
        // line are visible unless set false.
        boolean showArrow = typedArray.getBoolean(R.styleable.CustomItemLayout_item_b_hide_arrow, true);
        customItemArrow.setVisibility(showArrow ? VISIBLE : INVISIBLE);
        boolean showLine = typedArray.getBoolean(R.styleable.CustomItemLayout_item_c_hide_line, true);
        customItemLine.setVisibility(showLine ? VISIBLE :INVISIBLE);
        // Recycling must stay after the last attribute read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle();
    }

    private void bindView(){
        customItemImageview = (ImageView) findViewById(R.id.custom_item_imageview);
        customItemTextview = (TextView) findViewById(R.id.custom_item_textview);
        customItemArrow = (ImageView) findViewById(R.id.custom_item_arrow);
        customItemDetailTextview = (TextView) findViewById(R.id.custom_item_detail_textview);
        customItemLine = findViewById(R.id.custom_item_line);
    }

    public TextView getCustomItemTextview() {
        return customItemTextview;
    }

    public TextView getCustomItemDetailTextview() {
        return customItemDetailTextview;
    }

    public ImageView getCustomItemArrow() {
        return customItemArrow;
    }
}
