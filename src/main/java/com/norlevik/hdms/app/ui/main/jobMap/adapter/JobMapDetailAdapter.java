package com.norlevik.hdms.app.ui.main.jobMap.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Binds a course row of a job map with its icon and title, and the "no more data" footer under the
 * bottom row once the last page has loaded.
 */
public class JobMapDetailAdapter extends QuickAdapter<Course> {

    private boolean showNoMoreData;

    public JobMapDetailAdapter(Context context, int layoutResId, List<Course> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Course item) {
        RoundImageView icon = helper.getView(R.id.job_map_detail_item_icon);
        ImageLoaderUtil.sx_displayImage(item.getImg(), icon);
        helper.setText(R.id.job_map_detail_item_name_textview, item.getTitle());
        helper.setVisible(R.id.job_map_detail_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
