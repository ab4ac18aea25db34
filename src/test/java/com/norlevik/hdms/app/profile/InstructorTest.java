/*
 * Logs in through the start path, scrolls the home screen to the 讲师风采 tile and taps it, then
 * checks that the instructors screen lists names, a title and a count. One stub API serves the
 * whole class: it is started before the first test and stopped after the last, and settle runs
 * after each test.
 */
package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.instructor.InstructorActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The instructors list, opened from the home tile 讲师风采. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class InstructorTest {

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
    public void instructorsAreListed() throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        StartPath.scrollTo(main, "讲师风采");
        // The tap's result is waited on until an InstructorActivity is in front (limit 5000), and
        // then until 1000+ shows, so the texts are read only after the list's data has arrived.
        Activity screen = StartPath.until(StartPath.runUntil(StartPath.tap(main, "讲师风采"), InstructorActivity.class, 5000), "1000+");
        List<String> texts = StartPath.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("王五", "高级讲师", "李四", "1000+")));
    }
}
