/*
 * Binds each Invoice to a list row showing the amount, company, recipient, request and mailing
 * times, type, and a colour-coded status. Tap handling is installed only when a listener is given.
 */
package com.norlevik.hdms.app.ui.main.invoice.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.ui.main.shopcart.adapter.ShopCartItemAdapter;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Rows for the invoice list; a tap on a row passes its invoice's eid to the click listener, when
 * one is given.
 */
public class InvoiceAdapter extends QuickAdapter<Invoice>{

    /**
     * Kept so convert can look up the status colours from resources.
     */
    private Context mContext;
    private ShopCartItemAdapter.OnClickListener onClickListener;
    /**
     * Built this way, the adapter sets no row click listener of its own.
     */
    public InvoiceAdapter(Context context, int layoutResId, List<Invoice> data) {
        super(context, layoutResId, data);
        mContext=context;
    }

    public InvoiceAdapter(Context context, int layoutResId, List<Invoice> data,ShopCartItemAdapter.OnClickListener onClickListener) {
        super(context, layoutResId, data);
        this.onClickListener=onClickListener;
        mContext=context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Invoice item) {
        TextView price= (TextView)helper.getView(R.id.invoice_item_price_label);
        // Html.fromHtml renders the font tag, so only the yuan amount takes the highlight colour
        // and the label stays plain.
        price.setText(Html.fromHtml("发票金额："+"<font color=#F49E06>￥"+item.getFee()+"</font>"));
        helper.setText(R.id.invoice_item_name, "公司名称：" + item.getName());
        helper.setText(R.id.invoice_item_user_label, "收件人：" + item.getParty_name());
        // Every dash in the date string becomes a slash, so a value shaped a-b-c displays as
        // a/b/c; the mailing time below is treated the same way.
        helper.setText(R.id.invoice_item_date, "申请时间：" + item.getCreation().replace("-", "/"));
        helper.setText(R.id.invoice_item_type,"发票类型："+item.getTypeLabel());
        helper.setText(R.id.invoice_item_time, "邮寄时间："+item.getTime().replace("-", "/"));
        helper.setText(R.id.invoice_item_status_value, item.getStatusLabel());
        TextView status=(TextView) helper.getView(R.id.invoice_item_status_value);
        // Only status -1 gets the _ff7474 colour; every other status value gets _41A5FF.
        if(item.getStatus()==-1){
            status.setTextColor(mContext.getResources().getColor(R.color._ff7474));
        }else {
            status.setTextColor(mContext.getResources().getColor(R.color._41A5FF));
        }
        // Without a listener the row stays unclickable, so a list's own item click still gets it.
        if(onClickListener!=null){
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(item.getEid());
                }
            });
        }
    }
}
