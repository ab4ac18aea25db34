package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My tasks: the tasks tab lists the user's pending tasks; the status filter shows the done ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MyTasksTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStub.start(new File("stubs/data/api.json"), 0);
        System.setProperty("hdms.api.url", api.url());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void tasksTabListsTasksAndFilters() throws Exception {
        Activity main = ExamPath.login();
        main.findViewById(R.id.tab_rb_c).performClick();
        ExamPath.until(() -> ExamPath.texts(main).contains("季度合规考试"), 10000);
        List<String> texts = ExamPath.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "季度合规考试")));
        assertFalse(texts.toString(), texts.contains("合规培训"));

        main.findViewById(R.id.my_task_status_textview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExamPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成");
        ExamPath.until(() -> ExamPath.texts(main).contains("合规培训"), 10000);
        texts = ExamPath.texts(main);
        assertTrue(texts.toString(), texts.contains("合规培训"));
        assertFalse(texts.toString(), texts.contains("季度合规考试"));
    }
}
