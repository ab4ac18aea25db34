/*
 * Builds an attribute-driven row from R.layout.custom_margin_layout, with its own styleable and
 * view ids. The constructor inflates the layout, binds the five child views in initView, then
 * applies icon, title, colors, detail, arrow and line settings from XML. The detail view is hidden
 * entirely when no text is given, and setDetailTextViewText applies that same rule at runtime, so
 * later updates behave like the XML setting.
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

public class CustomMarginItemLayout extends RelativeLayout{

    private ImageView customItemImageview;
    private TextView customItemTextview;
    private ImageView customItemArrow;
    private TextView customItemDetailTextview;
    private View customItemLine;

    public CustomMarginItemLayout(Context context) {
        this(context,null);
    }

    public CustomMarginItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomMarginItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.custom_margin_layout, this);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMarginItemLayout);
        int imageRes = typedArray.getResourceId(R.styleable.CustomMarginItemLayout_item_a_icon, 0);
        // Resource ids are positive, so the default 0 from a missing attribute selects GONE.
        if (imageRes>0) {
            customItemImageview.setBackgroundResource(imageRes);
            customItemImageview.setVisibility(VISIBLE);
        }else{
            customItemImageview.setVisibility(GONE);
        }
        String title = typedArray.getString(R.styleable.CustomMarginItemLayout_item_d_title);
        if (!TextUtils.isEmpty(title)) {
            customItemTextview.setText(title);
        }
        int colorRes = typedArray.getResourceId(R.styleable.CustomMarginItemLayout_item_e_title_color, R.color._333333);
        customItemTextview.setTextColor(getResources().getColor(colorRes));
        // Without the attribute, the detail color comes from R.color._FF4B64.
        int detailColorRes = typedArray.getResourceId(R.styleable.CustomMarginItemLayout_item_g_detail_color, R.color._FF4B64);
        customItemDetailTextview.setTextColor(getResources().getColor(detailColorRes));
        String detail = typedArray.getString(R.styleable.CustomMarginItemLayout_item_f_detail);
        // Empty or missing detail hides the view with GONE, so the row collapses to icon, title
        // and arrow.
        if (!TextUtils.isEmpty(detail)) {
            customItemDetailTextview.setText(detail);
            customItemDetailTextview.setVisibility(VISIBLE);
        } else {
            customItemDetailTextview.setVisibility(GONE);
        }
        // True, the default, shows the arrow; false makes it INVISIBLE, which still reserves its
        // space in the layout, unlike GONE.
        boolean showArrow = typedArray.getBoolean(R.styleable.CustomMarginItemLayout_item_b_hide_arrow, true);
        customItemArrow.setVisibility(showArrow ? VISIBLE : INVISIBLE);
        boolean showLine = typedArray.getBoolean(R.styleable.CustomMarginItemLayout_item_c_hide_line, true);
        customItemLine.setVisibility(showLine ? VISIBLE :INVISIBLE);
        typedArray.recycle();
    }

    /**
     * These ids carry the custom_margin_ prefix; they must match the layout inflated in the
     * constructor, or the fields stay null.
     */
    private void initView(){
        customItemImageview = (ImageView) findViewById(R.id.custom_margin_item_imageview);
        customItemTextview = (TextView) findViewById(R.id.custom_margin_item_textview);
        customItemArrow = (ImageView) findViewById(R.id.custom_margin_item_arrow);
        customItemDetailTextview = (TextView) findViewById(R.id.custom_margin_item_detail_textview);
        customItemLine = findViewById(R.id.custom_margin_item_line);
    }

    /**
     * Null or empty detail hides the view but leaves its previous text in place; a non-empty value
     * sets the text and shows the view again.
     */
    public void setDetailTextViewText(String detail){
        if (!TextUtils.isEmpty(detail)) {
            customItemDetailTextview.setText(detail);
            customItemDetailTextview.setVisibility(VISIBLE);
        } else {
            customItemDetailTextview.setVisibility(GONE);
        }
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
