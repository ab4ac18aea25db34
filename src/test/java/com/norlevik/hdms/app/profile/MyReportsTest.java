package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.profile.CreditRuleActivity;
import com.norlevik.hdms.app.ui.main.profile.CreditRuleRecordActivity;
import com.norlevik.hdms.app.ui.main.profile.MulReportsActivity;
import com.norlevik.hdms.app.ui.main.profile.MyCreateActivity;
import com.norlevik.hdms.app.ui.main.profile.MyTagsActivity;
import com.norlevik.hdms.app.ui.main.profile.model.MyReport;
import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "my" tab's credit buttons and report tiles (credit rules and records; a kind of report in progress and done, the pager lays out both pages; what I created), and my tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MyReportsTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Me.api();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void creditRulesAndRecordsShowFromTheMyTab() throws Exception {
        Activity main = Me.myTab();
        List<String> rules = Me.texts(Me.tap(main, R.id.my_top_query_btn2, CreditRuleActivity.class));
        assertTrue(rules.toString(), rules.containsAll(List.of("通过在线课程", "每学习10分钟", "1分", "通过独立的考试")));
        List<String> records = Me.texts(Me.tap(main, R.id.my_top_query_btn, CreditRuleRecordActivity.class));
        assertTrue(records.toString(), records.containsAll(List.of("今年我的学分：8", "通过在线课程", "学时：45分钟", "试卷：1份")));
    }

    @Test
    public void onlineCourseReportCountsAndListsCoursesInProgress() throws Exception {
        List<String> texts = Me.texts(Me.tap(Me.myTab(), R.id.my_report_courses_bbg, MulReportsActivity.class));
        assertTrue(texts.toString(), texts.containsAll(List.of("我的在线课程", "进行中(2)", "历史记录(1)", "安全生产基础", "客户沟通技巧", "合规培训")));
    }

    @Test
    public void myCreationsListWhatTheUserCreatedAcrossParts() throws Exception {
        Activity mine = Me.tap(Me.myTab(), R.id.my_report_creates_bbg, MyCreateActivity.class);
        List<String> texts = Me.texts(mine);
        assertTrue(texts.toString(), texts.containsAll(List.of("我创建的", "员工手册")));
        ListView list = Me.list(mine.getWindow().getDecorView());
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((MyReport) list.getItemAtPosition(i)).getName());
        }
        assertTrue(names.toString(), names.containsAll(List.of("季度合规考试", "安全生产课程的学习心得")) && !names.contains("沟通技巧课程讨论"));
    }

    @Test
    public void chosenTagsAreSaved() throws Exception {
        Activity main = Me.myTab();
        Activity tags = Me.open(new Intent(main, MyTagsActivity.class));
        assertTrue(Me.texts(tags).toString(), Me.texts(tags).containsAll(List.of("领导力", "办公软件")));
        ViewGroup flow = tags.findViewById(R.id.my_tagview);
        flow.getChildAt(0).performClick();
        flow.getChildAt(2).performClick();
        tags.findViewById(R.id.my_tag_user_confirm_btn).performClick();
        Me.idle(1500);
        JSONObject chosen = (JSONObject) api.records("userTagChoices").get(0);
        assertEquals("T1:T3", chosen.getString("tags"));
        assertTrue(tags.isFinishing());
    }
}
