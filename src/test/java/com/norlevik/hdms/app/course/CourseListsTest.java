package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Position courses and the easy-course ranking, from their tiles on the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseListsTest {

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
    public void positionCoursesShowTheSetAndItsCourses() throws Exception {
        Activity screen = StartPath.until(StartPath.tap(CourseRun.myTab(), R.id.my_report_poscourses_bbg), "新员工入职方案");
        assertTrue(StartPath.visibleTexts(screen).toString(), StartPath.visibleTexts(screen).containsAll(
                List.of("我的岗位课程", "课程总数 4     已完成 2", "安全生产基础", "客户沟通技巧", "新员工入职方案", "课程打包", "合规必修方案")));
    }

    @Test
    public void easyCourseRankingListsReleasedCoursesThatOpen() throws Exception {
        // The pager keeps the 已上线 page laid out beside the ranking, and it shows 柜面服务礼仪 too, so the wait is for a ranking row's own text.
        Activity ranking = StartPath.until(StartPath.tap(CourseRun.myTab(), R.id.my_report_classrank_bbg), "52人在学 40人通过");
        assertTrue(StartPath.visibleTexts(ranking).toString(), StartPath.visibleTexts(ranking).containsAll(
                List.of("微课排行", "三分钟看懂理财", "李四", "销售部", "52人在学 40人通过", "柜面服务礼仪", "培训部")));
        Activity detail = StartPath.until(StartPath.tap(ranking, "柜面服务礼仪"), "开始学习");
        assertTrue(detail instanceof CourseDetailActivity);
        StartPath.settle();
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of("柜面服务礼仪", "第一节 迎客礼仪", "要求学时 5分")));
    }
}
