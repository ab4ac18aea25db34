/*
 * Binds TrainSub entries as rows with a circular avatar, a name, an organisation and a checkbox
 * whose checked state is read from the item. Outside delete mode, the checkbox is hidden for
 * enrolled entries and enabled only for enrollable ones. In delete mode, its visibility and
 * enabled state are not set here, so they stay as the recycled view left them.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainSub;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainProxyApplyAdapter extends QuickAdapter<TrainSub> {

    private boolean deleteMode;
    private OnCheckChangeListener listener;


    public TrainProxyApplyAdapter(Context context, int layoutResId, List<TrainSub> data, boolean deleteMode, OnCheckChangeListener listener) {
        super(context, layoutResId, data);
        this.deleteMode = deleteMode;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainSub item) {
        helper.setText(R.id.train_proxy_apply_item_item_content, item.getName());
        helper.setText(R.id.train_proxy_apply_item_item_date, item.getOrg());
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_proxy_apply_item_item_avatar));
        ((RoundImageView)helper.getView(R.id.train_proxy_apply_item_item_avatar)).setCircle();
        helper.setChecked(R.id.train_proxy_apply_item_checkbox, item.isChecked());

        if (!deleteMode) {

            // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does not
            // shift between enrolled and other entries.
            helper.getView(R.id.train_proxy_apply_item_checkbox).setVisibility(item.isEnrolled() ? View.INVISIBLE : View.VISIBLE);
            helper.getView(R.id.train_proxy_apply_item_checkbox).setEnabled(item.isEnrollable());
        }
    }
}
