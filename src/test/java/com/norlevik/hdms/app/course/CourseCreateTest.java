package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.course.CourseContentMediaPreviewActivity;
import com.norlevik.hdms.app.ui.main.course.CourseCreateActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.course.CourseManagerActivity;
import com.norlevik.hdms.app.ui.main.task.OnLineStudyActivity;
import com.norlevik.hdms.app.ui.widget.TTCreateMenuDialog;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Course creation and management: a video micro-course made from the create menu (behind the
 * theme's edition check: the test opens the menu as the toolbar icon does) is stored, managed and
 * edited under its eid (its lecturer chosen by a person search, its discussion switch kept; with no
 * content, its 申请发布 is refused); from
 * the course manager of my courses, an audio node is renamed (no error) and given 2 minutes, which
 * the course's 内容要求学时之和 then reads, the course's study time set as its own, then the sum again
 * and the node deleted (the sum then 0); the order switch and pass conditions read back, two materials
 * are uploaded (the second from 添加资料 under the list), listed and deleted; a course passed by
 * 学习时长达到要求 and 完成评价 sent for release shows 审批中, its rule's approver 孙七 agrees in 我的审批,
 * the released course opens from 课程排名 (its 简介 with its note, number and required minute), its image node shows on
 * the study screen, studied for its minute it reads 学习时长达到要求: 已完成 and 完成课程评价: 未提交, not
 * passed, its 评估 answered from the 学习 tab passes it (评价 reads the score and comment), and it is
 * edited again; an image node opens in its editor, its time asked in seconds (7 picked: the course's 7秒),
 * and media content is added on the web editor's page, which opens the new node's preview.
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

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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
        create = CourseRun.type(StartPath.tap(create, "标题（必填）"), "客户拜访五步法");
        create = CourseRun.type(StartPath.tap(create, "简介（必填）"), "拜访前后的五个要点");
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
        // with no content yet, 申请发布 is refused with the stand-in's message, and the course stays a draft
        String refused = "课程还没有内容，请先添加内容再申请发布";
        StartPath.runUntil(CourseRun.sendForRelease(manager), a -> ShadowToast.shownToastCount() > 0, 10000);
        assertEquals(refused, StartPath.first(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        assertEquals(List.of("1", "true"), List.of(stored.getString("phase"), stored.getString("editable")));

        Activity edit = StartPath.until(StartPath.tap(manager, "课程详情"), "客户拜访五步法");
        StartPath.scrollTo(edit, "李四");
        assertTrue(StartPath.visibleTexts(edit).toString(), StartPath.visibleTexts(edit).contains("李四"));
        StartPath.scrollTo(edit, "标题（必填）");
        edit = CourseRun.type(StartPath.tap(edit, "标题（必填）"), "客户拜访六步法");
        manager = CourseRun.closing(StartPath.tap(edit, R.id.course_create_bottom_textview));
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
    public void createFormRowsScrolledBackShowTheirArrowNotAClearIcon() throws Exception {
        Activity main = StartPath.loginToMain();
        new TTCreateMenuDialog(main).builder().show();
        Activity create = StartPath.tapDialog(main, "视频");
        create = CourseRun.type(StartPath.tap(create, "标题（必填）"), "客户拜访五步法");
        // down to 课程提供人 (set to the user, so it shows its clear icon) and back up to the title
        StartPath.scrollTo(create, "课程学习讨论");
        StartPath.scrollTo(create, "标题（必填）");
        View row = StartPath.find(create.getWindow().getDecorView(), "客户拜访五步法");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        assertEquals(View.GONE, row.findViewById(R.id.course_create_label_clear_icon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.course_create_label_arrow_icon).getVisibility());
    }

    @Test
    public void nodeOfMyCourseIsRenamedTimedAndDeletedFromTheCourseManager() throws Exception {
        Activity manager = StartPath.until(CourseRun.manager("柜面服务礼仪"), "第一节 迎客礼仪");
        StartPath.tap(manager, "管理");
        Activity editor = StartPath.until(StartPath.tapDialog(manager, "编辑"), "第一节 迎客礼仪");
        assertTrue(StartPath.visibleTexts(editor).containsAll(List.of("添加音频", "上传成功", "内容时长：00:05:00")));
        editor = CourseRun.type(StartPath.tap(editor, "第一节 迎客礼仪"), "第一节 迎客与问候");
        editor = CourseRun.picked(StartPath.tap(editor, "学时要求（分钟）"), 2);
        StartPath.back(editor);
        manager = StartPath.until(CourseRun.closing(editor), "第一节 迎客与问候");
        assertTrue(manager instanceof CourseManagerActivity);
        assertTrue(StartPath.visibleTexts(manager).contains("第一节 迎客与问候"));
        assertEquals("第一节 迎客与问候", api.records("easyNodes").getJSONObject(0).getString("title"));
        assertEquals(0, ShadowToast.shownToastCount());    // no 网络异常 after the rename

        // the course at 内容要求学时之和 asks its node's new 2 minutes
        assertTrue(StartPath.visibleTexts(StartPath.until(manager, "2分钟（内容要求学时之和）")).toString(), StartPath.visibleTexts(manager).contains("2分钟（内容要求学时之和）"));

        Activity rule = StartPath.tap(manager, "学时要求");
        StartPath.tap(rule, "自定义总时长");
        manager = CourseRun.closing(StartPath.tap(rule, "保存"));
        assertTrue(StartPath.visibleTexts(StartPath.until(manager, "2分钟（自定义总时长）")).contains("2分钟（自定义总时长）"));
        // back at 内容要求学时之和, its only node deleted: the manager shows no header (no content), the course asks the sum of none
        rule = StartPath.tap(manager, "学时要求");
        manager = StartPath.until(CourseRun.closing(StartPath.tap(StartPath.tap(rule, "内容要求学时之和"), "保存")), "2分钟（内容要求学时之和）");
        StartPath.tap(manager, "管理");
        StartPath.tapDialog(manager, "删除");
        StartPath.tapDialog(manager, "确定");
        assertFalse(StartPath.visibleTexts(StartPath.until(manager, "添加内容")).contains("第一节 迎客与问候"));
        assertEquals("0", api.records("easyCourses").stream().filter(c -> "E1002".equals(((JSONObject) c).getString("eid"))).map(c -> ((JSONObject) c).getString("masterMins")).findFirst().get());
    }

    @Test
    public void settingsAndMaterialsOfMyCourseAreStoredAndReadBack() throws Exception {
        Activity manager = StartPath.tap(CourseRun.manager("柜面服务礼仪"), "学习设置");
        StartPath.tap(StartPath.until(manager, "完成全部内容"), "按顺序学习");
        Activity pass = StartPath.tap(manager, "通过标准");
        StartPath.tap(pass, "完成评价");
        manager = CourseRun.closing(StartPath.back(pass));
        StartPath.until(manager, "完成全部内容   |   完成课程评价");
        manager = StartPath.tap(StartPath.back(manager), "柜面服务礼仪");
        Switch order = StartPath.tap(manager, "学习设置").findViewById(R.id.course_manager_setting_order_switch);
        StartPath.runUntil(manager, a -> order.isChecked(), 5000);
        assertTrue(order.isChecked());

        StartPath.tap(StartPath.until(StartPath.tap(manager, "课程资料"), "上传"), "上传");
        File file = tmp.newFile("柜面礼仪要点.pdf");
        Files.write(file.toPath(), "%PDF-1.4".getBytes());
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // a second one from the 添加资料 bar under the list: both are listed
        StartPath.tap(StartPath.until(manager, "柜面礼仪要点.pdf"), "添加资料");
        File second = tmp.newFile("柜面礼仪案例.docx");
        Files.write(second.toPath(), "PK".getBytes());
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        List<String> both = List.of("柜面礼仪要点.pdf", "柜面礼仪案例.docx");
        assertTrue(StartPath.visibleTexts(StartPath.until(manager, "柜面礼仪案例.docx")).toString(), StartPath.visibleTexts(manager).containsAll(both));
        StartPath.tap(manager, "删除");
        StartPath.tapDialog(manager, "确定");
        StartPath.tap(StartPath.runUntil(manager, a -> !StartPath.visibleTexts(a).containsAll(both), 5000), "删除");
        StartPath.tapDialog(manager, "确定");
        assertFalse(StartPath.visibleTexts(StartPath.until(manager, "上传")).contains("柜面礼仪要点.pdf"));
    }

    @Test
    public void courseSentForReleaseIsReleasedByItsApproverAndEditedAgain() throws Exception {
        // its time the content's (the image's 60 s), it is passed by 学习时长达到要求 and 完成评价
        Activity manager = StartPath.until(CourseRun.manager("网点服务图解"), "服务流程图");
        assertTrue(StartPath.visibleTexts(manager).toString(), StartPath.visibleTexts(manager).contains("60秒（内容要求学时之和）"));
        Activity pass = CourseRun.passSettings(manager);
        StartPath.tap(pass, "学时要求");
        StartPath.tap(CourseRun.timeCondition(pass, "管理", "学习时长达到要求"), "完成评价");
        manager = CourseRun.sentForRelease(StartPath.until(CourseRun.closing(StartPath.back(pass)), "学习时长达到要求   |   完成课程评价"));
        assertTrue(StartPath.visibleTexts(StartPath.until(manager, "审批中")).contains("审批中"));

        // the release rule's approver 孙七 agrees in 我的审批
        Activity main = CourseRun.approved(StartPath.back(StartPath.back(manager)), "网点服务图解");
        // the released course is in 课程排名 and opens there, as the shipped released ones do
        Activity ranking = StartPath.until(StartPath.tap(main, R.id.my_report_classrank_bbg), "柜面服务礼仪");
        StartPath.scrollTo(ranking, "网点服务图解");
        Activity detail = StartPath.until(StartPath.tap(ranking, "网点服务图解"), "开始学习");
        assertTrue(detail instanceof CourseDetailActivity);
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of("网点服务图解", "开始学习", "服务流程图")));
        StartPath.settle();
        List<String> des = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_des), "以图片讲解网点服务流程"));
        assertTrue(des.toString(), des.containsAll(List.of("对照图片熟悉网点服务的每个环节", "课程编号：KE1003", "要求学习时间：1分钟")));
        // and is studied: its image node shows on the study screen
        Activity study = StartPath.runUntil(StartPath.tap(detail, "开始学习"), OnLineStudyActivity.class, 10000);
        StartPath.settle();    // the lesson's content has come
        String page = shadowOf(StartPath.first(study.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("/files/ad_login.png") && StartPath.visibleTexts(study).contains("目录"));
        Thread.sleep(61000);    // a person stays on the image for the 60 seconds it asks: a minute of study
        StartPath.idle(500);
        JSONObject roster = CourseRun.roster(api, "E1003");
        ranking = StartPath.runUntil(StartPath.back(StartPath.back(study)), a -> "1".equals(roster.getString("time")), 10000);
        // its time is met, its evaluation not yet given: the course is not passed
        detail = StartPath.until(StartPath.tap(ranking, "网点服务图解"), "学习时长达到要求: 已完成");
        StartPath.settle();
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("要求总学时：1分钟  /  已学时长：1分钟", "完成课程评价: 未提交")));
        assertEquals(R.drawable.icon_v4_course_dispass, passedIcon(detail));
        // 评估 → 开始, answered and submitted: 完成课程评价 is met and the course passed
        StartPath.scrollTo(detail, "开始");
        detail = StartPath.until(CourseRun.evaluated(StartPath.tap(detail, "开始"), "5分", "图示清楚，一看就懂"), "完成课程评价: 已提交");
        StartPath.settle();
        assertEquals(R.drawable.icon_v4_course_passed, passedIcon(detail));
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_eva), "您的评价："));
        assertTrue(texts.toString(), texts.containsAll(List.of("5", "图示清楚，一看就懂")));
        main = StartPath.back(StartPath.back(detail));

        manager = StartPath.until(CourseRun.manager(StartPath.loginAs(main, "zhangsan@norlevik.example", "123456"), "网点服务图解"), "重新编辑");
        assertTrue(StartPath.visibleTexts(StartPath.until(StartPath.tap(manager, "提交申请"), "同意")).contains("同意"));
        StartPath.tap(StartPath.until(StartPath.tap(manager, "课程内容"), "重新编辑"), "重新编辑");
        StartPath.tapDialog(manager, "编辑");
        assertFalse(StartPath.visibleTexts(StartPath.until(manager, "预览课程")).contains("重新编辑"));
    }

    /** The passed or not passed icon of the 学习 tab's 通过条件. */
    private static int passedIcon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.header_passed_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void imageNodeOpensInTheImageEditor() throws Exception {
        Activity manager = StartPath.until(CourseRun.manager("网点服务图解"), "服务流程图");
        StartPath.tap(manager, "管理");
        Activity editor = StartPath.until(StartPath.tapDialog(manager, "编辑"), "服务流程图");
        assertTrue(StartPath.visibleTexts(editor).toString(), StartPath.visibleTexts(editor).containsAll(List.of("添加图片", "上传成功", "60", "学时要求（秒）")));
        // its time is asked in seconds, as the course counts it: 7 picked is the course's 7秒
        StartPath.tap(editor, "学时要求（秒）");
        assertTrue(StartPath.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("设置要求学时（秒）"));
        StartPath.back(CourseRun.picked(editor, 7));
        manager = StartPath.until(CourseRun.closing(editor), "7秒（内容要求学时之和）");
        assertTrue(StartPath.visibleTexts(manager).toString(), StartPath.visibleTexts(manager).contains("7秒（内容要求学时之和）"));
    }

    @Test
    public void mediaContentIsAddedOnTheWebEditorPage() throws Exception {
        Activity manager = StartPath.until(CourseRun.manager("理财产品图文介绍"), "添加内容");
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
