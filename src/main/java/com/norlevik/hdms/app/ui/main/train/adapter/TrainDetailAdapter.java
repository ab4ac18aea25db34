/*
 * Binds each TrainItemModel to a grid cell sized from the screen width. The cell shows the item's
 * name and either its disable image, used as is, or its normal image passed through
 * ThemeUtil.iconDrawable.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainItemModel;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainDetailAdapter extends QuickAdapter<TrainItemModel> {

    /**
     * Screen width in pixels, read once in the constructor and reused for every cell.
     */
    private float screenWidth;

    public TrainDetailAdapter(Context context, int layoutResId, List<TrainItemModel> data) {
        super(context, layoutResId, data);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainItemModel item) {
        // The cell is a third of the width wide and about 50/53 of that high. The cast applies to
        // screenWidth alone, so the rest is integer division: 1080 px gives 360 wide and
        // 1080*50/3/53 = 339 high.
        helper.getView(R.id.train_detail_item_bg).setLayoutParams(new AbsListView.LayoutParams((int) screenWidth / 3, (int) screenWidth * 50 / 3 / 53));
        helper.setText(R.id.train_detail_item_text, item.getName());
        if (item.isDisabel()) {
            helper.setImageDrawable(R.id.train_detail_item_image, context.getResources().getDrawable(item.getDisableImage()));
        } else {
            helper.setImageDrawable(R.id.train_detail_item_image, ThemeUtil.iconDrawable(context.getResources().getDrawable(item.getImage())));
        }
    }

}
