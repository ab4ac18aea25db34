/*
 * Binds CourseTag rows to item views: image, name and a content-count label. The no-more-data
 * footer shows on the tag flagged as bottom while setShowNoMoreData(true) is in force.
 * GrowthPathTagFragment sets both flags.
 */
package com.norlevik.hdms.app.ui.main.growthPath.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseTag;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class GrowthPathDetailTagAdapter extends QuickAdapter<CourseTag> {

    private boolean showNoMoreData;

    public GrowthPathDetailTagAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CourseTag item) {
        RoundImageView roundAngleImageView = helper.getView(R.id.growth_path_detail_tag_item_icon);
        ImageLoaderUtil.sx_displayImage(item.getImage(), roundAngleImageView);
        helper.setText(R.id.growth_path_detail_tag_item_name_textview, item.getName());

        TextView tv = helper.getView(R.id.growth_path_detail_tag_item_course_size_textview);
        // The count is appended to a fixed prefix by string concatenation, so a size of 12 is
        // shown as the prefix followed by 12.
        tv.setText("内容数量：" + item.getSize());

        // Requires both the item's bottom flag and the adapter-wide flag, so at most one row shows
        // the footer.
        helper.setVisible(R.id.growth_path_detail_tag_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
