/*
 * Renders one earned-credit record per row. The record's source type picks a fixed Chinese label,
 * a unit line built from the record's unit count, and an icon; the row then shows the points label
 * and the record's date as month and day. Each row's top and bottom views are shown or hidden from
 * the row's position and a total count. As a result, the first row has no top piece, the last has
 * no bottom piece, and a lone row has neither. The total is a field the caller sets through
 * setTotal, separate from the list given to the constructor. It must therefore be set before rows
 * are bound and kept equal to the number of items.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.credit.CreditItem;
import com.norlevik.hdms.app.util.DateUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Rows are typed to CreditItem. QuickAdapter calls convert for each row it shows, with a helper
 * over a view that may be recycled.
 */
public class CreditRuleRecordAdapter extends QuickAdapter<CreditItem> {

    /**
     * Used only to choose the top and bottom visibility. It is 0 until setTotal is called. In that
     * state no position equals total - 1, so row 0 hides its top view and every other row shows
     * both views.
     */
    private int total;

    public CreditRuleRecordAdapter(Context context, int layoutResId, List<CreditItem> data) {
        super(context, layoutResId, data);
    }

    /**
     * convert reads this on every bind, so set it before the list is shown and again whenever the
     * number of items changes.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CreditItem item) {
        // A null source type throws here. An unknown type clears both texts and the icon, so a
        // recycled row does not keep the previous item's label, unit and image.
        if (item.getSource_type().equalsIgnoreCase("COURSE")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "通过在线课程");
            // Each unit line is plain concatenation of a fixed prefix, the unit count and a fixed
            // suffix. For example, 45 units on a COURSE record gives "学时：45分钟".
            helper.setText(R.id.credit_rule_record_item_unit_tv, "学时：" + item.getUnits() + "分钟");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_course);

        } else if (item.getSource_type().equalsIgnoreCase("EPLAN")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "通过在线学习计划");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "计划：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_eplan);

        } else if (item.getSource_type().equalsIgnoreCase("TASK")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "闯关项目通关");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "闯关：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_task);

        } else if (item.getSource_type().equalsIgnoreCase("EXAM")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "通过独立的考试");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "试卷：" + item.getUnits() + "份");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_exam);

        } else if (item.getSource_type().equalsIgnoreCase("EVALUATION")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "完成独立的调查评估");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "问卷：" + item.getUnits() + "份");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_evaluation);

        } else if (item.getSource_type().equalsIgnoreCase("CYCLEEVA")) {
            // CYCLEEVA shares the 问卷 prefix and 份 suffix with EVALUATION, and only the label and
            // icon tell the two apart.
            helper.setText(R.id.credit_rule_record_item_name_tv, "完成360度评估");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "问卷：" + item.getUnits() + "份");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_cycleeva);

        } else if (item.getSource_type().equalsIgnoreCase("TPLAN")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "参与培训计划");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "课时：" + item.getUnits() + "课");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_tplan);

        } else if (item.getSource_type().equalsIgnoreCase("HOMEWORK")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "完成作业项目");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "作业：" + item.getUnits() + "份");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_homework);

        } else if (item.getSource_type().equalsIgnoreCase("EDOC")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "上传电子文档");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "文档：" + item.getUnits() + "份");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_edoc);

        } else if (item.getSource_type().equalsIgnoreCase("EDOC_THUMB")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "上传的电子文档被点赞");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "赞：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_edoc_thumb);

        } else if (item.getSource_type().equalsIgnoreCase("EASYCM")) {
            // EASYCM counts units in minutes with the same prefix as COURSE.
            helper.setText(R.id.credit_rule_record_item_name_tv, "制作的微课程被发布");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "学时：" + item.getUnits() + "分钟");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_easycm);

        } else if (item.getSource_type().equalsIgnoreCase("EASYCE")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "发布后的微课程获得好评");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "好评：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_easyce);

        } else if (item.getSource_type().equalsIgnoreCase("TEACHING")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "讲师授课");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "课时：" + item.getUnits() + "课");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_teaching);

        } else if (item.getSource_type().equalsIgnoreCase("HAND")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "手工添加");
            // HAND is the only branch that shows the record's comment in place of a count. No
            // prefix or suffix is added, so the line is whatever the comment holds.
            helper.setText(R.id.credit_rule_record_item_unit_tv, item.getComment());
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_hand);

        } else if (item.getSource_type().equalsIgnoreCase("FORUM")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "论坛-写分享");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "帖子：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_forum);

        } else if (item.getSource_type().equalsIgnoreCase("FORUM_IDEA")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "论坛-写想法");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "帖子：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_forum_idea);

        } else if (item.getSource_type().equalsIgnoreCase("FORUM_HELP")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "论坛-发求助");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "帖子：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_forum_help);

        } else if (item.getSource_type().equalsIgnoreCase("FORUM_ANSWER")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "论坛-回答");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "回答：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_forum_answer);

        } else if (item.getSource_type().equalsIgnoreCase("FORUM_PRO")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "论坛-回答被设置为有帮助");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "回答：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_forum_pro);

        } else if (item.getSource_type().equalsIgnoreCase("FORUM_CORRECT")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "论坛-回答被设置为最佳答案");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "回答：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_forum_correct);

        } else if (item.getSource_type().equalsIgnoreCase("FORUM_COMMENT")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "论坛-写评论");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "评论：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_forum_comment);

        } else if (item.getSource_type().equalsIgnoreCase("FORUM_CASESTUDY")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "论坛-发案例");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "帖子：" + item.getUnits() + "个");
            // The drawable name forum_cass does not follow the FORUM_CASESTUDY type name, but it
            // is the same icon CreditRuleAdapter uses for that type.
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_forum_cass);

        } else if (item.getSource_type().equalsIgnoreCase("PACK")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "通过课程方案");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "方案：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_pack);

        } else if (item.getSource_type().equalsIgnoreCase("EXCELLENT_HOMEWORK")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "作业-评为优秀作业");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "作业：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_excellent_homework);

        } else if (item.getSource_type().equalsIgnoreCase("TRAININGCAMP")) {
            helper.setText(R.id.credit_rule_record_item_name_tv, "完成训练营");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "训练营：" + item.getUnits() + "个");
            helper.setImageResource(R.id.credit_rule_record_item_img, R.drawable.img_v3_credit_rule_trainingcamp);

        } else {
            helper.setText(R.id.credit_rule_record_item_name_tv, "");
            helper.setText(R.id.credit_rule_record_item_unit_tv, "");
            helper.setImageResource(R.id.credit_rule_record_item_img, 0);
        }

        // This is set outside the type chain, so every row gets its points label, including rows
        // whose type matched no branch.
        helper.setText(R.id.credit_rule_record_item_points_tv, item.getPoints_label());

        // The time string is parsed with the pattern yyyy-MM-dd HH:mm and reformatted as MM/dd.
        // Only the two-digit month and day reach the view; the year and the time of day are
        // dropped.
        helper.setText(R.id.credit_rule_record_item_title_tv, DateUtil.formatDateToString(DateUtil.stringToDate(item.getTime(), "yyyy-MM-dd HH:mm"), "MM/dd"));

        // With a single record, there is nothing above or below it to join, so both views are
        // hidden.
        if (total == 1) {
            helper.setVisible(R.id.credit_rule_record_item_top, false);
            helper.setVisible(R.id.credit_rule_record_item_bottom, false);
        } else {
            // With total 3, row 0 hides top and shows bottom, row 1 shows both, and row 2 shows
            // top and hides bottom.
            if (helper.getPosition() == 0) {
                helper.setVisible(R.id.credit_rule_record_item_top, false);
                helper.setVisible(R.id.credit_rule_record_item_bottom, true);
            } else if (helper.getPosition() == total - 1) {
                // The last row, where the position equals total - 1, keeps its top view and hides
                // its bottom view, so nothing extends past the end of the list.
                helper.setVisible(R.id.credit_rule_record_item_top, true);
                helper.setVisible(R.id.credit_rule_record_item_bottom, false);
            } else {
                // Middle rows show both views. Because every branch sets both views, a recycled
                // row never keeps the visibility it had at an earlier position.
                helper.setVisible(R.id.credit_rule_record_item_top, true);
                helper.setVisible(R.id.credit_rule_record_item_bottom, true);
            }
        }

    }
}
