/*
 * Shows the invoice-management screen by placing one InvoiceManagerFragment in the activity's
 * content frame, and forwards the activity's isHome answer to that fragment.
 */
package com.norlevik.hdms.app.ui.main.invoice;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.invoice.fragment.InvoiceManagerFragment;

/**
 * 发票管理: hosts InvoiceManagerFragment.
 */
public class InvoiceManagerActivity extends BaseActivity {

    private InvoiceManagerFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.invoice_manager_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is created and swapped in on every onCreate, and this field keeps a
        // reference to it so isHome can ask it.
        fragment = new InvoiceManagerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.invoice_manager_activity_content_frame, fragment).commit();
    }
}
