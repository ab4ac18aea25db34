/*
 * Walks the app's start in Robolectric: launch, wait for the login screen, log in with a test
 * account, wait for the main screen, then check that the 首页 tab label is shown. One stub API
 * serves every test in the class. It is started before the tests run and stopped after the last
 * one.
 */
package com.norlevik.hdms.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start path: launcher, login screen, login, the main tabs from the theme config. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class StartPathTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    /**
     * This field is static so the class-level setup and teardown share the one server.
     */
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
    public void launcherLeadsToLoginAndLoginToTheMainTabs() throws Exception {
        // The check on the returned screen's class catches a wait that timed out on some other
        // screen.
        Activity screen = StartPath.runUntil(StartPath.launch(), LoginActivity.class, 60000);
        assertEquals(LoginActivity.class, screen.getClass());

        StartPath.login(screen, "zhangsan@norlevik.example", "123456");
        // The wait goes on from the login screen itself, since the login leads onward from there.
        screen = StartPath.runUntil(screen, MainActivity.class, 30000);
        assertEquals(MainActivity.class, screen.getClass());
        List<String> texts = StartPath.visibleTexts(screen);
        // The list of texts is the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.contains("首页"));
    }
}
