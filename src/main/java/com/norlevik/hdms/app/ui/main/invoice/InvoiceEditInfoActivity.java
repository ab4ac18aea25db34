/*
 * Keeps one Invoice as the whole state of the screen. The five text fields and the adapter's info
 * rows both write into it, and each change runs onValueChanged, which enables submit from
 * invoice.isEnable. setDataSource copies the invoice into the fields and rebuilds the rows.
 * addWatchers then links the fields back, and the two type buttons rebuild the rows for the chosen
 * type. The saved-info reply fills only the six info values. save sends the whole invoice with the
 * invoice eid and the sync checkbox.
 */
package com.norlevik.hdms.app.ui.main.invoice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.invoice.adapter.InvoiceEditInfoAdapter;
import com.norlevik.hdms.app.ui.main.invoice.model.InvoiceEditInfoItem;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息: fills in the invoice of an order (type 1 普通发票 with name and tax number, type 10
 * 专用发票 with the registration and bank fields too) and the mailing details, then saves it. A new
 * invoice comes as the order plus the invoice eid and starts from the user's saved invoice info;
 * an existing one comes as the Invoice itself and ends with RESULT_OK so its list reloads.
 */
public class InvoiceEditInfoActivity extends BaseActivity implements View.OnClickListener,
        InvoiceEditInfoAdapter.OnInvoiceEditInfoAdapterValueChangedListener {

    private TextView normalTypeTextView;
    private TextView specialTypeTextView;
    private NoScrollListView infoListView;
    private EditText partyNameEditText;
    private EditText mobileEditText;
    private EditText addressEditText;
    private EditText zipEditText;
    private EditText timeEditText;
    private CheckBox rsyncCheckBox;
    private TextView submitTextView;

    /**
     * The adapter shares mItems with this class; refreshType clears and refills that list, then
     * passes it back through replaceAll.
     */
    private InvoiceEditInfoAdapter mAdapter;
    private List<InvoiceEditInfoItem> mItems = new ArrayList<>();
    /**
     * Not null once onCreate has run: it is either taken from the intent or created there with
     * type 1.
     */
    private Invoice invoice;
    /**
     * Comes from the existing invoice or from the intent extra for a new one; save passes it to
     * modifyInvoice either way.
     */
    private String invoiceEid;

    @Override
    protected int getLayoutResource() {
        return R.layout.invoice_edit_info_layout;
    }

    @Override
    protected void bindView() {
        normalTypeTextView = (TextView) findViewById(R.id.invoice_edit_info_type_normal_textview);
        specialTypeTextView = (TextView) findViewById(R.id.invoice_edit_info_type_special_textview);
        infoListView = (NoScrollListView) findViewById(R.id.invoice_edit_info_listview);
        partyNameEditText = (EditText) findViewById(R.id.invoice_edit_info_party_name_edittext);
        mobileEditText = (EditText) findViewById(R.id.invoice_edit_info_mobile_edittext);
        addressEditText = (EditText) findViewById(R.id.invoice_edit_info_address_edittext);
        zipEditText = (EditText) findViewById(R.id.invoice_edit_info_zip_edittext);
        timeEditText = (EditText) findViewById(R.id.invoice_edit_info_time_edittext);
        rsyncCheckBox = (CheckBox) findViewById(R.id.invoice_edit_info_rsync_checkbox);
        submitTextView = (TextView) findViewById(R.id.invoice_edit_info_submit_textview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发票信息");
        // A missing extra means a new invoice; the branch below keys on this null.
        invoice = (Invoice) getIntent().getSerializableExtra("Intent_InvoiceEditInfoActivity_Invoice");

        mAdapter = new InvoiceEditInfoAdapter(this, R.layout.invoice_edit_info_item_layout, mItems, this);
        infoListView.setAdapter(mAdapter);
        normalTypeTextView.setOnClickListener(this);
        specialTypeTextView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);

        if (invoice != null) {
            invoiceEid = invoice.getEid();
            setDataSource();
            addWatchers();
        } else {
            invoiceEid = getIntent().getStringExtra("Intent_InvoiceEditInfoActivity_InvoiceEid");
            invoice = new Invoice();
            invoice.setType(1);
            setDataSource();
            addWatchers();
            // A new invoice starts from the invoice info the user saved before, if any.
            ApiManager.getInstance().viewMyInvoiceInfo(new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // A failed call or an unexpected object leaves the new invoice as it is, with
                    // no message.
                    if (netResult.isSuccess() && netResult.getObject() instanceof Invoice) {
                        Invoice myInvoice = (Invoice) netResult.getObject();
                        // Only the six info values are copied; the type and the mailing fields
                        // stay as they are on this screen. Example: a saved profile with all six
                        // values filled shows only rows 0 and 1 while the type is 1, and rows 2 to
                        // 5 appear once type 10 is picked.
                        for (int i = 0; i < 6; i++) {
                            invoice.setInfoAtIndex(myInvoice.valueInfoAtIndex(i), i);
                        }
                        // This runs after addWatchers, so setText on each field fires the watcher,
                        // which copies the same text back and rechecks the button; the rows are
                        // rebuilt from the copied values.
                        setDataSource();
                    }
                }
            });
        }
    }

    private void setDataSource() {
        // Any type but 10 is set to 1, so refreshType only ever sees 1 or 10.
        if (invoice.getType() != 10) {
            invoice.setType(1);
        }
        partyNameEditText.setText(invoice.getParty_name());
        mobileEditText.setText(invoice.getMobile());
        addressEditText.setText(invoice.getAddress());
        zipEditText.setText(invoice.getZip());
        timeEditText.setText(invoice.getTime());
        refreshType();
    }

    /**
     * Added once, after the first fill, so filling the fields does not copy half-set values back.
     */
    private void addWatchers() {
        // One watcher serves all five fields and copies all five on each edit, so the invoice
        // never holds a stale field whichever one changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invoice.setParty_name(partyNameEditText.getText().toString());
                invoice.setMobile(mobileEditText.getText().toString());
                invoice.setAddress(addressEditText.getText().toString());
                invoice.setZip(zipEditText.getText().toString());
                invoice.setTime(timeEditText.getText().toString());
                onValueChanged();
            }
        };
        partyNameEditText.addTextChangedListener(watcher);
        mobileEditText.addTextChangedListener(watcher);
        addressEditText.addTextChangedListener(watcher);
        zipEditText.addTextChangedListener(watcher);
        timeEditText.addTextChangedListener(watcher);
    }

    /**
     * Type 1 edits the first two info fields, type 10 all six.
     */
    private void refreshType() {
        boolean special = invoice.getType() == 10;
        normalTypeTextView.setSelected(!special);
        specialTypeTextView.setSelected(special);
        mItems.clear();
        // Example: type 1 builds rows for indexes 0 and 1; type 10 builds 0 to 5. Switching from
        // 10 to 1 hides rows 2 to 5 but leaves their values in the invoice.
        for (int i = 0; i < (special ? 6 : 2); i++) {
            InvoiceEditInfoItem item = new InvoiceEditInfoItem();
            item.setTitle(invoice.titleInfoAtIndex(i));
            item.setHint(invoice.hintAtIndex(i));
            item.setValue(invoice.valueInfoAtIndex(i));
            mItems.add(item);
        }
        // The adapter is given the same invoice object before its rows are replaced.
        mAdapter.setInvoice(invoice);
        mAdapter.replaceAll(mItems);
        // Changing the type edits no text field, so no watcher fires; this call updates the submit
        // button itself.
        onValueChanged();
    }

    @Override
    public void onValueChanged() {
        // The button follows the invoice's own check after every field edit, row edit or type
        // change.
        ButtonUtil.setInputButtonState(submitTextView, invoice.isEnable());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoice_edit_info_type_normal_textview:
                // Picking a type only sets the type and rebuilds the rows; values already entered
                // stay in the invoice.
                invoice.setType(1);
                refreshType();
                break;
            case R.id.invoice_edit_info_type_special_textview:
                invoice.setType(10);
                refreshType();
                break;
            case R.id.invoice_edit_info_submit_textview:
                save();
                break;
        }
    }

    private void save() {
        // The same isEnable check guards the click, so a tap while the data is incomplete only
        // shows a toast.
        if (!invoice.isEnable()) {
            ToastUtil.showErrorShortToast("请填写完整的发票信息");
            return;
        }
        startProgressDialog("保存中", false);
        // The checkbox state is read at the moment of saving and sent with the request.
        ApiManager.getInstance().modifyInvoice(invoiceEid, invoice, rsyncCheckBox.isChecked(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog is closed before the result check, so it also closes when the save
                // fails.
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    ToastUtil.showShortToast("保存成功");
                    // RESULT_OK lets the caller reload; when checkNetWork is false the screen
                    // stays open with the entered data.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
