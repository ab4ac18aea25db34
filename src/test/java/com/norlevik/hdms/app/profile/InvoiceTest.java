package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.ApiPerTest;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Invoices from the 我的 tab: the invoice info edited, an issued one's detail without 申请 or 取消, a refused one applied for again with edited mailing details, and a new one for the two paid orders, which its 发票详情 lists, after the refused one is 取消ed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class InvoiceTest extends ApiPerTest {

    private static JSONObject invoice(String eid) {
        return (JSONObject) api.records("invoices").stream().filter(i -> eid.equals(((JSONObject) i).getString("eid"))).findFirst().get();
    }

    /** On the invoice form that opens (once it shows the saved company), fills the mailing details and submits it; a title given is typed over the company and 同时保存为我的发票信息 ticked. */
    private static void mailTo(Activity from, String address, String title) throws Exception {
        Activity form = StartPath.until(from, "诺维克科技有限公司");
        if (title != null) {
            ((EditText) StartPath.find(form.getWindow().getDecorView(), "诺维克科技有限公司")).setText(title);
            StartPath.tap(form, "同时保存为我的发票信息");
        }
        ((EditText) form.findViewById(R.id.invoice_edit_info_party_name_edittext)).setText("张三");
        ((EditText) form.findViewById(R.id.invoice_edit_info_mobile_edittext)).setText("13800000001");
        ((EditText) form.findViewById(R.id.invoice_edit_info_address_edittext)).setText(address);
        ((EditText) form.findViewById(R.id.invoice_edit_info_zip_edittext)).setText("200120");
        ((EditText) form.findViewById(R.id.invoice_edit_info_time_edittext)).setText("周末");
        StartPath.tap(form, "提交");
        StartPath.runUntil(form, Activity::isFinishing, 10000);
        assertTrue(form.isFinishing());
    }

    @Test
    public void invoiceInfoAndAnIssuedInvoiceAppliedForAgainAreStored() throws Exception {
        Activity list = StartPath.until(StartPath.tap(Me.myTab(), "发票管理"), "公司名称：诺维克科技有限公司");
        Activity info = StartPath.until(StartPath.tap(list, "发票信息"), "税         号：91110000000000001X");
        Activity edit = StartPath.tap(info, "编辑发票信息");
        ((EditText) edit.findViewById(R.id.invoice_info_edit_bank_account_edittext)).setText("6222000000000001");
        StartPath.tap(edit, "保存");
        StartPath.runUntil(edit, Activity::isFinishing, 10000);
        info = StartPath.until(StartPath.closed(edit), "银行账号：6222000000000001");
        assertTrue(StartPath.visibleTexts(info).toString(), StartPath.visibleTexts(info).contains("银行账号：6222000000000001"));
        list = StartPath.back(info);

        // IV1001 (已申请) offers no 申请 or 取消; the refused IV1002 offers both, and is applied for again
        Activity detail = StartPath.until(StartPath.tap(list, "已申请"), "公司税号：91110000000000001X");
        assertTrue(StartPath.visibleTexts(detail).toString(), Collections.disjoint(StartPath.visibleTexts(detail), List.of("申请", "取消", "查看物流")));
        list = StartPath.back(detail);
        StartPath.settle();
        detail = StartPath.until(StartPath.tap(list, "已拒绝"), "公司税号：91110000000000001X");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of("申请", "取消")));
        mailTo(StartPath.tap(detail, "申请"), "上海市浦东新区世纪大道8号", null);

        assertEquals("上海市浦东新区世纪大道8号", invoice("IV1002").getString("address"));
        assertEquals("周末", invoice("IV1002").getString("time"));
        assertEquals("诺维克科技有限公司", invoice("IV1002").getString("name"));
        assertEquals("1", invoice("IV1002").getString("status"));
    }

    /** 可开发票 → 申请 on the two paid orders (both ticked): the new invoice's form, once it shows the saved company. */
    private static Activity apply(Activity list) throws Exception {
        StartPath.tap(list, "可开发票");
        StartPath.until(StartPath.until(list, "订单编号：NO20240215002"), "订单编号：NO20230210003");
        StartPath.tap(list, "申请");
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "可以");
        return StartPath.until(list, "诺维克科技有限公司");
    }

    @Test
    public void newInvoiceForPaidOrdersIsItsOwn() throws Exception {
        Activity list = StartPath.until(StartPath.tap(Me.myTab(), "发票管理"), "可开发票");
        // 取消 on the refused IV1002 → 确定删除吗？ → 确定 closes its detail; 已开发票, opened again below, lists it no more
        Activity refused = StartPath.until(StartPath.tap(StartPath.until(list, "已拒绝"), "已拒绝"), "公司税号：91110000000000001X");
        StartPath.tap(refused, "取消");
        StartPath.runUntil(StartPath.tapDialog(refused, "确定"), Activity::isFinishing, 10000);
        assertTrue(StartPath.visibleTexts(refused).toString(), refused.isFinishing());
        list = StartPath.closed(refused);
        StartPath.settle();
        // a 增值税专用发票 from the saved info: 已开发票 (opened again) and its 发票详情 read its type and the two orders' sum
        Activity form = apply(list);
        StartPath.tap(form, "增值税专用发票");
        mailTo(form, "上海市浦东新区世纪大道8号", null);
        list = StartPath.until(StartPath.tap(StartPath.back(StartPath.closed(form)), "发票管理"), "发票类型：增值税专用发票");
        assertTrue(StartPath.visibleTexts(list).toString(), StartPath.visibleTexts(list).contains("发票金额：￥98.0") && !StartPath.visibleTexts(list).contains("已拒绝"));
        Activity detail = StartPath.until(StartPath.tap(list, "发票类型：增值税专用发票"), "发票类型：增值税专用发票");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("¥98.00") && !StartPath.visibleTexts(detail).contains("申请"));
        // it lists the two orders it was made for (both 合规培训), and the second opens as NO20230210003
        ListView orders = detail.findViewById(R.id.invoice_detail_order_listview);
        assertEquals(List.of("合规培训", "合规培训"), StartPath.texts(orders));
        Activity order = StartPath.until(StartPath.tap(detail, orders.getChildAt(1)), "编号：NO20230210003");
        StartPath.back(StartPath.back(order));
        // a ticked 普通发票 for another company keeps none of the saved company's registration and bank fields
        mailTo(apply(list), "上海市浦东新区世纪大道8号", "诺维克科技（上海）有限公司");

        JSONObject made = api.records("invoices").getJSONObject(0);
        assertNotEquals("IV1001", made.getString("eid"));
        assertEquals("2,5", made.getString("order_ids"));
        assertEquals("上海市浦东新区世纪大道8号", made.getString("address"));
        assertEquals("诺维克科技（上海）有限公司", made.getString("name"));
        assertEquals("", made.getString("bankAccount"));
        assertEquals("北京市朝阳区学院路1号", invoice("IV1001").getString("address"));
        // saved as my invoice info too: 发票信息 reads the new title and mailing address, no registration or bank fields
        Activity info = StartPath.until(StartPath.tap(list, "发票信息"), "诺维克科技（上海）有限公司");
        List<String> shown = StartPath.visibleTexts(info);
        assertTrue(shown.toString(), shown.containsAll(List.of("诺维克科技（上海）有限公司", "上海市浦东新区世纪大道8号", "注册电话：", "银行账号：")) && !shown.contains("北京市海淀区知春路8号"));
    }
}
