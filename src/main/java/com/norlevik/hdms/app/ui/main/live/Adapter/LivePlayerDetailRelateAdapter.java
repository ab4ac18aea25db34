/*
 * Lays out related courses in a two-column grid. Each cell's image size and margins come from the
 * screen width, and the side a cell sits on depends on whether its position is even or odd. Each
 * cell shows a title, a doubled score, a capped learner count and a host-resolved image. In home
 * mode, a cell also gets an indent and a tag icon chosen by its position.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LivePlanRelatedCourse;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class LivePlayerDetailRelateAdapter extends QuickAdapter<LivePlanRelatedCourse> {

    private boolean isHome;
    private float screenWidth;

    public LivePlayerDetailRelateAdapter(Context context, int layoutResId, List<LivePlanRelatedCourse> data) {
        super(context, layoutResId, data);
        // The screen width is read once here and reused for every row, so later rotation or
        // resizing is not reflected.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, LivePlanRelatedCourse item) {
        // Fits two cells with three 13dp gutters. For example, a 1080px screen where 13dp is 39px
        // gives (1080 - 117) / 2 = 481.5px per cell. That becomes 481px wide and, at the 274:550
        // ratio, 239px tall.
        float gridviewWidth = (screenWidth - Utils.dp2px(13) * 3) / 2;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) gridviewWidth, (int) (gridviewWidth * 274.0 / 550.0));
        RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams) helper.getView(R.id.home_picture_item_title_textview).getLayoutParams();
        // Even positions are the left column and get the full 13dp outer margin on the left. Odd
        // positions get it on the right.
        if (helper.getPosition() % 2 == 0) {
            // 13 / 2 is integer division, so the inner margin is 6dp, not 6.5dp.
            lp.setMargins(Utils.dp2px(13), Utils.dp2px(13), Utils.dp2px(13 / 2), Utils.dp2px(13));
            textViewParams.setMargins(Utils.dp2px(13), 0, 0, 0);
        } else {
            lp.setMargins(Utils.dp2px(13 / 2), Utils.dp2px(13), Utils.dp2px(13), Utils.dp2px(13));
            textViewParams.setMargins(Utils.dp2px(13 / 2), 0, 0, 0);
        }

        helper.getView(R.id.home_picture_item_icon).setLayoutParams(lp);
        helper.setText(R.id.home_picture_item_title_textview, item.getTitle());
        ((ActivityScoreWidget) helper.getView(R.id.home_picture_item_star)).setScore(item.getScore() * 2);
        // Counts strictly above 10000 show "10000+". A count of exactly 10000 is shown as is.
        if (item.getLearners() > 10000) {
            helper.setText(R.id.home_picture_item_count_textview, "10000+");
        } else {
            helper.setText(R.id.home_picture_item_count_textview, item.getLearners() + "");
        }

        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImg()), (ImageView) helper.getView(R.id.home_picture_item_icon));

        RelativeLayout.LayoutParams viewsParams = (RelativeLayout.LayoutParams) helper.getView(R.id.home_picture_item_line).getLayoutParams();
        // Only even positions in home mode get a left indent on the divider line. All other cells
        // get only the top margin.
        if (isHome && helper.getPosition() % 2 == 0) {
            viewsParams.setMargins(Utils.dp2px(13), Utils.dp2px(13), 0, 0);
        } else {
            viewsParams.setMargins(0, Utils.dp2px(13), 0, 0);
        }

        if (isHome) {
            helper.setVisible(R.id.home_picture_item_tag_icon, true);
            // In home mode, positions 0 and 1 get the "new" tag and every later position gets the
            // "hot" tag.
            if (helper.getPosition() < 2) {
                helper.setImageResource(R.id.home_picture_item_tag_icon, R.drawable.icon_new_tag);
            } else {
                helper.setImageResource(R.id.home_picture_item_tag_icon, R.drawable.icon_new_hot);
            }
        } else {
            helper.setVisible(R.id.home_picture_item_tag_icon, false);
        }
    }

    /**
     * Does not redraw existing rows, so it must be called before binding or be followed by a
     * data-set refresh.
     */
    public void setHome(boolean isHome) {
        this.isHome = isHome;
    }
}
