package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Course packages: detail, records, certificate, rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CoursePackageTest {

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
    public void packageDetailShowsTheAppliedPackage() throws Exception {
        Activity main = StartPath.loginToMain();
        MenuUtil menu = new MenuUtil();
        menu.setEid("CP1001");
        Activity screen = StartPath.open(menu.getIntent("coursePackage", main));
        List<String> texts = StartPath.visibleTexts(StartPath.until(screen, "取消方案学习"));
        assertTrue(texts.toString(), texts.containsAll(List.of("新员工入职方案", "4.5", "36", "取消方案学习")));
    }
}
