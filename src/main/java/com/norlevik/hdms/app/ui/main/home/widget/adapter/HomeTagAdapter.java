/*
 * Binds TopTileItem rows as tags, styling each one by whether it is on top and whether it is
 * virtual. A no-more-data footer can be shown under the bottom item. Both branches of each test
 * set every property they touch, so a recycled row never keeps styling from the item it showed
 * before.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class HomeTagAdapter extends QuickAdapter<TopTileItem> {

    /**
     * Off by default; the footer appears only after this is set to true and the bottom item is
     * bound again.
     */
    private boolean showNoMoreData = false;


    public HomeTagAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TopTileItem item) {
        TextView textView = (TextView) helper.getView(R.id.home_tag_item_name);
        textView.setText(item.getName());
        if (item.isOntop()){
            helper.setVisible(R.id.home_tag_item_top,true);
            helper.setVisible(R.id.home_tag_item_untop,false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            // On-top items swap the markers and get a 54dp left margin, double the 27dp used
            // otherwise. dp2px converts the value to pixels for the layout params.
            layoutParams.leftMargin = Utils.dp2px(54);
            textView.setLayoutParams(layoutParams);
        }else {
            helper.setVisible(R.id.home_tag_item_top,false);
            helper.setVisible(R.id.home_tag_item_untop,true);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.leftMargin = Utils.dp2px(27);
            textView.setLayoutParams(layoutParams);
        }
        if (item.isVirtual()){
            textView.setTextColor(context.getResources().getColor(R.color._2B6EB5));
            // dp2px already returns pixels, so the size is set with COMPLEX_UNIT_PX. Virtual items
            // get 15dp and the highlight color; others get 13dp and the other color.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,Utils.dp2px(15));
        }else {
            textView.setTextColor(context.getResources().getColor(R.color._666666));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,Utils.dp2px(13));
        }
        helper.setVisible(R.id.home_tag_item_no_more_data_layout,item.isBottom() && showNoMoreData);
    }

    /**
     * This only stores the flag, so rows already bound pick it up only when the list binds them
     * again.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
