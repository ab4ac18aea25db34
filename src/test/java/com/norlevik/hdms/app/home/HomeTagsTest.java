package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.norlevik.hdms.app.ui.main.home.HomeListActivity;
import com.norlevik.hdms.app.ui.main.home.HomeTagListActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home tags: a tag tile's tags, and a tag's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeTagsTest {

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
    public void tagsAndATagsList() throws Exception {
        Activity main = Home.login();
        // as a tag tile's header opens it (HomeHeaderView, intent type Tag)
        Intent intent = new Intent(main, HomeTagListActivity.class);
        intent.putExtra("Intent_HomeTagListActivity_Eid", "T4001");
        intent.putExtra("Intent_HomeTagListActivity_Name", "学习标签");
        Activity tags = Home.until(Home.open(intent), "新员工必学");
        assertTrue(Home.texts(tags).toString(), Home.texts(tags).containsAll(List.of("学习标签", "新员工必学", "管理进阶")));
        Home.tap(tags, "新员工必学");
        Activity list = Home.next(tags, a -> a instanceof HomeListActivity && Home.texts(a).contains("入职安全须知"), 10000);
        assertTrue(Home.texts(list).toString(), Home.texts(list).contains("入职安全须知"));
    }
}
