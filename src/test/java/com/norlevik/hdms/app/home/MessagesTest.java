package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.messagebox.MessageBoxActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages from the toolbar icon: opening one (a broadcast) marks it read, all marked read at once, the message box of assigned courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MessagesTest {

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

    /** Logs in and taps the notification icon of the home toolbar: the messages screen. */
    private static Activity messages() throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        return StartPath.until(StartPath.tap(main, R.id.roots_toolbar_noti_icon), "清明放假通知");
    }

    private static String status(String eid) {
        return ((JSONObject) api.records("messages").stream().filter(m -> eid.equals(((JSONObject) m).getString("eid"))).findFirst().get()).getString("status");
    }

    @Test
    public void openOneMarksItRead() throws Exception {
        Activity notices = messages();
        assertTrue(StartPath.visibleTexts(notices).toString(), StartPath.visibleTexts(notices).contains("考试提醒"));
        Activity broadcast = StartPath.runUntil(StartPath.tap(notices, "清明放假通知"), BroadCastContentActivity.class, 5000);
        WebView page = broadcast.findViewById(R.id.msg_content_webview);
        StartPath.runUntil(broadcast, a -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5000);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("4月4日至6日放假"));
        assertEquals("1", status("M1005"));
    }

    @Test
    public void allMarkedRead() throws Exception {
        Activity notices = messages();
        StartPath.tap(notices, "全部已读");
        StartPath.idle(300);
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        StartPath.runUntil(notices, a -> "1".equals(status("M1002")), 5000);
        for (String eid : List.of("M1001", "M1002", "M1005", "M1006")) assertEquals(eid, "1", status(eid));
        assertEquals("0", status("M1004")); // another user's
    }

    @Test
    public void messageBoxListsAssignedCourses() throws Exception {
        Activity box = StartPath.runUntil(StartPath.tap(messages(), "任务布置结果"), MessageBoxActivity.class, 5000);
        StartPath.until(box, "客户沟通技巧");
        assertTrue(StartPath.visibleTexts(box).toString(), StartPath.visibleTexts(box).containsAll(List.of("安全生产基础", "要求完成时间：2024-04-30")));
        Activity course = StartPath.runUntil(StartPath.tap(box, "安全生产基础"), CourseDetailActivity.class, 5000);
        assertEquals("C1001", course.getIntent().getStringExtra("Intent_CourseDetailActivity_RosterId"));
    }
}
