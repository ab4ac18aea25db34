package com.norlevik.hdms.app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Site;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Rows of the site list: the site's logo and name.
 */
public class SiteAdapter extends QuickAdapter<Site> {

    public SiteAdapter(Context context, List<Site> data) {
        super(context, R.layout.site_item, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Site item) {
        ImageLoaderUtil.sx_displayImage(item.getLogo(), (ImageView) helper.getView(R.id.site_item_logo));
        helper.setText(R.id.site_item_name, item.getName());
    }
}
