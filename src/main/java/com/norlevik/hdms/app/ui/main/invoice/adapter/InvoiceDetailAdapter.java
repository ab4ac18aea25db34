/*
 * Lists OrderDetail items by name only, filling one text view per row from QuickAdapter's convert
 * callback.
 */
package com.norlevik.hdms.app.ui.main.invoice.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class InvoiceDetailAdapter extends QuickAdapter<OrderDetail> {
    public InvoiceDetailAdapter(Context context, int layoutResId, List<OrderDetail> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OrderDetail item) {
        helper.setText(R.id.invoice_detail_item_name_textview,item.getName());
    }
}
