/*
 * Submits a text problem report. The submit button calls submit, which rejects a blank
 * description, takes the type id from the first locally stored service type, and posts through
 * ApiManager with an empty image list. A progress dialog covers the call. Success closes the page;
 * failure leaves it open with the text intact, so the user can try again.
 */
package com.norlevik.hdms.app.ui.main.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.BasicCustomerServiceTypeDaoImpl;
import com.norlevik.hdms.app.model.BasicCustomerServiceType;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交问题: sends a description to customer service under the first synced service type.
 */
public class CustomerCreateActivity extends BaseActivity {

    private EditText desEditText;

    @Override
    protected int getLayoutResource() {
        return R.layout.customer_create_layout;
    }

    @Override
    protected void bindView() {
        desEditText = findViewById(R.id.customer_create_des_edittext);
        findViewById(R.id.customer_create_submit_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提交问题");
    }

    private void submit() {
        // Trimmed, so a description of only spaces counts as empty and is rejected.
        String des = desEditText.getText().toString().trim();
        if (des.length() == 0) {
            ToastUtil.showShortToast("请输入问题描述");
            return;
        }
        // Stays 0 when no types are stored or when the first eid is not a number, and the report
        // is still sent with type 0.
        long typeId = 0;
        // Reads only the local database, so types must have been synced earlier; the order
        // queryForAll returns decides which type counts as first.
        List<BasicCustomerServiceType> types = BasicCustomerServiceTypeDaoImpl.getInstance().queryForAll(BasicCustomerServiceType.class);
        if (types != null && types.size() > 0) {
            try {
                typeId = Long.parseLong(types.get(0).getEid());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        startProgressDialog("提交中", false);
        // An empty list is passed for attachments, so no pictures are ever sent from this page.
        ApiManager.getInstance().createCustomerService(typeId, des, new ArrayList<String>(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Dismissed before the branch, so neither outcome leaves the dialog showing.
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    ToastUtil.showShortToast("提交成功");
                    finish();
                } else {
                    ToastUtil.showShortToast("提交失败");
                }
            }
        });
    }
}
