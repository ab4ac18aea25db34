/*
 * Binds one evaluation-paper row, choosing between an action button and a status image from the
 * paper's status, the end flag and whether a saved result exists locally. The button's tag selects
 * the action and its content description carries the paper eid, so the click listener reads both
 * back from the view. Tag 200 opens AnswerCycleEvaActivity; tag 100 opens SubmitCycleEvaActivity
 * with the stored result parsed back into a map. isDownLoad and isEnd are read at bind time, so
 * setDownLoad and setEnd affect rows bound after the change.
 */
package com.norlevik.hdms.app.ui.main.cycleeva.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.model.cycleeva.CycleEvaPaper;
import com.norlevik.hdms.app.ui.main.cycleeva.AnswerCycleEvaActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.SubmitCycleEvaActivity;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.HashMap;
import java.util.List;

public class CycleEvaDetailPaperAdapter extends QuickAdapter<CycleEvaPaper> {

    /**
     * When false the action button may still be visible but is disabled.
     */
    private boolean isDownLoad;
    private String name;
    private Context mContext;
    /**
     * Defaults to false, so rows offer actions until setEnd(true) is called.
     */
    private boolean isEnd;

    public CycleEvaDetailPaperAdapter(Context context, int layoutResId, List<CycleEvaPaper> data,boolean isDown,String name) {
        super(context, layoutResId, data);
        isDownLoad=isDown;
        this.name=name;
        this.mContext=context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CycleEvaPaper item) {
        TextView statusLabel= (TextView) helper.getView(R.id.cycleeva_detail_record_item_status);

        // Status 4 shows the "评估" action tagged 200 while not ended. Status 30 always shows the
        // done image. Other statuses hide both the action button and the status image.
        if (item.getStatus() == 4){
            if (!isEnd) {
                helper.setText(R.id.cycleeva_detail_record_item_action, "评估");
                helper.setTag(R.id.cycleeva_detail_record_item_action, 200);
                helper.setVisible(R.id.cycleeva_detail_record_item_action, true);
                helper.setVisible(R.id.cycleeva_detail_record_item_status, false);
            }
            else{
                helper.setVisible(R.id.cycleeva_detail_record_item_action, false);
                helper.setVisible(R.id.cycleeva_detail_record_item_status, true);
                statusLabel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_v3_eva_undone));
            }
        }
        else if (item.getStatus() == 30){
            helper.setVisible(R.id.cycleeva_detail_record_item_action, false);
            helper.setVisible(R.id.cycleeva_detail_record_item_status, true);
            statusLabel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_v3_eva_done));
        }
        else {
            helper.setVisible(R.id.cycleeva_detail_record_item_action, false);
            helper.setVisible(R.id.cycleeva_detail_record_item_status, false);
        }
        // Applied after the status branch whatever it chose, so the enabled state follows
        // isDownLoad even for a hidden button.
        helper.getView(R.id.cycleeva_detail_record_item_action).setEnabled(isDownLoad);
        // A saved result keyed "result_" + eid overrides the status branch above. When not ended
        // it turns the button into "重新提交" with tag 100, so a status 30 row with a saved result
        // shows the button instead of the done image. When ended it shows the unfinish image.
        if (LocalDataDaoImpl.getInstance().findByEid("result_" + item.getEid()) != null){
            if (!isEnd){
                helper.setText(R.id.cycleeva_detail_record_item_action, "重新提交");
                helper.setTag(R.id.cycleeva_detail_record_item_action, 100);
                helper.setVisible(R.id.cycleeva_detail_record_item_action, true);
                helper.setVisible(R.id.cycleeva_detail_record_item_status, false);
            }else{
                helper.setVisible(R.id.cycleeva_detail_record_item_action, false);
                helper.setVisible(R.id.cycleeva_detail_record_item_status, true);
                statusLabel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_v3_eva_unfinish));
            }
        }
        ImageLoaderUtil.displayImage(item.getAvatar(),((ImageView)helper.getView(R.id.cycleeva_item_avatar)),R.drawable.icon_v3_complete_info_avatar);
        ((RoundImageView)helper.getView(R.id.cycleeva_item_avatar)).setCircle();
        helper.setText(R.id.cycleeva_detail_record_item_date, item.getName());
        helper.setText(R.id.cycleeva_detail_record_item_time,item.getWay());
        // Rows are recycled, so the eid is stored on the view and read back in the listener rather
        // than captured from this item.
        helper.getView(R.id.cycleeva_detail_record_item_action).setContentDescription(item.getEid());
        helper.setOnClickListener(R.id.cycleeva_detail_record_item_action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unboxing relies on a tag being present; both branches that make the button
                // visible set one.
                int tag = (int) view.getTag();
                String eid = (String) view.getContentDescription();
                if (tag == 200) {
                    Intent intent = new Intent(mContext, AnswerCycleEvaActivity.class);
                    intent.putExtra("Intent_AnswerCycleEvaActivity_evaId", eid);
                    intent.putExtra("Intent_AnswerCycleEvaActivity_evaName", name);
                    mContext.startActivity(intent);
                } else if (tag == 100) {
                    Intent intent = new Intent(mContext,SubmitCycleEvaActivity.class);
                    intent.putExtra("Intent_SubmitCycleEvaActivity_evaName",name);
                    intent.putExtra("Intent_SubmitCycleEvaActivity_eid",eid);

                    // The saved JSON is parsed back into a HashMap so the submit screen receives
                    // the same extra type that UnFinishedCycleEvaItemActivity sends.
                    intent.putExtra("Intent_SubmitCycleEvaActivity_result",
                            (HashMap<String, String>) JSON.parseObject(LocalDataDaoImpl.getInstance()
                                    .findByEid("result_"+eid).getJsonStr(), HashMap.class));

                    mContext.startActivity(intent);
                }
            }
        });


    }

    public void setDownLoad(boolean isDown){
        isDownLoad=isDown;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;

    }
}
