package com.norlevik.hdms.app.course2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.task.OnLineStudyActivity;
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

/** The course detail's bottom bar: a compulsory course offers no cancel, an elective one once enrolled does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseDetailBarTest {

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
    public void onlyAnElectiveCourseCanBeCancelled() throws Exception {
        Activity main = StartPath.until(StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_c), "安全生产基础");
        Activity detail = StartPath.runUntil(StartPath.tap(main, "安全生产基础"), CourseDetailActivity.class, 5000);
        StartPath.until(detail, "第一章 安全意识");
        StartPath.settle();
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("开始学习"));
        assertFalse(texts.toString(), texts.contains("确定") || texts.contains("取消学习"));

        // an elective course of a growth path, enrolled by starting it
        main = StartPath.back(detail);
        StartPath.tap(main, R.id.tab_rb_a);
        StartPath.scrollTo(StartPath.until(main, "学习入口"), "成长路径");
        Activity path = StartPath.tap(StartPath.until(StartPath.tap(main, "成长路径"), "新员工成长路径"), "新员工成长路径");
        detail = StartPath.runUntil(StartPath.tap(StartPath.until(path, "客户沟通技巧"), "客户沟通技巧"), CourseDetailActivity.class, 5000);
        Activity study = StartPath.runUntil(StartPath.tap(StartPath.until(detail, "开始学习"), "开始学习"), OnLineStudyActivity.class, 10000);
        detail = StartPath.until(StartPath.back(study), "取消学习");
        StartPath.tap(detail, "取消学习");
        assertTrue(StartPath.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定取消吗？"));
    }
}
