package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.train.TrainScreens;
import com.norlevik.hdms.stub.ApiStub;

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
import org.robolectric.shadows.ShadowDialog;

/** The department report from the 我的 tab: the department's information and its two statistics, a position's people. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DeptReportTest {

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
    public void departmentInfoAndStatisticsShowTheFirstManagedDepartment() throws Exception {
        // zhangsan first signs in to his class's phase of three hours (管理干部研修班), today
        Activity main = StartPath.loginToMain();
        StartPath.back(TrainScreens.signIn(StartPath.until(StartPath.task(main, "管理干部研修班"), "报名成功"), "2468"));
        StartPath.tap(main, "我的");
        Activity report = StartPath.until(StartPath.tap(StartPath.until(main, "今年我的学分"), "部门报告"), "部门信息");
        StartPath.runUntil(report, a -> !ShadowDialog.getLatestDialog().isShowing(), 10000); // the departments loaded
        Activity info = StartPath.until(StartPath.tap(report, "部门信息"), "部门人数：12");
        List<String> texts = StartPath.visibleTexts(info);
        assertTrue(texts.toString(), texts.containsAll(List.of("培训部", "部门人数：12", "部门主管：张三", "部门培训主管：王五", "38000.0")));
        // each person's credits and 详情's figures are the records' of the year chosen: this year's first, then last
        // year's (王五's record of last month, 15 minutes of course study, counts in last year in January): the course
        // credit entries' minutes and number, the signed-in phases' minutes and number
        int year = Calendar.getInstance().get(Calendar.YEAR), lastMonth = Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY ? 0 : 1;
        Activity train = StartPath.until(StartPath.tap(StartPath.back(info), "培训统计"), "王五");
        texts = StartPath.visibleTexts(train);
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, List.of("培训部  |  " + year, "张三", "学分：8", "王五", "学分：" + lastMonth)) >= 0 && !texts.contains("李四"));
        assertEquals(List.of("在线学时：45", "通过在线课程：1", "线下学时：180", "线下培训次数：1"), figures(train, "张三"));
        assertEquals(List.of("在线学时：" + 15 * lastMonth, "通过在线课程：" + lastMonth, "线下学时：0", "线下培训次数：0"), figures(train, "王五"));
        StartPath.tap(train, R.id.train_statistics_sort_icon);
        StartPath.tapMenu(train, String.valueOf(year - 1));
        StartPath.tapMenu(train, "确定");
        texts = StartPath.visibleTexts(StartPath.until(train, "学分：" + (21 - lastMonth)));
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, List.of("培训部  |  " + (year - 1), "王五", "学分：" + (21 - lastMonth), "张三", "学分：0")) >= 0);
        assertEquals(List.of("在线学时：" + (185 - 15 * lastMonth), "通过在线课程：" + (2 - lastMonth), "线下学时：0", "线下培训次数：0"), figures(train, "王五"));
        assertEquals(List.of("在线学时：0", "通过在线课程：0", "线下学时：0", "线下培训次数：0"), figures(train, "张三"));
        Activity sets = StartPath.until(StartPath.tap(StartPath.back(train), "岗位课程统计"), "培训专员");
        assertTrue(StartPath.visibleTexts(sets).toString(), StartPath.visibleTexts(sets).contains("岗位课程总数 3   已通过 2   未通过 1"));
        // the position's people: 张三's compulsory courses (安全生产基础, 合规培训 passed), no elective one
        texts = StartPath.visibleTexts(StartPath.until(StartPath.tap(sets, "培训专员"), "岗位：张三"));
        assertTrue(texts.toString(), texts.containsAll(List.of("详情", "岗位课程总数：3", "岗位：张三", "已通过必修课  1/2", "已通过选修课  0/0")));
    }

    /** The person's 详情 from the 员工培训统计 list: its four study figures (its last texts); back on the list then. */
    private static List<String> figures(Activity train, String name) throws Exception {
        Activity detail = StartPath.tap(train, name);
        List<String> texts = StartPath.visibleTexts(detail);
        StartPath.back(detail);
        return texts.subList(texts.size() - 4, texts.size());
    }
}
