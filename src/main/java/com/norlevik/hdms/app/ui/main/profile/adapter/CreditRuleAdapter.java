/*
 * Binds each credit rule row in a list. It picks an icon from the item's source type, paints
 * alternate rows white or light grey, and fills the title, unit and points texts from the item.
 * QuickAdapter calls convert once for each row it shows, passing a helper over that row's view,
 * which may be recycled from an earlier row. The adapter keeps no state of its own beyond the list
 * given to the constructor.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.credit.CreditRuleItem;
import com.norlevik.hdms.app.ui.StateApplication;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Rows are typed to CreditRuleItem, so convert receives each list element directly without
 * casting.
 */
public class CreditRuleAdapter extends QuickAdapter<CreditRuleItem> {
    /**
     * The layout given here must contain every view id that convert writes to:
     * credit_rule_item_img, credit_rule_item_layout, credit_rule_item_title_tv,
     * credit_rule_item_unit_tv and credit_rule_item_points_tv.
     */
    public CreditRuleAdapter(Context context, int layoutResId, List<CreditRuleItem> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CreditRuleItem item) {
        // The source type must be non-null, because equalsIgnoreCase is called on it. Each test is
        // a whole-string, case-insensitive match. So "edoc_thumb" reaches only the EDOC_THUMB
        // branch, never EDOC, and the order of the branches does not change which icon is chosen.
        if (item.getSource_type().equalsIgnoreCase("COURSE")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_course);
        } else if (item.getSource_type().equalsIgnoreCase("EPLAN")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_eplan);
        } else if (item.getSource_type().equalsIgnoreCase("TASK")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_task);
        } else if (item.getSource_type().equalsIgnoreCase("EXAM")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_exam);
        } else if (item.getSource_type().equalsIgnoreCase("EVALUATION")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_evaluation);
        } else if (item.getSource_type().equalsIgnoreCase("CYCLEEVA")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_cycleeva);
        } else if (item.getSource_type().equalsIgnoreCase("TPLAN")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_tplan);
        } else if (item.getSource_type().equalsIgnoreCase("HOMEWORK")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_homework);
        } else if (item.getSource_type().equalsIgnoreCase("EDOC")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_edoc);
        } else if (item.getSource_type().equalsIgnoreCase("EDOC_THUMB")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_edoc_thumb);
        } else if (item.getSource_type().equalsIgnoreCase("EASYCM")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_easycm);
        } else if (item.getSource_type().equalsIgnoreCase("EASYCE")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_easyce);
        } else if (item.getSource_type().equalsIgnoreCase("TEACHING")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_teaching);
        } else if (item.getSource_type().equalsIgnoreCase("FORUM")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_forum);
        } else if (item.getSource_type().equalsIgnoreCase("FORUM_IDEA")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_forum_idea);
        } else if (item.getSource_type().equalsIgnoreCase("FORUM_HELP")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_forum_help);
        } else if (item.getSource_type().equalsIgnoreCase("FORUM_ANSWER")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_forum_answer);
        } else if (item.getSource_type().equalsIgnoreCase("FORUM_PRO")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_forum_pro);
        } else if (item.getSource_type().equalsIgnoreCase("FORUM_CORRECT")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_forum_correct);
        } else if (item.getSource_type().equalsIgnoreCase("FORUM_COMMENT")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_forum_comment);
        } else if (item.getSource_type().equalsIgnoreCase("FORUM_CASESTUDY")) {
            // FORUM_CASESTUDY maps to the drawable named forum_cass; the resource name does not
            // follow the type name, unlike the other branches.
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_forum_cass);
        } else if (item.getSource_type().equalsIgnoreCase("PACK")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_pack);
        } else if (item.getSource_type().equalsIgnoreCase("EXCELLENT_HOMEWORK")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_excellent_homework);
        } else if (item.getSource_type().equalsIgnoreCase("TRAININGCAMP")) {
            helper.setImageResource(R.id.credit_rule_item_img, R.drawable.img_v3_credit_rule_trainingcamp);
        }

        // Striping follows the adapter position, not the view. Positions 0, 2 and 4 get white and
        // positions 1, 3 and 5 get the grey, so a recycled view is repainted to match its new
        // position.
        if (helper.getPosition() % 2 == 0) {
            // Colours are resolved through the application context from StateApplication, not
            // through the context passed to the constructor.
            helper.setBackgroundColor(R.id.credit_rule_item_layout, StateApplication.getContext().getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.credit_rule_item_layout, StateApplication.getContext().getResources().getColor(R.color._F7F7F7));
        }

        // The three texts are shown exactly as the item supplies them, with no formatting or
        // fallback, unlike the record adapter, which builds its unit line itself.
        helper.setText(R.id.credit_rule_item_title_tv, item.getSource_type_name());
        helper.setText(R.id.credit_rule_item_unit_tv, item.getPoints_unit_desc());
        helper.setText(R.id.credit_rule_item_points_tv, item.getPoints_label());
    }
}
