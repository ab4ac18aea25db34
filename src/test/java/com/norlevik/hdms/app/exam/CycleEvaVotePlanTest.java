/*
 * Logs in, opens three kinds of task from my tasks (a 360 survey, a vote and a study plan), and
 * checks both the screens and what the stub API recorded. The app's submissions come back through
 * api.records under "cyclePapers" and "voteBallots". The api is shared by all tests: it is started
 * before the first test and stopped after the last. settle runs after each test.
 */
package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.eplan.CertViewActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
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

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    /**
     * Set by startApi before any test runs; tests read the records the app sent to it.
     */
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
    public void cycleEvaPaperAnsweredAndSubmitted() throws Exception {
        Activity detail = StartPath.until(StartPath.task(StartPath.loginToMain(), "年度360评估"), "王五");
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("评估已经开始，请参加", "李四", "同事评估", "上级评估")));

        Activity answer = StartPath.until(StartPath.tap(detail, "评估"), "良好");    // the first paper: 李四
        assertTrue(StartPath.visibleTexts(answer).toString(), StartPath.visibleTexts(answer).contains("李四的团队协作如何？"));
        StartPath.tap(answer, "良好");
        // The first 交卷 opens a further screen, and the second 交卷, tapped there, is what submits
        // the paper.
        Activity unfinished = StartPath.tap(answer, "交卷");
        Activity submit = StartPath.until(StartPath.tap(unfinished, "交卷"), "问卷提交成功！");

        // The app submits the paper as its first "cyclePapers" record. Tapping 良好 is recorded as
        // answer "B" for question Q21.
        JSONObject paper = api.records("cyclePapers").getJSONObject(0);
        assertEquals(paper.toString(), "B", paper.getString("data(Q21)"));
        // Closes each finishing screen in turn until the screen in front is no longer finishing,
        // which brings the test back to the detail list.
        for (Activity screen = StartPath.tap(submit, "确定"); screen.isFinishing(); ) screen = StartPath.closed(screen);
        ListView papers = detail.findViewById(R.id.cycleeva_detail_listview);
        // Waits up to 10000 ms for the first row, the paper just answered, to show its status
        // view. The second row still shows its action, as the next line checks.
        StartPath.runUntil(detail, a -> papers.getChildAt(0).findViewById(R.id.cycleeva_detail_record_item_status).isShown(), 10000);
        assertTrue(papers.getChildAt(1).findViewById(R.id.cycleeva_detail_record_item_action).isShown());
    }

    @Test
    public void voteCountedInResults() throws Exception {
        Activity detail = StartPath.until(StartPath.task(StartPath.loginToMain(), "年度优秀讲师评选"), "投票已经开始，请参加");
        Activity answer = StartPath.until(StartPath.tap(detail, "参加投票"), "陈老师");
        StartPath.settle();    // its two loads (initView's own and BaseActivity's) have each rebuilt the choices
        assertFalse(StartPath.visibleTexts(answer).toString(), StartPath.visibleTexts(answer).contains("1票  50%"));   // results shown once voted

        StartPath.tap(answer, R.id.answer_vote_item_vote_bbg);    // the box before the first choice, 陈老师
        StartPath.tap(answer, "投票");
        StartPath.until(answer, "您已完成投票");
        List<String> texts = StartPath.visibleTexts(answer);
        // One new ballot for the first choice gives 2 of 3 votes, shown as 66%, and 1 of 3, shown
        // as 33%. Before the vote, each choice therefore had 1 of 2. 2/3 is 66.67, so these shares
        // read as cut down to a whole number rather than rounded up.
        assertTrue(texts.toString(), texts.containsAll(List.of("2票  66%", "1票  33%")));
        // The ballot's choices are stored as a JSON array string holding the id of the one box
        // ticked.
        assertEquals("[\"VC1\"]", api.records("voteBallots").getJSONObject(0).getString("choices"));
    }

    @Test
    public void studyPlanShowsCertificate() throws Exception {
        Activity plan = StartPath.until(StartPath.task(StartPath.loginToMain(), "新员工学习计划"), "安全生产基础");
        StartPath.scrollTo(plan, "新员工结业证书");    // down to the certificates
        // The certificate section shows the "证书" label and its applicant count once it has been
        // scrolled to.
        assertTrue(StartPath.visibleTexts(plan).toString(), StartPath.visibleTexts(plan).containsAll(List.of("证书", "5人已申请")));
        // Tapping the certificate is expected to bring a CertViewActivity to the front within
        // 10000 ms.
        Activity cert = StartPath.runUntil(StartPath.tap(plan, "新员工结业证书"), CertViewActivity.class, 10000);
        assertTrue(StartPath.visibleTexts(cert).toString(), StartPath.visibleTexts(cert).contains("新员工结业证书"));
        // The image URL comes in through the intent extra and ends at the stub's file path.
        assertTrue(cert.getIntent().getStringExtra("Intent_CertViewActivity_imageUrl").endsWith("/files/ad_login.png"));
    }
}
