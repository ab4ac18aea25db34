package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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

/** Cycle (360) surveys, votes and a study plan's certificate, each opened from my tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CycleEvaVotePlanTest {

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
    public void cycleEvaPaperAnsweredAndSubmitted() throws Exception {
        Activity detail = ExamPath.task(ExamPath.login(), "年度360评估", "CycleEvaDetailActivity");
        ExamPath.until(() -> ExamPath.texts(detail).contains("王五"), 10000);
        List<String> texts = ExamPath.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("评估已经开始，请参加", "李四", "同事评估", "上级评估")));

        ListView papers = detail.findViewById(R.id.cycleeva_detail_listview);
        papers.getChildAt(0).findViewById(R.id.cycleeva_detail_record_item_action).performClick();
        Activity answer = ExamPath.next(detail, "AnswerCycleEvaActivity", 10000);
        ExamPath.until(() -> ExamPath.find(answer.getWindow().getDecorView(), "良好") != null, 10000);
        assertTrue(ExamPath.texts(answer).toString(), ExamPath.texts(answer).contains("李四的团队协作如何？"));
        ExamPath.tap(answer.getWindow().getDecorView(), "良好");
        answer.findViewById(R.id.answer_question_submit).performClick();
        Activity unfinished = ExamPath.next(answer, "UnFinishedCycleEvaItemActivity", 10000);
        unfinished.findViewById(R.id.unfinish_detail_submit_layout).performClick();
        Activity submit = ExamPath.next(unfinished, "SubmitCycleEvaActivity", 10000);
        ExamPath.until(() -> ExamPath.texts(submit).contains("问卷提交成功！"), 10000);

        JSONObject paper = api.records("cyclePapers").getJSONObject(0);
        assertEquals(paper.toString(), "B", paper.getString("data(Q21)"));
        ExamPath.back(detail);
        ExamPath.until(() -> papers.getChildAt(0).findViewById(R.id.cycleeva_detail_record_item_status).isShown(), 10000);
        assertTrue(papers.getChildAt(1).findViewById(R.id.cycleeva_detail_record_item_action).isShown());
    }

    @Test
    public void voteCountedInResults() throws Exception {
        Activity detail = ExamPath.task(ExamPath.login(), "年度优秀讲师评选", "VoteDetailActivity");
        ExamPath.until(() -> ExamPath.texts(detail).contains("投票已经开始，请参加"), 10000);
        detail.findViewById(R.id.vote_detail_join_textview).performClick();
        Activity answer = ExamPath.next(detail, "AnswerVoteActivity", 10000);
        ExamPath.until(() -> ExamPath.find(answer.getWindow().getDecorView(), "陈老师") != null, 10000);
        assertFalse(ExamPath.texts(answer).toString(), ExamPath.texts(answer).contains("1票  50%"));   // results shown once voted

        View row = ExamPath.find(answer.getWindow().getDecorView(), "陈老师");
        while (row.findViewById(R.id.answer_vote_item_vote_bbg) == null) row = (View) row.getParent();
        row.findViewById(R.id.answer_vote_item_vote_bbg).performClick();
        answer.findViewById(R.id.answer_vote_submit_btn).performClick();
        ExamPath.until(() -> ExamPath.texts(answer).contains("您已完成投票"), 10000);
        List<String> texts = ExamPath.texts(answer);
        assertTrue(texts.toString(), texts.containsAll(List.of("2票  66%", "1票  33%")));
        assertEquals("[\"VC1\"]", api.records("voteBallots").getJSONObject(0).getString("choices"));
    }

    @Test
    public void studyPlanShowsCertificate() throws Exception {
        Activity plan = ExamPath.task(ExamPath.login(), "新员工学习计划", "EPlanDetailActivity");
        ExamPath.until(() -> ExamPath.texts(plan).contains("安全生产基础"), 10000);
        ListView list = plan.findViewById(R.id.eplan_detail_listview);
        list.setSelection(list.getCount() - 1);   // scrolled down to the certificates
        ExamPath.until(() -> ExamPath.texts(plan).contains("新员工结业证书"), 2000);
        assertTrue(ExamPath.texts(plan).toString(), ExamPath.texts(plan).containsAll(List.of("证书", "5人已申请")));
        ExamPath.tap(plan.getWindow().getDecorView(), "新员工结业证书");
        Activity cert = ExamPath.next(plan, "CertViewActivity", 10000);
        assertEquals("CertViewActivity", cert.getClass().getSimpleName());
        assertTrue(ExamPath.texts(cert).toString(), ExamPath.texts(cert).contains("新员工结业证书"));
        assertTrue(cert.getIntent().getStringExtra("Intent_CertViewActivity_imageUrl").endsWith("/files/ad_login.png"));
    }
}
