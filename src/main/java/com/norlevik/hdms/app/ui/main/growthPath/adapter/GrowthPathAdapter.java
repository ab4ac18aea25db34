/*
 * Binds each GrowthPathData row of a list to its item view: a circular serial number, an image,
 * the name, a course-count label, the range text, and top and bottom connector lines chosen from
 * the item's position. The no-more-data footer appears only on the item flagged as bottom, and
 * only while setShowNoMoreData(true) is in force. That flag is read inside convert, so a change
 * shows only when rows are next bound.
 */
package com.norlevik.hdms.app.ui.main.growthPath.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPathData;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class GrowthPathAdapter extends QuickAdapter<GrowthPathData> {

    /**
     * One flag shared by every row; it is combined with each item's own bottom flag when the row
     * is bound.
     */
    private boolean showNoMoreData;

    public GrowthPathAdapter(Context context, int layoutResId, List<GrowthPathData> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, GrowthPathData item) {

        RoundTextView round_tv = helper.getView(R.id.growth_path_item_serial_num_textview);
        round_tv.setCircle();
        // The index is zero-based, so the first item shows 1 and the fifth shows 5.
        round_tv.setText(String.format(Locale.CHINA, "%d", item.getIndex() + 1));

        RoundImageView roundAngleImageView = helper.getView(R.id.growth_path_item_icon);
        ImageLoaderUtil.sx_displayImage(item.getImage(), roundAngleImageView);

        helper.setText(R.id.growth_path_item_name_textview, item.getName());

        helper.setText(R.id.growth_path_item_count_textview, String.format(Locale.CHINA, "含%d门课程", item.getCourseSize()));

        helper.setText(R.id.growth_path_item_entry_textview, String.format(Locale.CHINA, "%s", item.getRange()));

        ImageView growth_path_item_top_line = helper.getView(R.id.growth_path_item_top_line);
        ImageView growth_path_item_bottom_line = helper.getView(R.id.growth_path_item_bottom_line);
        // A lone item (index 0 and last) shows neither line, the first item hides only the top
        // line, the last hides only the bottom line, and any other item shows both. Every branch
        // sets both views because a recycled row keeps whatever visibility the previous item left.
        if (item.getIndex() == 0 && item.isLast()) {
            growth_path_item_top_line.setVisibility(View.GONE);
            growth_path_item_bottom_line.setVisibility(View.GONE);
        } else if (item.getIndex() == 0) {
            growth_path_item_top_line.setVisibility(View.GONE);
            growth_path_item_bottom_line.setVisibility(View.VISIBLE);
        } else if (item.isLast()) {
            growth_path_item_top_line.setVisibility(View.VISIBLE);
            growth_path_item_bottom_line.setVisibility(View.GONE);
        } else {
            growth_path_item_top_line.setVisibility(View.VISIBLE);
            growth_path_item_bottom_line.setVisibility(View.VISIBLE);
        }

        // Both conditions must hold, so the footer appears on one row at most and only after the
        // owner has switched it on.
        helper.setVisible(R.id.growth_path_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
