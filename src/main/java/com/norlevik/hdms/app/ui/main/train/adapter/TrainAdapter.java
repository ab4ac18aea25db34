package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.Train;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Training list rows: name and kind (live plan or offline training); the last row shows the
 * no-more-data line once paging has ended.
 */
public class TrainAdapter extends QuickAdapter<Train> {

    private boolean isOpen;
    private boolean showNoMoreData;

    public TrainAdapter(Context context, int layoutResId, List<Train> data, boolean isOpen) {
        super(context, layoutResId, data);
        this.isOpen = isOpen;
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Train item) {
        helper.setText(R.id.train_item_name, item.getName());
        helper.setText(R.id.train_item_type, "LivePlan".equalsIgnoreCase(item.getType()) ? "直播" : (isOpen ? "公开报名" : "非公开报名"));
        helper.setVisible(R.id.train_item_no_more, showNoMoreData && item.isLast());
    }
}
