package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.exam.ResultExamActivity;
import com.norlevik.hdms.stub.ApiStub;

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

/**
 * Exams: from my tasks to the exam's detail, answer a question of each kind, leave and continue the
 * paper, hand it in, see the marked record and its answers; a hand-in that failed sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ExamTest {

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
    public void answerLeaveResumeAndHandIn() throws Exception {
        Activity detail = StartPath.until(StartPath.task(StartPath.loginToMain(), "季度合规考试"), "通过百分制：60分");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("您可以参加考试3次，剩余3次"));
        assertTrue("开始考试 on screen", detail.findViewById(R.id.exam_detail_study2_layout).getGlobalVisibleRect(new Rect()));

        Activity answer = StartPath.until(StartPath.tap(detail, "开始考试"), "立即报告");
        View paper = answer.getWindow().getDecorView();
        StartPath.tap(paper, "立即报告");    // single choice, right: 20
        StartPath.tap(paper, "下一题");
        StartPath.tap(paper, "正确");        // judge, wrong
        StartPath.tap(paper, "下一题");
        StartPath.tap(paper, "安全帽");      // multiple choice, right: 20
        StartPath.tap(paper, "防护手套");
        StartPath.tap(paper, "下一题");
        ViewGroup blanks = answer.findViewById(R.id.question_gap_fill_layout);
        StartPath.first(blanks.getChildAt(0), EditText.class).setText("安全");    // fill-in, right: 30
        StartPath.first(blanks.getChildAt(1), EditText.class).setText("预防");

        detail = StartPath.back(answer);    // left unfinished
        StartPath.settle();    // its two reloads (onResume, onResumeFragments) have each relabelled the button after their clock check
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("进行中"));
        answer = StartPath.until(StartPath.tap(detail, "继续考试"), "立即报告");
        paper = answer.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) StartPath.tap(paper, "下一题");
        blanks = answer.findViewById(R.id.question_gap_fill_layout);
        assertEquals("预防", StartPath.first(blanks.getChildAt(1), EditText.class).getText().toString());
        StartPath.tap(paper, "下一题");
        ((EditText) answer.findViewById(R.id.question_edit)).setText("119");    // essay, right: 20

        Activity unfinished = StartPath.tap(answer, "交卷");
        assertEquals(0, ((ListView) unfinished.findViewById(R.id.unfinish_detail_listview)).getCount());
        StartPath.tap(unfinished, "交卷");
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StartPath.idle(300);
        answer = StartPath.closed(unfinished);
        StartPath.runUntil(answer, Activity::isFinishing, 10000);

        JSONObject record = api.records("examRecords").getJSONObject(0);
        assertEquals(record.toString(), "90", record.getString("score"));
        assertEquals(1, api.records("examRecords").stream().filter(r -> "P1001".equals(((JSONObject) r).getString("owner"))).count());    // the attempt in progress gave way to the marked record
        detail = StartPath.until(StartPath.closed(answer), "分数：90分");
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("已通过", "开始考试", "您可以参加考试3次，剩余2次")));

        Activity result = StartPath.runUntil(StartPath.tap(detail, "分数：90分"), ResultExamActivity.class, 10000);
        StartPath.tap(result.getWindow().getDecorView(), "下一题");
        StartPath.tap(result.getWindow().getDecorView(), "下一题");    // the multiple choice, the fill-in beside it
        texts = StartPath.visibleTexts(result);
        assertTrue(texts.toString(), texts.containsAll(List.of("正确答案：AB", "您的答案：AB", "安全", "预防")));

        // the next attempt: its hand-in fails as with no network, the detail sends the answers again
        answer = StartPath.until(StartPath.tap(StartPath.back(result), "开始考试"), "立即报告");
        StartPath.tap(answer.getWindow().getDecorView(), "立即报告");    // right: 20
        unfinished = StartPath.tap(answer, "交卷");
        api.unreachable("/exam/answer");
        StartPath.tap(unfinished, "交卷");
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StartPath.idle(300);
        answer = StartPath.closed(unfinished);
        StartPath.runUntil(answer, a -> "交卷失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
        api.unreachable(null);
        detail = StartPath.back(answer);
        StartPath.settle();
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("上一次考试有失败的交卷记录，请先提交"));
        detail = StartPath.until(StartPath.tap(detail, "提交试卷"), "分数：20分");
        assertEquals("20", api.records("examRecords").getJSONObject(0).getString("score"));
        texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("未通过", "开始考试", "您可以参加考试3次，剩余1次")));
    }
}
