/*
 * Binds report rows with a name, an assignment time, an icon and a rounded shadow on the row's
 * card. The icon comes from the report kind string given at construction, compared without regard
 * to case. Only when that string matches none of the listed kinds does the item's link type choose
 * between the course-package icon and the default roster icon. Top and bottom spacer views and the
 * no-more-data footer follow each item's first and last flags.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.profile.model.MyReport;
import com.norlevik.hdms.app.util.ViewUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MulReportsAdapter extends QuickAdapter<MyReport> {

    /**
     * Kept only for the shadow call made on each bind.
     */
    private Context mContext;
    /**
     * Shared by every row and read with equalsIgnoreCase on each bind, so it has to be non-null.
     */
    private String mParam;
    private boolean showNoMoreData;

    public MulReportsAdapter(Context context, int layoutResId, List<MyReport> data, String param) {
        super(context, layoutResId, data);
        mParam = param;
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MyReport item) {
        helper.setText(R.id.mul_report_item_name, item.getName());
        helper.setText(R.id.mul_report_item_time, "分配时间：" + item.getCreation());

        if (mParam.equalsIgnoreCase("exam")) {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v3_exam);
        } else if (mParam.equalsIgnoreCase("eva")) {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v3_eva);
        } else if (mParam.equalsIgnoreCase("cycleeva")) {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v3_cycleeva_detail);
        } else if (mParam.equalsIgnoreCase("assignable")) {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v3_create_train);
        } else if (mParam.equalsIgnoreCase("eplan")) {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v3_eplan);
        } else if (mParam.equalsIgnoreCase("liveplan")) {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v3_live);
        } else if (mParam.equalsIgnoreCase("vote")) {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v4_vote);
        } else if (item.getLinktype().equalsIgnoreCase("coursePackage")) {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v3_coursepackage);
        } else {
            helper.setBackgroundRes(R.id.mul_report_item_icon, R.drawable.icon_v3_roster);
        }

        // Applied again on every bind, including to recycled views.
        ViewUtil.addRoundShadow(mContext, helper.getView(R.id.mul_report_item_bbg));
        helper.setVisible(R.id.mul_report_item_first_top, item.isFirst());
        helper.setVisible(R.id.mul_report_item_last_bottom, item.isLast());

        // The footer appears only under the last item, and only after setShowNoMoreData(true).
        helper.setVisible(R.id.mul_report_item_no_more_data_layout, item.isLast() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
