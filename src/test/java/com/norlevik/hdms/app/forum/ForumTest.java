package com.norlevik.hdms.app.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.stub.ApiStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The forum: forums, threads, thread detail, comment, post a thread, search, my answers and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ForumTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Run.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void threadsDetailAndComment() throws Exception {
        Activity forum = Run.until(Run.open(Run.login(), "forum"), "安全生产课程的学习心得");
        assertTrue(Run.texts(forum).contains("课程讨论"));
        Activity detail = Run.until(Run.tap(forum, "安全生产课程的学习心得"), "同意，讲得很清楚。");
        assertTrue(Run.texts(detail).toString(), Run.texts(detail).contains("同意，讲得很清楚。"));

        detail.findViewById(R.id.discuss_thread_detail_bottom_edit_textview).performClick();
        Activity write = Run.next(detail, a -> a != detail, 3000);
        ((EditText) write.findViewById(R.id.discuss_create_body_edittext)).setText("我也学完了，收获很大。");
        write.findViewById(R.id.discuss_create_submit_textview).performClick();
        Run.next(write, Activity::isFinishing, 10000);
        assertEquals("我也学完了，收获很大。", api.records("comments").getJSONObject(0).getString("body"));
        assertEquals("TH1001", api.records("comments").getJSONObject(0).getString("thread_eid"));
        Activity again = Run.until(Run.tap(forum, "安全生产课程的学习心得"), "我也学完了，收获很大。");
        assertTrue(Run.texts(again).toString(), Run.texts(again).contains("我也学完了，收获很大。"));
    }

    @Test
    public void postAThreadInAForum() throws Exception {
        Activity forum = Run.until(Run.tap(Run.until(Run.open(Run.login(), "forum"), "课程讨论"), "课程讨论"), "沟通技巧课程讨论");
        forum.findViewById(R.id.discuss_forum_create).performClick();
        Activity write = Run.tapMenu(forum, "分享");
        ((EditText) write.findViewById(R.id.discuss_create_subject_edittext)).setText("班组安全会的做法");
        ((EditText) write.findViewById(R.id.discuss_create_body_edittext)).setText("每周一次，十分钟。");
        write.findViewById(R.id.discuss_create_submit_textview).performClick();
        Activity release = Run.until(Run.next(write, a -> a != write, 3000), "课程讨论");
        Activity detail = Run.until(Run.tap(release, "发布"), "每周一次，十分钟。");
        assertEquals("FO1", api.records("threads").getJSONObject(0).getString("forum_eid"));
        assertEquals("0", api.records("threads").getJSONObject(0).getString("type"));
        forum.findViewById(R.id.discuss_thread_list_all_textview).performClick();
        assertTrue(Run.texts(Run.until(forum, "班组安全会的做法")).contains("班组安全会的做法"));
    }

    @Test
    public void searchAndMyAnswersAndComments() throws Exception {
        Activity forum = Run.until(Run.open(Run.login(), "forum"), "我的回答");
        Activity answers = Run.until(Run.tap(forum, "我的回答"), "合规考试怎么准备？");
        assertTrue(Run.texts(answers).contains("先学完《合规培训》课程，再看资料中心的制度汇编。"));
        Activity comments = Run.until(Run.tap(forum, "我的评论"), "先倾听，再表达。");
        assertTrue(Run.texts(comments).toString(), Run.texts(comments).contains("先倾听，再表达。"));
        forum.findViewById(R.id.discuss_search).performClick();
        Activity search = Run.next(forum, a -> a != forum && a != comments && a != answers, 3000);
        Run.first(search.getWindow().getDecorView(), SearchView.class).setQuery("沟通", true);
        search = Run.until(search, "沟通技巧课程讨论");
        assertTrue(Run.texts(search).contains("沟通技巧课程讨论"));
        assertFalse(Run.texts(search).contains("安全生产课程的学习心得"));
    }
}
