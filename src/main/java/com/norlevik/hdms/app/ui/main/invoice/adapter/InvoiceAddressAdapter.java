/*
 * Binds each Invoice as an address row showing the recipient name, address and mobile number, with
 * a check mark that is visible only when isCheck is true.
 */
package com.norlevik.hdms.app.ui.main.invoice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class InvoiceAddressAdapter extends QuickAdapter<Invoice> {

    public InvoiceAddressAdapter(Context context, int layoutResId, List<Invoice> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Invoice item) {
        helper.setText(R.id.invoice_address_item_name,item.getParty_name());
        helper.setText(R.id.invoice_address_item_addr,item.getAddress());
        helper.setText(R.id.invoice_address_item_phone,item.getMobile());
        ImageView cb=(ImageView) helper.getView(R.id.invoice_address_item_cb);
        // INVISIBLE rather than GONE keeps the check mark's space, so checked and unchecked rows
        // line up.
        cb.setVisibility(item.isCheck()?View.VISIBLE:View.INVISIBLE);
    }
}
