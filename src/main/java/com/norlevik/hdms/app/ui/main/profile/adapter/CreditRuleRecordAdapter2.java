/*
 * Binds each credit record row in one of two modes chosen at construction: hours mode shows a
 * fixed icon and an hours amount, and points mode shows an icon picked by the item's type and a
 * points amount. Both modes then fill in the name, clear the unit text and show the date as
 * month/day. The count passed to setTotal decides which of the top and bottom views each row
 * shows. It has to match the row count before rows are bound, or the last row is not found.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.credit.CreditDetailItem;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CreditRuleRecordAdapter2 extends QuickAdapter<CreditDetailItem> {

    /**
     * Fixed for the adapter's life and applied to every row, so a list cannot mix hours rows and
     * points rows.
     */
    private boolean isMasterMins;
    /**
     * Compared with the row position to find the last row. While it is still 0, the first row
     * hides only its top view and every other row shows both views, because no position equals -1.
     */
    private int total;

    public CreditRuleRecordAdapter2(Context context, int layoutResId, List<CreditDetailItem> data, boolean isMasterMins) {
        super(context, layoutResId, data);
        this.isMasterMins = isMasterMins;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CreditDetailItem item) {
        if (isMasterMins) {
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_eplan);
            // Zero and negative values both show as "0小时" rather than going through StrUtils.formatUpToTwoDecimals.
            if (item.getHours() <= 0) {
                helper.setText(R.id.credit_rule_record_item_points_tv, "0小时");
            } else {
                helper.setText(R.id.credit_rule_record_item_points_tv, StrUtils.formatUpToTwoDecimals(item.getHours()) + "小时");
            }
        } else {
            // Only these four type strings set an icon; any other type shows no icon.
            if (item.getType().equalsIgnoreCase("在线课程")) {
                helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_course);
            } else if (item.getType().equalsIgnoreCase("考试")) {
                helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_exam);
            } else if (item.getType().equalsIgnoreCase("评估")) {
                helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_evaluation);
            } else if (item.getType().equalsIgnoreCase("面授课程")) {
                helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_tplan);
            } else {
                // Resource id 0 clears any icon left on a recycled row view that earlier showed
                // another type.
                helper.setImageResource(R.id.credit_rule_record_item_img, 0);
            }

            // As in hours mode, zero and negative points both show "0分" instead of a formatted
            // number.
            if (item.getPoints() <= 0) {
                helper.setText(R.id.credit_rule_record_item_points_tv, "0分");
            } else {
                helper.setText(R.id.credit_rule_record_item_points_tv, StrUtils.formatUpToTwoDecimals(item.getPoints()) + "分");
            }
        }

        helper.setText(R.id.credit_rule_record_item_name_tv, item.getName());
        // Blanked on every bind, so the unit view never shows stale text.
        helper.setText(R.id.credit_rule_record_item_unit_tv, "");
        // A colon means the value carries hours and minutes, so the parse pattern is chosen to
        // fit. Both forms then render only as MM/dd.
        if (item.getDate().contains(":")) {
            helper.setText(R.id.credit_rule_record_item_title_tv,
                    DateUtil.formatDateToString(DateUtil.stringToDate(item.getDate(), "yyyy-MM-dd HH:mm"), "MM/dd"));
        } else {
            helper.setText(R.id.credit_rule_record_item_title_tv,
                    DateUtil.formatDateToString(DateUtil.stringToDate(item.getDate(), "yyyy-MM-dd"), "MM/dd"));
        }

        // Trace with total 3: row 0 hides its top, row 2 hides its bottom and row 1 shows both. A
        // single row hides both.
        if (total == 1) {
            helper.setVisible(R.id.credit_rule_record_item_top, false);
            helper.setVisible(R.id.credit_rule_record_item_bottom, false);
        } else {
            if (helper.getPosition() == 0) {
                helper.setVisible(R.id.credit_rule_record_item_top, false);
                helper.setVisible(R.id.credit_rule_record_item_bottom, true);
            } else if (helper.getPosition() == total - 1) {
                helper.setVisible(R.id.credit_rule_record_item_top, true);
                helper.setVisible(R.id.credit_rule_record_item_bottom, false);
            } else {
                helper.setVisible(R.id.credit_rule_record_item_top, true);
                helper.setVisible(R.id.credit_rule_record_item_bottom, true);
            }
        }
    }
}
