/*
 * Lists TrainPaperReport rows numbered by position. Each row has a circular avatar, name, org and
 * how long ago its creation time was, as relative text from TimeAgo.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainEvaPassedAdapter extends QuickAdapter<TrainPaperReport> {

    public TrainEvaPassedAdapter(Context context, int layoutResId, List<TrainPaperReport> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainPaperReport item) {
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_eva_passed_item_avatar));
        ((RoundImageView) helper.getView(R.id.train_eva_passed_item_avatar)).setCircle();
        helper.setText(R.id.train_eva_passed_item_name, item.getName());
        helper.setText(R.id.train_eva_passed_item_org, item.getOrg());
        // getCreation is parsed by DateUtil.stringToDate, then turned into relative text by a
        // TimeAgo built on the application context, one new instance per bound row.
        helper.setText(R.id.train_eva_passed_item_time, new TimeAgo(StateApplication.getContext()).timeAgo(DateUtil.stringToDate(item.getCreation())));
        RoundTextView currentClass = (RoundTextView) helper.getView(R.id.train_eva_passed_item_class);
        // The badge shows position plus one, so the first row reads 1. The int is concatenated
        // into a String so setText receives text rather than a number.
        currentClass.setText((helper.getPosition() + 1) + "");
        currentClass.setCircle();
    }

}
