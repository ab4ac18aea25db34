/*
 * Renders one training's evaluations as rows, each with a join button and a report button. The
 * report button shows only when the plan reports isMonitor or isTeacher, and join is enabled only
 * when getEn().isPass_qiandao() is true. The shared TrainDetail is read when a row is bound and
 * again when report is tapped, and updateTrainDetail replaces it. Join opens EvaDetailActivity
 * with the evaluation's name and eid; report opens TrainEvaReportActivity with those, the plan
 * name and the whole training.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.train.TrainEvaReportActivity;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainEvaAdapter extends QuickAdapter<Eva> {

    private Context mContext;
    /**
     * Training the listed evaluations belong to; getEn() and getPlan() must be non-null whenever a
     * row is bound or report is tapped.
     */
    private TrainDetail trainDetail;

    public TrainEvaAdapter(Context context, int layoutResId, List<Eva> data, TrainDetail trainDetail) {
        super(context, layoutResId, data);
        mContext = context;
        this.trainDetail = trainDetail;
    }

    /**
     * Replaces the shared training. Rows already on screen reflect it only once they are bound
     * again, while report taps read the new value at once.
     */
    public void updateTrainDetail(TrainDetail trainDetail) {
        this.trainDetail = trainDetail;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Eva item) {
        helper.setText(R.id.train_eva_name, item.getName());
        helper.setText(R.id.train_eva_name_date, "时间：" + DateUtil.parseDate(item.getBegin(), item.getEnd(), true));
        ThemeUtil.applyButtonColorWithStatus((TextView) helper.getView(R.id.train_eva_join));
        ThemeUtil.applyButtonColorWithStatus((TextView) helper.getView(R.id.train_eva_report));
        // Both branches set the enabled state because QuickAdapter reuses row views, and a
        // recycled row must not keep another evaluation's state.
        if (trainDetail.getEn().isPass_qiandao()) {
            helper.getView(R.id.train_eva_join).setEnabled(true);
        } else {
            helper.getView(R.id.train_eva_join).setEnabled(false);
        }
        TextView joinBtn = helper.getView(R.id.train_eva_join);
        LinearLayout.LayoutParams joinBtnParams = (LinearLayout.LayoutParams) joinBtn.getLayoutParams();
        // With report visible, the two buttons split the row by weight: join gets 0.5 plus a 13 dp
        // gap on its right. Otherwise join takes weight 1 with margins reset to zero. The cast
        // requires the join button's parent to be a LinearLayout.
        if (trainDetail.getPlan().isMonitor() || trainDetail.getPlan().isTeacher()) {
            helper.setVisible(R.id.train_eva_report, true);
            joinBtnParams.weight = (float) 0.5;
            joinBtnParams.setMargins(0, 0, Utils.dp2px(13), 0);
        } else {
            helper.setVisible(R.id.train_eva_report, false);
            joinBtnParams.weight = (float) 1;
            joinBtnParams.setMargins(0, 0, 0, 0);
        }
        // Assigning the changed params back makes the view lay itself out with the new weight and
        // margins.
        joinBtn.setLayoutParams(joinBtnParams);
        helper.setOnClickListener(R.id.train_eva_join, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EvaDetailActivity.class);
                intent.putExtra("Intent_EvaDetailActivity_title", item.getName());
                intent.putExtra("Intent_EvaDetailActivity_eid", item.getEid());
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.train_eva_report, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrainEvaReportActivity.class);
                intent.putExtra("Intent_TrainEvaReportActivity_evaName", item.getName());
                intent.putExtra("Intent_TrainEvaReportActivity_eid", item.getEid());
                intent.putExtra("Intent_TrainEvaReportActivity_title", trainDetail.getPlan().getName());
                // The listener reads the field when tapped, so it sends whichever TrainDetail was
                // set last; TrainDetail must be Serializable or Parcelable for this extra.
                intent.putExtra("Intent_TrainEvaReportActivity_train", trainDetail);
                mContext.startActivity(intent);
            }
        });
    }

}
