/*
 * Lists TrainPaperReport rows in a ranked layout. Each row has a circular avatar, name, org, best
 * score over attempt count, how long ago the latest attempt was, and a round badge with the row's
 * one-based position.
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
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainExamPassedAdapter extends QuickAdapter<TrainPaperReport> {

    public TrainExamPassedAdapter(Context context, int layoutResId, List<TrainPaperReport> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainPaperReport item) {
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_exam_passed_item_avatar));
        ((RoundImageView) helper.getView(R.id.train_exam_passed_item_avatar)).setCircle();
        helper.setText(R.id.train_exam_passed_item_name, item.getName());
        helper.setText(R.id.train_exam_passed_item_org, item.getOrg());
        // Score text is the formatted max score, the score unit, the attempt count and the
        // attempts unit, for example 90分/3次 when formatString2 gives "90" and times is 3.
        helper.setText(R.id.train_exam_passed_item_status, StrUtils.formatString2(item.getMax_score()) + "分/" + item.getTimes() + "次");
        helper.setText(R.id.train_exam_passed_item_time, new TimeAgo(StateApplication.getContext()).timeAgo(DateUtil.stringToDate(item.getLatest())));
        RoundTextView currentClass = (RoundTextView) helper.getView(R.id.train_exam_passed_item_class);
        // The badge number is position plus one, so the third row (position 2) shows 3. The order
        // of the data list decides the numbering.
        currentClass.setText((helper.getPosition() + 1) + "");
        currentClass.setCircle();
    }

}
