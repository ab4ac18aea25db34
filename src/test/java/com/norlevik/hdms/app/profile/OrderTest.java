package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.order.OrderCenterActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivity;
import com.norlevik.hdms.app.ui.main.order.OrderResultActivity;
import com.norlevik.hdms.app.ui.main.order.PaymentActivity;
import com.norlevik.hdms.app.ui.main.shopcart.ShopCartActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Orders, cart and payment from the "my" tab; the payment stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class OrderTest {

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
    public void cartShowsItsCourse() throws Exception {
        Activity cart = Me.tap(Me.myTab(), R.id.my_shopcart_layout, ShopCartActivity.class);
        assertTrue(Me.texts(cart).toString(), Me.texts(cart).contains("领导力进阶"));
    }

    @Test
    public void unpaidOrderStaysUnpaidAfterAlipayAndWechat() throws Exception {
        Activity orders = Me.tap(Me.myTab(), R.id.my_order_layout, OrderCenterActivity.class);
        List<String> texts = Me.texts(orders);
        assertTrue(texts.toString(), texts.containsAll(List.of("订单编号：NO20240301001", "未支付", "已支付")));

        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.ordercenter_listview)).getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = Me.run(orders, OrderDetailActivity.class);
        Me.idle(1500);
        assertTrue(Me.texts(detail).toString(), Me.texts(detail).containsAll(List.of("编号：NO20240301001", "去付款")));

        Activity payment = Me.tap(detail, R.id.orderdetail_bottomview_left, PaymentActivity.class);
        payment.findViewById(R.id.payment_wechat_bbg).performClick(); // no WeChat here: no answer comes
        Me.idle(1500);
        Activity result = Me.tap(payment, R.id.payment_alipay_bbg, OrderResultActivity.class);
        assertTrue(Me.texts(result).toString(), Me.texts(result).contains("对不起\n付款失败，请重试"));
        assertEquals(0, ((JSONObject) api.records("orders").get(0)).getIntValue("status"));
    }
}
