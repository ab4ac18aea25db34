/*
 * Edits the mailing details of an Invoice: party name, mobile, zip and address. onCreate reads the
 * Invoice from an intent extra, binds the views and their text watchers, then fills the fields.
 * Because the watchers are attached first, filling the fields already runs them, and they write
 * the same values back. Every change copies the whole field text into the invoice, creating an
 * empty Invoice first if none was passed. Save sends that object to the server and closes the
 * screen once checkNetWork accepts the result, while back just finishes.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

public class InvoiceInfoAddressEditActivity extends BaseActivity{

    /**
     * Extra key under which the caller passes a Serializable Invoice; the extra may be absent.
     */
    public static final String Intent_InvoiceInfoAddressEditActivity_Invoice = "Intent_InvoiceInfoAddressEditActivity_Invoice";

    private RelativeLayout toolBar;
    private EditText partyNameEditText;
    private EditText mobileEditText;
    private EditText zipEditText;
    private EditText addressEditText;

    /**
     * Working copy sent by save(). It is null only until the first edit or save, when checkInvoice
     * creates one.
     */
    private Invoice invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSerializableExtra returns null when the extra is missing, and the form then starts
        // empty.
        invoice = (Invoice) getIntent().getSerializableExtra(Intent_InvoiceInfoAddressEditActivity_Invoice);

        initView();

        // Runs after initView, because toolBar is only looked up there.
        ViewUtil.addBottomShadow(InvoiceInfoAddressEditActivity.this, toolBar);
        setDataSource();
    }

    @Override
    protected void initView() {
        toolBar = (RelativeLayout) findViewById(R.id.invoice_info_address_edit_toolbar);
        partyNameEditText = (EditText) findViewById(R.id.invoice_info_address_edit_party_name_edittext);
        mobileEditText = (EditText) findViewById(R.id.invoice_info_address_edit_mobile_edittext);
        zipEditText = (EditText) findViewById(R.id.invoice_info_address_edit_zip_edittext);
        addressEditText = (EditText) findViewById(R.id.invoice_info_address_edit_address_edittext);

        // Both back views finish without sending anything, even if fields were edited.
        findViewById(R.id.invoice_info_address_edit_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.invoice_info_address_edit_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.invoice_info_address_edit_save_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // onTextChanged fires on every change, including setDataSource's setText calls, so each
        // watched field keeps its text mirrored in invoice.
        partyNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                partyNameChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobileChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        zipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                zipChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addressChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.invoice_info_address_edit_layout;
    }

    private void setDataSource() {
        if (invoice != null) {
            partyNameEditText.setText(invoice.getParty_name());
            mobileEditText.setText(invoice.getMobile());
            zipEditText.setText(invoice.getZip());
            addressEditText.setText(invoice.getAddress());
        }
    }

    private void partyNameChanged() {
        checkInvoice();
        // checkInvoice runs first, so the setter has an object even when the form started without
        // one.
        invoice.setParty_name(partyNameEditText.getText().toString());
    }
    private void mobileChanged() {
        checkInvoice();
        invoice.setMobile(mobileEditText.getText().toString());
    }
    private void zipChanged() {
        checkInvoice();
        invoice.setZip(zipEditText.getText().toString());
    }
    private void addressChanged() {
        checkInvoice();
        invoice.setAddress(addressEditText.getText().toString());
    }
    private void checkInvoice() {
        // Lazily creates an empty Invoice; each method that writes or sends invoice calls this
        // first.
        if (invoice == null) {
            invoice = new Invoice();
        }
    }
    private void back() {
        finish();
    }
    private void save() {
        // Saving an untouched form that started without an invoice sends a new, empty Invoice.
        checkInvoice();
        startProgressDialog();
        ApiManager.getInstance().saveMyInvoiceInfo(invoice, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // The screen closes only on an accepted result. Otherwise the progress dialog is
                // gone, and the form stays open with the entered text.
                if (checkNetWork(netResult)) {
                    ToastUtil.showShortToast("保存成功");
                    finish();
                }
            }
        });
    }
}
