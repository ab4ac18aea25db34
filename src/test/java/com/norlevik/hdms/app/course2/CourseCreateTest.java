package com.norlevik.hdms.app.course2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.course.CourseCreateActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Course creation: a video micro-course made from the create menu is stored, managed, and listed as being made. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseCreateTest {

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
    public void createdCourseIsStoredManagedAndListed() throws Exception {
        Activity main = Run2.login();
        // as the create menu's "video course" entry (TTCreateMenuDialog) starts it
        Activity create = Run2.open(new Intent(main, CourseCreateActivity.class).putExtra("Intent_CourseManageActivity_CreateType", 501));
        assertTrue(Run2.waitFor(create, "创建视频微课").contains("创建视频微课"));
        edit(create, "标题（必填）", "客户拜访五步法");
        edit(create, "简介（必填）", "拜访前后的五个要点");
        Activity manager = Run2.tap(create, ((android.widget.TextView) create.findViewById(R.id.course_create_bottom_textview)).getText().toString());
        assertTrue(Run2.waitFor(manager, "客户拜访五步法").toString(), StartPath.visibleTexts(manager).contains("客户拜访五步法"));
        JSONObject stored = api.records("easyCourses").getJSONObject(0);
        assertEquals("客户拜访五步法", stored.getString("title"));
        assertEquals("P1001", stored.getString("creator"));

        Activity easy = Run2.menu(main, "easyCourses");
        Run2.tap(easy, "制作中");
        List<String> texts = Run2.waitFor(easy, "客户拜访五步法");
        assertTrue(texts.toString(), texts.contains("客户拜访五步法"));
    }

    /** Taps the form row and hands back what the text editor it opens returns. */
    private static void edit(Activity create, String row, String text) throws Exception {
        Run2.tap(create, row);
        Intent editor = shadowOf(create).getNextStartedActivityForResult().intent;
        int code = editor.getIntExtra("Intent_EditInfoActivity_RequestCode", 0);
        shadowOf(create).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("Intent_EditInfoActivity_item", text));
        Run2.idle();
        assertTrue(code + " " + StartPath.visibleTexts(create), StartPath.visibleTexts(create).contains(text));
    }
}
