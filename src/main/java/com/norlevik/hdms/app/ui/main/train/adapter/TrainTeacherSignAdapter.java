/*
 * Shows a teacher's list of training phases, each with its time, name and two buttons that open
 * other screens. One button opens TrainSignedActivity with the whole training and the phase eid.
 * The other opens TrainSign2DetailActivity with the whole training and phase objects, and it is
 * enabled only when the plan reports isStudent. The adapter keeps no state beyond the training and
 * context given to its constructor.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainPhase;
import com.norlevik.hdms.app.ui.main.train.TrainSign2DetailActivity;
import com.norlevik.hdms.app.ui.main.train.TrainSignedActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainTeacherSignAdapter extends QuickAdapter<TrainPhase> {

    private TrainDetail trainDetail;
    private Context mContext;

    /**
     * The context is later used to start activities, so it has to be one that can launch them.
     */
    public TrainTeacherSignAdapter(Context context, int layoutResId, List<TrainPhase> data, TrainDetail trainDetail) {
        super(context, layoutResId, data);
        this.trainDetail = trainDetail;
        mContext = context;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final TrainPhase item) {
        helper.setText(R.id.train_sign_teacher_date_label, "时间：" + item.getDate().replaceAll("-", "/") + " " + item.getTime());
        helper.setText(R.id.train_sign_teacher_name_label, "名称：" + item.getName());
        // The same plan flag drives every row, so this button is either enabled on all rows or
        // disabled on all of them.
        helper.getView(R.id.train_sign_teacher_join).setEnabled(trainDetail.getPlan().isStudent());
        ThemeUtil.applyButtonColorWithStatus((RoundTextView) helper.getView(R.id.train_sign_teacher_submit));
        helper.setOnClickListener(R.id.train_sign_teacher_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrainSignedActivity.class);
                // The extra keys must match the ones the target activity reads. Passing
                // trainDetail whole means putExtra accepts it as a Serializable or Parcelable
                // value.
                intent.putExtra("Intent_TrainSignedActivity_train", trainDetail);
                intent.putExtra("Intent_TrainSignedActivity_eid", item.getEid());
                mContext.startActivity(intent);
            }
        });

        helper.setOnClickListener(R.id.train_sign_teacher_join, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrainSign2DetailActivity.class);
                intent.putExtra("Intent_TrainSign2DetailActivity_train", trainDetail);
                // Sends the whole phase object rather than just its eid, unlike the signed-list
                // button above.
                intent.putExtra("Intent_TrainSign2DetailActivity_phase", item);
                mContext.startActivity(intent);
            }
        });

    }
}
