/*
 * Drives the support flow against the stub API that is started once for the class. From the main
 * screen's 我的 tab it reaches the service centre, then types and submits a new question. It checks
 * the last stored services record for its owner and sort id. The my-questions list must then show
 * both the new question and an older one.
 */
package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Customer service from the profile's service centre: submit a question, then list mine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CustomerTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    /**
     * Shared by every test in the class; its records hold the stub's stored data, which the test
     * reads to check what the submit sent.
     */
    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void submitAQuestionAndListMine() throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        StartPath.tap(main, "我的");
        StartPath.until(main, "张三");
        Activity support = StartPath.until(StartPath.tap(main, R.id.my_service_layout), "400-800-1234");
        Activity create = StartPath.tap(support, R.id.customer_new_question_cil);
        ((EditText) create.findViewById(R.id.customer_create_des_edittext)).setText("考试页面打不开");
        StartPath.tap(create, R.id.customer_create_submit_textview);
        // Waiting up to 5000 ms for the create screen to finish keeps the record check below from
        // running before the submit is done.
        StartPath.runUntil(create, Activity::isFinishing, 5000);
        support = StartPath.closed(create);
        // The question just sent is taken as the last services record, so the check relies on new
        // records being appended at the end; both fields are compared as the strings "P1001" and
        // "1".
        JSONObject stored = (JSONObject) api.records("services").get(api.records("services").size() - 1);
        assertEquals("P1001", stored.getString("owner"));
        assertEquals("1", stored.getString("sort_id"));
        // 视频无法播放 is never typed by this test, so it comes from the stub's own data; seeing it next
        // to the new question shows the list holds earlier questions as well.
        Activity mine = StartPath.until(StartPath.tap(support, R.id.customer_question_cil), "考试页面打不开");
        assertTrue(StartPath.visibleTexts(mine).toString(), StartPath.visibleTexts(mine).containsAll(List.of("视频无法播放", "考试页面打不开")));
    }
}
