/*
 * Walks the home tab's tiles into the screens they open, against the stub API shared by the class.
 * A hot course and a topic's course open in CourseDetailActivity, and news items open in
 * HomeWebContentActivity. A portlet list leads through a folder to a course and to web content,
 * and the instructor tile leads to a resume. Web content is checked through the HTML handed to the
 * web view, which page reads. Each test logs in again, and screens met a second time are reached
 * through back rather than new launches.
 */
package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.home.HomeWebContentActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home: a hot course, a topic's header (专题), the news and their full list, a portlet's list, a folder and its course, web content, the instructors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeTest {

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

    /** The web content screen's page, once loaded. */
    private static String page(Activity web) throws Exception {
        WebView page = web.findViewById(R.id.home_item_webview);
        // The Robolectric shadow records the call that loads the content; polling up to 5000 ms
        // until it is non-null keeps the next line from reading data while it is still null.
        StartPath.runUntil(web, a -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5000);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void hotCourseAndATopicsHeaderOpenTheirCourses() throws Exception {
        Activity detail = StartPath.runUntil(Home.tapOnHome("安全生产基础"), CourseDetailActivity.class, 5000);
        StartPath.until(detail, "安全生产基础");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("安全生产基础"));

        // Back returns main, whose 专题 tab holds the topic header tapped next.
        Activity main = StartPath.back(detail);
        StartPath.tap(main, "专题");
        Activity topic = StartPath.until(StartPath.tap(main, "合规专题"), "合规培训");
        // The detail screen is awaited twice, first as the class in front and then for 年度合规要点, a
        // text from the course's own content rather than its title.
        detail = StartPath.until(StartPath.runUntil(StartPath.tap(topic, "合规培训"), CourseDetailActivity.class, 5000), "年度合规要点");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("年度合规要点"));
    }

    @Test
    public void newsOpensAndListsAll() throws Exception {
        Activity web = StartPath.runUntil(Home.tapOnHome("春季学习月启动"), HomeWebContentActivity.class, 5000);
        assertTrue(page(web).contains("春季学习月正式启动"));
        Activity main = StartPath.back(web);
        // Back on main, the list is scrolled to the 新闻资讯 heading before it is tapped, since the
        // tap needs the heading on screen.
        StartPath.scrollTo(main, "新闻资讯");
        Activity all = StartPath.until(StartPath.tap(main, "新闻资讯"), "学习平台新版上线");
        web = StartPath.runUntil(StartPath.tap(all, "学习平台新版上线"), HomeWebContentActivity.class, 5000);
        assertTrue(page(web).contains("新版学习平台支持离线学习"));
    }

    @Test
    public void portletListFolderAndWebContent() throws Exception {
        Activity list = StartPath.until(Home.tapOnHome("学习专区"), "专题目录");
        assertTrue(StartPath.visibleTexts(list).toString(), StartPath.visibleTexts(list).containsAll(List.of("学习月活动说明", "新员工专区")));
        Activity folder = StartPath.until(StartPath.tap(list, "专题目录"), "合规专题");
        Activity course = StartPath.until(StartPath.runUntil(StartPath.tap(folder, "合规培训"), CourseDetailActivity.class, 5000), "年度合规要点");
        assertTrue(StartPath.visibleTexts(course).toString(), StartPath.visibleTexts(course).containsAll(List.of("合规培训", "年度合规要点")));
        // Two backs, first from the course to the folder and then to the portlet list, which opens
        // the web content item next.
        list = StartPath.back(StartPath.back(course));
        Activity web = StartPath.runUntil(StartPath.tap(list, "学习月活动说明"), HomeWebContentActivity.class, 5000);
        assertTrue(page(web).contains("完成两门课程可获得额外学分"));
    }

    @Test
    public void instructorsAndAResume() throws Exception {
        Activity instructors = StartPath.until(Home.tapOnHome("讲师风采"), "简介：十年研发与授课经验");
        // Tapping the resume line keeps the same screen, so the test looks on instructors itself
        // for the 讲师简介 heading and the full text.
        StartPath.tap(instructors, "简介：十年研发与授课经验");
        StartPath.until(instructors, "讲师简介");
        assertTrue(StartPath.visibleTexts(instructors).toString(), StartPath.visibleTexts(instructors).contains("十年研发与授课经验"));
    }
}
