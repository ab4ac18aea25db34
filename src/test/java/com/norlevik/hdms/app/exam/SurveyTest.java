package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Surveys: from my tasks to the survey's detail, download and answer the questionnaire, submit it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SurveyTest {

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
    public void answerAndSubmitSurvey() throws Exception {
        Activity detail = StartPath.until(StartPath.task(StartPath.loginToMain(), "新员工培训满意度调查"), "调查评估已经开始，请先下载问卷");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of("下载问卷", "开始评估")));
        assertTrue("开始评估 on screen", detail.findViewById(R.id.eva_detail_study2_layout).getGlobalVisibleRect(new Rect()));
        StartPath.tap(detail, "下载问卷");
        StartPath.until(detail, "调查评估已经开始，请参加");

        Activity answer = StartPath.until(StartPath.tap(detail, "开始评估"), "您对本次培训是否满意？");
        View paper = answer.getWindow().getDecorView();
        StartPath.tap(paper, "满意");
        StartPath.tap(paper, "下一题");
        StartPath.tap(paper, "案例分析");
        StartPath.tap(paper, "现场演练");
        StartPath.tap(paper, "下一题");
        StartPath.tap(paper, "下一题");
        ((EditText) answer.findViewById(R.id.question_edit)).setText("多些实操");
        Activity unfinished = StartPath.tap(answer, "交卷");
        assertTrue(StartPath.visibleTexts(unfinished).toString(), StartPath.visibleTexts(unfinished).contains("（非必答）"));   // the order and the scores left
        Activity submit = StartPath.until(StartPath.tap(unfinished, "确认提交"), "问卷提交成功！");

        JSONObject eva = api.records("evas").getJSONObject(0);
        assertEquals(eva.toString(), List.of("A", "AB", "多些实操"), List.of(eva.getString("data(Q11)"), eva.getString("data(Q12)"), eva.getString("data(Q14)")));
        for (Activity screen = StartPath.tap(submit, "确定"); screen.isFinishing(); ) screen = StartPath.closed(screen);
        StartPath.until(detail, "您已经参加过本次调查评估");
    }
}
