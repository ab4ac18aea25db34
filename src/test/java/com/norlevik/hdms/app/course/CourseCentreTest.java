package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Course centre: the 选修课程 tab's types and a type's courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseCentreTest {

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
    public void browseTypesAndTheCoursesOfAType() throws Exception {
        Activity main = StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_b);
        List<String> texts = StartPath.visibleTexts(StartPath.until(main, "合规风控"));
        assertTrue(texts.toString(), texts.containsAll(List.of("公司课程", "课程商店", "全部", "通用素质", "合规风控")));

        Activity list = StartPath.runUntil(CourseRun.tapIn(main, "通用素质", R.id.c_s_item_indicator_layout), CenterActivity.class, 5000);
        texts = StartPath.visibleTexts(StartPath.until(list, "客户沟通技巧"));
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "客户沟通技巧")));
        assertFalse(texts.toString(), texts.contains("合规培训"));
    }
}
