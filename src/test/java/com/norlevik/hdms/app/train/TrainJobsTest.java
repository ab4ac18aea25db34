package com.norlevik.hdms.app.train;

import static com.norlevik.hdms.app.StartPath.back;
import static com.norlevik.hdms.app.StartPath.loginToMain;
import static com.norlevik.hdms.app.StartPath.tap;
import static com.norlevik.hdms.app.StartPath.until;
import static com.norlevik.hdms.app.StartPath.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.ApiPerTest;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Training from the start: the list, applying, proxy apply, signing in, and a class's exam and evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TrainJobsTest extends ApiPerTest {

    /**
     * Home's 培训项目 lists each open class once; zhangsan keeps one (收藏, a row of 选修课程's 收藏 then), applies to it
     * and is then among its students; he enrols in the live class 新员工直播课 too, and his 取消报名 of the training class
     * cancels that enrolment only: the live class still reads him enrolled.
     */
    @Test
    public void listDetailAndApply() throws Exception {
        Activity list = TrainScreens.training(loginToMain());
        StartPath.idle(500);
        assertEquals(visibleTexts(list).toString(), 1, Collections.frequency(visibleTexts(list), "安全生产培训班"));
        Activity detail = until(tap(until(tap(list, "安全生产培训班"), "分享"), "收藏"), "已收藏");
        Activity apply = until(tap(detail, "我要报名"), "已有1位学员报名");
        tap(apply.getWindow().getDecorView(), "确认报名");
        detail = until(TrainScreens.clearTop(apply), "报名成功");
        JSONObject enroll = api.records("trainEnrolls").getJSONObject(0);
        assertEquals(List.of("P1001", "R2001", "T2001", "42"), List.of(enroll.getString("owner"), enroll.getString("rule_eid"), enroll.getString("plan_eid"), enroll.getString("status")));
        Activity students = until(tap(detail, "学员"), "张三");
        StartPath.settle();
        StartPath.scrollTo(students, "王五");
        for (String name : List.of("张三", "王五")) assertEquals(visibleTexts(students).toString(), 1, Collections.frequency(visibleTexts(students), name));

        Activity live = until(tap(TrainScreens.liveClass(back(back(back(students))), "我要报名"), "我要报名"), "王五");
        tap(live, "确认报名");
        Activity main = back(back(until(StartPath.closed(StartPath.runUntil(live, Activity::isFinishing, 10000)), "共有12人参加，报名成功")));
        tap(main, "首页");
        Activity result = until(tap(until(tap(TrainScreens.training(main), "安全生产培训班"), "查看详情"), "查看详情"), "取消报名");
        tap(result, "取消报名");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消报名");
        detail = until(TrainScreens.clearTop(result), "报名取消");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("报名取消"));
        assertEquals("考试 is locked again", detail, tap(detail, "考试"));
        assertEquals("his enrolment in 管理干部研修班 stands", "42", api.records("trainEnrolls").getJSONObject(3).getString("status"));
        main = back(back(detail));
        live = TrainScreens.liveClass(main, "共有12人参加，报名成功");
        assertTrue("the live class's enrolment stands: " + visibleTexts(live), visibleTexts(live).contains("共有12人参加，报名成功"));
        Activity favs = until(tap(until(tap(back(back(live)), R.id.tab_rb_b), "收藏"), "收藏"), "安全生产培训班");
        assertTrue(visibleTexts(favs).toString(), visibleTexts(favs).contains("培训项目"));
    }

    /** The training list, rebuilt as a rotation does, still searches the page shown: 新员工 leaves 新员工入职培训 only. */
    @Test
    public void searchAfterRotation() throws Exception {
        Activity list = until(StartPath.recreate(TrainScreens.training(loginToMain())), "安全生产培训班");
        ((EditText) list.findViewById(R.id.train_search_edittext)).setText("新员工");
        tap(list, R.id.train_search_btn);
        StartPath.runUntil(list, a -> !StartPath.texts(StartPath.page(a)).contains("安全生产培训班"), 10000);
        List<String> page = StartPath.texts(StartPath.page(list));
        assertTrue(page.toString(), page.contains("新员工入职培训") && !page.contains("安全生产培训班"));
    }

    /** 新员工入职培训 takes broker enrolments: zhangsan enrols 赵六 and 钱七 (代理报名), whom the list then shows enrolled. */
    @Test
    public void proxyApply() throws Exception {
        Activity detail = until(tap(TrainScreens.training(loginToMain()), "新员工入职培训"), "代理报名");
        Activity proxy = until(tap(detail, "代理报名"), "钱七");
        tap(proxy, "赵六");
        tap(proxy, "钱七");
        tap(proxy, "报名（2）");
        StartPath.runUntil(proxy, a -> proxy.isFinishing(), 10000);
        assertEquals("报名成功", String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        for (Object sub : api.records("trainSubs")) {
            assertEquals(sub.toString(), List.of("true", "P1001"), List.of(((JSONObject) sub).getString("enrolled"), ((JSONObject) sub).getString("broker")));
        }
        Activity again = until(tap(StartPath.closed(proxy), "代理报名"), "钱七");
        ListView rows = again.findViewById(R.id.train_proxy_apply_listview);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, rows.getChildAt(i).findViewById(R.id.train_proxy_apply_item_checkbox).getVisibility());
        }
    }

    /**
     * zhangsan, at the training centre, signs in to his class's open phase (my tasks, 签到) with its
     * 签到 button and the phase's passcode (its row opens nothing; a wrong passcode is refused); the
     * phase's page then shows him signed in, and so does the phase later.
     */
    @Test
    public void signIn() throws Exception {
        TrainScreens.at(31.19, 121.43);
        Activity detail = until(StartPath.task(loginToMain(), "管理干部研修班"), "报名成功");
        Activity phases = until(tap(detail, "签到"), "状态：签到进行中");
        assertEquals(phases, tap(phases, "名称：第一天：开班与团队建设"));
        TrainScreens.passcode(phases, "1111");
        assertEquals("签到失败，请重试", String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        assertTrue(visibleTexts(phases).toString(), visibleTexts(phases).contains("状态：签到进行中") && api.records("trainQiandaos").isEmpty());
        TrainScreens.passcode(phases, "2468");
        until(phases, "状态：您已签到");
        assertFalse(phases.findViewById(R.id.train_sign_student_submit).isEnabled());
        JSONObject qiandao = api.records("trainQiandaos").getJSONObject(0);
        assertEquals(List.of("PH2003-1", "T2003", "P1001", "31.19,121.43"),
                List.of(qiandao.getString("phase_eid"), qiandao.getString("plan_eid"), qiandao.getString("party_eid"), qiandao.getString("coordinate")));
        detail = back(phases);
        StartPath.idle(500);
        phases = until(tap(detail, "签到"), "状态：您已签到");
        assertTrue(visibleTexts(phases).toString(), visibleTexts(phases).contains("状态：您已签到"));
    }

    /** The class's exam opens only after signing in; zhangsan then takes it and sees his marked answer. */
    @Test
    public void trainingExam() throws Exception {
        Activity detail = until(StartPath.task(loginToMain(), "管理干部研修班"), "报名成功");
        Activity exams = until(tap(detail, "考试"), "研修班结业考试");
        assertFalse(exams.findViewById(R.id.train_exam_join).isEnabled());
        exams = until(tap(TrainScreens.signIn(back(exams), "2468"), "考试"), "研修班结业考试");
        Activity exam = until(tap(exams, "参加考试"), "通过百分制：60分");
        Activity marked = TrainScreens.answered(exam, "明确共同目标", "分数：100分");
        assertEquals("100", api.records("examRecords").getJSONObject(0).getString("score"));
        Activity result = StartPath.runUntil(tap(marked, "分数：100分"), a -> a != marked, 10000);
        assertTrue(visibleTexts(result).toString(), visibleTexts(result).containsAll(List.of("团队建设首先要做什么？", "回答正确", "您的答案：A")));
    }

    /** After signing in zhangsan answers the class's evaluation (评估) and hands it in. */
    @Test
    public void trainingEvaluation() throws Exception {
        Activity detail = TrainScreens.signIn(until(StartPath.task(loginToMain(), "管理干部研修班"), "报名成功"), "2468");
        TrainScreens.evaluated(detail, "研修班满意度评估", "您对研修班的安排是否满意？", "满意");
        JSONObject done = api.records("evas").stream().map(o -> (JSONObject) o).filter(o -> o.getString("eid").equals("TE2003-1")).findFirst().get();
        assertEquals(List.of("A", "true"), List.of(done.getString("data(Q31)"), done.getString("done")));
    }
}
