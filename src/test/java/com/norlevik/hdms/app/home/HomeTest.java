package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.home.HomeWebContentActivity;

import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home: its portlets, a portlet's full list, a folder, web content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeTest {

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
    public void portletsListFolderAndWebContent() throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        StartPath.scrollTo(main, "学习专区");
        Activity list = StartPath.until(StartPath.tap(main, "学习专区"), "专题目录");
        assertTrue(StartPath.visibleTexts(list).toString(), StartPath.visibleTexts(list).containsAll(List.of("学习月活动说明", "新员工专区")));
        Activity folder = StartPath.until(StartPath.tap(list, "专题目录"), "合规专题");
        assertTrue(StartPath.visibleTexts(folder).toString(), StartPath.visibleTexts(folder).contains("合规培训"));
        list = StartPath.back(folder);
        Activity web = StartPath.runUntil(StartPath.tap(list, "学习月活动说明"), HomeWebContentActivity.class, 5000);
        WebView page = web.findViewById(R.id.home_item_webview);
        StartPath.runUntil(web, a -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5000);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("完成两门课程可获得额外学分"));
    }
}
