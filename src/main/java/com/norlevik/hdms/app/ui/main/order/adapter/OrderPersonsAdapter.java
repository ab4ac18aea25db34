/*
 * Binds each Person to a row with a circular avatar, name and organisation. A no-more-data footer
 * appears only on a row whose isBottom is true, and only while setShowNoMoreData(true) is in
 * effect.
 */
package com.norlevik.hdms.app.ui.main.order.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Person;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class OrderPersonsAdapter extends QuickAdapter<Person> {

    private boolean showNoMoreData = false;

    public OrderPersonsAdapter(Context context, int layoutResId, List<Person> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Person item) {

        RoundImageView iconIv = helper.getView(R.id.order_persons_item_icon);
        iconIv.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), iconIv);

        helper.setText(R.id.order_persons_item_name_textview, item.getName());
        helper.setText(R.id.order_persons_item_org_textview, item.getOrg());

        // Both conditions must hold. For example, a bottom row hides the footer while the flag is
        // false. The flag is read only here, so rows already on screen change only when they are
        // bound again.
        helper.setVisible(R.id.order_persons_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
