package com.norlevik.hdms.app.forum;

import static com.norlevik.hdms.app.StartPath.back;
import static com.norlevik.hdms.app.StartPath.closed;
import static com.norlevik.hdms.app.StartPath.first;
import static com.norlevik.hdms.app.StartPath.runUntil;
import static com.norlevik.hdms.app.StartPath.scrollTo;
import static com.norlevik.hdms.app.StartPath.tap;
import static com.norlevik.hdms.app.StartPath.tapDialog;
import static com.norlevik.hdms.app.StartPath.tapMenu;
import static com.norlevik.hdms.app.StartPath.texts;
import static com.norlevik.hdms.app.StartPath.until;
import static com.norlevik.hdms.app.StartPath.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.discuss.DiscussActivity;
import com.norlevik.hdms.stub.ApiStub;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The forum: forums, threads, thread detail, a poster's card, the best answer, like, follow and favourite, comment, reply and delete, answer, post and delete a thread, the elite, unanswered and followed lists (the forum's own too), search, my answers and comments. */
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
        Activity forum = until(tap(ForumRun.forum(), "课程讨论"), "安全生产课程的学习心得");
        // the row's type label leaves its poster room on the line, as the elite thread's header leaves 精华
        drawn(StartPath.inRow(forum, "安全生产课程的学习心得", R.id.discuss_item_name_textview), "张三");
        Activity detail = until(tap(forum, "安全生产课程的学习心得"), "同意，讲得很清楚。");
        drawn(detail.findViewById(R.id.discuss_thread_detail_header_elite_textview), "精华");
        // once the thread's loads are answered, its one comment is listed once, down to the list's end
        StartPath.settle();
        // a 分享 thread's header has no 评论 / 喜欢 / 收藏 row, which only a 求助 thread's shows
        assertFalse(detail.findViewById(R.id.discuss_thread_detail_header_like_textview).isShown());
        scrollTo(detail, "没有更多了");
        assertEquals(visibleTexts(detail).toString(), 1, Collections.frequency(visibleTexts(detail), "同意，讲得很清楚。"));
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).containsAll(List.of("课程讨论", "评论 1")));

        Activity write = tap(detail, R.id.discuss_thread_detail_bottom_edit_textview);
        ((EditText) write.findViewById(R.id.discuss_create_body_edittext)).setText("我也学完了，收获很大。");
        runUntil(tap(write, R.id.discuss_create_submit_textview), Activity::isFinishing, 10000);
        JSONObject comment = api.records("comments").getJSONObject(0);
        assertEquals("我也学完了，收获很大。", comment.getString("body"));
        assertEquals("TH1001", comment.getString("thread_eid"));

        detail = until(closed(write), "我也学完了，收获很大。");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("评论 2"));
        // a reply to 李四's comment, by its reply icon, names whom it answers
        scrollTo(detail, "同意，讲得很清楚。");
        Activity reply = tap(detail, "同意，讲得很清楚。", R.id.discuss_comment_item_reply_icon);
        ((EditText) reply.findViewById(R.id.discuss_create_body_edittext)).setText("谢谢！");
        detail = until(closed(runUntil(tap(reply, R.id.discuss_create_submit_textview), Activity::isFinishing, 10000)), "张三 回复 李四");
        assertEquals("CM1001", api.records("comments").getJSONObject(0).getString("reply_eid"));
        // only one's own comment has a ⋯, whose 删除 takes it off the thread
        scrollTo(detail, "同意，讲得很清楚。");
        assertFalse(StartPath.inRow(detail, "同意，讲得很清楚。", R.id.discuss_comment_item_more_icon).isShown());
        scrollTo(detail, "谢谢！");
        tap(detail, "谢谢！", R.id.discuss_comment_item_more_icon);
        tapDialog(detail, "删除");
        tapDialog(detail, "确定");
        StartPath.settle();
        scrollTo(detail, "谢谢！");
        assertFalse(visibleTexts(detail).toString(), visibleTexts(detail).contains("谢谢！"));
        Activity home = back(back(detail));
        Activity mine = until(tap(home, "我的评论"), "我也学完了，收获很大。");
        drawn(StartPath.inRow(mine, "我也学完了，收获很大。", R.id.discuss_my_comment_item_title_textview), "安全生产课程的学习心得");
    }

    @Test
    public void likeAndFollowAThreadAreKept() throws Exception {
        Activity forum = until(tap(ForumRun.forum(), "问答互助"), "合规考试怎么准备？");
        // 李四's avatar on her thread's row opens her card, whose 帖子 lists her threads
        tap(forum, "合规考试怎么准备？", R.id.discuss_item_icon);
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        runUntil(forum, a -> texts(card).contains("李四"), 10000);
        assertEquals(List.of("李四", "销售部", "3", "帖子", "0", "回答", "2", "评论"), texts(card));
        Activity hers = until(tapDialog(forum, "帖子"), "新员工入职要学哪些课程？");
        assertTrue(visibleTexts(hers).toString(), visibleTexts(hers).containsAll(List.of("李四的全部帖子", "沟通技巧课程讨论")));
        // her 求助 tab lists her help threads only, not her shared one
        tap(hers, "求助");
        runUntil(hers, a -> page(a).contains("合规考试怎么准备？") && !page(a).contains("沟通技巧课程讨论"), 15000);
        assertTrue(page(hers).toString(), page(hers).containsAll(List.of("合规考试怎么准备？", "新员工入职要学哪些课程？")) && !page(hers).contains("沟通技巧课程讨论"));
        // a help thread: its header takes the like
        forum = back(hers);
        // her 评论: 张三's ⋯ → 修改 on her comment is refused, which keeps its text
        tap(forum, "合规考试怎么准备？", R.id.discuss_item_icon);
        runUntil(forum, a -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("李四"), 10000);
        Activity comments = until(tapDialog(forum, "评论"), "同意，讲得很清楚。");
        tap(comments, "同意，讲得很清楚。", R.id.discuss_my_comment_item_more_icon);
        Activity edit = until(tapDialog(comments, "修改"), "同意，讲得很清楚。");
        ((EditText) edit.findViewById(R.id.discuss_create_body_edittext)).setText("张三改过的评论");
        int toasts = ShadowToast.shownToastCount();
        runUntil(tap(edit, R.id.discuss_create_submit_textview), a -> ShadowToast.shownToastCount() > toasts, 10000);
        // the edit stays open (修改成功 would close it) and tells why
        assertFalse(edit.isFinishing());
        assertEquals("只能修改自己的评论", first(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        forum = back(back(until(tap(back(edit), "同意，讲得很清楚。"), "同意，讲得很清楚。")));
        // 关注该贴 stands in the layout before the thread has come: its title shows it has
        Activity detail = until(tap(forum, "合规考试怎么准备？"), "合规考试怎么准备？");
        assertTrue(detail.findViewById(R.id.discuss_thread_detail_header_like_textview).isShown());
        tap(detail, "喜欢");
        until(detail, "1");
        tap(detail, "关注该贴");
        until(detail, "取消关注");
        assertEquals(2, api.records("flags").stream().filter(f -> "P1001".equals(((JSONObject) f).getString("owner"))).count());

        tap(detail, "收藏");
        until(detail, "已收藏");

        Activity again = until(tap(back(detail), "合规考试怎么准备？"), "取消关注");
        assertEquals("1", ((TextView) again.findViewById(R.id.discuss_thread_detail_header_like_textview)).getText().toString());
        // the favourite is read back, so the next tap takes it away
        tap(until(again, "已收藏"), "已收藏");
        until(again, "收藏");
        assertEquals("removed", api.records("favorites").stream().map(JSONObject.class::cast).filter(f -> "TH1003".equals(f.getString("eid"))).findFirst().get().getString("state"));

        // 我关注的 lists the followed thread, and only it
        Activity home = back(back(again));
        tap(home, "我关注的");
        runUntil(home, a -> page(a).contains("合规考试怎么准备？"), 15000);
        assertFalse(page(home).toString(), page(home).contains("安全生产课程的学习心得"));
    }

    @Test
    public void aPostersCardTappedBeforeItHasLoaded() throws Exception {
        Activity forum = until(tap(ForumRun.forum(), "问答互助"), "合规考试怎么准备？");
        // 李四's card, its 帖子 tapped at once, before her summary has come: the card stays, and opens her threads once loaded
        StartPath.tap(StartPath.inRow(forum, "合规考试怎么准备？", R.id.discuss_item_icon));
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartPath.tap(card, "帖子");
        runUntil(forum, a -> texts(card).contains("李四"), 10000);
        Activity hers = until(tapDialog(forum, "帖子"), "新员工入职要学哪些课程？");
        assertTrue(visibleTexts(hers).toString(), visibleTexts(hers).contains("李四的全部帖子"));
    }

    @Test
    public void theAskerSetsTheBestAnswer() throws Exception {
        String body = "先学完《合规培训》课程，再看资料中心的制度汇编。";
        Activity thread = until(tap(until(tap(ForumRun.forumAsLisi(), "问答互助"), "合规考试怎么准备？"), "合规考试怎么准备？"), body);
        // an answer's screen heads it with the link to the thread's answers
        Activity answer = until(until(tap(thread, body), body), "查看全部 2 条回答 >");
        assertTrue(visibleTexts(answer).toString(), visibleTexts(answer).contains("查看全部 2 条回答 >"));
        more(answer);
        tapDialog(answer, "设为最佳回答");
        until(answer, "最佳回答");
        // read back: the thread's answer row, and the answer, whose ⋯ now only lets the asker take it back
        answer = until(tap(until(back(answer), "最佳回答"), body), "最佳回答");
        more(answer);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取消最佳回答"));
        // 王五's answer set best takes the mark from 张三's, which stays 有帮助
        tapDialog(answer, "取消");
        String other = "把题库里的模拟卷做两遍。";
        thread = back(answer);
        StartPath.settle();
        scrollTo(thread, other);
        answer = until(tap(thread, other), other);
        more(answer);
        tapDialog(answer, "设为最佳回答");
        until(answer, "最佳回答");
        thread = back(answer);
        StartPath.settle();
        scrollTo(thread, other);
        assertEquals("最佳回答", state(thread, other));
        assertEquals("有帮助", state(thread, body));
    }

    /** On an answer's screen, once its ⋯ shows: taps it, opening its actions. */
    private static void more(Activity answer) throws Exception {
        runUntil(answer, a -> a.findViewById(R.id.discuss_answer_detail_header_more_icon_layout).isShown(), 10000);
        tap(answer, R.id.discuss_answer_detail_header_more_icon_layout);
    }

    /** The state shown on the answer row with that text (最佳回答, 有帮助), or "" when none shows. */
    private static String state(Activity thread, String answer) {
        View row = StartPath.find(thread.getWindow().getDecorView(), answer);
        while (row != null && row.findViewById(R.id.discuss_thread_detail_answer_item_state_textview) == null) row = (View) row.getParent();
        TextView state = row == null ? null : row.findViewById(R.id.discuss_thread_detail_answer_item_state_textview);
        return state != null && state.isShown() ? state.getText().toString().trim() : "";
    }

    @Test
    public void eliteAndUnansweredThreads() throws Exception {
        Activity home = ForumRun.forum();
        // a forum's own 精华 and 等你来答 list only its threads of that kind
        Activity forum = until(tap(home, "课程讨论"), "沟通技巧课程讨论");
        tap(forum, "精华");
        runUntil(forum, a -> !visibleTexts(a).contains("沟通技巧课程讨论"), 15000);
        assertTrue(visibleTexts(forum).toString(), visibleTexts(forum).contains("安全生产课程的学习心得") && !visibleTexts(forum).contains("沟通技巧课程讨论"));
        forum = until(tap(back(forum), "问答互助"), "合规考试怎么准备？");
        tap(forum, "等你来答");
        runUntil(forum, a -> !visibleTexts(a).contains("合规考试怎么准备？"), 15000);
        assertTrue(visibleTexts(forum).toString(), visibleTexts(forum).contains("新员工入职要学哪些课程？") && !visibleTexts(forum).contains("合规考试怎么准备？"));
        home = back(forum);
        tap(home, "精华帖");
        runUntil(home, a -> page(a).contains("安全生产课程的学习心得"), 15000);
        assertFalse(page(home).toString(), page(home).contains("沟通技巧课程讨论"));
        // 等你来答: the help thread with no answer; once answered it waits no more
        tap(home, "等你来答");
        runUntil(home, a -> page(a).contains("新员工入职要学哪些课程？"), 15000);
        assertFalse(page(home).toString(), page(home).contains("合规考试怎么准备？"));
        Activity detail = until(tap(home, "新员工入职要学哪些课程？"), "写回答");
        Activity write = tap(detail, "写回答");
        ((EditText) write.findViewById(R.id.discuss_create_body_edittext)).setText("先学安全生产基础。");
        detail = closed(runUntil(tap(write, R.id.discuss_create_submit_textview), Activity::isFinishing, 10000));
        home = back(detail);
        runUntil(home, a -> page(a).contains("暂无数据"), 15000);
        assertFalse(page(home).toString(), page(home).contains("新员工入职要学哪些课程？"));
    }

    @Test
    public void postAThreadInAForum() throws Exception {
        Activity forum = until(tap(ForumRun.forum(), "课程讨论"), "沟通技巧课程讨论");
        Activity detail = posted(forum, "分享", "班组安全会的做法", "每周一次，十分钟。", "课程讨论");
        assertEquals("FO1", api.records("threads").getJSONObject(0).getString("forum_eid"));
        assertEquals("0", api.records("threads").getJSONObject(0).getString("type"));
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("课程讨论"));
        // the author follows his own thread
        int flags = api.records("flags").size();
        tap(detail, "关注该贴");
        until(detail, "取消关注");
        assertEquals(flags + 1, api.records("flags").size());
        // back from the published thread leads to the forum's first screen, whose 目录 counts the new thread
        Activity root = runUntil(back(detail), a -> a instanceof DiscussActivity, 5000);
        until(root, "话题管理员：  |  帖子：3");
        detail = until(tap(until(tap(root, "课程讨论"), "班组安全会的做法"), "班组安全会的做法"), "每周一次，十分钟。");
        // its author deletes it by 管理 → 删除帖子: the forum lists it no more
        forum = deleted(detail);
        runUntil(forum, a -> !visibleTexts(a).contains("班组安全会的做法"), 10000);
        assertTrue(visibleTexts(forum).toString(), visibleTexts(forum).contains("沟通技巧课程讨论") && !visibleTexts(forum).contains("班组安全会的做法"));
        // a 求助 thread: a comment on its answer stands in 我的评论 under the thread, whose link opens it; deleting the thread takes the comment too
        forum = until(tap(back(forum), "问答互助"), "合规考试怎么准备？");
        detail = posted(forum, "求助", "新人培训从哪里开始？", "求推荐入门课程。", "问答互助");
        Activity answer = tap(detail, "写回答");
        ((EditText) answer.findViewById(R.id.discuss_create_body_edittext)).setText("先看新员工必修课。");
        detail = until(closed(runUntil(tap(answer, R.id.discuss_create_submit_textview), Activity::isFinishing, 10000)), "先看新员工必修课。");
        answer = until(tap(detail, "先看新员工必修课。"), "先看新员工必修课。");
        Activity comment = tap(answer, R.id.discuss_thread_detail_bottom_edit_textview);
        ((EditText) comment.findViewById(R.id.discuss_create_body_edittext)).setText("同意，必修课最要紧。");
        root = runUntil(back(back(closed(runUntil(tap(comment, R.id.discuss_create_submit_textview), Activity::isFinishing, 10000)))), a -> a instanceof DiscussActivity, 5000);
        // 张三's card, by his avatar on the thread's row → 评论, reads the comment as 我的评论 does: on 张三's answer, under the thread, whose link opens it
        forum = until(tap(until(root, "问答互助"), "问答互助"), "新人培训从哪里开始？");    // the forum list reloads on return
        tap(forum, "新人培训从哪里开始？", R.id.discuss_item_icon);
        runUntil(forum, a -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("张三"), 10000);
        Activity his = until(tapDialog(forum, "评论"), "同意，必修课最要紧。");
        assertTrue(visibleTexts(his).toString(), visibleTexts(his).containsAll(List.of("张三 评论了 张三 的回答", "新人培训从哪里开始？", "求助")));
        drawn(StartPath.inRow(his, "同意，必修课最要紧。", R.id.discuss_my_comment_item_title_textview), "新人培训从哪里开始？");
        root = back(back(back(until(tap(his, "同意，必修课最要紧。", R.id.discuss_my_comment_item_thread_view), "求推荐入门课程。"))));
        Activity mine = until(tap(until(root, "我的评论"), "我的评论"), "同意，必修课最要紧。");
        assertTrue(visibleTexts(mine).toString(), visibleTexts(mine).contains("新人培训从哪里开始？"));
        detail = until(tap(mine, "同意，必修课最要紧。", R.id.discuss_my_comment_item_thread_view), "求推荐入门课程。");
        mine = deleted(detail);
        runUntil(mine, a -> !visibleTexts(a).contains("同意，必修课最要紧。"), 10000);
        assertFalse(visibleTexts(mine).toString(), visibleTexts(mine).contains("同意，必修课最要紧。"));
    }

    @Test
    public void searchAndMyAnswersAndComments() throws Exception {
        Activity home = until(ForumRun.forum(), "我的回答");
        Activity answers = until(tap(home, "我的回答"), "合规考试怎么准备？");
        assertTrue(visibleTexts(answers).contains("先学完《合规培训》课程，再看资料中心的制度汇编。"));
        Activity comments = until(tap(back(answers), "我的评论"), "先倾听，再表达。");
        assertTrue(visibleTexts(comments).toString(), visibleTexts(comments).contains("沟通技巧课程讨论"));
        // a comment of mine with the reply it got
        Activity comment = until(tap(comments, "先倾听，再表达。"), "1条回复");
        assertTrue(visibleTexts(comment).toString(), visibleTexts(comment).containsAll(List.of("李四 回复 张三", "对，倾听最重要。")));
        Activity search = tap(back(back(comment)), R.id.discuss_search);
        first(search.getWindow().getDecorView(), SearchView.class).setQuery("沟通", true);
        search = until(search, "沟通技巧课程讨论");
        assertFalse(visibleTexts(search).contains("安全生产课程的学习心得"));
    }

    @Test
    public void aForumsListEndsWithTheFootersLastLine() throws Exception {
        // a list shorter than a page has loaded all there is: its footer, under the last row, says so
        Activity forum = until(until(tap(ForumRun.forum(), "课程讨论"), "安全生产课程的学习心得"), "我是有底线的");
        assertTrue(visibleTexts(forum).toString(), visibleTexts(forum).contains("我是有底线的"));
    }

    /** The text view shows the text with room on its line: laid out with a width, not only listed. */
    private static void drawn(View view, String text) {
        assertEquals(text, ((TextView) view).getText().toString());
        assertTrue(text + " is " + view.getWidth() + " px wide", view.isShown() && view.getWidth() > 0);
    }

    /** The texts of the tab the screen's pager is on, its adapter's current page (the pager keeps the tabs beside it laid out too, and the host draws no frames, so a tap's smooth scroll to a tab never ends). */
    private static List<String> page(Activity forum) {
        ViewPager pager = first(forum.getWindow().getDecorView(), ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (FragmentManager.findFragment(pager.getChildAt(i)).isMenuVisible()) return texts(pager.getChildAt(i));
        }
        return List.of();
    }

    /** From a forum's list: 发帖 as the type (分享 or 求助) with its subject and body → 提交 → 发布 in the forum named; the new thread's detail. */
    private static Activity posted(Activity forum, String type, String subject, String body, String forumName) throws Exception {
        tap(forum, R.id.discuss_forum_create);
        Activity write = tapMenu(forum, type);
        ((EditText) write.findViewById(R.id.discuss_create_subject_edittext)).setText(subject);
        ((EditText) write.findViewById(R.id.discuss_create_body_edittext)).setText(body);
        return until(tap(until(tap(write, R.id.discuss_create_submit_textview), forumName), "发布"), body);
    }

    /** The author's thread deleted by 管理 → 删除帖子 → 确定: the screen under it. */
    private static Activity deleted(Activity thread) throws Exception {
        tapDialog(tap(thread, "管理"), "删除帖子");
        return closed(runUntil(tapDialog(thread, "确定"), Activity::isFinishing, 10000));
    }
}
