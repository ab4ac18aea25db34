package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Course detail and study: video, audio, offline download, notes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseStudyTest {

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
    public void detailShowsTheCourseAndItsLessons() throws Exception {
        Activity main = CourseRun.login();
        MenuUtil menu = new MenuUtil();
        menu.setEid("C1001");
        Activity screen = CourseRun.open(menu.getIntent("course", main));
        List<String> texts = CourseRun.waitFor(screen, "第二章 安全操作");
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "开始学习", "第一章 安全意识", "第二章 安全操作")));
        assertFalse(texts.toString(), texts.contains("该课程不支持移动学习"));

        CourseRun.tap(screen, "简介");
        texts = CourseRun.waitFor(screen, "安全生产的基本知识");
        assertTrue(texts.toString(), texts.containsAll(List.of("课程介绍", "安全生产的基本知识")));
    }
}
