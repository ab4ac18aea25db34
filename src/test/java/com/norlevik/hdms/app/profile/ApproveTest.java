package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.order.OrderResultActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Approvals from the 我的 tab: the waiting list, a detail (its fields, its order, which the approver may pay or cancel, the actions at the bottom), approve and refuse, stored by the stand-in; a refuse that fails keeps its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ApproveTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    private static JSONObject approval(String eid) {
        return (JSONObject) api.records("approvals").stream().filter(a -> eid.equals(((JSONObject) a).getString("eid"))).findFirst().get();
    }

    /** On the detail: taps approve or refuse, gives the reason and submits it; the detail again. */
    private static Activity decide(Activity detail, String button, String reason) throws Exception {
        Activity submit = StartPath.tap(detail, button);
        ((EditText) submit.findViewById(R.id.approve_submit_edittext)).setText(reason);
        StartPath.tap(submit, "提交");
        StartPath.idle(1500);
        assertTrue(submit.isFinishing());
        return StartPath.closed(submit);
    }

    @Test
    public void approveOneAndRefuseAnotherAreStored() throws Exception {
        Activity list = StartPath.until(StartPath.tap(Me.myTab(), "我的审批"), "申请人：李四");
        assertTrue(StartPath.visibleTexts(list).contains("申请内容：领导力进阶，￥99.00"));

        Activity detail = StartPath.until(StartPath.tap(list, "申请人：李四"), "订单编号：NO20240302001");
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("公司申请付费", "待审批", "李四", "销售部", "2024/03/02 09:00", "分配课程申请公司付费信息",
                "申请时间：2024-03-02 09:00", "申请费用：¥99", "公司余额：¥1000", "查看订单详情")) && !texts.contains("同意"));
        assertEquals("the actions, in the bar at the bottom", List.of("拒绝", "同 意"), texts.subList(texts.size() - 2, texts.size()));
        // the order's people come by a request of their own
        Activity order = StartPath.until(StartPath.until(StartPath.tap(detail, "查看订单详情"), "编号：NO20240302001"), "李四");
        texts = StartPath.visibleTexts(order);
        assertTrue(texts.toString(), texts.containsAll(List.of("订单详情", "未支付", "领导力进阶", "￥99.0", "税前价格：￥93.4", "下单时间：2024-03-02 09:00", "李四")));
        // the approver's payment is refused by the payment stand-in, a cancel is stored
        Activity result = StartPath.runUntil(StartPath.tap(StartPath.tap(order, "去付款"), "支付宝支付"), OrderResultActivity.class, 5000);
        assertTrue(StartPath.visibleTexts(result).toString(), StartPath.visibleTexts(result).contains("对不起\n付款失败，请重试"));
        StartPath.back(StartPath.back(result));
        StartPath.tap(order, "取消订单");
        assertTrue(StartPath.visibleTexts(StartPath.until(StartPath.tapDialog(order, "确定"), "您已取消本次订单")).contains("已取消"));
        detail = StartPath.back(order);
        detail = decide(detail, "同 意", "同意公司付费");
        assertEquals("1", approval("AP1001").getString("status"));
        assertEquals("approved", approval("AP1001").getString("state"));
        StartPath.until(detail, "同意");
        assertFalse(detail.findViewById(R.id.approval_detail_approve).isShown());

        // the refuse goes out first as with no network: the screen says so and stays; sent again, it is stored
        Activity submit = StartPath.until(StartPath.tap(StartPath.until(StartPath.tap(StartPath.back(detail), "申请人：王五"), "拒绝"), "拒绝"), "预算不足");
        ((EditText) submit.findViewById(R.id.approve_submit_edittext)).setText("预算不足");
        api.unreachable("/m/tms/checkpoint/Approval/BO.cobo");
        int toasts = ShadowToast.shownToastCount();
        StartPath.runUntil(StartPath.tap(submit, "提交"), a -> ShadowToast.shownToastCount() > toasts, 20000);
        api.unreachable(null);
        assertFalse(submit.isFinishing());
        assertEquals("网络异常，请检查网络连接", StartPath.first(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        StartPath.tap(submit, "提交");
        StartPath.idle(1500);
        assertTrue(submit.isFinishing());
        detail = StartPath.closed(submit);
        assertEquals("refused", approval("AP1002").getString("state"));
        assertEquals("预算不足", approval("AP1002").getString("reason"));
        assertFalse(detail.findViewById(R.id.approval_detail_refuse).isShown());
    }
}
