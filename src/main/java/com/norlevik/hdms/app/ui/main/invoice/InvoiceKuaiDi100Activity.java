package com.norlevik.hdms.app.ui.main.invoice;

import android.os.Bundle;

import com.norlevik.hdms.app.ui.WebUrlActivity;

/**
 * 物流信息: the Kuaidi100 tracking page of an invoice's shipment, at the URL the server gave.
 */
public class InvoiceKuaiDi100Activity extends WebUrlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("物流信息");
    }

    @Override
    protected String urlExtra() {
        return "Intent_InvoiceKuaiDi100Activity_Url";
    }
}
