/*
 * Binds Course rows to item views: image, title, and a type label chosen from the course's domain
 * id. The no-more-data footer shows on the course flagged as bottom once setShowNoMoreData(true)
 * has been called. BaseGrowthPathFragment sets both of those flags.
 */
package com.norlevik.hdms.app.ui.main.growthPath.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class GrowthPathDetailAdapter extends QuickAdapter<Course> {

    /**
     * Read in convert for every row, so it takes effect on the next rebind.
     */
    private boolean showNoMoreData;

    public GrowthPathDetailAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Course item) {
        RoundImageView roundAngleImageView = helper.getView(R.id.growth_path_detail_item_icon);
        ImageLoaderUtil.sx_displayImage(item.getImg(), roundAngleImageView);
        helper.setText(R.id.growth_path_detail_item_name_textview, item.getTitle());

        TextView course_type_tv = helper.getView(R.id.growth_path_detail_item_course_type_textview);
        // Domain ids 1 and 2 each show their own fixed label; any other value hides the view. The
        // hide is explicit because a recycled row would otherwise keep the previous course's
        // label.
        if (item.getDomain_id() == 1) {
            course_type_tv.setVisibility(View.VISIBLE);
            course_type_tv.setText("课程商店");
        } else if (item.getDomain_id() == 2) {
            course_type_tv.setVisibility(View.VISIBLE);
            course_type_tv.setText("公司课程");
        } else {
            course_type_tv.setVisibility(View.GONE);
        }

        // Shown only on the last course, and only after the owner has marked the final page.
        helper.setVisible(R.id.growth_path_detail_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
