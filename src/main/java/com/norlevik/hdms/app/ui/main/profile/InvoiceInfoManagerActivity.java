/*
 * Shows the user's mailing address and invoice details fetched from the server, and opens the two
 * edit screens. loadData runs on every onResume, so the display is reloaded from the server when
 * an edit screen closes. The callback stores the returned Invoice, and setDataSource writes it
 * into the text views. Both edit buttons pass the current invoice, which is still null until the
 * first load succeeds.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;

public class InvoiceInfoManagerActivity extends BaseActivity {
    private TextView addressTextView;
    private TextView nameAndPhoneTextView;
    private TextView nameTextView;
    private TextView taxNoTextView;
    private TextView regAddressTextView;
    private TextView regPhoneTextView;
    private TextView regBankTextView;
    private TextView bankAccountTextView;
    /**
     * The last Invoice returned by the server; it is null before the first successful load.
     */
    private Invoice invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        setTitle("发票信息管理");
    }

    @Override
    protected void initView() {
        addressTextView = (TextView) findViewById(R.id.invoice_info_manager_address_textview);
        nameAndPhoneTextView = (TextView) findViewById(R.id.invoice_info_manager_name_and_phone_textview);
        nameTextView = (TextView) findViewById(R.id.invoice_info_manager_name_textview);
        taxNoTextView = (TextView) findViewById(R.id.invoice_info_manager_tax_no_textview);
        regAddressTextView = (TextView) findViewById(R.id.invoice_info_manager_reg_address_textview);
        regPhoneTextView = (TextView) findViewById(R.id.invoice_info_manager_reg_phone_textview);
        regBankTextView = (TextView) findViewById(R.id.invoice_info_manager_reg_bank_textview);
        bankAccountTextView = (TextView) findViewById(R.id.invoice_info_manager_bank_account_textview);
        findViewById(R.id.invoice_info_manager_address_edit_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvoiceInfoManagerActivity.this, InvoiceInfoAddressEditActivity.class);
                // invoice can still be null here if the tap comes before loading finishes.
                intent.putExtra("Intent_InvoiceInfoAddressEditActivity_Invoice", invoice);
                startActivity(intent);
            }
        });

        findViewById(R.id.invoice_info_manager_invoice_edit_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvoiceInfoManagerActivity.this, InvoiceInfoEditActivity.class);
                intent.putExtra(InvoiceInfoEditActivity.Intent_InvoiceInfoEditActivity_Invoice, invoice);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the view after either edit screen
        // returns.
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        startProgressDialog();
        ApiManager.getInstance().viewMyInvoiceInfo(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Dismissed before the result is checked, so the dialog closes on success and on
                // failure.
                dismissProgressDialog();
                if (checkNetWork(netResult)) {   // 网络正常
                    // The cast requires the server result object to be an Invoice; on failure the
                    // previous invoice and texts are kept.
                    invoice = (Invoice) netResult.getObject();
                    setDataSource();
                }

            }
        });
    }

    private void setDataSource() {
        if (invoice != null) {
            addressTextView.setText(invoice.getAddress());
            // For example, party name "A" and mobile "123" show as "A   123"; a null field prints
            // as "null" through string concatenation.
            nameAndPhoneTextView.setText(invoice.getParty_name() + "   " + invoice.getMobile());
            nameTextView.setText(invoice.getName());
            // Only the tax number, registered phone and bank account lines carry a label prefix;
            // the other values are shown bare.
            taxNoTextView.setText("税         号：" + invoice.getTaxNo());
            regAddressTextView.setText(invoice.getRegAddress());
            regPhoneTextView.setText("注册电话：" + invoice.getRegPhone());
            regBankTextView.setText(invoice.getRegBank());
            bankAccountTextView.setText("银行账号：" + invoice.getBankAccount());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.invoice_info_manager_layout;
    }
}
