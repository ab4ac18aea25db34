package com.norlevik.hdms.app.train;

import static com.norlevik.hdms.app.train.TrainJobsTest.detail;
import static com.norlevik.hdms.app.train.TrainJobsTest.tap;
import static com.norlevik.hdms.app.train.TrainScreens.opened;
import static com.norlevik.hdms.app.train.TrainScreens.texts;
import static com.norlevik.hdms.app.train.TrainScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainStudentShakeLeftFragment;
import com.norlevik.hdms.stub.ApiStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Training: proxy apply, assignments, exams and reports, students, location, shake draw, discussion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TrainMoreJobsTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = TrainScreens.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** T2002 takes only broker enrollments: zhangsan enrolls 赵六 through 代理报名. */
    @Test
    public void proxyApply() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2002", "新员工入职培训");
        until(detail, "代理报名");
        detail.findViewById(R.id.train_bottom_right).performClick();
        Activity proxy = opened(detail);
        until(proxy, "钱七");
        ListView rows = proxy.findViewById(R.id.train_proxy_apply_listview);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(texts(proxy).toString(), texts(proxy).contains("报名（1）"));
        proxy.findViewById(R.id.train_proxy_apply_submit_tv).performClick();
        until(() -> proxy.isFinishing());
        JSONObject enroll = api.records("trainEnrolls").getJSONObject(0);
        assertEquals("R2002", enroll.getString("rule_eid"));
        assertEquals("3001", enroll.getString("party_id"));
        assertEquals("P1001", enroll.getString("broker"));
    }

    /** The teacher of T2004 sees its summary task and who has handed it in (总结 entry). */
    @Test
    public void assignments() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2004", "班组长技能提升班");
        tap(detail, 10);
        Activity list = opened(detail);
        until(list, "培训心得总结");
        list.findViewById(R.id.train_assignment_item_report).performClick();
        Activity report = opened(list);
        until(report, "周强");
        assertTrue(texts(report).toString(), texts(report).containsAll(java.util.List.of("已提交（1）", "未提交（1）")));
    }

    /** The teacher's exam list and the exam's report: passed and not-joined trainees. */
    @Test
    public void examsAndReports() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2004", "班组长技能提升班");
        tap(detail, 6);
        Activity exams = opened(detail);
        until(exams, "技能提升结业考试");
        assertTrue(texts(exams).toString(), texts(exams).contains("时间：2024/04/10 09:00 - 2099/12/31 18:00"));
        exams.findViewById(R.id.train_exam_report).performClick();
        Activity report = opened(exams);
        until(report, "周强");
        assertTrue(texts(report).toString(), texts(report).contains("92分/1次"));
    }

    /** The teacher sees enrolled and pending trainees (学员 entry). */
    @Test
    public void students() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2004", "班组长技能提升班");
        tap(detail, 3);
        Activity students = opened(detail);
        until(students, "吴刚");
        assertTrue(texts(students).toString(), texts(students).containsAll(java.util.List.of("周强", "已报名(2)", "审核中(1)")));
    }

    /** The guide's map button shows the training site's marker on the stand-in map. */
    @Test
    public void location() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2003", "管理干部研修班");
        tap(detail, 0);
        Activity guide = opened(detail);
        until(guide, "培训中心二号楼");
        guide.findViewById(R.id.train_guide_location_btn).performClick();
        Activity map = opened(guide);
        assertTrue(texts(map).toString(), texts(map).toString().contains("Marker: 31.19"));
    }

    /** zhangsan shakes for T2003's prize (its one shake, one prize): the draw wins and shows the code. */
    @Test
    public void shakeDraw() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2003", "管理干部研修班");
        tap(detail, 9);
        Activity shake = opened(detail);
        until(shake, "您还有1次机会");
        assertTrue(texts(shake).toString(), texts(shake).containsAll(java.util.List.of("蓝牙耳机", "研修班幸运奖")));
        ((FragmentActivity) shake).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrainStudentShakeLeftFragment).findFirst().map(f -> (TrainStudentShakeLeftFragment) f)
                .orElseThrow(AssertionError::new).hearShake();
        until(() -> api.records("trainDraws").size() == 1);
        JSONObject draw = api.records("trainDraws").getJSONObject(0);
        assertTrue(draw.getBooleanValue("bid"));
        until(shake, "中奖码：" + draw.getString("code"));
        assertTrue(texts(shake).toString(), texts(shake).contains("中奖码：" + draw.getString("code")));
    }

    /** The detail's 讨论 entry opens the training's forum with its threads. */
    @Test
    public void discussion() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2003", "管理干部研修班");
        tap(detail, 5);
        Activity forum = opened(detail);
        until(forum, "团队建设课的分组讨论安排");
        assertTrue(texts(forum).toString(), texts(forum).contains("团队建设课的分组讨论安排"));
    }
}
