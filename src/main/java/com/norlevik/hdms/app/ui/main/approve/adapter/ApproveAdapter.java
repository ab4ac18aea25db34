/*
 * Binds each Approval to a list row through QuickAdapter's convert callback. Each row gets a
 * title, the requester, the request and approval times, the content with an optional fee, a
 * rounded shadow on the row background, and a status label. Whether the label is visible depends
 * only on the status string given to the constructor. The label's text and background come from
 * the item's own status code and its isChecker flag.
 */
package com.norlevik.hdms.app.ui.main.approve.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.approve.Approval;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class ApproveAdapter extends QuickAdapter<Approval> {

    /**
     * Only tested for emptiness: null or "" hides the status label on every row.
     */
    private String status;

    public ApproveAdapter(Context context, int layoutResId, List<Approval> data, String status) {
        super(context, layoutResId, data);

        this.status = status;
    }


    @Override
    protected void convert(BaseAdapterHelper helper, Approval item) {

        helper.setText(R.id.approve_item_title, item.getType());
        helper.setText(R.id.approve_item_user, "申请人：" + item.getRequester());

        // An empty time shows a dash. Otherwise each '-' in the time text becomes '/', so a value
        // written as A-B-C shows as A/B/C.
        if (item.getRequest_time().length() == 0) {
            helper.setText(R.id.approve_item_request_date, "申请时间：" + "-");
        } else {
            helper.setText(R.id.approve_item_request_date, "申请时间：" + item.getRequest_time().replace("-", "/"));
        }
        if (item.getTime().length() == 0) {
            helper.setText(R.id.approve_item_date, "审批时间：" + "-");
        } else {
            helper.setText(R.id.approve_item_date, "审批时间：" + item.getTime().replace("-", "/"));
        }

        // The fee is appended after a full-width comma and a yen sign only when it is above zero.
        // A fee of zero or less shows the title alone.
        if (item.getEst_fee() > 0) {
            helper.setText(R.id.approve_item_content, "申请内容：" + item.getTitle() + "，￥" + StrUtils.formatTwoDecimals(item.getEst_fee()));
        } else {
            helper.setText(R.id.approve_item_content, "申请内容：" + item.getTitle());
        }


        // Applied on every bind, including rows whose views are being reused.
        ViewUtil.addRoundShadow(context, helper.getView(R.id.approve_item_bbg));

        helper.setVisible(R.id.approve_item_right_status_label, !TextUtils.isEmpty(status));


        // Both branches map the same codes 0 to 4 to the same drawables and differ only for code
        // 0, which reads 申请中 (applying) when isChecker is false and 待审批 (pending approval) when it
        // is true. A code outside 0 to 4 sets neither the text nor the background here.
        if (!item.isChecker()) {

            if (item.getStatus() == 0) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_requesting);
                helper.setText(R.id.approve_item_right_status_label, "申请中");

            } else if (item.getStatus() == 1) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_agree);
                helper.setText(R.id.approve_item_right_status_label, "同意");

            } else if (item.getStatus() == 2) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_refuse);
                helper.setText(R.id.approve_item_right_status_label, "拒绝");

            } else if (item.getStatus() == 3) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_reject);
                helper.setText(R.id.approve_item_right_status_label, "退回修改");
            }else if (item.getStatus() == 4) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_cancel);
                helper.setText(R.id.approve_item_right_status_label, "取消申请");
            }

        } else {
            if (item.getStatus() == 0) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_requesting);
                helper.setText(R.id.approve_item_right_status_label, "待审批");

            } else if (item.getStatus() == 1) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_agree);
                helper.setText(R.id.approve_item_right_status_label, "同意");

            } else if (item.getStatus() == 2) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_refuse);
                helper.setText(R.id.approve_item_right_status_label, "拒绝");

            } else if (item.getStatus() == 3) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_reject);
                helper.setText(R.id.approve_item_right_status_label, "退回修改");

            }else if (item.getStatus() == 4) {

                helper.setBackgroundRes(R.id.approve_item_right_status_label, R.drawable.approve_status_cancel);
                helper.setText(R.id.approve_item_right_status_label, "取消申请");
            }
        }
    }
}
