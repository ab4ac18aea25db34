package com.norlevik.hdms.app.course2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.course.CourseContentMediaPreviewActivity;
import com.norlevik.hdms.app.ui.main.course.CourseCreateActivity;
import com.norlevik.hdms.app.ui.main.course.CourseManagerActivity;
import com.norlevik.hdms.app.ui.widget.TTCreateMenuDialog;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Course creation and management: a video micro-course made from the create menu (behind the
 * theme's edition check: the test opens the menu as the toolbar icon does) is stored, managed and
 * edited under its eid (its lecturer chosen by a person search, its discussion switch kept); from
 * the course manager of my courses, an audio node is renamed, an image node opens in its editor and
 * media content is added on the web editor's page, which opens the new node's preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseCreateTest {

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
    public void createdCourseIsStoredManagedAndEditedUnderItsEid() throws Exception {
        Activity main = StartPath.loginToMain();
        new TTCreateMenuDialog(main).builder().show();
        Activity create = StartPath.tapDialog(main, "视频");
        assertTrue(StartPath.visibleTexts(create).contains("创建视频微课"));
        create = Run2.type(StartPath.tap(create, "标题（必填）"), "客户拜访五步法");
        create = Run2.type(StartPath.tap(create, "简介（必填）"), "拜访前后的五个要点");
        StartPath.scrollTo(create, "课程学习讨论");
        Activity search = StartPath.tap(create, "讲师");
        EditText name = search.findViewById(R.id.course_person_search_edittext);
        name.setText("李");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);    // the keyboard's search key
        create = StartPath.closed(StartPath.tap(StartPath.until(search, "李四"), "李四"));
        StartPath.scrollTo(create, "课程学习讨论");
        assertTrue(StartPath.visibleTexts(create).toString(), StartPath.visibleTexts(create).containsAll(List.of("讲师", "李四")));
        assertTrue(StartPath.first(create.getWindow().getDecorView(), Switch.class).isChecked());    // the theme's default: discussion on
        Activity manager = StartPath.runUntil(StartPath.tap(create, "确定"), CourseManagerActivity.class, 10000);
        assertTrue(StartPath.visibleTexts(StartPath.until(manager, "客户拜访五步法")).contains("课程内容"));
        JSONObject stored = api.records("easyCourses").getJSONObject(0);
        int courses = api.records("easyCourses").size();
        assertEquals(List.of("客户拜访五步法", "P1001", "P1002"), List.of(stored.getString("title"), stored.getString("creator"), stored.getString("lecturer_id")));

        Activity edit = StartPath.until(StartPath.tap(manager, "课程详情"), "客户拜访五步法");
        StartPath.scrollTo(edit, "李四");
        assertTrue(StartPath.visibleTexts(edit).toString(), StartPath.visibleTexts(edit).contains("李四"));
        StartPath.scrollTo(edit, "标题（必填）");
        edit = Run2.type(StartPath.tap(edit, "标题（必填）"), "客户拜访六步法");
        manager = Run2.closing(StartPath.tap(edit, R.id.course_create_bottom_textview));
        assertTrue(manager instanceof CourseManagerActivity);
        assertTrue(StartPath.visibleTexts(StartPath.until(manager, "客户拜访六步法")).toString(), StartPath.visibleTexts(manager).contains("客户拜访六步法"));
        assertEquals(courses, api.records("easyCourses").size());
        edit = StartPath.tap(manager, "课程详情");
        assertTrue(edit instanceof CourseCreateActivity);
        assertTrue(StartPath.visibleTexts(StartPath.until(edit, "客户拜访六步法")).contains("拜访前后的五个要点"));
        StartPath.scrollTo(edit, "课程学习讨论");
        assertTrue(StartPath.first(edit.getWindow().getDecorView(), Switch.class).isChecked());
    }

    @Test
    public void nodeOfMyCourseIsRenamedFromTheCourseManager() throws Exception {
        Activity manager = StartPath.until(Run2.manager("柜面服务礼仪"), "第一节 迎客礼仪");
        StartPath.tap(manager, "管理");
        Activity editor = StartPath.until(StartPath.tapDialog(manager, "编辑"), "第一节 迎客礼仪");
        assertTrue(StartPath.visibleTexts(editor).containsAll(List.of("添加音频", "上传成功", "内容时长：00:05:00")));
        editor = Run2.type(StartPath.tap(editor, "第一节 迎客礼仪"), "第一节 迎客与问候");
        StartPath.back(editor);
        manager = StartPath.until(Run2.closing(editor), "第一节 迎客与问候");
        assertTrue(manager instanceof CourseManagerActivity);
        assertTrue(StartPath.visibleTexts(manager).contains("第一节 迎客与问候"));
        assertEquals("第一节 迎客与问候", api.records("easyNodes").getJSONObject(0).getString("title"));
    }

    @Test
    public void imageNodeOpensInTheImageEditor() throws Exception {
        Activity manager = StartPath.until(Run2.manager("网点服务图解"), "服务流程图");
        StartPath.tap(manager, "管理");
        Activity editor = StartPath.until(StartPath.tapDialog(manager, "编辑"), "服务流程图");
        assertTrue(StartPath.visibleTexts(editor).toString(), StartPath.visibleTexts(editor).containsAll(List.of("添加图片", "上传成功", "30")));
    }

    @Test
    public void mediaContentIsAddedOnTheWebEditorPage() throws Exception {
        Activity manager = StartPath.until(Run2.manager("理财产品图文介绍"), "添加内容");
        Activity editor = StartPath.tap(manager, "添加内容");
        WebView page = StartPath.first(editor.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://app.example/static/ng/index.html#/workWithApp/newNode;courseEid=E1004;included=app"));
        // the page, having saved its node (EN1004-1 of the data), hands the web view the app's address for it
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://createNewNode?eid=EN1004-1");
        Activity preview = StartPath.runUntil(editor, CourseContentMediaPreviewActivity.class, 5000);
        assertTrue(preview instanceof CourseContentMediaPreviewActivity);
        assertTrue(StartPath.visibleTexts(StartPath.until(preview, "理财产品一览")).contains("预览"));
    }
}
