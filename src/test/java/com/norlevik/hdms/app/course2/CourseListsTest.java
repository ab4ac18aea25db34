package com.norlevik.hdms.app.course2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Position courses and easy courses, opened by their menu codes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseListsTest {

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
        Activity screen = Run2.menu(Run2.login(), "posCourses");
        List<String> texts = Run2.waitFor(screen, "新员工入职方案");
        assertTrue(texts.toString(), texts.containsAll(List.of("我的岗位课程", "课程总数 3     已完成 1", "安全生产基础", "客户沟通技巧", "新员工入职方案", "课程打包")));
    }

    @Test
    public void easyCoursesRankReleasedCourses() throws Exception {
        Activity screen = Run2.menu(Run2.login(), "easyCourses");
        List<String> texts = Run2.waitFor(screen, "柜面服务礼仪");
        assertTrue(texts.toString(), texts.containsAll(List.of("微课排行", "三分钟看懂理财", "52人在学 40人通过", "李四", "柜面服务礼仪")));
    }
}
