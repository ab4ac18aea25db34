/*
 * Adapter for Discuss rows that also keeps a separately supplied list of pinned posts; its convert
 * is empty, so each row keeps its inflated layout with no item data bound.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;

import com.norlevik.hdms.app.model.Discuss;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class DiscussAdapter2 extends QuickAdapter<Discuss> {

    private List<Discuss> topedData;

    public DiscussAdapter2(Context context, int layoutResId, List<Discuss> data, List<Discuss> topedData) {
        super(context, layoutResId, data);
        this.topedData = topedData;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Discuss item) {

    }
}
