/*
 * Binds one sign-in record per row and shows a no-more-data footer on the record flagged as bottom
 * once the caller reports that paging has ended.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainQianDao;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Full list of people who signed in: avatar, name, org, place and time.
 */
public class TrainAllSignedAdapter extends QuickAdapter<TrainQianDao> {

    /**
     * Stays false until the caller sets it. The setter does not refresh the list, so the caller
     * must notify the adapter itself.
     */
    private boolean showNoMoreData;

    public TrainAllSignedAdapter(Context context, int layoutResId, List<TrainQianDao> data) {
        super(context, layoutResId, data);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TrainQianDao item) {
        ((RoundImageView) helper.getView(R.id.train_all_signed_avatar)).setCircle();
        // The image path goes through StrUtils.getHostImg before loading. The other avatar
        // adapters in this package pass the image string as given.
        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImage()), (ImageView) helper.getView(R.id.train_all_signed_avatar));
        helper.setText(R.id.train_all_signed_name, item.getName());
        helper.setText(R.id.train_all_signed_org, item.getOrg());
        helper.setText(R.id.train_all_signed_location, item.getLocation());
        helper.setText(R.id.train_all_signed_time, item.getTime());
        // The footer needs both conditions. The flag alone shows nothing on rows that are not
        // bottom, and the bottom row shows nothing until the flag is set.
        helper.setVisible(R.id.train_all_signed_no_more, showNoMoreData && item.isBottom());
    }
}
