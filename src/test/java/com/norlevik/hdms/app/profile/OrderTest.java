/*
 * Drives the cart, order and payment screens through the stub api inherited from ApiPerTest, and
 * checks both the screens and the records the stub stores. Carts are filled by Me.cartWith, which
 * logs in and adds courses through the home search. Orders are then made from the cart with 结算, or
 * opened from 我的订单 on the 我的 tab. The payment tests tap a channel and wait for
 * OrderResultActivity; WeChat's reply is played by Me.weChatAnswersPaid.
 */
package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.ApiPerTest;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.order.OrderResultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Cart, orders and payment: a company and a store course added to the cart and ordered (out of the cart), or one removed; the order centre; payment answers unpaid (WeChat's answer too, as the order's state tells); a free order is done with nothing to pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class OrderTest extends ApiPerTest {

    @Test
    public void companyAndStoreCoursesInTheCartAreOrderedUnpaidAndLeaveTheCart() throws Exception {
        // Two courses go in, so the cart shows 有效期：365天 twice and its button reads 结算（2）.
        Activity cart = Me.cartWith("客户沟通技巧", "领导力进阶");
        List<String> texts = StartPath.visibleTexts(cart);
        assertTrue(texts.toString(), texts.containsAll(List.of("客户沟通技巧", "免费", "领导力进阶", "￥99.0", "￥99")));
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "有效期：365天"));

        Activity order = StartPath.until(StartPath.tap(cart, "结算（2）"), "去付款");
        // Record 0 is read as the order just made, and its course eids are gathered to check that
        // exactly the two cart courses went into it.
        JSONObject stored = api.records("orders").getJSONObject(0);
        List<String> eids = new ArrayList<>();
        for (Object c : stored.getJSONArray("courses")) eids.add(((JSONObject) c).getString("eid"));
        assertTrue(eids.toString(), eids.size() == 2 && eids.containsAll(List.of("C1002", "C1005")));
        texts = StartPath.visibleTexts(order);
        assertTrue(texts.toString(), texts.containsAll(List.of("确认订单", "编号：" + stored.getString("serial"), "未支付", "客户沟通技巧", "免费", "领导力进阶", "￥99.0", "税前价格：￥93.4")));

        // Back from the order screen is the cart, now empty, and its pay button is disabled, which
        // shows that ordering takes the courses out of the cart.
        StartPath.until(StartPath.back(order), "购物车中没有课程");
        assertFalse(cart.findViewById(R.id.shopcart_bottomview_pay).isEnabled());
    }

    @Test
    public void removedCourseLeavesTheCart() throws Exception {
        Activity cart = Me.cartWithACourse();
        StartPath.tap(cart, "管理");
        StartPath.tap(cart, R.id.shopcart_item_title_ib);
        StartPath.tap(cart, "删除（1）");
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StartPath.until(cart, "购物车中没有课程");
        // The stub keeps the cart item's record and marks its state removed rather than dropping
        // it, so record 0 can still be read.
        assertEquals("removed", api.records("cartItems").getJSONObject(0).getString("state"));
    }

    @Test
    public void paidOrderShowsItsDetailAndPaymentLeavesAnUnpaidOneUnpaid() throws Exception {
        Activity main = Me.myTab();
        Activity orders = StartPath.until(StartPath.tap(main, "我的订单"), "订单编号：NO20240215002");
        Activity paid = StartPath.until(StartPath.tap(orders, "订单编号：NO20240215002"), "返回课程应用商店");
        assertTrue(StartPath.visibleTexts(paid).contains("已支付"));

        Activity unpaid = StartPath.until(StartPath.tap(StartPath.back(paid), "订单编号：NO20240301001"), "去付款");
        Activity payment = StartPath.tap(unpaid, "去付款");
        StartPath.tap(payment, "微信支付");
        // After 微信支付 the payment screen must stay in front: idle, then a runUntil limited to 1500
        // hands back the payment activity itself, since nothing else opened before WeChat
        // answered.
        StartPath.idle(1500);
        assertEquals(payment, StartPath.runUntil(payment, a -> a != payment, 1500));
        // The result reads 付款失败 even though WeChat's answer is ERR_OK; the loop below checks that
        // no order's stored status changed.
        Activity result = StartPath.runUntil(Me.weChatAnswersPaid(), OrderResultActivity.class, 5000);
        assertTrue(StartPath.visibleTexts(result).toString(), StartPath.visibleTexts(result).contains("对不起\n付款失败，请重试"));
        result = StartPath.runUntil(StartPath.tap(payment, "支付宝支付"), OrderResultActivity.class, 5000);
        assertTrue(StartPath.visibleTexts(result).toString(), StartPath.visibleTexts(result).contains("对不起\n付款失败，请重试"));
        // After both attempts O1002 and O1003 keep status 10 and every other order keeps 0; each
        // order's serial is used as the assertion message, so a failing record names itself.
        for (Object o : api.records("orders")) assertEquals(((JSONObject) o).getString("serial"), List.of("O1002", "O1003").contains(((JSONObject) o).getString("eid")) ? 10 : 0, ((JSONObject) o).getIntValue("status"));
    }

    @Test
    public void freeOrderIsDoneAndBackFromTheResultLeavesThePaymentScreen() throws Exception {
        // A cart holding only 客户沟通技巧, shown as 免费, makes an order with nothing to pay, so 支付宝支付
        // leads to the done message and not to a failure.
        Activity order = StartPath.until(StartPath.tap(Me.cartWith("客户沟通技巧"), "结算（1）"), "去付款");
        Activity payment = StartPath.tap(order, "去付款");
        Activity result = StartPath.runUntil(StartPath.tap(payment, "支付宝支付"), OrderResultActivity.class, 5000);
        assertTrue(StartPath.visibleTexts(result).toString(), StartPath.visibleTexts(result).contains("您的订单已经完成\n课程已经分配，您可以"));
        // Back from the result also closes the payment screen, so the screen left in front is the
        // order screen from which 去付款 was tapped.
        assertEquals(order, StartPath.closed(StartPath.back(result)));
    }

    @Test
    public void unpaidOrderShowsItsStatusInOrange() throws Exception {
        Activity orders = StartPath.until(StartPath.tap(Me.myTab(), "我的订单"), "订单编号：NO20240301001");
        Activity unpaid = StartPath.until(StartPath.tap(orders, "订单编号：NO20240301001"), "去付款");
        TextView status = (TextView) StartPath.find(unpaid.getWindow().getDecorView(), "未支付");
        // The expected colour is resolved through the unpaid screen's own resources, so both sides
        // of the comparison come from the same resource set.
        assertEquals(unpaid.getResources().getColor(R.color._F49E06), status.getCurrentTextColor());
    }
}
