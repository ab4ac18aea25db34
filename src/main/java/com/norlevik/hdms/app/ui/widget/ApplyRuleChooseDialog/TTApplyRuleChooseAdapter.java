/*
 * Renders one row of the rule-choice list from a Rule. The row shows the rule's name as its title.
 * Its icon shows one of two drawables, picked by the Rule's own selected flag, which the dialog
 * sets.
 */
package com.norlevik.hdms.app.ui.widget.ApplyRuleChooseDialog;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Rule;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TTApplyRuleChooseAdapter extends QuickAdapter<Rule> {
    public TTApplyRuleChooseAdapter(Context context, int layoutResId, List<Rule> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Rule item) {
        ImageView itemIconImageView = helper.getView(R.id.apply_rule_choose_item_icon);
        // Selection is read from the Rule object itself, so a row shows a changed flag only when
        // the list is redrawn.
        if (item.isSelected()) {
            itemIconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_live_selected));
        } else {
            itemIconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_live_no_selected));
        }
        helper.setText(R.id.apply_rule_choose_item_title, item.getName());
    }
}
