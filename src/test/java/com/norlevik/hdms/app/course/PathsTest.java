/*
 * Logs in against a stub API that is started once for the whole class, opens three learning
 * entries from the home screen, and checks the texts each screen shows. The static api is set in
 * the @BeforeClass method and stopped in the @AfterClass one. settle runs after every test. The
 * growth path and job map tests each go from the entry to a list and then to a detail screen. The
 * study map test checks only the address its WebView was last asked to load.
 */
package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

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

/** Growth path (list, detail), job map (posts, a post's courses) and study map (its web page), from their home entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PathsTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    /**
     * Shared by every test in the class; it is non-null only between startApi and stopApi.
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

    /** Logs in and taps the home entry. */
    private static Activity entry(String name) throws Exception {
        // The main screen is reached only once "学习入口" shows. The entry is then scrolled to before
        // it is tapped, since the class runs on a 360 by 720 dp screen.
        Activity main = StartPath.until(StartPath.loginToMain(), "学习入口");
        StartPath.scrollTo(main, name);
        return StartPath.tap(main, name);
    }

    @Test
    public void growthPathListAndDetail() throws Exception {
        // The second argument to until is a text that must show before the list is read. Here it
        // is the last path listed.
        Activity list = StartPath.until(entry("成长路径"), "管理者成长路径");
        // The failure message is the screen's whole visible text list, so a failed check shows
        // what was actually there.
        assertTrue(StartPath.visibleTexts(list).toString(), StartPath.visibleTexts(list).containsAll(
                List.of("成长路径", "新员工成长路径", "含3门课程", "入职一年内员工", "管理者成长路径")));
        // "必修课 (2)" below is the heading for the two required courses that the same assertion
        // lists.
        Activity detail = StartPath.until(StartPath.tap(list, "新员工成长路径"), "客户沟通技巧");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(
                List.of("新员工成长路径", "从入职到独立上岗的学习路线", "必修课 (2)", "安全生产基础", "客户沟通技巧")));
    }

    @Test
    public void jobMapPostsAndCourses() throws Exception {
        Activity map = StartPath.until(entry("岗位地图"), "理财顾问");
        assertTrue(StartPath.visibleTexts(map).toString(), StartPath.visibleTexts(map).containsAll(List.of("客户经理", "柜员", "理财顾问")));
        Activity detail = StartPath.until(StartPath.tap(map, "客户经理"), "安全生产基础");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(
                List.of("客户经理", "面向客户的一线岗位", "安全生产基础")));
    }

    @Test
    public void studyMapOpensItsWebPage() throws Exception {
        Activity page = entry("学习地图");
        // The shadow of the first WebView under the decor view reports the URL it was last given.
        // The page itself is not rendered. Only a prefix is checked, so whatever follows
        // "included=app" may vary.
        String url = shadowOf(StartPath.first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://app.example/static/ng/index.html#/learning/modern;included=app"));
    }
}
