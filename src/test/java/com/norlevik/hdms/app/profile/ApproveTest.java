package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.approve.ApproveActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveSubmitActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Approvals from the "my" tab: the waiting list, a detail, approve and refuse, stored by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ApproveTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Me.api();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    private static JSONObject approval(String eid) {
        return (JSONObject) api.records("approvals").stream().filter(a -> eid.equals(((JSONObject) a).getString("eid"))).findFirst().get();
    }

    /** On the detail screen: taps approve or refuse, gives the reason and submits it. */
    private static void decide(Activity detail, int button, String reason) throws Exception {
        Activity submit = Me.tap(detail, button, ApproveSubmitActivity.class);
        ((EditText) submit.findViewById(R.id.approve_submit_edittext)).setText(reason);
        submit.findViewById(R.id.approve_submit_submit_textview).performClick();
        Me.idle(1500);
        assertTrue(submit.isFinishing());
    }

    @Test
    public void approveOneAndRefuseAnotherAreStored() throws Exception {
        Activity list = Me.tap(Me.myTab(), R.id.my_approval_layout, ApproveActivity.class);
        List<String> texts = Me.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("我的审批", "申请人：李四", "申请内容：领导力进阶，￥99.00")));

        Activity detail = Me.tapRow(list, 0, ApproveDetailActivity.class);
        assertTrue(Me.texts(detail).toString(), Me.texts(detail).contains("订单编号：NO20240302001"));
        decide(detail, R.id.approval_detail_approve, "同意公司付费");
        assertEquals("1", approval("AP1001").getString("status"));
        assertEquals("approved", approval("AP1001").getString("state"));

        Intent other = new Intent(list, ApproveDetailActivity.class).putExtra("Intent_ApproveDetailActivity_EID", "AP1002");
        decide(Me.open(other), R.id.approval_detail_refuse, "预算不足");
        assertEquals("refused", approval("AP1002").getString("state"));
        assertEquals("预算不足", approval("AP1002").getString("reason"));
        assertFalse(Me.open(other).findViewById(R.id.approval_detail_refuse).isEnabled());
    }
}
