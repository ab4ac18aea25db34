/*
 * Binds one leaderboard entry per row: a circular avatar, the nickname, a score line, and a rank
 * badge. Ranks 1 to 3 show a medal drawable and higher ranks show the number as text. QuickAdapter
 * calls convert for each row it binds. One adapter-wide flag, set through setShowNoMoreData, works
 * together with each item's bottom marker to decide whether that row shows a "no more data"
 * footer.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageTopUser;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CoursePackageDetailTopsAdapter extends QuickAdapter<CoursePackageTopUser> {

    /**
     * Shared by every row and read only inside convert, so a change reaches only rows that are
     * bound after the change.
     */
    private boolean showNoMoreData = false;

    public CoursePackageDetailTopsAdapter(Context context, int layoutResId, List<CoursePackageTopUser> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CoursePackageTopUser item) {
        RoundImageView icon = helper.getView(R.id.coursepackage_detail_tops_item_icon);
        // The view is switched to circle mode before the avatar is loaded into it, so the image is
        // drawn circular.
        icon.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), icon);
        helper.setText(R.id.coursepackage_detail_tops_item_name, item.getNickname());
        // The label text is fixed here; only the score passes through StrUtils.formatUpToOneDecimal.
        helper.setText(R.id.coursepackage_detail_tops_item_score, "学习能力：" + StrUtils.formatUpToOneDecimal(item.getHighest_score()) + "分");
        int rank = item.getRank();
        // Ranks above 3 hide the medal icon and show the number as text, so rank 7 displays "7".
        // The else branch shows the icon and hides the text, and sets one of three drawables for
        // ranks 1, 2 and 3.
        if (rank > 3) {
            helper.setVisible(R.id.coursepackage_detail_tops_item_top_icon, false);
            helper.setVisible(R.id.coursepackage_detail_tops_item_top_textview, true);
            helper.setText(R.id.coursepackage_detail_tops_item_top_textview, rank + "");
        } else {
            helper.setVisible(R.id.coursepackage_detail_tops_item_top_icon, true);
            helper.setVisible(R.id.coursepackage_detail_tops_item_top_textview, false);
            if (rank == 1) {
                helper.setImageDrawable(R.id.coursepackage_detail_tops_item_top_icon, context.getResources().getDrawable(R.drawable.icon_v4_home_talent_rank_1));
            } else if (rank == 2) {
                helper.setImageDrawable(R.id.coursepackage_detail_tops_item_top_icon, context.getResources().getDrawable(R.drawable.icon_v4_home_talent_rank_2));
            } else if (rank == 3) {
                helper.setImageDrawable(R.id.coursepackage_detail_tops_item_top_icon, context.getResources().getDrawable(R.drawable.icon_v4_home_talent_rank_3));
            }
        }
        // The footer shows only when both conditions hold. Every row turns it on or off here, so a
        // recycled view never keeps a footer from an earlier item.
        helper.setVisible(R.id.coursepackage_detail_tops_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

}
