/*
 * Base layout for question views that holds a disable flag. While it is disabled through the
 * three-argument setDisable, it covers itself with an overlay view that turns a tap into a
 * callback carrying the question's position. Overlays are marked with the tag 100, which
 * addClickView and removeClickView use to find them.
 */
package com.norlevik.hdms.app.ui.main.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.util.Utils;

public class QuestionRelativeLayout extends RelativeLayout {
    protected boolean disable;
    private OnQuestionRelativeLayoutClickListener onQuestionRelativeLayoutClickListener;

    public boolean isDisable() {
        return disable;
    }

    /**
     * Clearing the flag also removes the overlay, but setting it here adds none; only the
     * three-argument setDisable adds one.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
        if(!disable){
            removeClickView();
        }
    }

    private void removeClickView(){
        // Walks from the last child down, so removing one does not shift children not yet checked;
        // Integer.valueOf(100).equals also copes with children that have no tag.
        for(int i=this.getChildCount()-1;i>=0;i--){
            View v = this.getChildAt(i);
            if(Integer.valueOf(100).equals(v.getTag())){
                this.removeView(v);
            }
        }
    }

    public QuestionRelativeLayout(Context context) {
        super(context);
    }

    public QuestionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addClickView(final int position,final OnQuestionRelativeLayoutClickListener onQuestionRelativeLayoutClickListener){
        // Remove any previous click overlay (tagged 100)
        for(int i=0;i<this.getChildCount();i++){
            View v = this.getChildAt(i);
            if(v.getTag()!=null && (int)v.getTag()==100){
                this.removeView(v);
            }
        }
        // Measuring with unspecified specs gives the content height, which sizes the overlay to
        // cover the whole question at screen width.
        this.measure(0,0);
        View v = new View(getContext());
        v.setTag(100);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = Utils.getScreenWidth(getContext());
        params.height = this.getMeasuredHeight();
        v.setLayoutParams(params);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onQuestionRelativeLayoutClickListener != null){
                    onQuestionRelativeLayoutClickListener.onClick(position);
                }
            }
        });

        this.addView(v);
        // Bringing the overlay to the front lets it receive taps ahead of the question's own
        // children.
        this.bringChildToFront(v);
    }

    public void setDisable(boolean disable,final int position,final OnQuestionRelativeLayoutClickListener onQuestionRelativeLayoutClickListener) {
        this.disable = disable;
        this.onQuestionRelativeLayoutClickListener = onQuestionRelativeLayoutClickListener;
        // Enabling again removes an existing overlay.
        if(disable){
            this.addClickView(position,onQuestionRelativeLayoutClickListener);
        }else{
            removeClickView();
        }
    }
    public interface OnQuestionRelativeLayoutClickListener{
        void onClick(int position);
    }
}
