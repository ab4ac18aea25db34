/*
 * Lists TrainPaperReport rows with avatar, name, org, a call button and the exam outcome. The call
 * button is enabled only when a mobile number exists. A zero attempt count shows fixed placeholder
 * texts; otherwise the row shows how long ago the latest attempt was, and the best score over the
 * attempt count.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.IntentUtils;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainExamFailedAdapter extends QuickAdapter<TrainPaperReport> {

    private Context mContext;

    public TrainExamFailedAdapter(Context context, int layoutResId, List<TrainPaperReport> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainPaperReport item) {
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_exam_failed_item_avatar));
        ((RoundImageView) helper.getView(R.id.train_exam_failed_item_avatar)).setCircle();
        helper.setText(R.id.train_exam_failed_item_name, item.getName());
        helper.setText(R.id.train_exam_failed_item_org, item.getOrg());
        ThemeUtil.setButtonDisableDrawable((TextView) helper.getView(R.id.train_exam_failed_item_phone), R.drawable.icon_v3_phone, R.drawable.icon_v3_phone_disable);
        // A null or empty mobile disables the button. A disabled view gets no taps, so the dialing
        // listener below fires only when a number exists.
        if (TextUtils.isEmpty(item.getMobile())) {
            helper.getView(R.id.train_exam_failed_item_phone).setEnabled(false);
        } else {
            helper.getView(R.id.train_exam_failed_item_phone).setEnabled(true);
        }
        helper.setOnClickListener(R.id.train_exam_failed_item_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentUtils.callPhone(item.getMobile());
                mContext.startActivity(intent);
            }
        });
        // With zero attempts the time and status get fixed texts, and getLatest isn't parsed on
        // this path.
        if (item.getTimes() == 0) {
            helper.setText(R.id.train_exam_failed_item_time, "未参加");
            helper.setText(R.id.train_exam_failed_item_status, "-分/-次");
        } else {
            helper.setText(R.id.train_exam_failed_item_time, new TimeAgo(StateApplication.getContext()).timeAgo(DateUtil.stringToDate(item.getLatest())));
            // Status is the formatted max score, the score unit, the count and the attempts unit.
            // If formatString2 returns "85" and times is 2, the text is 85分/2次.
            helper.setText(R.id.train_exam_failed_item_status, StrUtils.formatString2(item.getMax_score()) + "分/" + item.getTimes() + "次");
        }
    }

}
