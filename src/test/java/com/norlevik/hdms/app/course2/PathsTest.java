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

/** Growth path (list, detail) and job map (posts, a post's courses), opened by their menu codes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PathsTest {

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
    public void growthPathListAndDetail() throws Exception {
        Activity list = Run2.menu(Run2.login(), "growthPath");
        List<String> texts = Run2.waitFor(list, "管理者成长路径");
        assertTrue(texts.toString(), texts.containsAll(List.of("成长路径", "新员工成长路径", "含3门课程", "入职一年内员工", "管理者成长路径")));
        Activity detail = Run2.tap(list, "新员工成长路径");
        texts = Run2.waitFor(detail, "客户沟通技巧");
        assertTrue(texts.toString(), texts.containsAll(List.of("新员工成长路径", "从入职到独立上岗的学习路线", "必修课 (2)", "安全生产基础", "客户沟通技巧")));
    }

    @Test
    public void jobMapPostsAndCourses() throws Exception {
        Activity map = Run2.menu(Run2.login(), "jobMap");
        List<String> texts = Run2.waitFor(map, "理财顾问");
        assertTrue(texts.toString(), texts.containsAll(List.of("客户经理", "柜员", "理财顾问")));
        Activity detail = Run2.tap(map, "客户经理");
        texts = Run2.waitFor(detail, "安全生产基础");
        assertTrue(texts.toString(), texts.containsAll(List.of("客户经理", "面向客户的一线岗位", "安全生产基础")));
    }
}
