/*
 * Binds one text-only row per position, showing its name plus passed-over-total counts for
 * required courses and for elective courses.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSetDetailData;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class PosCourseStatisticsPersonAdapter extends QuickAdapter<DeptInfoSetDetailData> {

    /**
     * Accepts an untyped List, so an element that is not DeptInfoSetDetailData fails only when its
     * row is bound.
     */
    public PosCourseStatisticsPersonAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, DeptInfoSetDetailData item) {
        helper.setText(R.id.pos_course_statistics_person_item_pos_tv, "岗位：" + item.getName());
        // For example, 4 passed out of 6 shows "已通过必修课  4/6". Both numbers come straight from the
        // item and are not checked against each other.
        helper.setText(R.id.pos_course_statistics_person_item_passed_com_tv, "已通过必修课  " + item.getPass_com() + "/" + item.getTotal_com());
        helper.setText(R.id.pos_course_statistics_person_item_passed_sel_tv, "已通过选修课  " + item.getPass_sel() + "/" + item.getTotal_sel());
    }
}
