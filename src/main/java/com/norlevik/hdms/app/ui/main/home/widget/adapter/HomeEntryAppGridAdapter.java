/*
 * Binds a grid of top tile items, each showing its name and a cover image loaded from the address
 * StrUtils.getHostImg builds from the item's image value.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class HomeEntryAppGridAdapter extends QuickAdapter<TopTileItem> {

    /**
     * The raw List is handed straight to QuickAdapter, so its elements are only checked as
     * TopTileItem when convert receives them at bind time.
     */
    public HomeEntryAppGridAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TopTileItem item) {
        helper.setText(R.id.home_entry_app_item_name, item.getName());
        ImageLoaderUtil.displayCoverImage(StrUtils.getHostImg(item.getImage()),helper.getView(R.id.home_entry_app_item_icon));
    }
}
