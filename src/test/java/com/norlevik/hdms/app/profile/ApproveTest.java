package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Approvals from the 我的 tab: the waiting list, a detail, approve and refuse, stored by the stand-in. */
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

    /** From the list: opens the request of the applicant, taps approve or refuse, gives the reason and submits it; the detail again. */
    private static Activity decide(Activity list, String applicant, String button, String reason) throws Exception {
        Activity detail = StartPath.until(StartPath.tap(list, "申请人：" + applicant), button);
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

        Activity detail = decide(list, "李四", "同 意", "同意公司付费");
        assertEquals("1", approval("AP1001").getString("status"));
        assertEquals("approved", approval("AP1001").getString("state"));

        detail = decide(StartPath.back(detail), "王五", "拒绝", "预算不足");
        assertEquals("refused", approval("AP1002").getString("state"));
        assertEquals("预算不足", approval("AP1002").getString("reason"));
        assertFalse(detail.findViewById(R.id.approval_detail_refuse).isEnabled());
    }
}
