package com.norlevik.hdms.app.forum;

import static com.norlevik.hdms.app.StartPath.back;
import static com.norlevik.hdms.app.StartPath.closed;
import static com.norlevik.hdms.app.StartPath.first;
import static com.norlevik.hdms.app.StartPath.runUntil;
import static com.norlevik.hdms.app.StartPath.tap;
import static com.norlevik.hdms.app.StartPath.tapMenu;
import static com.norlevik.hdms.app.StartPath.until;
import static com.norlevik.hdms.app.StartPath.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.discuss.DiscussActivity;
import com.norlevik.hdms.stub.ApiStub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The forum: forums, threads, thread detail, like and follow, comment, post a thread, search, my answers and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ForumTest {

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
    public void commentOnAThreadCountsAndListsIt() throws Exception {
        Activity forum = until(tap(Run.forum(), "课程讨论"), "安全生产课程的学习心得");
        Activity detail = until(tap(forum, "安全生产课程的学习心得"), "同意，讲得很清楚。");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).containsAll(List.of("课程讨论", "评论 1")));

        Activity write = tap(detail, R.id.discuss_thread_detail_bottom_edit_textview);
        ((EditText) write.findViewById(R.id.discuss_create_body_edittext)).setText("我也学完了，收获很大。");
        write.findViewById(R.id.discuss_create_submit_textview).performClick();
        runUntil(write, Activity::isFinishing, 10000);
        JSONObject comment = api.records("comments").getJSONObject(0);
        assertEquals("我也学完了，收获很大。", comment.getString("body"));
        assertEquals("TH1001", comment.getString("thread_eid"));

        detail = until(closed(write), "我也学完了，收获很大。");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("评论 2"));
        Activity home = back(back(detail));
        Activity mine = until(tap(home, "我的评论"), "我也学完了，收获很大。");
        assertTrue(visibleTexts(mine).toString(), visibleTexts(mine).contains("安全生产课程的学习心得"));
    }

    @Test
    public void likeAndFollowAThreadAreKept() throws Exception {
        // a help thread: its header takes the like
        Activity forum = until(tap(Run.forum(), "问答互助"), "合规考试怎么准备？");
        Activity detail = until(tap(forum, "合规考试怎么准备？"), "关注该贴");
        tap(detail, "喜欢");
        until(detail, "1");
        tap(detail, "关注该贴");
        until(detail, "取消关注");
        assertEquals(2, api.records("flags").stream().filter(f -> "P1001".equals(((JSONObject) f).getString("owner"))).count());

        Activity again = until(tap(back(detail), "合规考试怎么准备？"), "取消关注");
        assertEquals("1", ((TextView) again.findViewById(R.id.discuss_thread_detail_header_like_textview)).getText().toString());
    }

    @Test
    public void postAThreadInAForum() throws Exception {
        Activity forum = until(tap(Run.forum(), "课程讨论"), "沟通技巧课程讨论");
        tap(forum, R.id.discuss_forum_create);
        Activity write = tapMenu(forum, "分享");
        ((EditText) write.findViewById(R.id.discuss_create_subject_edittext)).setText("班组安全会的做法");
        ((EditText) write.findViewById(R.id.discuss_create_body_edittext)).setText("每周一次，十分钟。");
        Activity release = until(tap(write, R.id.discuss_create_submit_textview), "课程讨论");
        Activity detail = until(tap(release, "发布"), "每周一次，十分钟。");
        assertEquals("FO1", api.records("threads").getJSONObject(0).getString("forum_eid"));
        assertEquals("0", api.records("threads").getJSONObject(0).getString("type"));
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("课程讨论"));
        // back from the published thread leads to the forum's first screen
        Activity root = runUntil(back(detail), a -> a instanceof DiscussActivity, 5000);
        assertTrue(visibleTexts(until(tap(until(root, "课程讨论"), "课程讨论"), "班组安全会的做法")).contains("班组安全会的做法"));
    }

    @Test
    public void searchAndMyAnswersAndComments() throws Exception {
        Activity home = until(Run.forum(), "我的回答");
        Activity answers = until(tap(home, "我的回答"), "合规考试怎么准备？");
        assertTrue(visibleTexts(answers).contains("先学完《合规培训》课程，再看资料中心的制度汇编。"));
        Activity comments = until(tap(back(answers), "我的评论"), "先倾听，再表达。");
        assertTrue(visibleTexts(comments).toString(), visibleTexts(comments).contains("沟通技巧课程讨论"));
        Activity search = tap(back(comments), R.id.discuss_search);
        first(search.getWindow().getDecorView(), SearchView.class).setQuery("沟通", true);
        search = until(search, "沟通技巧课程讨论");
        assertFalse(visibleTexts(search).contains("安全生产课程的学习心得"));
    }
}
