/*
 * Binds TrainQianDao records as rows showing the name, location and organisation, a circular
 * avatar, and the record's time as relative text. The time string goes through
 * DateUtil.stringToDate and then through a TimeAgo built on the application context, the same path
 * TrainMessageAdapter uses.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainQianDao;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainQianDaoAdapter extends QuickAdapter<TrainQianDao> {

    public TrainQianDaoAdapter(Context context, int layoutResId, List<TrainQianDao> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TrainQianDao item) {
        helper.setText(R.id.train_signed_item_name, item.getName());
        helper.setText(R.id.train_signed_item_location, item.getLocation());
        helper.setText(R.id.train_signed_item_org, item.getOrg());
        // The image URL is passed as stored, whereas TrainSigned2Adapter first runs it through
        // StrUtils.getHostImg.
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_signed_item_avatar));
        ((RoundImageView)helper.getView(R.id.train_signed_item_avatar)).setCircle();
        helper.setText(R.id.train_signed_item_date, new TimeAgo(StateApplication.getContext()).timeAgo(DateUtil.stringToDate(item.getTime())));
    }
}
