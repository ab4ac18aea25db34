/*
 * Shows a title and a subtitle with an optional trailing arrow, inflated from
 * R.layout.default_item_layout and set up only through setters. The subtitle serves as either a
 * value or a hint: setSubTitleText and setSubTitleHint write the same view and differ only in text
 * color. setArrowHidden changes the subtitle's right margin to fill or leave room for the arrow.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;

public class DefaultItemLayout extends RelativeLayout {


    private Context mContext;
    private TextView subTitleTextView;
    private TextView titleTextView;
    private ImageView arrow;

    public DefaultItemLayout(Context context) {
        this(context,null);
    }

    public DefaultItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DefaultItemLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.default_item_layout, this);
        bindView();

    }

    private void bindView(){
        titleTextView = (TextView) findViewById(R.id.default_item_title_textview);
        subTitleTextView = (TextView) findViewById(R.id.default_item_sub_title_textview);
        arrow = (ImageView) findViewById(R.id.default_item_arrow);
    }

    public void setArrowHidden(boolean hidden){
        // The params are edited in place and set back so that the new margin takes effect;
        // getDimension returns pixels, truncated to int.
        LayoutParams layoutParams = (LayoutParams) subTitleTextView.getLayoutParams();
        if (hidden) {
            arrow.setVisibility(GONE);
            layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.margin_normal_v4_1);
        }else{
            arrow.setVisibility(VISIBLE);
            layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.size_46px);
        }
        subTitleTextView.setLayoutParams(layoutParams);
    }

    public void setTitleText(String title){
        // Null leaves the current text unchanged; an empty string clears it.
        if (title!=null) {
            titleTextView.setText(title);
        }
    }

    public void setSubTitleHint(String hint){
        if (hint!=null) {
            subTitleTextView.setText(hint);
            subTitleTextView.setTextColor(mContext.getResources().getColor(R.color._999999));
        }
        
    }

    public void setSubTitleText(String text){
        if (text!=null) {
            subTitleTextView.setText(text);
            subTitleTextView.setTextColor(mContext.getResources().getColor(R.color._333333));
        }
    }

    public void setSubTitleTextColor(int color){
        subTitleTextView.setTextColor(color);
    }

    /**
     * Returns whatever the subtitle shows, so after setSubTitleHint this is the hint text, not an
     * empty value.
     */
    public String getSubTitleText(){
        return subTitleTextView.getText().toString();
    }

}
