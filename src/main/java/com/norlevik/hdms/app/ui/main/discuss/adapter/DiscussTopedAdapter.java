/*
 * Binds Discuss items for a list through QuickAdapter, but its convert method sets no data, so
 * each row stays exactly as its inflated layout shows it.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;

import com.norlevik.hdms.app.model.Discuss;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class DiscussTopedAdapter extends QuickAdapter<Discuss> {
    public DiscussTopedAdapter(Context context, int layoutResId, List<Discuss> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Discuss item) {

    }
}
