/*
 * Binds related course entries into a two-column grid, sizing each cover image from the screen
 * width read once in the constructor. convert treats even positions as the left column and odd
 * ones as the right, then sets the title, doubled score, learner count and cover. After
 * setHome(true), each row also shows a tag icon whose image depends on its position. isHome
 * defaults to false and is read during convert, so it takes effect only for rows bound after it is
 * set.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter;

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

    private float screenWidth;
    private boolean isHome;

    public LivePlayerDetailRelateAdapter(Context context, int layoutResId, List<LivePlanRelatedCourse> data) {
        super(context, layoutResId, data);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final LivePlanRelatedCourse item) {

        // Two images plus three 13dp gaps fill the screen width. On a 1080px screen where 13dp is
        // 39px, the width is (1080 - 117) / 2 = 481.5 and the height is 481.5 * 274 / 550 ≈ 239.9,
        // giving 481 by 239 after the casts.
        float imgWidth = (screenWidth - Utils.dp2px(13) * 3) / 2;
        RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams((int) imgWidth, (int) (imgWidth * 274.0 / 550.0));
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) helper.getView(R.id.coursecenter_item_title_textview).getLayoutParams();
        // Left-column items get the wide 13dp outer margin on the left, and right-column items get
        // it on the right, with 6dp between the columns.
        if (helper.getPosition() % 2 == 0) {
            ilp.setMargins(Utils.dp2px(13), Utils.dp2px(13), Utils.dp2px(6), Utils.dp2px(13));
            titleLp.setMargins(Utils.dp2px(13), 0, 0, 0);
        } else {
            ilp.setMargins(Utils.dp2px(6), Utils.dp2px(13), Utils.dp2px(13), Utils.dp2px(13));
            titleLp.setMargins(Utils.dp2px(6), 0, 0, 0);
        }

        helper.getView(R.id.coursecenter_item_icon).setLayoutParams(ilp);
        helper.setText(R.id.coursecenter_item_title_textview, item.getTitle());

        ActivityScoreWidget star = (ActivityScoreWidget) helper.getView(R.id.coursecenter_item_star);
        // Score is doubled before display, so 4.5 becomes 9.
        star.setScore((float) item.getScore() * 2);
        // Counts above 10000 show as 10000+, so 10001 gives 10000+ while exactly 10000 shows
        // 10000.
        if (item.getLearners() > 10000) {
            helper.setText(R.id.coursecenter_item_count_textview, "10000+");
        } else {
            helper.setText(R.id.coursecenter_item_count_textview, item.getLearners() + "");
        }

        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImg()), (ImageView) helper.getView(R.id.coursecenter_item_icon));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.getView(R.id.coursecenter_item_line).getLayoutParams();
        if (isHome && helper.getPosition() % 2 == 0) {
            lp.setMargins(Utils.dp2px(13), Utils.dp2px(13), 0, 0);
        } else {
            lp.setMargins(0, Utils.dp2px(13), 0, 0);
        }

        if (isHome) {
            helper.setVisible(R.id.coursecenter_item_tag_icon, true);
            // The first two positions, which form the first grid row, get the new tag; all later
            // positions get the hot tag.
            if (helper.getPosition() < 2) {
                helper.setImageResource(R.id.coursecenter_item_tag_icon, R.drawable.icon_new_tag);
            } else {
                helper.setImageResource(R.id.coursecenter_item_tag_icon, R.drawable.icon_new_hot);
            }
        } else {
            helper.setVisible(R.id.coursecenter_item_tag_icon, false);
        }
    }

    public void setHome(boolean isHome) {
        this.isHome = isHome;
    }
}
