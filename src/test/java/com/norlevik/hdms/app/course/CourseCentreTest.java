package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Course centre and course selection: browse, search, favourites, recommended, new, types, apply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseCentreTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = CourseRun.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void browseTypesAndTheCoursesOfAType() throws Exception {
        Activity main = CourseRun.login();
        Activity screen = CourseRun.open(new MenuUtil().getIntent("coursecenter", main));
        List<String> texts = CourseRun.waitFor(screen, "合规风控");
        assertTrue(texts.toString(), texts.containsAll(List.of("公司课程", "课程商店", "全部", "通用素质", "合规风控")));

        CourseRun.tap(screen, "通用素质", R.id.c_s_item_indicator_layout);
        Activity list = CourseRun.follow(screen, CenterActivity.class, 5000);
        texts = CourseRun.waitFor(list, "客户沟通技巧");
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "客户沟通技巧")));
        assertFalse(texts.toString(), texts.contains("合规培训"));
    }
}
