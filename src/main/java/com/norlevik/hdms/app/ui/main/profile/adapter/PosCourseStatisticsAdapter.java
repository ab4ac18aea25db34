/*
 * Binds position-course statistics rows with a circular avatar loaded through ImageLoaderUtil, the
 * name, and one summary line of total, passed and not-passed course counts.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSetsData;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class PosCourseStatisticsAdapter extends QuickAdapter<DeptInfoSetsData> {

    /**
     * Accepts an untyped List, so a wrong element type only fails when that row is bound and cast
     * to DeptInfoSetsData.
     */
    public PosCourseStatisticsAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, DeptInfoSetsData item) {
        RoundImageView roundImageView = helper.getView(R.id.pos_course_statistics_item_icon);
        roundImageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImg(), roundImageView);

        helper.setText(R.id.pos_course_statistics_item_name_tv, item.getName());
        // For example, total 10, passed 7 and need 3 give "岗位课程总数 10   已通过 7   未通过 3". The counts
        // are joined as given, not derived from each other.
        helper.setText(R.id.pos_course_statistics_item_desc_tv,
                "岗位课程总数 " + item.getTotal() + "   已通过 " + item.getPassed() + "   未通过 " + item.getNeed());

    }
}
