package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.course.CourseRun;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.task.MyTaskSearchActivity;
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

/** My tasks: the tasks tab lists the user's pending tasks with their assignment time; the status filter shows the done ones, whose course keeps its study once evaluated. */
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

        // the done course, evaluated from 评价, keeps its study: its 学习 tab reads its lesson studied
        Activity detail = StartPath.until(StartPath.runUntil(StartPath.tap(main, "合规培训"), CourseDetailActivity.class, 5000), "年度合规要点");
        StartPath.settle();
        CourseRun.evaluated(StartPath.tap(StartPath.until(StartPath.tap(detail, R.id.course_detail_eva), "您还未评价！"), "确定"), "5分", "要点清楚");
        StartPath.settle();    // the detail's reload on its return has answered
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_study), "您的评估已提交，感谢您的反馈！"));
        assertTrue(texts.toString(), texts.containsAll(List.of("完成全部内容: 已完成", "内容数量：1  /  已达到学时内容：1")));
    }

    @Test
    public void taskSearchWorksAfterItsScreenIsRecreated() throws Exception {
        Activity main = StartPath.until(StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_c), "季度合规考试");
        Activity search = StartPath.runUntil(StartPath.tap(main, R.id.my_task_search_icon), MyTaskSearchActivity.class, 5000);
        // as on a rotation: the system rebuilds the screen and its list page
        Activity rebuilt = StartPath.recreate(search);
        StartPath.settle();
        ((EditText) rebuilt.findViewById(R.id.my_task_search_search_edittext)).setText("季度");
        StartPath.until(StartPath.tap(rebuilt, R.id.my_task_search_search_btn), "季度合规考试");
        StartPath.settle();
        List<String> texts = StartPath.visibleTexts(rebuilt);
        assertTrue(texts.toString(), texts.contains("季度合规考试"));
        assertFalse(texts.toString(), texts.contains("安全生产基础"));
    }
}
