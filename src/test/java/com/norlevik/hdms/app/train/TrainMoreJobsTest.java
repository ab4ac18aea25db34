package com.norlevik.hdms.app.train;

import static com.norlevik.hdms.app.StartPath.back;
import static com.norlevik.hdms.app.StartPath.loginToMain;
import static com.norlevik.hdms.app.StartPath.tap;
import static com.norlevik.hdms.app.StartPath.until;
import static com.norlevik.hdms.app.StartPath.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ApiPerTest;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Training from my tasks: a class's guide, map, phases, teacher, discussion and files; the teacher's students, sign-in and reports; an assignment; the shake draw. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TrainMoreJobsTest extends ApiPerTest {

    /** zhangsan's class: the guide, its tabs and its map, phases, teacher and discussion show its data; its file opens from the stand-in. */
    @Test
    public void classEntries() throws Exception {
        Activity detail = until(StartPath.task(loginToMain(), "管理干部研修班"), "报名成功");
        Activity guide = until(tap(detail, "培训指南"), "培训中心二号楼");
        tap(guide, "辅导员");    // its tabs turn the pages: the monitors' list (王五, his phone), the notices', the plan again
        assertTrue(StartPath.texts(StartPath.page(guide)).toString(), StartPath.page(guide).findViewById(R.id.train_monitor_listview) != null
                && StartPath.texts(StartPath.page(guide)).containsAll(List.of("王五", "技术部")) && StartPath.inRow(guide, "王五", R.id.train_student_item_phone).isEnabled());
        tap(guide, "通知");
        assertTrue(StartPath.texts(StartPath.page(guide)).toString(), StartPath.page(guide).findViewById(R.id.train_notice_listview) != null
                && StartPath.texts(StartPath.page(guide)).contains("开班报到须知"));
        Activity notice = tap(guide, "开班报到须知");    // the notice opens: its title, its content
        assertTrue(visibleTexts(notice).toString(), visibleTexts(notice).contains("开班报到须知"));
        String content = shadowOf(StartPath.first(notice.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
        assertTrue(content, content.contains("请于3月1日8:30前到培训中心二号楼201教室报到。"));
        guide = back(notice);
        tap(guide, "基本信息");
        assertTrue(StartPath.texts(StartPath.page(guide)).toString(), StartPath.texts(StartPath.page(guide)).contains("培训中心二号楼"));
        Activity map = tap(guide, R.id.train_guide_location_btn);
        assertTrue(visibleTexts(map).toString(), visibleTexts(map).toString().contains("Marker: 31.19"));
        detail = back(back(map));
        String[][] shown = {{"培训阶段", "第一天：开班与团队建设"}, {"讲师", "十年管理培训经验"}, {"讨论", "团队建设课的分组讨论安排"}};
        for (String[] entry : shown) {
            detail = back(until(tap(detail, entry[0]), entry[1]));
        }
        Activity page = tap(until(tap(detail, "资料"), "研修班课程表.pdf"), R.id.train_file_join);
        String url = shadowOf(StartPath.first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(api.url() + "/files/train_schedule.pdf", url);
        try (InputStream file = new URL(url).openStream()) {
            assertEquals("%PDF", new String(file.readNBytes(4)));
        }
    }

    /** The class's guide, turned (as on a rotation) with its notices shown: the rebuilt guide's pages show the plan, the monitor and the notice again. */
    @Test
    public void guideTurned() throws Exception {
        Activity guide = until(tap(until(StartPath.task(loginToMain(), "管理干部研修班"), "报名成功"), "培训指南"), "培训中心二号楼");
        until(tap(guide, "通知"), "开班报到须知");
        guide = StartPath.recreate(guide);
        for (String[] page : new String[][] {{"基本信息", "培训中心二号楼"}, {"辅导员", "王五"}, {"通知", "开班报到须知"}}) {
            assertTrue(visibleTexts(guide).toString(), visibleTexts(until(tap(guide, page[0]), page[1])).contains(page[1]));
        }
    }

    /** The teacher sees his class's enrolled and pending students (学员), each once, in a list that fills the page. */
    @Test
    public void students() throws Exception {
        Activity detail = until(StartPath.task(loginToMain(), "班组长技能提升班"), "班组长技能提升班");
        Activity students = until(until(tap(detail, "学员"), "审核中(1)"), "吴刚");
        StartPath.settle();
        assertTrue(visibleTexts(students).toString(), visibleTexts(students).containsAll(List.of("周强", "已报名(3)", "审核中(1)")));
        for (String name : List.of("周强", "吴刚")) assertEquals(visibleTexts(students).toString(), 1, Collections.frequency(visibleTexts(students), name));
        View list = students.findViewById(R.id.train_student_list_listview);
        assertTrue(list.getHeight() + " of " + students.getWindow().getDecorView().getHeight(), list.getHeight() > students.getWindow().getDecorView().getHeight() / 2);
        tap(students, "审核中(1)");
        until(students, "郑丽 (正在审批)");
        assertTrue(visibleTexts(students).toString(), visibleTexts(students).contains("郑丽 (正在审批)"));
    }

    /**
     * 孙七, a student of the class, signs in to its phase (the row's 签到 button, the passcode, the location); then the
     * teacher's 签到: the phase's 签到情况 shows her signed in and the others not; his own 签到 is only for a student of it.
     */
    @Test
    public void teacherSignIn() throws Exception {
        Activity main = StartPath.loginToMain("sunqi@norlevik.example", "333444");
        back(TrainScreens.signIn(until(StartPath.task(main, "班组长技能提升班"), "班组长技能提升班"), "1357"));
        main = StartPath.loginAs(main, "zhangsan@norlevik.example", "123456");
        Activity detail = until(StartPath.task(main, "班组长技能提升班"), "班组长技能提升班");
        Activity phases = until(tap(detail, "签到"), "名称：第一天：班组管理实务");
        assertFalse(phases.findViewById(R.id.train_sign_teacher_join).isEnabled());
        Activity signed = until(until(until(tap(phases, "签到情况"), "已签到（1）"), "未签到（2）"), "吴刚");
        List<String> in = StartPath.texts(signed.findViewById(R.id.train_signed_listview)), out = StartPath.texts(signed.findViewById(R.id.train_unsigned_listview));
        assertTrue(in + " / " + out, in.contains("孙七") && !in.contains("周强") && out.containsAll(List.of("周强", "吴刚")) && !out.contains("孙七"));
        tap(signed, "未签到（2）");    // its tab turns the page to the unsigned rows
        assertEquals(out, StartPath.texts(StartPath.page(signed)));
    }

    /** The teacher's 签到情况 of the class's phase, turned (as on a rotation): its pages show the phase's students and their counts again. */
    @Test
    public void signStatusTurned() throws Exception {
        Activity detail = until(StartPath.task(loginToMain(), "班组长技能提升班"), "班组长技能提升班");
        Activity signed = until(until(tap(until(tap(detail, "签到"), "名称：第一天：班组管理实务"), "签到情况"), "未签到（3）"), "吴刚");
        signed = until(until(until(StartPath.recreate(signed), "已签到（0）"), "未签到（3）"), "吴刚");
        assertTrue(visibleTexts(signed).toString(), StartPath.texts(signed.findViewById(R.id.train_unsigned_listview)).containsAll(List.of("周强", "吴刚", "孙七")));
    }

    /** The class without its students, whose roster the server then answers with an empty size: the teacher's 签到情况 shows no one unsigned. */
    @Test
    public void signStatusWithoutStudents() throws Exception {
        api.records("trainEnrolls").removeIf(e -> "T2004".equals(((JSONObject) e).getString("plan_eid")));
        api.records("routes").add(JSONObject.parseObject("{\"path\": \"/m/tms/enrollment/Enrollment/BO.cobo\", \"when\": {\"action\": \"list\", \"eparent_id\": \"T2004\"}, \"kind\": \"list\","
                + " \"auth\": true, \"collection\": \"trainEnrolls\", \"match\": {\"plan_eid\": \"eparent_id\"}, \"items\": \"enrollments\", \"total\": \"count\", \"with\": {\"size\": \"\"}}"));
        Activity detail = until(StartPath.task(loginToMain(), "班组长技能提升班"), "班组长技能提升班");
        Activity signed = until(tap(until(tap(detail, "签到"), "名称：第一天：班组管理实务"), "签到情况"), "未签到（0）");
        StartPath.settle();
        assertEquals(List.of(), StartPath.texts(signed.findViewById(R.id.train_unsigned_listview)));
    }

    /** 孙七 signs in (on her own phone) after the teacher's 签到情况 listed her unsigned: his pull on the unsigned list drops her from it. */
    @Test
    public void unsignedPulled() throws Exception {
        Activity detail = until(StartPath.task(loginToMain(), "班组长技能提升班"), "班组长技能提升班");
        Activity signed = until(until(tap(until(tap(detail, "签到"), "名称：第一天：班组管理实务"), "签到情况"), "未签到（3）"), "孙七");
        api.records("trainQiandaos").add(JSONObject.parseObject("{\"plan_eid\": \"T2004\", \"phase_eid\": \"PH2004-1\", \"party_eid\": \"P1005\", \"name\": \"孙七\"}"));
        StartPath.pull(tap(signed, "未签到（3）").findViewById(R.id.train_unsigned_listview));
        until(signed, "未签到（2）");
        StartPath.settle();
        List<String> out = StartPath.texts(signed.findViewById(R.id.train_unsigned_listview));
        assertTrue(out.toString(), out.containsAll(List.of("周强", "吴刚")) && !out.contains("孙七"));
    }

    /**
     * The teacher's reports, from the exam records, evaluations, hand-ins and enrolments stored: 孙七, a student of the
     * class, takes its exam (我的任务) with a wrong answer and, signed in, answers and hands in its evaluation (评估),
     * which she has no record of before; then the teacher sees her result beside the others', and who handed in the
     * evaluation and the summary assignment, and who did not.
     */
    @Test
    public void teacherReports() throws Exception {
        Activity main = StartPath.loginToMain("sunqi@norlevik.example", "333444");
        Activity exam = until(StartPath.task(main, "技能提升结业考试"), "通过百分制：60分");
        main = back(TrainScreens.answered(exam, "出了事故后", "分数：0分"));
        Activity detail = TrainScreens.signIn(until(StartPath.task(main, "班组长技能提升班"), "班组长技能提升班"), "1357");
        Activity eva = TrainScreens.evaluated(detail, "班组长培训效果评估", "培训内容对您的班组管理是否有帮助？", "很有帮助");
        until(eva, "您已经参加过本次调查评估");
        main = back(back(back(eva)));

        main = StartPath.loginAs(main, "zhangsan@norlevik.example", "123456");
        detail = until(StartPath.task(main, "班组长技能提升班"), "班组长技能提升班");
        Activity exams = until(tap(detail, "考试"), "技能提升结业考试");
        Activity report = until(until(tap(exams, "查看报表"), "92分/1次"), "周强");
        assertTrue(visibleTexts(report).toString(), visibleTexts(report).contains("已通过（1）"));
        // opened again, 已通过 and 未通过 load their papers themselves (the report keeps the unjoined list): the failed 孙七 beside 吴刚, who never sat
        exams = back(report);
        StartPath.settle();
        report = until(until(until(tap(exams, "查看报表"), "已通过（1）"), "周强"), "未通过（2）");
        tab(report, "未通过（2）", "孙七", "周强");
        assertTrue(visibleTexts(report).toString(), visibleTexts(until(until(report, "孙七"), "吴刚")).contains("0分/1次"));
        detail = back(back(report));
        Activity evas = until(tap(detail, "评估"), "班组长培训效果评估");
        report = until(until(tap(evas, R.id.train_eva_report), "未提交（1）"), "孙七");
        assertTrue(visibleTexts(report).toString(), visibleTexts(report).containsAll(List.of("已提交（2）", "周强", "孙七")));
        tab(report, "未提交（1）", "吴刚", "周强");
        detail = back(back(report));
        Activity assignments = until(tap(detail, "总结"), "培训心得总结");
        report = until(until(tap(assignments, "查看报表"), "未提交（2）"), "周强");
        assertTrue(visibleTexts(report).toString(), visibleTexts(report).containsAll(List.of("已提交（1）", "周强")));
        tab(report, "未提交（2）", "孙七", "周强");
    }

    /** Taps the report's tab: the pager turns to the page with its row, not the first page's (the pager's current page, StartPath.page). */
    private static void tab(Activity report, String tab, String row, String firstPageRow) throws Exception {
        until(tap(report, tab), row);
        List<String> page = StartPath.texts(StartPath.page(report));
        assertTrue(tab + ": " + page, page.contains(row) && !page.contains(firstPageRow));
    }

    /** An assignment task of my tasks opens its hand-in page of the server's web app. */
    @Test
    public void assignmentPage() throws Exception {
        Activity page = StartPath.task(loginToMain(), "研修心得");
        H5EditerFragment fragment = (H5EditerFragment) ((H5EditerActivity) page).getSupportFragmentManager().getFragments().get(0);
        assertEquals("https://app.example/static/ng/index.html#/assignment/submit/details;eid=HW2003-1;included=coboAndroidApp;isShowFooter=false;token="
                + StateApplication.getUserToken(), shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }

    /**
     * 王五, the class's monitor, pauses its prize on his 摇一摇 (its gifts): zhangsan's 摇一摇 then offers none; opened
     * again, zhangsan shakes for it (its one shake, one prize): the draw wins and shows the code, and his 摇奖记录 tab
     * lists it; the monitor's 中奖名单 lists his win with the code, by the gift chosen.
     */
    @Test
    public void shakeDraw() throws Exception {
        TrainScreens.accelerometer();
        Activity gifts = monitorShake(monitorLogin(StartPath.runUntil(StartPath.launch(), LoginActivity.class, 60000)), "暂停抽奖");
        assertTrue(visibleTexts(gifts).toString(), visibleTexts(gifts).containsAll(List.of("研修班幸运奖：蓝牙耳机", "1个名额", "一次抽取1个", "已抽取0个")));
        assertTrue(visibleTexts(gifts).toString(), visibleTexts(until(tap(gifts, "暂停抽奖"), "开启抽奖")).contains("开启抽奖"));
        Activity main = StartPath.loginAs(back(back(back(gifts))), "zhangsan@norlevik.example", "123456");
        Activity shake = tap(until(StartPath.task(main, "管理干部研修班"), "报名成功"), "摇一摇");
        StartPath.settle();
        StartPath.runUntil(shake, a -> StartPath.page(a) != null && StartPath.texts(StartPath.page(a)).contains("暂无数据"), 15000);
        assertEquals(List.of("暂无数据"), StartPath.texts(StartPath.page(shake)));    // no prize offered
        gifts = monitorShake(monitorLogin(StartPath.logout(back(back(shake)))), "开启抽奖");
        assertTrue(visibleTexts(gifts).toString(), visibleTexts(until(tap(gifts, "开启抽奖"), "暂停抽奖")).contains("暂停抽奖"));
        main = StartPath.loginAs(back(back(back(gifts))), "zhangsan@norlevik.example", "123456");
        shake = until(tap(until(StartPath.task(main, "管理干部研修班"), "报名成功"), "摇一摇"), "您还有1次机会");
        assertTrue(visibleTexts(shake).toString(), visibleTexts(shake).containsAll(List.of("蓝牙耳机", "研修班幸运奖")));
        TrainScreens.shake();
        StartPath.runUntil(shake, a -> api.records("trainDraws").size() == 1, 10000);
        JSONObject draw = api.records("trainDraws").getJSONObject(0);
        assertTrue(draw.getBooleanValue("bid"));
        until(shake, "中奖码：" + draw.getString("code"));
        assertTrue(visibleTexts(shake).toString(), visibleTexts(shake).contains("中奖码：" + draw.getString("code")));
        tap(shake, "摇奖记录");    // its tab turns the page to his draws, read again: the one just won
        until(shake, "研修班幸运奖：蓝牙耳机");
        assertTrue(StartPath.texts(StartPath.page(shake)).toString(), StartPath.texts(StartPath.page(shake)).containsAll(List.of("研修班幸运奖：蓝牙耳机", "已中奖", "中奖码：" + draw.getString("code"))));
        gifts = monitorShake(monitorLogin(StartPath.logout(back(back(shake)))), "已抽完");
        until(tap(gifts, "中奖名单"), "全部");    // its tab turns the page to the winners, and the gift filter shows
        StartPath.tapDialog(tap(gifts, "全部"), "研修班幸运奖");
        until(until(gifts, "张三"), "研修班幸运奖");    // the filter shows the gift chosen
        List<String> winners = StartPath.texts(StartPath.page(gifts));
        assertTrue(visibleTexts(gifts) + " / " + winners, visibleTexts(gifts).contains("研修班幸运奖") && winners.containsAll(List.of("张三", "研修班幸运奖：蓝牙耳机", "中奖码：" + draw.getString("code"))));
    }

    /** zhangsan's 摇一摇, rebuilt as a rotation does: its 摇奖记录 tab reads his draws again (none yet). */
    @Test
    public void shakeAfterRotation() throws Exception {
        TrainScreens.accelerometer();
        Activity shake = until(tap(until(StartPath.task(loginToMain(), "管理干部研修班"), "报名成功"), "摇一摇"), "您还有1次机会");
        shake = until(StartPath.recreate(shake), "您还有1次机会");
        tap(shake, "摇奖记录");
        StartPath.settle();
        assertEquals(List.of("暂无数据"), StartPath.texts(StartPath.page(shake)));
    }

    /** 王五 logs in on the login screen; his account asks for the code sent to his mobile too (双因子验证), typed into its dialog: the main tabs. */
    private static Activity monitorLogin(Activity login) throws Exception {
        int sent = api.records("smsCodes").size();
        StartPath.login(login, "wangwu@norlevik.example", "111111");
        StartPath.runUntil(login, a -> api.records("smsCodes").size() > sent && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StartPath.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("双因子验证"), 15000);
        JSONObject code = api.records("smsCodes").getJSONObject(sent);
        StartPath.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(code.getString("code"));
        return StartPath.runUntil(StartPath.tapDialog(login, "登录"), MainActivity.class, 30000);
    }

    /** The monitor's way to his class: home's 培训项目, 非公开报名, 管理干部研修班 and its 摇一摇, once that shows the text. */
    private static Activity monitorShake(Activity main, String text) throws Exception {
        Activity list = TrainScreens.training(main);
        tap(list, "非公开报名");
        Activity detail = until(tap(until(list, "管理干部研修班"), "管理干部研修班"), "管理干部研修班");
        return until(tap(detail, "摇一摇"), text);
    }
}
