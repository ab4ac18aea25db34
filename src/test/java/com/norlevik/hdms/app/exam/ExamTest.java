package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Exams: from my tasks to the exam's detail, answer the paper, hand it in, see the marked record and its answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ExamTest {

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
    public void answerSubmitAndResult() throws Exception {
        Activity main = ExamPath.login();
        main.findViewById(R.id.tab_rb_c).performClick();
        ExamPath.until(() -> ExamPath.texts(main).contains("季度合规考试"), 10000);
        ExamPath.tap(main.getWindow().getDecorView(), "季度合规考试");
        Activity detail = ExamPath.next(main, "ExamDetailActivity", 10000);
        ExamPath.until(() -> ExamPath.texts(detail).contains("通过百分制：60分"), 10000);
        assertTrue(ExamPath.texts(detail).toString(), ExamPath.texts(detail).contains("您可以参加考试3次，剩余3次"));

        detail.findViewById(R.id.exam_detail_study2_layout).performClick();
        Activity answer = ExamPath.next(detail, "AnswerExamActivity", 10000);
        ExamPath.until(() -> ExamPath.find(answer.getWindow().getDecorView(), "立即报告") != null, 10000);
        ExamPath.tap(answer.getWindow().getDecorView(), "立即报告");   // right: 40
        ExamPath.tap(answer.getWindow().getDecorView(), "十次");       // wrong
        answer.findViewById(R.id.answer_question_submit).performClick();
        Activity unfinished = ExamPath.next(answer, "UnFinishedExamItemActivity", 10000);
        unfinished.findViewById(R.id.unfinish_detail_submit_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(answer).receiveResult(unfinished.getIntent(), shadowOf(unfinished).getResultCode(), shadowOf(unfinished).getResultIntent());
        ExamPath.until(answer::isFinishing, 10000);

        JSONObject record = api.records("examRecords").getJSONObject(0);
        assertEquals("40", record.getString("score"));
        ExamPath.back(detail);
        ExamPath.until(() -> ExamPath.texts(detail).contains("分数：40分"), 10000);
        assertTrue(ExamPath.texts(detail).toString(), ExamPath.texts(detail).contains("未通过"));
        assertTrue(ExamPath.texts(detail).contains("您可以参加考试3次，剩余2次"));

        ListView records = detail.findViewById(R.id.exam_detail_record_listview);
        records.performItemClick(records.getChildAt(0), 0, 0);
        Activity result = ExamPath.next(detail, "ResultExamActivity", 10000);
        List<String> texts = ExamPath.texts(result);
        assertTrue(texts.toString(), texts.contains("发现安全隐患应当首先怎么做？"));
        assertEquals(texts.toString(), List.of("回答正确", "正确答案：A", "您的答案：A"), texts.subList(texts.indexOf("回答正确"), texts.indexOf("回答正确") + 3));
        assertTrue(texts.toString(), texts.containsAll(List.of("回答错误", "正确答案：B", "您的答案：C")));
    }
}
