package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.courseNote.CourseNoteActivity;
import com.norlevik.hdms.app.ui.main.courseNote.CourseNoteDetailActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerFragment;
import com.norlevik.hdms.app.ui.main.task.OnLineStudyActivity;
import com.norlevik.hdms.app.ui.main.task.onlinetask.OnlineStudyCommentActivity;
import com.norlevik.hdms.app.ui.main.task.onlinetask.OnlineStudyMenuActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Course detail and study: the detail's tabs, enrolling (a task of the user then) and cancelling, studying
 * the lessons (their record kept) and then taking the course's test, an easy course read, studied and passed (then
 * evaluated from 评价, which reads the score and comment back), notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseStudyTest {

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

    private static JSONObject roster(String owner, String course) {
        for (Object o : api.records("rosters")) {
            JSONObject r = (JSONObject) o;
            if (owner.equals(r.getString("owner")) && course.equals(r.getString("course_eid"))) return r;
        }
        return null;
    }

    /** The host plays no media: Robolectric's player is told the audio lesson's length. */
    @Before
    public void audio() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/files/lesson2.mp3"), new ShadowMediaPlayer.MediaInfo(300000, 0));
    }

    /** The course from the 选修课程 tab: its type 通用素质, then its row. */
    private static Activity course(String name) throws Exception {
        return course(StartPath.loginToMain(), name);
    }

    private static Activity course(Activity main, String name) throws Exception {
        StartPath.until(StartPath.tap(main, R.id.tab_rb_b), "通用素质");
        Activity list = StartPath.until(CourseRun.tapIn(main, "通用素质", R.id.c_s_item_indicator_layout), name);
        return StartPath.runUntil(StartPath.tap(list, name), CourseDetailActivity.class, 5000);
    }

    @Test
    public void detailTabsShowTheirParts() throws Exception {
        Activity detail = StartPath.until(course("安全生产基础"), "第二章 安全操作");
        StartPath.settle();    // the detail loads on creation and again on resume, each load choosing its tab
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "开始学习", "第一章 安全意识", "第二章 安全操作")));
        assertFalse(texts.toString(), texts.contains("您没有权限查看此内容"));

        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_des), "安全生产的基本知识"));
        assertTrue(texts.toString(), texts.contains("课程介绍"));
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_eva), "案例贴近工作，讲解清楚"));
        assertFalse(texts.toString(), texts.contains("客户沟通技巧"));
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_relate), "客户沟通技巧"));
        assertFalse(texts.toString(), texts.contains("案例贴近工作，讲解清楚"));
    }

    @Test
    public void detailIsRebuiltWhenItsScreenIsRecreated() throws Exception {
        Activity detail = StartPath.until(course("安全生产基础"), "第二章 安全操作");
        StartPath.settle();
        StartPath.until(StartPath.tap(detail, R.id.course_detail_eva), "案例贴近工作，讲解清楚");
        int toasts = ShadowToast.shownToastCount();
        // as on a rotation: the system rebuilds the screen and the tabs' fragments, which read the course back
        List<String> texts = StartPath.visibleTexts(StartPath.until(StartPath.recreate(detail), "第二章 安全操作"));
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "第一章 安全意识", "第二章 安全操作")));
        assertEquals(toasts, ShadowToast.shownToastCount());    // no 数据出错 from the study tab's fragment
    }

    @Test
    public void enrollingStartsTheCourse() throws Exception {
        Activity detail = StartPath.until(course("客户沟通技巧"), "开始学习");
        Activity study = StartPath.runUntil(StartPath.tap(detail, "开始学习"), OnLineStudyActivity.class, 10000);
        assertTrue(study instanceof OnLineStudyActivity);
        JSONObject roster = roster("P1001", "C1002");
        assertEquals("true", roster.getString("valid"));

        // 讨论 stays behind the theme's edition check (the site's FR: 免费版): opened as it does for a paid one, a
        // comment written there is listed as the user's, and its ⋯ → 删除 → 确定 takes it off
        StartPath.settle();    // the course has come
        StartPath.tap(study, "讨论");
        assertEquals("您当前为免费版，如需使用讨论功能请升级为付费版！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        study.startActivity(new Intent(study, OnlineStudyCommentActivity.class).putExtra("Intent_OnlineStudyCommentActivity_Eid", "C1002"));
        Activity talk = StartPath.runUntil(study, OnlineStudyCommentActivity.class, 5000);
        StartPath.settle();
        Activity write = StartPath.tap(talk, "写评论");
        ((EditText) write.findViewById(R.id.discuss_create_body_edittext)).setText("讲得很实用。");
        talk = StartPath.until(StartPath.closed(StartPath.runUntil(StartPath.tap(write, R.id.discuss_create_submit_textview), Activity::isFinishing, 10000)), "讲得很实用。");
        assertTrue(StartPath.visibleTexts(talk).toString(), StartPath.visibleTexts(talk).containsAll(List.of("讨论", "张三", "讲得很实用。")));
        StartPath.settle();
        StartPath.tapDialog(StartPath.tapDialog(CourseRun.tapIn(talk, "讲得很实用。", R.id.online_study_comment_item_more_icon), "删除"), "确定");
        StartPath.runUntil(talk, a -> !StartPath.visibleTexts(a).contains("讲得很实用。"), 10000);
        assertFalse(StartPath.visibleTexts(talk).toString(), StartPath.visibleTexts(talk).contains("讲得很实用。"));
        study = StartPath.back(talk);

        detail = StartPath.until(StartPath.back(study), "取消学习");
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("客户沟通技巧", "取消学习", "开始学习")));
        // an elective course, once enrolled, can be cancelled: its button asks first
        StartPath.tap(detail, "取消学习");
        assertTrue(StartPath.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定取消吗？"));
        StartPath.tapDialog(detail, "取消");

        // the enrolment is a task of the user, assigned today
        Activity main = StartPath.back(StartPath.back(detail));
        StartPath.until(StartPath.tap(main, R.id.tab_rb_c), "客户沟通技巧");
        String assigned = ((TextView) row(main, "客户沟通技巧").findViewById(R.id.my_task_item_start_textview)).getText().toString();
        assertTrue(assigned, assigned.startsWith("分配时间：" + new SimpleDateFormat("yyyy/MM/dd").format(new Date())));

        // cancelled (取消学习, 确定), the course reads as not enrolled
        detail = StartPath.until(StartPath.task(main, "客户沟通技巧"), "取消学习");
        StartPath.tapDialog(StartPath.tap(detail, "取消学习"), "确定");
        StartPath.runUntil(detail, Activity::isFinishing, 10000);
        assertEquals("已取消成功！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(null, roster("P1001", "C1002"));
        detail = StartPath.until(course(StartPath.closed(detail), "客户沟通技巧"), "开始学习");
        StartPath.settle();
        assertFalse(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("取消学习"));
    }

    @Test
    public void anEasyCourseFromTheRankingIsReadStudiedAndPassed() throws Exception {
        Activity main = StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_d);
        Activity ranking = StartPath.until(StartPath.tap(main, R.id.my_report_classrank_bbg), "三分钟看懂理财");
        Activity detail = StartPath.until(StartPath.tap(ranking, "三分钟看懂理财"), "理财的基本概念");
        StartPath.settle();
        // the 学习 tab's catalogue under the tab row, brought into the window by scrolling the detail
        View lesson = StartPath.find(detail.getWindow().getDecorView(), "理财的基本概念");
        lesson.requestRectangleOnScreen(new Rect(0, 0, lesson.getWidth(), lesson.getHeight()), true);
        assertTrue(lesson.getHeight() > 0 && lesson.getGlobalVisibleRect(new Rect()));
        // its 3 minutes (the course manager's 3) read as the minutes they are, not as seconds
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("要求学时 3分"));
        List<String> texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_des), "用三分钟讲清理财的基本概念"));
        assertTrue(texts.toString(), texts.containsAll(List.of("课程介绍", "看完即可掌握理财的基本概念", "课程编号：KE1001")));

        Activity study = StartPath.runUntil(StartPath.tap(detail, "开始学习"), OnLineStudyActivity.class, 10000);
        StartPath.settle();    // the lesson's content has come
        Activity menu = StartPath.until(StartPath.tap(study, "目录"), "理财的基本概念");
        assertTrue(menu instanceof OnlineStudyMenuActivity);
        study = StartPath.back(menu);
        Thread.sleep(3500);    // a few seconds on the lesson do not pass it
        StartPath.idle(500);
        detail = StartPath.back(study);
        StartPath.settle();    // the record is in, the detail reloaded
        texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("要求学时 3分", "完成全部内容: 未完成", "内容数量：1  /  已达到学时内容：0")));
        // back on it, a person stays for the rest of the 3 minutes it asks (the study screen counts on a timer of its own)
        study = StartPath.runUntil(StartPath.tap(detail, "开始学习"), OnLineStudyActivity.class, 10000);
        StartPath.settle();
        StartPath.stay(178);
        JSONObject roster = roster("P1001", "E1001");
        StartPath.runUntil(StartPath.back(StartPath.back(study)), a -> roster.getBooleanValue("passed"), 10000);
        // the record is sent as the lesson closes, beside the detail's own reload: the course opened again shows the pass
        detail = StartPath.until(StartPath.tap(ranking, "三分钟看懂理财"), "完成全部内容: 已完成");
        texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("内容数量：1  /  已达到学时内容：1"));

        // passed, the course is evaluated from 评价: its paper answered and submitted, 评价 reads it back
        StartPath.settle();
        CourseRun.evaluated(StartPath.tap(StartPath.until(StartPath.tap(detail, R.id.course_detail_eva), "您还未评价！"), "确定"), "4分", "案例清楚，容易上手");
        StartPath.settle();    // the detail's reload on its return has answered, so that it rebuilds no tab after 评价's tap
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(StartPath.until(detail, "开始学习"), R.id.course_detail_eva), "您的评价："));
        assertTrue(texts.toString(), texts.containsAll(List.of("4", "案例清楚，容易上手", "刚刚")));
        assertFalse(texts.toString(), texts.contains("您还未评价！"));
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_study), "您的评估已提交，感谢您的反馈！"));
        assertTrue(texts.toString(), texts.contains("完成全部内容: 已完成"));
    }

    @Test
    public void studyingALessonKeepsItsProgress() throws Exception {
        Activity main = StartPath.until(StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_c), "安全生产基础");
        Activity detail = StartPath.runUntil(StartPath.tap(main, "安全生产基础"), CourseDetailActivity.class, 5000);
        StartPath.until(detail, "第一章 安全意识");
        StartPath.settle();
        // a compulsory course of the user's tasks offers no cancel
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("开始学习"));
        assertFalse(texts.toString(), texts.contains("确定") || texts.contains("取消学习"));
        // nothing studied yet, its 评估 offers no evaluation
        StartPath.scrollTo(detail, "您还未通过课程目录下所有内容，暂不能评估！");
        texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("您还未通过课程目录下所有内容，暂不能评估！") && !texts.contains("开始"));
        StartPath.scrollTo(detail, "第一章 安全意识");
        Activity study = StartPath.runUntil(StartPath.tap(detail, "第一章 安全意识"), OnLineStudyActivity.class, 10000);
        // a person stays on each lesson for the time it asks (20 and 25 s), then goes on to the course's test
        for (int seconds : new int[] {21, 26}) {
            StartPath.settle(); // the lesson's record is in, its count running
            Thread.sleep(seconds * 1000);
            StartPath.idle(500);
            StartPath.tap(study, R.id.online_content_right_textview);
        }

        Activity notes = StartPath.runUntil(StartPath.tap(study, "笔记"), H5EditerActivity.class, 5000);
        H5EditerFragment page = (H5EditerFragment) ((H5EditerActivity) notes).getSupportFragmentManager().getFragments().get(0);
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.contains("#/takeCourses/notes;eid=C1001;") && url.endsWith(";token=" + StateApplication.getUserToken()));

        // back from the notes, the test's state is asked for again and shown as the roster gives it
        study = StartPath.back(notes);
        StartPath.settle();
        assertTrue(StartPath.visibleTexts(study).toString(), StartPath.visibleTexts(study).contains("请先学完前两章再参加测验"));
        detail = StartPath.back(study);
        assertTrue(detail instanceof CourseDetailActivity);
        JSONObject roster = roster("P1001", "C1001");
        StartPath.runUntil(detail, a -> roster.getBooleanValue("passed"), 10000);
        assertTrue(roster.toString(), roster.getJSONObject("record").getString("0").startsWith("2;"));
        // the record is sent as the lesson closes, beside the detail's own reload: the course opened again shows it
        StartPath.back(detail);
        detail = StartPath.runUntil(StartPath.tap(main, "安全生产基础"), CourseDetailActivity.class, 5000);
        StartPath.runUntil(StartPath.until(detail, "第一章 安全意识"), a -> state(a) == R.drawable.icon_v4_point_passed, 10000);
        assertEquals(R.drawable.icon_v4_point_passed, state(detail));
        StartPath.settle();    // the detail's loads are in: each makes its list anew, and a row tapped before the last does nothing
        // its lessons studied, its 评估 offers the evaluation
        StartPath.scrollTo(detail, "开始");
        texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("恭喜您通过该课程的学习！\n评估课程，帮助我们提供更优质的课程吧"));
        StartPath.scrollTo(detail, "安全知识测验");

        // the chapters passed, the course's test opens: 开始, the answer handed in, the test then passed
        Activity test = StartPath.until(StartPath.tap(detail, "安全知识测验"), "开始");
        Activity answer = StartPath.until(StartPath.tap(test, "开始"), "安全帽");
        Activity unfinished = StartPath.tap(StartPath.tap(answer, "安全帽"), R.id.answer_question_submit);
        StartPath.tapDialog(StartPath.tap(unfinished, R.id.unfinish_detail_submit_layout), "确定");
        StartPath.runUntil(unfinished, Activity::isFinishing, 5000);
        StartPath.runUntil(StartPath.closed(unfinished), Activity::isFinishing, 10000);
        detail = StartPath.back(StartPath.closed(answer));
        StartPath.settle();    // the detail's reload is in
        test = StartPath.until(StartPath.tap(StartPath.until(detail, "安全知识测验"), "安全知识测验"), "恭喜您，您已通过考试！");
        assertTrue(StartPath.visibleTexts(test).toString(), StartPath.visibleTexts(test).contains("恭喜您，您已通过考试！"));
    }

    /** The state dot of the first lesson's row. */
    private static int state(Activity detail) {
        ImageView dot = row(detail, "第一章 安全意识").findViewById(R.id.course_menu_item_state_imageview);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notesAreListedAndRemoved() throws Exception {
        Activity main = StartPath.tap(StartPath.loginToMain(), R.id.tab_rb_d);
        Activity list = StartPath.runUntil(StartPath.tap(main, R.id.my_report_notes_bbg), CourseNoteActivity.class, 5000);
        List<String> texts = StartPath.visibleTexts(StartPath.until(list, "先倾听，再回应"));
        assertTrue(texts.toString(), texts.containsAll(List.of("我的笔记", "安全生产基础", "进入现场必须佩戴安全帽", "客户沟通技巧")));
        assertFalse(texts.toString(), texts.contains("复述客户的要点"));

        Activity note = StartPath.runUntil(StartPath.tap(list, "先倾听，再回应"), CourseNoteDetailActivity.class, 5000);
        StartPath.tap(note, "删除");
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StartPath.runUntil(note, Activity::isFinishing, 10000);
        assertEquals("removed", api.records("courseNotes").getJSONObject(1).getString("state"));

        main = StartPath.back(StartPath.closed(note));
        list = StartPath.runUntil(StartPath.tap(main, R.id.my_report_notes_bbg), CourseNoteActivity.class, 5000);
        texts = StartPath.visibleTexts(StartPath.until(list, "进入现场必须佩戴安全帽"));
        assertTrue(texts.toString(), texts.contains("进入现场必须佩戴安全帽"));
        assertFalse(texts.toString(), texts.contains("先倾听，再回应"));
    }

    /** The list row that shows the text. */
    private static View row(Activity screen, String text) {
        View view = StartPath.find(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) view = (View) view.getParent();
        return view;
    }
}
