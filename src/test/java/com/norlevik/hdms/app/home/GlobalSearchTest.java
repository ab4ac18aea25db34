package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Global search from the home search bar: all results grouped, documents (a search with none shows 暂无数据), threads and courses, each with the user's state of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class GlobalSearchTest {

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
    public void allDocumentsAndThreads() throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "搜索课程、资料、帖子");
        Activity search = StartPath.tap(main, "搜索课程、资料、帖子");
        // a search with none on the documents tab, ones with hits (a folder too), then the all tab (the documents page leaves
        // the pager and is made again), then none again: the empty view shows on the page made again, without the old rows
        // a thread's row reads its counts (回答 for a 求助 thread), as the forum's lists do
        String[][] steps = {{"文档", "没有这份", "暂无数据"}, {"文档", "手册", "员工手册"}, {"文档", "制度", "制度汇编", "考勤制度"},
                {"全部", "制度", "制度汇编", "考勤制度"}, {"全部", "安全", "安全生产基础", "公司课程", "帖子", "安全生产课程的学习心得", "评论1  |  喜欢2  |  收藏0"},
                {"文档", "没有这份", "暂无数据"}, {"帖子", "心得", "安全生产课程的学习心得", "评论1  |  喜欢2  |  收藏0"}, {"全部", "合规", "合规培训"},
                {"全部", "合规考试", "合规考试怎么准备？", "回答2  |  评论0  |  喜欢0  |  收藏0"}, {"帖子", "合规考试", "合规考试怎么准备？", "回答2  |  评论0  |  喜欢0  |  收藏0"},
                {"公司课程", "沟通", "客户沟通技巧"}};
        // each course row reads the user's state of it: studying, passed, never taken
        Map<String, String> states = Map.of("安全生产基础", "学习中", "合规培训", "已完成", "客户沟通技巧", "");
        for (String[] step : steps) {
            StartPath.tap(search, step[0]);
            ((HikingSearchView) search.findViewById(R.id.global_search_search_view)).setText(step[1]);
            StartPath.tap(search, "搜索");
            StartPath.until(search, step[2]);
            List<String> texts = StartPath.visibleTexts(search);
            assertTrue(texts.toString(), texts.containsAll(List.of(step).subList(2, step.length)));
            assertFalse(texts.toString(), step[2].equals("暂无数据") && texts.contains("员工手册"));
            if (states.containsKey(step[2])) assertEquals(step[2], states.get(step[2]), state(search, step[2]));
        }
    }

    @Test
    public void searchIsRebuiltWhenItsScreenIsRecreated() throws Exception {
        Activity search = StartPath.tap(StartPath.until(StartPath.loginToMain(), "搜索课程、资料、帖子"), "搜索课程、资料、帖子");
        ((HikingSearchView) search.findViewById(R.id.global_search_search_view)).setText("安全");
        StartPath.until(StartPath.tap(search, "搜索"), "安全生产基础");
        // as on a rotation: the system rebuilds the screen and its result pages
        Activity rebuilt = StartPath.recreate(search);
        List<String> texts = StartPath.visibleTexts(rebuilt);
        assertTrue(texts.toString(), texts.containsAll(List.of("全部", "公司课程", "文档", "帖子")));
        // searching again fills the rebuilt pages
        Activity again = StartPath.until(StartPath.tap(rebuilt, "搜索"), "安全生产基础");
        assertTrue(StartPath.visibleTexts(again).toString(), StartPath.visibleTexts(again).contains("安全生产基础"));
    }

    @Test
    public void longTitleIsCutOnlyBeforeTheEarliestKey() throws Exception {
        // a title over 20 characters holding both words of the search, its opening repeated later
        JSONObject doc = api.records("edocs").getJSONObject(0).clone();
        doc.put("eid", "D1099");
        doc.put("title", "2024年度部门安全 手册（2024年度部门修订版）");
        api.records("edocs").add(doc);
        try {
            Activity search = StartPath.tap(StartPath.until(StartPath.loginToMain(), "搜索课程、资料、帖子"), "搜索课程、资料、帖子");
            StartPath.tap(search, "文档");
            ((HikingSearchView) search.findViewById(R.id.global_search_search_view)).setText("安全 手册");
            List<String> texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(search, "搜索"), "...安全 手册（2024年度部门修订版）"));
            assertTrue(texts.toString(), texts.contains("...安全 手册（2024年度部门修订版）"));
        } finally {
            api.records("edocs").remove(doc);
        }
    }

    /** The learning state shown in the course's row. */
    private static String state(Activity search, String course) {
        View row = StartPath.find(search.getWindow().getDecorView(), course);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.center_item_learn_state_textview)).getText().toString();
    }
}
