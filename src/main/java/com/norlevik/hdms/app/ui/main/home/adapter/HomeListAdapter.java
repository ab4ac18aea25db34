/*
 * Binds one big-image item per row of the home list: its name, its loaded image, an on-top badge,
 * and a no-more-data footer that appears only on the row flagged as bottom while the fragment has
 * signalled the end of paging.
 */
package com.norlevik.hdms.app.ui.main.home.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.widget.TTRoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class HomeListAdapter extends QuickAdapter<TopTileItem> {

    public HomeListAdapter(Context context, int layoutResId, List<TopTileItem> data) {
        super(context, layoutResId, data);
    }

    private boolean showNoMoreData;

    @Override
    protected void convert(BaseAdapterHelper helper, TopTileItem item) {
        helper.setText(R.id.big_image_vert_single_item_name, item.getName());
        TTRoundImageView itemIconImageView = helper.getView(R.id.big_image_vert_single_item_icon);
        ImageLoaderUtil.sx_displayImage(item.getImage(), itemIconImageView);
        RelativeLayout.LayoutParams imageLinearParams = (RelativeLayout.LayoutParams)itemIconImageView.getLayoutParams();
        // Image height is half the screen width less two 10dp margins; e.g. on a 1080px screen
        // where dp2px(10) is 30, (1080 - 60) / 2 = 510px.
        imageLinearParams.height = (Utils.getScreenWidth(context) - Utils.dp2px(10) * 2) / 2;
        itemIconImageView.setLayoutParams(imageLinearParams);
        helper.setVisible(R.id.big_image_vert_single_item_ontop_icon, item.isOntop());
        helper.setVisible(R.id.big_image_vert_single_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
