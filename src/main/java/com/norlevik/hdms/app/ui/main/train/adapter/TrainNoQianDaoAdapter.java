/*
 * Fills rows for a list of TrainStudent entries with a circular avatar, a name and an
 * organisation. Each row also has a phone button, which is disabled when the student has no mobile
 * number. Otherwise a tap starts the intent from IntentUtils.callPhone through the context kept at
 * construction.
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

public class TrainNoQianDaoAdapter extends QuickAdapter<TrainStudent> {

    /**
     * Kept because the click handler needs a Context to start the dialing activity.
     */
    private Context mContext;

    public TrainNoQianDaoAdapter(Context context, int layoutResId, List<TrainStudent> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainStudent item) {
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_noqiandao_item_avatar));
        ((RoundImageView)helper.getView(R.id.train_noqiandao_item_avatar)).setCircle();
        helper.setText(R.id.train_noqiandao_item_name, item.getName());
        helper.setText(R.id.train_noqiandao_item_org, item.getOrg());

        ThemeUtil.setButtonDisableDrawable((TextView)helper.getView(R.id.train_noqiandao_item_phone), R.drawable.icon_v3_phone, R.drawable.icon_v3_phone_disable);
        // Both branches set the enabled state because rows are recycled. A view last bound to a
        // student with no number would otherwise stay disabled for a student who has one.
        if (TextUtils.isEmpty(item.getMobile())) {
            helper.getView(R.id.train_noqiandao_item_phone).setEnabled(false);
        } else {
            helper.getView(R.id.train_noqiandao_item_phone).setEnabled(true);
        }

        // The listener is rebound on every bind so that it captures the current row's item, not
        // the item the recycled view showed before.
        helper.setOnClickListener(R.id.train_noqiandao_item_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentUtils.callPhone(item.getMobile());
                mContext.startActivity(intent);
            }
        });

    }
}
