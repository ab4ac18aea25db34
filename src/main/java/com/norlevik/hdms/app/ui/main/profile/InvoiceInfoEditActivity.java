/*
 * Edits invoice details (company name, tax number, registered address, registered phone, bank and
 * bank account) and saves them through ApiManager. onCreate reads an Invoice passed as a
 * serializable intent extra and fills the six EditTexts from it. Each text watcher then copies its
 * field's current text back into that same Invoice, creating an empty one first if none was
 * passed. Both back views finish without sending anything. The save view sends the Invoice to
 * saveMyInvoiceInfo and closes the screen only once checkNetWork accepts the result.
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

public class InvoiceInfoEditActivity extends BaseActivity {
    /**
     * Extra key for the Invoice to edit; InvoiceInfoManagerActivity uses this constant when it
     * launches this screen.
     */
    public static final String Intent_InvoiceInfoEditActivity_Invoice = "Intent_InvoiceInfoEditActivity_Invoice";
    private RelativeLayout toolBar;
    private EditText nameEditText;
    private EditText taxNoEditText;
    private EditText regAddressEditText;
    private EditText regPhoneEditText;
    private EditText regBankEditText;
    private EditText bankAccountEditText;
    /**
     * The Invoice being edited, changed in place as the user types; it is shared by every change
     * handler and by save.
     */
    private Invoice invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setDataSource, because setDataSource writes into the EditTexts
        // that initView looks up.
        initView();
        ViewUtil.addBottomShadow(this, toolBar);  // 添加底部阴影
        // Null if the screen was started without the extra: the fields then stay empty, and
        // checkInvoice creates a fresh Invoice on the first edit or on save.
        invoice = (Invoice) getIntent().getSerializableExtra(Intent_InvoiceInfoEditActivity_Invoice);
        setDataSource();
    }

    @Override
    protected void initView() {
        toolBar = (RelativeLayout) findViewById(R.id.invoice_info_edit_toolbar);
        nameEditText = (EditText) findViewById(R.id.invoice_info_edit_name_edittext);
        taxNoEditText = (EditText) findViewById(R.id.invoice_info_edit_tax_no_edittext);
        regAddressEditText = (EditText) findViewById(R.id.invoice_info_edit_reg_address_edittext);
        regPhoneEditText = (EditText) findViewById(R.id.invoice_info_edit_reg_phone_edittext);
        regBankEditText = (EditText) findViewById(R.id.invoice_info_edit_reg_bank_edittext);
        bankAccountEditText = (EditText) findViewById(R.id.invoice_info_edit_bank_account_edittext);

        // onTextChanged fires for every change, including the setText calls in setDataSource,
        // which write the same values straight back into invoice.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        taxNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                taxNoChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        regAddressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                regAddressChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        regPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                regPhoneChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        regBankEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                regBankChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bankAccountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bankAccountChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both back views only finish the activity, so edits already copied into invoice are never
        // sent to the server.
        findViewById(R.id.invoice_info_edit_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        findViewById(R.id.invoice_info_edit_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        findViewById(R.id.invoice_info_edit_save_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

    }

    private void setDataSource() {
        // Skipped when no Invoice was passed, leaving every field empty.
        if (invoice != null) {
            nameEditText.setText(invoice.getName());
            taxNoEditText.setText(invoice.getTaxNo());
            regAddressEditText.setText(invoice.getRegAddress());
            regPhoneEditText.setText(invoice.getRegPhone());
            regBankEditText.setText(invoice.getRegBank());
            bankAccountEditText.setText(invoice.getBankAccount());
        }
    }

    /**
     * checkInvoice comes first because invoice is null when no extra was given.
     */
    private void nameChanged() {
        checkInvoice();
        invoice.setName(nameEditText.getText().toString());
    }

    private void taxNoChanged() {
        checkInvoice();
        invoice.setTaxNo(taxNoEditText.getText().toString());
    }

    private void regAddressChanged() {
        checkInvoice();
        invoice.setRegAddress(regAddressEditText.getText().toString());
    }

    private void regPhoneChanged() {
        checkInvoice();
        invoice.setRegPhone(regPhoneEditText.getText().toString());
    }

    private void regBankChanged() {
        checkInvoice();
        invoice.setRegBank(regBankEditText.getText().toString());
    }

    private void bankAccountChanged() {
        checkInvoice();
        invoice.setBankAccount(bankAccountEditText.getText().toString());
    }

    private void back() {
        finish();
    }

    /**
     * Creates the Invoice lazily, only on the first call while it is null, so the setters and save
     * never work on null.
     */
    private void checkInvoice() {
        if (invoice == null) {
            invoice = new Invoice();
        }
    }

    /**
     * Calling checkInvoice here means an empty Invoice is still sent if nothing was passed in and
     * nothing was typed.
     */
    private void save() {
        checkInvoice();
        startProgressDialog();
        ApiManager.getInstance().saveMyInvoiceInfo(invoice, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Dismissed before the result is checked, so the dialog also closes on failure.
                dismissProgressDialog();
                // On failure the screen stays open and the edits remain in invoice, so the user
                // can try again.
                if (checkNetWork(netResult)) {   // 网络正常
                    ToastUtil.showShortToast("保存成功");
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.invoice_info_edit_layout;
    }
}
