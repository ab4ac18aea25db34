/*
 * Checks the course centre behind the main screen's tab_rb_b tab. It lists the course types, and
 * opening a type shows only that type's courses in a CenterActivity list. Each row there shows the
 * user's learning state. The state helper starts at a course title's view and climbs to its list
 * row, then reads that row's state field. One stub API serves the class, and each test ends
 * settled.
 */
package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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

/** Course centre: the 选修课程 tab's types and a type's courses, each with the user's state of it. */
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
        // The wait for 合规风控 makes sure the type list has loaded before its texts are read.
        Activity main = StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_b);
        List<String> texts = StartPath.visibleTexts(StartPath.until(main, "合规风控"));
        assertTrue(texts.toString(), texts.containsAll(List.of("公司课程", "课程商店", "全部", "通用素质", "合规风控")));

        // The tap goes to 通用素质 inside a c_s_item_indicator_layout, and the wait of 5000 ms is for
        // the CenterActivity that opens.
        Activity list = StartPath.runUntil(CourseRun.tapIn(main, "通用素质", R.id.c_s_item_indicator_layout), CenterActivity.class, 5000);
        texts = StartPath.visibleTexts(StartPath.until(list, "客户沟通技巧"));
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "客户沟通技巧")));
        // 合规培训 belongs to another type, so its absence shows the list is filtered by the chosen
        // type.
        assertFalse(texts.toString(), texts.contains("合规培训"));
        assertEquals("学习中", state(list, "安全生产基础"));
        assertEquals("", state(list, "客户沟通技巧"));    // never taken

        // Back on the centre, a second type is opened, and the wait is for its own course to
        // appear.
        list = StartPath.until(CourseRun.tapIn(StartPath.back(list), "合规风控", R.id.c_s_item_indicator_layout), "合规培训");
        assertEquals("已完成", state(list, "合规培训"));
    }

    /** The learning state shown in the course's row. */
    private static String state(Activity list, String course) {
        // The search starts at the window's root, so any view on screen can match. The climb stops
        // at the direct child of the AdapterView, which is the row. That keeps findViewById inside
        // this course's row and off other rows' state fields.
        View row = StartPath.find(list.getWindow().getDecorView(), course);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        // An empty string here means the row shows no state.
        return ((TextView) row.findViewById(R.id.center_item_learn_state_textview)).getText().toString();
    }
}
