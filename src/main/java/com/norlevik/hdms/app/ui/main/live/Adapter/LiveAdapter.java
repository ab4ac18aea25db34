/*
 * Binds each Plan to a list row, setting its name, begin time and top marker and loading its cover
 * image into a round image view whose height is recomputed on every bind. A footer shown as the
 * no-more-data layout appears only on a row whose Plan reports isBottom and only after
 * setShowNoMoreData(true) has been called.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.Plan;
import com.norlevik.hdms.app.ui.widget.TTRoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class LiveAdapter extends QuickAdapter<Plan> {

    private Context mContext;
    /**
     * Defaults to false, so the footer stays hidden until set; setting it does not refresh the
     * list by itself.
     */
    private boolean showNoMoreData;

    public LiveAdapter(Context context, int layoutResId, List<Plan> data) {
        super(context, layoutResId, data);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseAdapterHelper helper, Plan item) {

        helper.setText(R.id.live_item_name_label, item.getName());
        helper.setText(R.id.live_item_time_label, item.getBegin());
        helper.setVisible(R.id.live_item_top_label, item.isTop());

        TTRoundImageView imageView = (TTRoundImageView) helper.getView(R.id.live_item_icon);
        // The cast requires the icon's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getCoverImage()), imageView);
        // Half the screen width after removing two 10dp margins; for a 1080px screen where
        // dp2px(10) returns 30, the height is (1080 - 60) / 2 = 510px.
        params.height = (Utils.getScreenWidth(mContext) - Utils.dp2px(10) * 2) /2;
        imageView.setLayoutParams(params);

        helper.setVisible(R.id.live_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
