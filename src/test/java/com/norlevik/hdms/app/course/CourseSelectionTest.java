/*
 * Robolectric tests that drive the app's course-selection screens through StartPath against one
 * ApiStub shared by the class. The stub starts before the first test and stops after the last, and
 * settle runs after each test. Each test logs in afresh, taps through screens, and waits on a
 * shown text, a screen class or a stub record before it asserts. The favourites test also checks
 * the stub's stored favourite records, not just the screen.
 */
package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.CourseSelectionActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.FavoriteActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.NewOnlineActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.RecommendCoursesActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Course selection from the 选修课程 tab: favourites (add, list, remove), recommended and new courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseSelectionTest {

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

    /**
     * Scans the stub's favorites records for the first whose eid matches; null when there is none.
     */
    private static JSONObject favorite(String eid) {
        for (Object o : api.records("favorites")) if (eid.equals(((JSONObject) o).getString("eid"))) return (JSONObject) o;
        return null;
    }

    @Test
    public void favouritesAreAddedListedAndRemoved() throws Exception {
        Activity main = StartPath.until(StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_b), "通用素质");
        Activity list = StartPath.until(CourseRun.tapIn(main, "通用素质", R.id.c_s_item_indicator_layout), "安全生产基础");
        Activity detail = StartPath.runUntil(StartPath.tap(list, "安全生产基础"), CourseDetailActivity.class, 5000);
        StartPath.tap(StartPath.until(detail, "第二章 安全操作"), "收藏");
        // The tap only sends the request, so this waits up to 10 s for the stub to hold C1001; the
        // getString calls below would fail on a null record before then.
        StartPath.runUntil(detail, a -> favorite("C1001") != null, 10000);
        assertEquals("saved", favorite("C1001").getString("state"));
        assertEquals("安全生产基础", favorite("C1001").getString("name"));

        // Two backs go from the detail through the course list to the main screen, whose 收藏 then
        // opens the favourites list.
        Activity favs = StartPath.runUntil(StartPath.tap(StartPath.back(StartPath.back(detail)), "收藏"), FavoriteActivity.class, 5000);
        List<String> texts = StartPath.visibleTexts(StartPath.until(favs, "安全生产基础"));
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "客户沟通技巧", "在线课程", "进行中")));
        // Both favourites are online courses, so exactly two 在线课程 labels show that both rows are
        // listed.
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "在线课程"));

        StartPath.tap(favs, "管理");
        ListView rows = favs.findViewById(R.id.fav_listview);
        // In 管理 mode the adapter holds both favourites before any is deleted.
        assertEquals(2, rows.getAdapter().getCount());
        // Ticks the 客户沟通技巧 row's selector, which makes the delete button read 删除（1）.
        CourseRun.tapIn(favs, "客户沟通技巧", R.id.fav_item_title_ib);
        StartPath.tap(favs, "删除（1）");
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Waits for both the stub's record of C1002 to be removed and the same ListView to drop to
        // one row, since the stored state and the reloaded list arrive separately.
        StartPath.runUntil(favs, a -> "removed".equals(favorite("C1002").getString("state")) && rows.getAdapter().getCount() == 1, 10000);
        // Deleting one selected favourite leaves the other stored as saved.
        assertEquals("saved", favorite("C1001").getString("state"));
        texts = StartPath.visibleTexts(favs);
        assertFalse(texts.toString(), texts.contains("客户沟通技巧"));
        StartPath.idle(1000); // the rows' images land before the next test starts
    }

    @Test
    public void recommendedAndNewCourses() throws Exception {
        Activity main = StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_b);
        // Waits for the screen class, then for a course name, because the rows come from the stub
        // after the screen opens.
        Activity sugg = StartPath.runUntil(StartPath.tap(main, "推荐课程"), RecommendCoursesActivity.class, 5000);
        List<String> texts = StartPath.visibleTexts(StartPath.until(sugg, "推荐合规培训"));
        assertTrue(texts.toString(), texts.containsAll(List.of("推荐合规培训", "2024-03-02 10:00")));

        // Back from recommended courses to the 选修课程 tab, where 最新上线 opens the new courses list.
        Activity fresh = StartPath.runUntil(StartPath.tap(StartPath.back(sugg), "最新上线"), NewOnlineActivity.class, 5000);
        texts = StartPath.visibleTexts(StartPath.until(fresh, "客户沟通技巧"));
        assertTrue(texts.toString(), texts.containsAll(List.of("最新上线", "安全生产基础", "2024/03/01", "客户沟通技巧", "2024/02/20")));
    }

    @Test
    public void courseCentreIsRebuiltWhenItsScreenIsRecreated() throws Exception {
        Activity main = StartPath.until(StartPath.tap(StartPath.loginToMain(), "首页"), "课程中心");
        Activity centre = StartPath.runUntil(StartPath.tap(main, "课程中心"), CourseSelectionActivity.class, 5000);
        // Waits for the first load to show 通用素质 so the recreation happens on a filled screen; the
        // check below then concerns the rebuilt one.
        StartPath.until(centre, "通用素质");
        // as on a rotation: the system rebuilds the screen and its fragment
        Activity rebuilt = StartPath.until(StartPath.recreate(centre), "通用素质");
        assertTrue(StartPath.visibleTexts(rebuilt).toString(), StartPath.visibleTexts(rebuilt).contains("通用素质"));
    }
}
