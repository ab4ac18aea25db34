package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceDetailActivity;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceEditInfoActivity;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceManagerActivity;
import com.norlevik.hdms.stub.ApiStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Invoices from the "my" tab: the list, a detail, and applying again with edited information. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class InvoiceTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Me.api();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void invoiceListDetailAndEditedApplicationIsStored() throws Exception {
        Activity list = Me.tap(Me.myTab(), R.id.my_invoice_layout, InvoiceManagerActivity.class);
        assertTrue(Me.texts(list).toString(), Me.texts(list).contains("公司名称：诺维克科技有限公司"));

        Activity detail = Me.tapRow(list, 0, InvoiceDetailActivity.class);
        assertTrue(Me.texts(detail).toString(), Me.texts(detail).contains("公司税号：91110000000000001X"));
        Activity edit = Me.tap(detail, R.id.invoice_detail_apply_again_textview, InvoiceEditInfoActivity.class);
        ((EditText) edit.findViewById(R.id.invoice_edit_info_party_name_edittext)).setText("张三");
        ((EditText) edit.findViewById(R.id.invoice_edit_info_mobile_edittext)).setText("13800000001");
        ((EditText) edit.findViewById(R.id.invoice_edit_info_address_edittext)).setText("上海市浦东新区世纪大道8号");
        ((EditText) edit.findViewById(R.id.invoice_edit_info_zip_edittext)).setText("200120");
        ((EditText) edit.findViewById(R.id.invoice_edit_info_time_edittext)).setText("周末");
        edit.findViewById(R.id.invoice_edit_info_submit_textview).performClick();
        Me.idle(1500);

        JSONObject stored = (JSONObject) api.records("invoices").get(0);
        assertEquals("上海市浦东新区世纪大道8号", stored.getString("address"));
        assertEquals("周末", stored.getString("time"));
        assertEquals("诺维克科技有限公司", stored.getString("name"));
        assertTrue(edit.isFinishing());
    }
}
