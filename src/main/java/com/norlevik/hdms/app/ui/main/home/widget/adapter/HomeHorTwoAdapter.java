/*
 * Binds rows that each show up to two tiles side by side, where each data element is a list whose
 * first and second entries fill the left and right tiles. Entries can be Course, HomeNews or
 * TopTileItem, and the class of the first entry decides how both entries are read. For each tile,
 * the image, name, hide flag and alignment code are copied into locals and then applied to the
 * views. Clicks on either tile are passed, with the entry object bound to it, to the listeners set
 * through the two setters.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.main.home.model.HomeNews;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class HomeHorTwoAdapter extends QuickAdapter<List> {

    /**
     * Either listener may stay null, because the click handlers check for null before calling it.
     */
    private OnLeftItemClickListener onLeftItemClickListener;
    private OnRightItemClickListener onRightItemClickListener;

    public HomeHorTwoAdapter(Context context, int layoutResId, List<List> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final List item) {
        RelativeLayout leftLayout = (RelativeLayout) helper.getView(R.id.home_hor_two_left_layout);
        RelativeLayout rightLayout = (RelativeLayout) helper.getView(R.id.home_hor_two_right_layout);
        // An empty row list hides both halves with GONE. Otherwise both halves are made visible
        // first, because a recycled row may have had them hidden.
        if (item.size() >=1){
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            ImageView leftImageView = (ImageView) helper.getView(R.id.home_hor_two_left_icon);

            String leftIcon = null;
            String leftName = null;
            String rightIcon = null;
            String rightName = null;
            boolean leftHideSubName = false;
            boolean rightHideSubName = false;
            int leftAlign = 0;
            int rightAlig = 0;

            // These are final so the click listeners created below can capture the entry each tile
            // was bound to. The right one is null when the row holds a single entry.
            final Object finalLeftItem;
            final Object finalRightItem;

            // A row must hold entries of one class, because the second entry is cast to the class
            // of the first; a Course followed by a HomeNews fails at the cast.
            if (item.get(0) instanceof Course){
                Course course = (Course) item.get(0);
                finalLeftItem = course;
                leftIcon = course.getImage();
                leftName = course.getName();
                leftHideSubName = course.isHideSubName();
                leftAlign = course.getAlignSubName();
                if (item.size() > 1){
                    Course rightCourse = (Course) item.get(1);
                    finalRightItem = rightCourse;
                    rightIcon = rightCourse.getImage();
                    rightName = rightCourse.getName();
                    rightHideSubName = rightCourse.isHideSubName();
                    rightAlig = rightCourse.getAlignSubName();
                }else {
                    finalRightItem = null;
                }
            }else if (item.get(0) instanceof HomeNews){
                HomeNews homeNews = (HomeNews) item.get(0);
                finalLeftItem = homeNews;
                leftIcon = homeNews.getImage();
                leftName = homeNews.getName();
                leftHideSubName = homeNews.isHideSubName();
                leftAlign = homeNews.getAlignSubName();
                if (item.size() > 1){
                    HomeNews rightHomenews = (HomeNews) item.get(1);
                    finalRightItem = rightHomenews;
                    rightIcon = rightHomenews.getImage();
                    rightName = rightHomenews.getName();
                    rightHideSubName = rightHomenews.isHideSubName();
                    rightAlig = rightHomenews.getAlignSubName();

                }else {
                    finalRightItem = null;
                }
            }else {
                // An entry of none of the three classes ends binding here, so no listeners are
                // attached and no text or image is applied to the views.
                if (item.get(0) instanceof TopTileItem){
                    TopTileItem tileItem = (TopTileItem) item.get(0);
                    finalLeftItem = tileItem;
                    leftIcon = tileItem.getImage();
                    leftName = tileItem.getName();
                    leftHideSubName = tileItem.isHideSubName();
                    leftAlign = tileItem.getAlignSubName();
                    if (item.size() > 1){
                        TopTileItem rightTileItem = (TopTileItem) item.get(1);
                        finalRightItem = rightTileItem;
                        rightIcon = rightTileItem.getImage();
                        rightName = rightTileItem.getName();
                        rightHideSubName = rightTileItem.isHideSubName();
                        rightAlig = rightTileItem.getAlignSubName();
                    }else {
                        finalRightItem = null;
                    }
                }else {
                    return;
                }
            }
            ImageLoaderUtil.sx_displayImage(leftIcon,leftImageView);
            TextView leftTextView = (TextView) helper.getView(R.id.home_hor_two_left_name_textview);
            // A hidden name uses GONE and its text is not updated, so it does not take layout
            // space.
            if (leftHideSubName){
                leftTextView.setVisibility(View.GONE);
            }else {
                leftTextView.setVisibility(View.VISIBLE);
                leftTextView.setText(leftName);
            }

            // Any code other than 1 or 2 falls to start alignment, for example 0 or 5.
            if(leftAlign == 1){ //0左 1中 2右
                leftTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }else if (leftAlign == 2){
                leftTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            }else {
                leftTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
            // A single-entry row makes the right half INVISIBLE rather than GONE, so it still
            // takes its space in the layout.
            if (item.size() == 1){
                rightLayout.setVisibility(View.INVISIBLE);
            }else {
                rightLayout.setVisibility(View.VISIBLE);
                ImageView rightImageView = (ImageView) helper.getView(R.id.home_hor_two_right_icon);
                ImageLoaderUtil.sx_displayImage(rightIcon,rightImageView);
                TextView rightTextView = (TextView) helper.getView(R.id.home_hor_two_right_name_textview);
                if (rightHideSubName){
                    rightTextView.setVisibility(View.GONE);
                }else {
                    rightTextView.setVisibility(View.VISIBLE);
                    rightTextView.setText(rightName);
                }

                if(rightAlig == 1){ //0左 1中 2右
                    rightTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }else if (rightAlig == 2){
                    rightTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }else {
                    rightTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
                // A new listener is set on each binding, so a recycled row reports the entry it
                // now shows rather than one from an earlier position.
                rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRightItemClickListener != null){
                            onRightItemClickListener.onRightItemClick(finalRightItem);
                        }
                    }
                });
            }
            // The left listener is replaced on each binding for the same reason, and it captures
            // finalLeftItem for this row.
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLeftItemClickListener != null){
                        onLeftItemClickListener.onLeftItemClick(finalLeftItem);
                    }
                }
            });
        }else {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The receiver gets the Course, HomeNews or TopTileItem instance bound to that tile, typed as
     * Object.
     */
    public interface OnRightItemClickListener{
        void onRightItemClick(Object item);
    }

    public interface OnLeftItemClickListener{
        void onLeftItemClick(Object item);
    }

    /**
     * The click handlers read the listener field at click time, not at binding time, so setting a
     * listener takes effect on rows that are already bound.
     */
    public void setOnLeftItemClickListener(OnLeftItemClickListener onLeftItemClickListener) {
        this.onLeftItemClickListener = onLeftItemClickListener;
    }

    public void setOnRightItemClickListener(OnRightItemClickListener onRightItemClickListener) {
        this.onRightItemClickListener = onRightItemClickListener;
    }
}
