package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.norlevik.hdms.app.ui.main.instructor.InstructorActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The instructors list, opened with the Intent the home header builds for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class InstructorTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Me.api();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void instructorsAreListed() throws Exception {
        Activity main = Me.myTab();
        Activity screen = Me.open(new Intent(main, InstructorActivity.class));
        List<String> texts = Me.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("王五", "高级讲师", "李四", "1000+")));
    }
}
