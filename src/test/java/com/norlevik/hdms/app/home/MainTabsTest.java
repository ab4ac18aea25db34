package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

/** The main tabs from the theme config: tapping each tab shows its content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MainTabsTest {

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
    public void eachTabShowsItsContent() throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        // course centre, my tasks, me, then home again: each tab's own data
        String[][] tabs = {{"选修课程", "通用素质"}, {"我的任务", "季度合规考试"}, {"我的", "张三"}, {"首页", "资料中心"}};
        for (String[] tab : tabs) {
            StartPath.tap(main, tab[0]);
            StartPath.until(main, tab[1]);
            assertTrue(tab[1] + " in " + StartPath.visibleTexts(main), StartPath.visibleTexts(main).contains(tab[1]));
        }
    }

    @Test
    public void homeIsRebuiltWhenTheMainScreenIsRecreated() throws Exception {
        Activity main = StartPath.until(StartPath.tap(StartPath.loginToMain(), "首页"), "资料中心");
        // as on a rotation: the system rebuilds the screen and its fragments
        Activity rebuilt = StartPath.until(StartPath.recreate(main), "资料中心");
        List<String> texts = StartPath.visibleTexts(rebuilt);
        assertTrue(texts.toString(), texts.containsAll(List.of("推荐", "专题", "资料中心")));
        // the rebuilt tabs load their pages
        Activity topics = StartPath.until(StartPath.tap(rebuilt, "专题"), "合规专题");
        assertTrue(StartPath.visibleTexts(topics).toString(), StartPath.visibleTexts(topics).contains("合规专题"));
    }
}
