/*
 * Lists TrainStudent rows, each with a circular avatar, name, org and a call button that is
 * enabled only when the student's mobile number is non-empty.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.IntentUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainEvaFailedAdapter extends QuickAdapter<TrainStudent> {

    private Context mContext;

    public TrainEvaFailedAdapter(Context context, int layoutResId, List<TrainStudent> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainStudent item) {
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_eva_failed_item_avatar));
        ((RoundImageView) helper.getView(R.id.train_eva_failed_item_avatar)).setCircle();
        helper.setText(R.id.train_eva_failed_item_name, item.getName());
        helper.setText(R.id.train_eva_failed_item_org, item.getOrg());
        // Gives ThemeUtil the normal and disable phone icons for this button before its enabled
        // state is set.
        ThemeUtil.setButtonDisableDrawable((TextView) helper.getView(R.id.train_eva_failed_item_phone), R.drawable.icon_v3_phone, R.drawable.icon_v3_phone_disable);
        // TextUtils.isEmpty counts both null and an empty number as missing. Both branches are
        // needed because row views are recycled.
        if (TextUtils.isEmpty(item.getMobile())) {
            helper.getView(R.id.train_eva_failed_item_phone).setEnabled(false);
        } else {
            helper.getView(R.id.train_eva_failed_item_phone).setEnabled(true);
        }
        helper.setOnClickListener(R.id.train_eva_failed_item_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view doesn't deliver taps, so in normal use this dials only a student
                // who has a non-empty mobile number.
                Intent intent = IntentUtils.callPhone(item.getMobile());
                mContext.startActivity(intent);
            }
        });
    }

}
