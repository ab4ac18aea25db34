package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;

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

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStub.start(new File("stubs/data/api.json"), 0);
        System.setProperty("hdms.api.url", api.url());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void answerAndSubmitSurvey() throws Exception {
        Activity detail = ExamPath.task(ExamPath.login(), "新员工培训满意度调查", "EvaDetailActivity");
        ExamPath.until(() -> ExamPath.texts(detail).contains("调查评估已经开始，请先下载问卷"), 10000);
        detail.findViewById(R.id.eva_detail_study1_layout).performClick();
        ExamPath.until(() -> ExamPath.texts(detail).contains("调查评估已经开始，请参加"), 10000);

        detail.findViewById(R.id.eva_detail_study2_layout).performClick();
        Activity answer = ExamPath.next(detail, "AnswerEvaActivity", 10000);
        assertTrue(ExamPath.texts(answer).toString(), ExamPath.texts(answer).contains("您对本次培训是否满意？"));
        ExamPath.tap(answer.getWindow().getDecorView(), "满意");
        answer.findViewById(R.id.answer_question_submit).performClick();
        Activity unfinished = ExamPath.next(answer, "UnFinishedEvaItemActivity", 10000);
        unfinished.findViewById(R.id.unfinish_detail_submit_layout).performClick();
        Activity submit = ExamPath.next(unfinished, "SubmitEvaActivity", 10000);
        submit.findViewById(R.id.submit_eva_layout).performClick();
        ExamPath.until(() -> ExamPath.texts(submit).contains("问卷提交成功！"), 10000);

        JSONObject eva = api.records("evas").getJSONObject(0);
        assertEquals(eva.toString(), "A", eva.getString("data(Q11)"));
        ExamPath.back(detail);
        ExamPath.until(() -> ExamPath.texts(detail).contains("您已经参加过本次调查评估"), 10000);
        assertTrue(ExamPath.texts(detail).toString(), ExamPath.texts(detail).contains("您已经参加过本次调查评估"));
    }
}
