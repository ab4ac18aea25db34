/*
 * Draws a card-style student list where each adapter item is a group of up to four students. The
 * first item is shown only as a title header. The last item gets the bottom-rounded background and
 * bottom decorations. Every other item gets plain side shadows. Non-header rows fill one name slot
 * per student in the group.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.live.model.LiveStudent;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class LiveStudentsAdapter extends QuickAdapter<List<LiveStudent>> {

    public LiveStudentsAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, List<LiveStudent> item) {
        // Rows are recycled, so every decoration and name is cleared before the branches below set
        // what this position needs.
        helper.setVisible(R.id.live_students_item_first_bottom, false);
        helper.setVisible(R.id.live_students_item_first_bottom_inside, false);
        helper.setVisible(R.id.live_students_item_first_top_inside, false);
        helper.setVisible(R.id.live_students_item_first_top_out, false);

        helper.setText(R.id.live_students_item_name1_tv, "");
        helper.setText(R.id.live_students_item_name2_tv, "");
        helper.setText(R.id.live_students_item_name3_tv, "");
        helper.setText(R.id.live_students_item_name4_tv, "");

        // The position comes from indexOf, which compares lists by equals. A group equal in
        // content to an earlier one therefore gets the earlier index, and a one-item list is
        // treated as the header only.
        boolean first = data.indexOf(item) == 0;
        boolean last = data.indexOf(item) == data.size() - 1;

        if (first) {
            helper.setVisible(R.id.live_students_item_first_top_inside, true);
            helper.setVisible(R.id.live_students_item_first_top_out, true);
            helper.setBackgroundRes(R.id.live_students_item_bbg, R.drawable.live_students_left_top_right_shadow_bbg);
            helper.setVisible(R.id.live_students_item_title_tv, true);
            helper.setVisible(R.id.live_students_item_names_layout, false);
        } else {
            if (last) {
                helper.setVisible(R.id.live_students_item_first_bottom_inside, true);
                helper.setBackgroundRes(R.id.live_students_item_bbg, R.drawable.left_bottom_right_shadow_bbg);
                helper.setVisible(R.id.live_students_item_first_bottom, true);
            } else {
                helper.setBackgroundRes(R.id.live_students_item_bbg, R.drawable.left_right_shadow_bbg);
            }
            helper.setVisible(R.id.live_students_item_title_tv, false);
            helper.setVisible(R.id.live_students_item_names_layout, true);
            // Groups with fewer than four students leave the remaining slots blank. Any students
            // beyond the fourth are not shown.
            if (item.size() > 0) {
                helper.setText(R.id.live_students_item_name1_tv, item.get(0).getName());
            }
            if (item.size() > 1) {
                helper.setText(R.id.live_students_item_name2_tv, item.get(1).getName());
            }
            if (item.size() > 2) {
                helper.setText(R.id.live_students_item_name3_tv, item.get(2).getName());
            }
            if (item.size() > 3) {
                helper.setText(R.id.live_students_item_name4_tv, item.get(3).getName());
            }
        }
    }
}
