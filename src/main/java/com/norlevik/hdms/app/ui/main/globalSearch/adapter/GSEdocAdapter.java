/*
 * Binds items to rows inflated from the given layout through QuickAdapter; convert sets nothing,
 * so rows show the layout unchanged.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.adapter;

import android.content.Context;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class GSEdocAdapter extends QuickAdapter {
    public GSEdocAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Object item) {

    }
}
