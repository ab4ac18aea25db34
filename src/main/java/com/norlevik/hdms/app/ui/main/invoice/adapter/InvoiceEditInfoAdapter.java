/*
 * Shows editable title and value rows for an invoice's fields. Each edit writes the new text back
 * into the row item and, once setInvoice has been called, into the Invoice at that row's position.
 * It then asks the listener to re-check the values. The old watcher is removed before setText and
 * the new one is added after it, so filling a row from code never triggers a write-back.
 */
package com.norlevik.hdms.app.ui.main.invoice.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.ui.main.invoice.model.InvoiceEditInfoItem;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class InvoiceEditInfoAdapter extends QuickAdapter<InvoiceEditInfoItem> {

    /**
     * Called after every edit with no null check, so the constructor must receive a non-null
     * listener.
     */
    private OnInvoiceEditInfoAdapterValueChangedListener onChangeListener;
    /**
     * Stays null until setInvoice is called; until then edits update only the row items.
     */
    private Invoice invoice;

    public InvoiceEditInfoAdapter(Context context, int layoutResId, List data, OnInvoiceEditInfoAdapterValueChangedListener onChangeListener) {
        super(context, layoutResId, data);
        this.onChangeListener = onChangeListener;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final InvoiceEditInfoItem item) {
        // The position comes from indexOf, which matches by equals and returns the first match,
        // and is fixed at bind time for this watcher.
        final int position = data.indexOf(item);

        helper.setText(R.id.invoice_edit_info_item_title_tv, item.getTitle());
        EditText editText = (EditText) helper.getView(R.id.invoice_edit_info_item_value_et);

        // A recycled row still carries the watcher of the item it showed before.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setHint(item.getHint());
        editText.setText(item.getValue());

        // 监听当前信息的变化
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or empty Editable is stored as an empty string, never null.
                String newValue = "";
                if (null != s && s.toString().length() > 0) {
                    newValue = s.toString();
                }

                // 更新item
                item.setValue(newValue);

                // 更新model
                if (null != invoice) {
                    invoice.setInfoAtIndex(newValue, position);
                }

                // 检测data值
                onChangeListener.onValueChanged();
            }
        };
        // The watcher is stored as the view's tag so the next bind of this recycled EditText can
        // find and remove it.
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public interface  OnInvoiceEditInfoAdapterValueChangedListener {
        void onValueChanged();
    }
}
