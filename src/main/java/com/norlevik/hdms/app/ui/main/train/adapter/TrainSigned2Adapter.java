/*
 * Shows TrainQianDao entries as circular avatars with names, loading each image from the URL
 * returned by StrUtils.getHostImg. When showMore is set, the item at list index 4 gets no image or
 * name from this code. Its cell therefore keeps whatever the layout or a recycled view already
 * holds.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainQianDao;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainSigned2Adapter extends QuickAdapter<TrainQianDao> {

    private float screenWidth;
    private boolean showMore;
    /**
     * The same list passed to the superclass, kept here for the indexOf lookup in convert.
     */
    private List<TrainQianDao> data;

    public TrainSigned2Adapter(Context context, int layoutResId, List<TrainQianDao> data, boolean showMore) {
        super(context, layoutResId, data);

        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.showMore = showMore;
        this.data = data;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainQianDao item) {

        ((RoundImageView)helper.getView(R.id.train_signed2_adapter_header_pic)).setCircle();
        // indexOf finds the first equal element, so an item equal to one earlier in the list
        // reports the earlier index.
        if (!showMore || data.indexOf(item) != 4) {
            ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImage()), (ImageView) helper.getView(R.id.train_signed2_adapter_header_pic));
            helper.setText(R.id.train_signed2_adapter_name, item.getName());
        }
    }
}
