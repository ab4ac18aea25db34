/*
 * Binds new online course items to grid-like rows showing title, time and a cover image whose
 * height is set from the screen width, plus an end-of-list footer controlled by showNoMoreData.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.widget.TTRoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class NewOnlineAdapter extends QuickAdapter<Course> {

    private boolean showNoMoreData;

    public NewOnlineAdapter(Context context,int layoutResId, List<Course> data) {
        super(context, layoutResId, data);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, final Course item) {
        helper.setText(R.id.new_online_item_name, item.getTitle());
        // Every hyphen in the time text becomes a slash. The time must be non-null, because
        // replace is called on it directly.
        helper.setText(R.id.new_online_item_time, item.getTime().replace("-", "/"));
        TTRoundImageView img_iv = helper.getView(R.id.new_online_item_icon);
        LinearLayout.LayoutParams img_params = (LinearLayout.LayoutParams) img_iv.getLayoutParams();
        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImg()), img_iv);
        // Height is half of the screen width minus two 10 dp margins. For example, with a 1080 px
        // screen and dp2px(10) giving 30, it is (1080 - 60) / 2 = 510 px.
        img_params.height = (Utils.getScreenWidth(context) - Utils.dp2px(10) * 2) / 2;
        img_iv.setLayoutParams(img_params);
        // The footer shows only under the item flagged as bottom, and only while showNoMoreData is
        // true.
        helper.setVisible(R.id.new_online_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
