package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.profile.model.MyReport;
import com.norlevik.hdms.stub.ApiStub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 我的 tab's credit buttons and report tiles: credit rules and records; the learners' ranking (学习者风采); a kind of report in progress and done (the pager lays out both pages); what I created; the tiles count what they list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MyReportsTest {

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
    public void creditRulesAndRecordsShowFromTheMyTab() throws Exception {
        Activity main = Me.myTab();
        Activity rules = StartPath.until(StartPath.tap(main, "学分规则"), "通过在线课程");
        assertTrue(StartPath.visibleTexts(rules).toString(), StartPath.visibleTexts(rules).containsAll(List.of("每学习10分钟", "1分", "通过独立的考试")));
        Activity records = StartPath.until(StartPath.tap(StartPath.back(rules), "学分明细"), "通过在线课程");
        List<String> texts = StartPath.visibleTexts(records);
        assertTrue(texts.toString(), texts.containsAll(List.of("今年我的学分：8", "今年要求学分：20", "学时：45分钟", "试卷：1份")));
        // 筛选 offers this year and the two before it; last year's records: 张三 has none
        StartPath.tap(records, "筛选");
        StartPath.tapMenu(records, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1));
        texts = StartPath.visibleTexts(StartPath.until(records, "今年我的学分：0"));
        assertTrue(texts.toString(), texts.contains("今年要求学分：20") && !texts.contains("试卷：1份"));
    }

    @Test
    public void creditRecordsOpenWhenTheTabsCreditsDidNotLoad() throws Exception {
        api.unreachable("/m/ajax/credits.cobo");
        Activity main = StartPath.loginToMain();
        StartPath.tap(main, "我的");
        StartPath.settle();
        api.unreachable(null);
        Activity records = StartPath.until(StartPath.tap(main, "学分明细"), "今年我的学分：8");
        assertTrue(StartPath.visibleTexts(records).toString(), StartPath.visibleTexts(records).contains("今年要求学分：20"));
    }

    @Test
    public void learnersAreRankedForEachPeriod() throws Exception {
        Activity main = Me.myTab();
        Activity records = StartPath.until(StartPath.tap(main, "学分明细"), "今年我的学分：8");
        Activity talent = StartPath.until(StartPath.tap(StartPath.back(records), "学习者风采"), "学分：1学分");
        List<String> texts = StartPath.visibleTexts(talent);
        assertTrue(texts.toString(), texts.containsAll(List.of("学习达人", "上月", "本年")) && Collections.indexOfSubList(texts,
                List.of("王五", "技术部", "学分：1学分", "学时: 0.25小时")) >= 0);
        // this year counts the credit records 学分明细 reads: 张三's 8 first; 李四, with none this year, is not ranked;
        // 王五's record of last month counts in this year, or in last year in January
        boolean january = Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY;
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(talent, "本年"), "学分：8学分"));
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, List.of("张三", "培训部", "学分：8学分", "学时: 0.75小时")) >= 0
                && !texts.contains("学分：0学分") && Collections.indexOfSubList(texts, List.of("学时: 0.75小时", "王五", "技术部", "学分：1学分")) >= 0 != january);
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(talent, "去年"), "学分：16学分"));
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, List.of("王五", "技术部", january ? "学分：21学分" : "学分：20学分",
                january ? "学时: 3.08小时" : "学时: 2.83小时", "李四", "销售部", "学分：16学分")) >= 0);
    }

    /** The number the report tile with the label shows (above its label), once the tab's counts are in. */
    private static String tile(Activity main, String label) throws InterruptedException {
        StartPath.settle();
        List<String> texts = StartPath.visibleTexts(main);
        return texts.get(texts.indexOf(label) - 1);
    }

    @Test
    public void onlineCourseReportCountsAndListsCoursesInProgress() throws Exception {
        Activity main = Me.myTab();
        assertEquals("3", tile(main, "在线课程"));
        Activity reports = StartPath.until(StartPath.tap(main, "在线课程"), "合规培训");
        List<String> texts = StartPath.visibleTexts(reports);
        assertTrue(texts.toString(), texts.containsAll(List.of("我的在线课程", "进行中(2)", "历史记录(1)", "安全生产基础", "客户沟通技巧", "合规培训")));
    }

    @Test
    public void myCreationsListWhatTheUserCreatedAcrossParts() throws Exception {
        Activity main = Me.myTab();
        String count = tile(main, "我创建的");
        Activity mine = StartPath.until(StartPath.tap(main, "我创建的"), "员工手册");
        List<String> texts = StartPath.visibleTexts(mine);
        assertTrue(texts.toString(), texts.containsAll(List.of("我创建的", "员工手册")));
        ListView list = StartPath.first(mine.getWindow().getDecorView(), ListView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof MyReport) names.add(((MyReport) list.getItemAtPosition(i)).getName());
        }
        assertTrue(names.toString(), names.containsAll(List.of("季度合规考试", "安全生产课程的学习心得")) && !names.contains("沟通技巧课程讨论"));
        assertEquals("the tile counts the list", String.valueOf(names.size()), count);
    }
}
