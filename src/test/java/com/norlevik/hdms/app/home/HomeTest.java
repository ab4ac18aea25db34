package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.norlevik.hdms.app.R;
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
        api = Home.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void portletsListFolderAndWebContent() throws Exception {
        Activity main = Home.until(Home.login(), "学习入口");
        assertTrue(Home.texts(main).toString(), Home.texts(main).containsAll(List.of("推荐", "热门课程", "安全生产基础", "合规培训")));
        Home.tap(main, "学习入口");
        Activity list = Home.until(main, "专题目录");
        Home.tap(list, "专题目录");
        Activity folder = Home.until(list, "合规专题");
        assertTrue(Home.texts(folder).toString(), Home.texts(folder).contains("合规培训"));
        Home.tap(list, "学习月活动说明");
        Activity web = Home.next(list, a -> a instanceof HomeWebContentActivity, 5000);
        WebView page = web.findViewById(R.id.home_item_webview);
        Home.next(web, a -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5000);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("完成两门课程可获得额外学分"));
    }
}
