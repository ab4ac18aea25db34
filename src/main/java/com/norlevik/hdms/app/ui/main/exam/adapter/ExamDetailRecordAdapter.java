/*
 * Binds each exam attempt record into a list row showing the submission time, the time taken, the
 * score and a round colored status badge. convert first formats the three text fields from the
 * record. The status switch may then overwrite score and time with dashes and decides whether the
 * badge is visible, using the shared mShowPassed flag set through setmShowPassed.
 */
package com.norlevik.hdms.app.ui.main.exam.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.exam.ExamRecord;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.DateUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class ExamDetailRecordAdapter extends QuickAdapter<ExamRecord>{

    /**
     * Kept only to resolve badge colors from resources in convert.
     */
    private Context mContext;

    private boolean mShowPassed;

    public ExamDetailRecordAdapter(Context context, int layoutResId, List<ExamRecord> data) {
        super(context, layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ExamRecord item) {
        // Hyphens in the creation string become slashes; the rest is shown unchanged.
        helper.setText(R.id.exam_detail_record_item_date, "时间："+item.getCreation().replace("-", "/"));
        // Time taken is parsed as HH:mm:ss, reformatted with Chinese unit labels, and every zero
        // unit is dropped, so "00:05:30" becomes "05分30秒" and "01:00:00" becomes "01时".
        helper.setText(R.id.exam_detail_record_item_time, "用时："+ (DateUtil.formatDateToString(DateUtil.stringToDate(item.getTime(), "HH:mm:ss"), "HH时mm分ss秒").replaceAll("00时", "").replaceAll("00分", "").replaceAll("00秒", "")));
        // The score gets a 分 suffix unless it is empty or a single dash, in which case a dash is
        // shown.
        helper.setText(R.id.exam_detail_record_item_score, "分数：" + ((!TextUtils.isEmpty(item.getScore()) && !item.getScore().equalsIgnoreCase("-")) ? item.getScore() + "分" : "-"));

        RoundTextView statusTv = helper.getView(R.id.exam_detail_record_item_status);
        statusTv.setCircle();
        // The badge is reset to visible before the switch because rows are recycled and a previous
        // item may have hidden it.
        helper.setVisible(R.id.exam_detail_record_item_status, true);
        // Only statuses 1 and 3 follow mShowPassed for badge visibility; unlisted codes hide the
        // badge.
        switch (item.getPaper_status_v4()){
            case 1:
                statusTv.setText("未通过");
                helper.setVisible(R.id.exam_detail_record_item_status, mShowPassed);
                statusTv.setBackgroundColor(mContext.getResources().getColor(R.color._D0021B));
                break;
            case 3:
                statusTv.setText("已通过");
                helper.setVisible(R.id.exam_detail_record_item_status, mShowPassed);
                statusTv.setBackgroundColor(mContext.getResources().getColor(R.color._12A91E));
                break;
            // Statuses 4, 5 and 6 have no final result: each replaces the score set above with a
            // dash, and 5 and 6 also replace the time.
            case 4:
                statusTv.setText("批阅中");
                statusTv.setBackgroundColor(mContext.getResources().getColor(R.color._8B572A));
                helper.setText(R.id.exam_detail_record_item_score, "分数：-");
                break;
            case 5:
                statusTv.setText("进行中");
                statusTv.setBackgroundColor(mContext.getResources().getColor(R.color._4A90E2));
                helper.setText(R.id.exam_detail_record_item_score, "分数：-");
                helper.setText(R.id.exam_detail_record_item_time, "用时：-");
                break;
            case 6:
                statusTv.setText("未交卷");
                statusTv.setBackgroundColor(mContext.getResources().getColor(R.color._F5A623));
                helper.setText(R.id.exam_detail_record_item_score, "分数：-");
                helper.setText(R.id.exam_detail_record_item_time, "用时：-");
                break;
            default:
                helper.setVisible(R.id.exam_detail_record_item_status, false);
                break;
        }

    }

    /**
     * Only rows bound after this call pick up the flag; nothing here refreshes the list.
     */
    public void setmShowPassed(boolean showPassed){
        this.mShowPassed = showPassed;
    }
}
