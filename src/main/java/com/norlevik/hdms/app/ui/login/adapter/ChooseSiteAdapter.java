/*
 * Binds each Domain in a site list to one row. The row's logo is loaded into the icon view through
 * ImageLoaderUtil, and the Domain's description and host name fill the two text views.
 */
package com.norlevik.hdms.app.ui.login.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class ChooseSiteAdapter extends QuickAdapter<Domain> {

    public ChooseSiteAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Domain item) {
        ImageLoaderUtil.sx_displayImage(item.getLogo(), (ImageView) helper.getView(R.id.choose_site_item_logo_icon));
        helper.setText(R.id.choose_site_item_name_textview,item.getDesc());
        helper.setText(R.id.choose_site_item_site_textview,item.getHostName());
    }
}
