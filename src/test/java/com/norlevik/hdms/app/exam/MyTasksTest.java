package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import org.robolectric.shadows.ShadowDialog;

/** My tasks: the tasks tab lists the user's pending tasks with their assignment time; the status filter shows the done ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MyTasksTest {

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

    @Test
    public void tasksTabListsTasksAndFilters() throws Exception {
        Activity main = StartPath.loginToMain();
        StartPath.until(StartPath.tap(main, R.id.tab_rb_c), "季度合规考试");    // the 我的任务 tab
        List<String> texts = StartPath.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "季度合规考试", "分配时间：2024/03/01")));
        assertFalse(texts.toString(), texts.contains("合规培训"));
        assertFalse(texts.toString(), texts.contains("分配时间：-"));

        StartPath.tap(main, R.id.my_task_status_textview);
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成");
        StartPath.until(main, "合规培训");
        texts = StartPath.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("合规培训"));
        assertFalse(texts.toString(), texts.contains("季度合规考试"));
    }
}
