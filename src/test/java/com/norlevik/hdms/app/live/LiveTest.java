/*
 * Drives the live-class screens end to end under Robolectric against one ApiStub, checking both
 * what the screens show and what records the stub holds afterwards. Each test enters through
 * Live's helpers or StartPath's login, then chains StartPath taps and waits, each of which hands
 * back the activity now in front, so the result of every step is reassigned and used for the next.
 * Failures are made by marking a request path unreachable on the shared stub and cleared again
 * before the steps that need answers. Stored records are read by index or eid straight from the
 * stub's collections.
 */
package com.norlevik.hdms.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.course.CourseRun;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.course.CourseManageActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LiveManageActivity;
import com.norlevik.hdms.app.ui.main.live.LivePlayerActivity;
import com.norlevik.hdms.app.ui.main.live.LiveRecordsActivity;
import com.norlevik.hdms.app.ui.main.live.LiveStreamingActivity;
import com.norlevik.hdms.app.ui.main.live.LiveStudentsActivity;
import com.norlevik.hdms.app.ui.main.profile.MyCreateActivity;
import com.norlevik.hdms.app.ui.main.task.OnLineStudyActivity;
import com.norlevik.hdms.app.ui.main.train.TrainApplyActivity;
import com.norlevik.hdms.app.ui.widget.TTCreateMenuDialog;
import com.norlevik.hdms.stub.ApiStub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Live classes from the start: list (kept through a refresh that fails), detail and enrolment,
 * comments, watching (the learning record),
 * hosting to the end (for its host only), the user's finished live (approval, students, a course of
 * its recording, whose video node is listed, released with 学习时长达到要求 and two minutes asked,
 * its 简介 read, studied for those minutes and passed), a new plan's time, its draft left out of
 * others' lists, and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LiveTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    /**
     * Set once before any test runs and shared by all of them; tests both break requests through
     * it and read its collections back.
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
    public void listShowsTheLivesAndTheDetailReadsTheEnrolmentBack() throws Exception {
        // The wait is on a title that shows only once the list has loaded, so the containsAll
        // below sees a filled list rather than an empty one.
        Activity live = StartPath.until(Live.lives(), "产品发布直播");
        assertTrue(StartPath.visibleTexts(live).toString(), StartPath.visibleTexts(live).containsAll(List.of("新员工直播课", "张三的业务分享")));
        // a pull to refresh with the network down keeps the listed plans, and a tap on one opens it
        api.unreachable("/m/tms/plan/LivePlan/BO.cobo");
        // The pull-to-refresh wrapper is found by type in the decor view; pulling it makes the
        // list ask the now unreachable plan path again.
        StartPath.pull(StartPath.first(live.getWindow().getDecorView(), PullToRefreshBase.class));
        // The refresh is judged by its error toast only; the tap on a row by its text below then
        // proves the listed plans stayed.
        StartPath.runUntil(live, a -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // Cleared before the tap so the detail's own loads get answers.
        api.unreachable(null);
        // Waiting for the sign-up button's text both shows the detail has loaded and gives the
        // step below a button to tap.
        Activity detail = StartPath.until(StartPath.tap(live, "新员工直播课"), "我要报名");
        assertEquals(LiveDetailActivity.class, detail.getClass());
        List<String> texts = StartPath.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("新员工直播课", "面向新员工的入职直播课程", "已12人报名")));
        // Counted, not just contained: the first phase's title must show exactly once, so a list
        // filled twice fails here.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "第一讲"));

        // with the network down the enrolled users can't be read: the sign-up screen says so and stays
        api.unreachable("/m/tms/plan/LivePlan/BO.cobo");
        // The latest toast already holds the same network error from the refresh above, so the
        // instanceof check is what makes this wait for the sign-up screen instead of passing at
        // once.
        Activity apply = StartPath.runUntil(StartPath.tap(detail, "我要报名"), a -> a instanceof TrainApplyActivity
                && "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()), 30000);
        api.unreachable(null);
        // Back from the failed sign-up screen, the detail must still offer 我要报名.
        detail = StartPath.until(StartPath.back(apply), "我要报名");

        // Waiting for an enrolled user's name shows the enrolled users were read this time.
        apply = StartPath.until(StartPath.tap(detail, "我要报名"), "王五");
        assertEquals(TrainApplyActivity.class, apply.getClass());
        assertTrue(StartPath.visibleTexts(apply).toString(), StartPath.visibleTexts(apply).contains("已有1位学员报名"));
        StartPath.tap(apply, "确认报名");
        // Finishing after 确认报名 is taken as the enrolment answered and the screen closing itself.
        StartPath.runUntil(apply, Activity::isFinishing, 10000);
        // The first enrolment record is checked for the rule, the logged-in user's eid and the
        // status value as stored.
        JSONObject enroll = api.records("trainEnrolls").getJSONObject(0);
        assertEquals(List.of("R-L1001", "P1001", "42"), List.of(enroll.getString("rule_eid"), enroll.getString("owner"), enroll.getString("status")));
        // closed hands back the detail beneath the finished screen, which must then read the
        // success text.
        detail = StartPath.until(StartPath.closed(apply), "共有12人参加，报名成功");
        assertFalse(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("我要报名"));
    }

    @Test
    public void aLivesDetailShowsItsCommentsAndRelatedCourses() throws Exception {
        // List, then its row, then a wait for the description, which only shows once the detail
        // has loaded.
        Activity detail = StartPath.until(StartPath.tap(StartPath.until(Live.lives(), "产品发布直播"), "产品发布直播"), "新产品发布会的现场直播");
        StartPath.settle();    // the detail loads on creation and again on resume, each load choosing its tab
        StartPath.tap(detail, "评论");
        // until hands back the screen in front once the comment shows, so detail is reassigned
        // rather than trusted from before.
        detail = StartPath.until(detail, "讲得很清楚");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("王五"));
        StartPath.tap(detail, "相关");
        detail = StartPath.until(detail, "安全生产基础");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("120"));
    }

    @Test
    public void playerEntersTheChatRoomShowsASentMessageAndTheDetailReadsTheVisitBack() throws Exception {
        // 张三 has set no avatar: his profile comes without an img
        JSONObject profile = (JSONObject) api.records("profiles").stream().filter(p -> "P1001".equals(((JSONObject) p).getString("eid"))).findFirst().get();
        // remove hands back the old value, kept so the finally block can put it back even when it
        // was absent.
        Object img = profile.remove("img");
        try {
            Activity detail = StartPath.until(StartPath.tap(StartPath.until(Live.lives(), "产品发布直播"), "产品发布直播"), "开始观看");
            // Before any watching the visit count reads 0; the check after leaving the player
            // expects 1.
            assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("进入次数：0"));
            // The wait needs the player in front and its student list given an adapter, taken here
            // as the room being entered.
            Activity player = StartPath.runUntil(StartPath.tap(detail, "开始观看"), a -> a instanceof LivePlayerActivity
                    && ((ListView) a.findViewById(R.id.live_player_student_listview)).getAdapter() != null, 10000);
            // A viewer's player offers no 连麦 control.
            assertFalse(StartPath.visibleTexts(player).toString(), StartPath.visibleTexts(player).contains("连麦"));
            // Tapping the hint opens the typing row whose edit text is filled next.
            StartPath.tap(player, "写点什么…");
            ((EditText) player.findViewById(R.id.live_player_keyboard_edit)).setText("老师好，听得很清楚");
            StartPath.tap(player, "发送");
            // A sent message shows as the sender's name, then 说：, then the text.
            player = StartPath.until(player, "张三 说：老师好，听得很清楚");
            assertTrue(StartPath.visibleTexts(player).toString(), StartPath.visibleTexts(player).contains("张三 说：老师好，听得很清楚"));

            detail = StartPath.until(StartPath.back(player), "进入次数：1");
            // The detail's first-entry and last-exit lines are built from the first learning
            // record's firstTime and the first visit's out.
            JSONObject record = api.records("liveLearnings").getJSONObject(0), visit = api.records("liveVisits").getJSONObject(0);
            assertEquals(List.of("L1002", "P1001"), List.of(visit.getString("plan"), visit.getString("owner")));
            assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of(
                    "首次进入时间：" + record.getString("firstTime"), "最后退出时间：" + visit.getString("out"))));
        } finally {
            // Put back in finally so a failing assertion still leaves the profile with its img for
            // the tests that follow.
            profile.put("img", img);
        }
    }

    /** The phase record of that eid as the stand-in holds it now. */
    private static JSONObject phase(String eid) {
        // Looked up on every call, so the waits that poll it see each status change; get throws
        // NoSuchElementException when no phase has that eid.
        return (JSONObject) api.records("livePhases").stream().filter(p -> eid.equals(((JSONObject) p).getString("eid"))).findFirst().get();
    }

    @Test
    public void hostStartsAndEndsALiveAndTheDetailReadsTheEndBack() throws Exception {
        // Granted on the application's shadow before the streaming screen opens, so its permission
        // checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        // 孙七, neither its creator nor its host, is offered watching it once it is on, not hosting
        Activity main = StartPath.loginToMain("sunqi@norlevik.example", "333444");
        Activity detail = StartPath.until(StartPath.tap(StartPath.until(Live.lives(main), "张三的业务分享"), "张三的业务分享"), "开始观看");
        assertFalse(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("进入直播"));
        // For this user the bottom status button is also disabled, not just missing the host's
        // entry.
        assertFalse(detail.findViewById(R.id.live_detail_bottom_status_btn).isEnabled());

        // Two backs leave the detail and the list for the main screen, where loginAs switches to
        // the host's account and hands back the new main screen.
        main = StartPath.loginAs(StartPath.back(StartPath.back(detail)), "zhangsan@norlevik.example", "123456");
        detail = StartPath.until(StartPath.tap(StartPath.until(Live.lives(main), "张三的业务分享"), "张三的业务分享"), "进入直播");
        Activity host = StartPath.runUntil(StartPath.tap(detail, "进入直播"), LiveStreamingActivity.class, 10000);
        assertEquals(LiveStreamingActivity.class, host.getClass());
        // The start/pause tool asks in a dialog first; only its 开始直播 sends the start.
        StartPath.tap(host, R.id.live_stream_tool_view_start_or_pause);
        StartPath.tapDialog(host, "开始直播");
        // Polled on the stub's phase record, since the screen alone does not show that the start
        // request arrived.
        StartPath.runUntil(host, a -> "2".equals(phase("LP1003").getString("status")), 10000);
        assertEquals("2", phase("LP1003").getString("status"));
        assertTrue(host.findViewById(R.id.live_stream_live_status_bbg).isShown());

        StartPath.tap(host, R.id.live_stream_tool_view_close);
        // The close tool's dialog is waited for until it shows 结束直播, as tapDialog needs it
        // showing.
        StartPath.runUntil(host, a -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && StartPath.find(d.getWindow().getDecorView(), "结束直播") != null), 10000);
        StartPath.tapDialog(host, "结束直播");
        // The host screen must finish first; closed then hands back the detail, which must read
        // the end.
        detail = StartPath.until(StartPath.closed(StartPath.runUntil(host, Activity::isFinishing, 10000)), "直播已结束");
        // After the end the same phase holds status 9.
        assertEquals("9", phase("LP1003").getString("status"));
        assertFalse(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).contains("进入直播"));
        assertFalse(detail.findViewById(R.id.live_detail_bottom_live_btn).isEnabled());
    }

    @Test
    public void aFinishedLiveOfTheUserShowsItsApprovalAndStudentsAndMakesACourseOfItsRecording() throws Exception {
        // The wait on a document title shows the creations list has loaded before its rows are
        // searched.
        Activity main = StartPath.loginToMain(), mine = StartPath.until(Live.myCreations(main), "员工手册");
        // Live.row scrolls the list to the creation; tapping its 已结束 label opens the action dialog
        // that tapDialog answers on mine.
        StartPath.tap(Live.row(mine, "张三的季度复盘"), "已结束");
        Activity approval = StartPath.until(StartPath.tapDialog(mine, "查看审批"), "直播名称：张三的季度复盘");
        assertEquals(ApproveDetailActivity.class, approval.getClass());
        assertTrue(StartPath.visibleTexts(approval).toString(), StartPath.visibleTexts(approval).contains("直播简介：上季度工作的复盘直播"));

        // Back from the approval the same row is tapped again, this time for 管理.
        StartPath.tap(Live.row(StartPath.back(approval), "张三的季度复盘"), "已结束");
        Activity manage = StartPath.until(StartPath.tapDialog(mine, "管理"), "上季度工作的复盘直播");
        assertEquals(LiveManageActivity.class, manage.getClass());
        // 参加方式 opens the enrolled students, and 主持人 on the form opens the host's recordings.
        Activity students = StartPath.until(StartPath.tap(manage, "参加方式"), "李四");
        assertEquals(LiveStudentsActivity.class, students.getClass());
        assertTrue(StartPath.visibleTexts(students).toString(), StartPath.visibleTexts(students).contains("王五"));
        Activity records = StartPath.until(StartPath.tap(StartPath.back(students), "主持人"), "开始时间：2024/03/01 09:00:00");
        assertEquals(LiveRecordsActivity.class, records.getClass());
        assertTrue(StartPath.visibleTexts(records).toString(), StartPath.visibleTexts(records).contains("结束时间：2024/03/01 10:00:00"));

        // In choose mode the create button stays disabled until a recording is picked.
        StartPath.tap(records, "选择");
        assertFalse(records.findViewById(R.id.live_records_create_textview).isEnabled());
        StartPath.tap(records, "开始时间：2024/03/01 09:00:00");
        // Once one recording is picked the button reads 生成课程(1), the picked count, so that text is
        // waited for before the tap.
        Activity course = StartPath.runUntil(StartPath.tap(StartPath.until(records, "生成课程(1)"), "生成课程(1)"), CourseManageActivity.class, 10000);
        StartPath.settle();    // the screen asks the stand-in to make the recording's video request
        StartPath.scrollTo(course, "课程学习讨论");
        assertTrue(StartPath.visibleTexts(course).toString(), StartPath.visibleTexts(course).contains("课程学习讨论"));
        StartPath.scrollTo(course, "张三的季度复盘");
        assertTrue(StartPath.visibleTexts(course).toString(), StartPath.visibleTexts(course).containsAll(List.of("标题（必填）", "张三的季度复盘")));
        JSONObject request = api.records("liveVodRequests").getJSONObject(0);
        // The request names the plan and holds the recording's video ids as a JSON array string.
        assertEquals(List.of("L1004", "[\"V1004\"]"), List.of(request.getString("plan"), request.getString("vids")));
        // Each edit is found by the row's current text, so the title row is named by the live's
        // name and the description row by its text.
        course = Live.edit(course, "张三的季度复盘", "季度复盘精讲");
        StartPath.scrollTo(course, "上季度工作的复盘直播");
        course = Live.edit(course, "上季度工作的复盘直播", "上季度业绩与经验");
        mine = StartPath.runUntil(StartPath.tap(course, "保存为草稿"), MyCreateActivity.class, 10000);
        // The sort icon opens a filter menu; 在线课程 then 确定 leaves only courses in the list.
        StartPath.tap(mine, R.id.my_creat_sort_icon);
        StartPath.tapMenu(mine, "在线课程");
        StartPath.tapMenu(mine, "确定");
        // The wait on the draft's time label shows the filtered list has loaded before scrolling
        // to the new title.
        StartPath.scrollTo(StartPath.until(mine, "距离结束还剩：待定"), "季度复盘精讲");
        assertTrue(StartPath.visibleTexts(mine).toString(), StartPath.visibleTexts(mine).contains("季度复盘精讲"));
        JSONObject made = api.records("easyCourses").getJSONObject(0);
        // The course links to the same video request the recording screen made.
        assertEquals(List.of("季度复盘精讲", "上季度业绩与经验", request.getString("vodRequestEid")),
                List.of(made.getString("title"), made.getString("convertedDescription"), made.getString("vodRequestEid")));

        // its 课程内容 lists the recording's video node, asking the recording's hour, as the course does; released by 孙七, it is studied and left again
        Activity manager = StartPath.until(StartPath.tap(mine, "季度复盘精讲"), "张三的季度复盘");
        List<String> content = StartPath.visibleTexts(manager);
        // The processing notice must be absent too, so the node has been processed and its hour
        // counted.
        assertTrue(content.toString(), content.containsAll(List.of("张三的季度复盘", "学时要求 1小时", "60分钟（内容要求学时之和）")) && !content.contains("课程内容处理需要点时间，请稍后查看"));
        // 通过标准: 完成全部内容 may be chosen, and 学习时长达到要求 is
        Activity pass = CourseRun.passSettings(manager);
        StartPath.tap(pass, "学时要求");
        assertTrue(StartPath.visibleTexts(CourseRun.timeCondition(pass, "管理", "完成全部内容")).contains("完成全部内容"));
        assertTrue(StartPath.visibleTexts(CourseRun.timeCondition(pass, "完成全部内容", "学习时长达到要求")).contains("学习时长达到要求"));
        // closing waits for the manager behind the pass settings, which must read the chosen
        // condition.
        manager = StartPath.until(CourseRun.closing(StartPath.back(pass)), "学习时长达到要求");
        assertTrue(StartPath.visibleTexts(manager).toString(), StartPath.visibleTexts(manager).contains("学习时长达到要求"));
        // 学时要求 → 自定义总时长 3 → 保存, then 学时要求 → 内容要求学时之和 → 保存: the sum of its content, the hour, is asked again
        manager = custom(manager, 3);
        Activity rule = StartPath.tap(StartPath.tap(manager, "课程内容"), "学时要求");
        // The sum of the content is one node of an hour, so choosing it after a custom 3 must read
        // 60分钟 again.
        manager = StartPath.until(CourseRun.closing(StartPath.tap(StartPath.tap(rule, "内容要求学时之和"), "保存")), "60分钟（内容要求学时之和）");
        assertTrue(StartPath.visibleTexts(manager).toString(), StartPath.visibleTexts(manager).contains("60分钟（内容要求学时之和）"));
        manager = custom(manager, 2);    // two minutes asked
        CourseRun.sentForRelease(manager);
        main = CourseRun.approved(main, "季度复盘精讲");
        // The class ranking lists a known course once loaded; the new course is found by
        // scrolling.
        Activity ranking = StartPath.until(StartPath.tap(main, R.id.my_report_classrank_bbg), "柜面服务礼仪");
        StartPath.scrollTo(ranking, "季度复盘精讲");
        Activity detail = StartPath.until(StartPath.tap(ranking, "季度复盘精讲"), "开始学习");
        StartPath.settle();
        // The description tab shows the edited description and the asked time of 2 minutes.
        List<String> des = StartPath.visibleTexts(StartPath.until(StartPath.tap(detail, R.id.course_detail_des), "上季度业绩与经验"));
        assertTrue(des.toString(), des.contains("要求学习时间：2分钟"));
        Activity study = StartPath.runUntil(StartPath.tap(detail, "开始学习"), OnLineStudyActivity.class, 10000);
        StartPath.settle();    // the lesson's content has come
        // The study screen's web view loads the recording's video from the stub's local address.
        assertEquals("http://127.0.0.1/vod/V1004.mp4", shadowOf(StartPath.first(study.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        StartPath.stay(121);    // the study screen counts its seconds on a timer of its own, each shown as it comes
        // Back from studying, the detail offers 取消学习 since the study has begun.
        detail = StartPath.until(StartPath.back(study), "取消学习");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of("季度复盘精讲", "张三的季度复盘")));
        // a person stays on the recording (an hour long) for the two minutes asked: its 学习时长达到要求 is met
        JSONObject roster = CourseRun.roster(api, made.getString("eid"));
        // Leaving the detail goes back to the ranking; the wait is on the roster's passed flag,
        // not on a screen.
        ranking = StartPath.runUntil(StartPath.back(detail), a -> roster.getBooleanValue("passed"), 10000);
        detail = StartPath.until(StartPath.tap(ranking, "季度复盘精讲"), "学习时长达到要求: 已完成");
        // 121 seconds stayed, one past the 120 asked, reads back as 2分钟 required and 2分钟 studied.
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of("学习时长达到要求: 已完成", "要求总学时：2分钟  /  已学时长：2分钟")));
    }

    /** The course manager's 学时要求 → 自定义总时长, its wheels turned to the minutes → 保存; the manager, back, reads them. */
    private static Activity custom(Activity manager, int mins) throws Exception {
        Activity rule = StartPath.tap(StartPath.tap(manager, "课程内容"), "学时要求");
        // 自定义总时长 is chosen first; tapping its value text opens the minute wheels CourseRun.picked
        // turns.
        StartPath.tap(StartPath.tap(rule, "自定义总时长"), R.id.course_mastermins_setting_custom_textview);
        CourseRun.picked(rule, mins);
        // The expected line is built from the minutes, so 3 waits for 3分钟（自定义总时长）.
        manager = StartPath.until(CourseRun.closing(StartPath.tap(rule, "保存")), mins + "分钟（自定义总时长）");
        assertTrue(StartPath.visibleTexts(manager).toString(), StartPath.visibleTexts(manager).contains(mins + "分钟（自定义总时长）"));
        // Callers must keep using this returned manager, not the one they passed in.
        return manager;
    }

    @Test
    public void aLivePlanMadeFromTheCreateMenuIsSavedListedOpensAgainAndIsDeleted() throws Exception {
        Activity main = StartPath.loginToMain();
        new TTCreateMenuDialog(main).builder().show(); // the toolbar's 新建, shown for the EN/UL/PR editions only
        // The menu's 直播 opens an empty live form.
        Activity manage = StartPath.runUntil(StartPath.tapDialog(main, "直播"), LiveManageActivity.class, 10000);
        manage = Live.edit(manage, "名称", "季度销售直播");
        manage = Live.edit(manage, "简介", "讲解本季度的销售目标");
        // Start time and expected duration are each opened and their dialog saved as it is, which
        // stores a duration of 5.
        for (String row : List.of("开始时间", "预计时长")) {
            StartPath.tap(manage, row);
            StartPath.tapDialog(manage, "保存");
        }
        StartPath.tap(manage, "保存");
        StartPath.runUntil(manage, Activity::isFinishing, 10000);
        // The app's toast carries its own text view, so its text is read from the view, not from
        // the shadow's text.
        assertEquals("保存成功", StartPath.first(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        JSONObject plan = api.records("livePlans").getJSONObject(0);
        // Saving once must store exactly one plan of that name.
        assertEquals(1, Collections.frequency(api.records("livePlans").stream().map(p -> ((JSONObject) p).getString("name")).toList(), "季度销售直播"));
        // The plan holds the typed name and description, a duration of 5, enrolment type 2 and the
        // creator's eid as owner.
        assertEquals(List.of("季度销售直播", "讲解本季度的销售目标", "5", "2", "P1001"), List.of(plan.getString("name"),
                plan.getString("des"), plan.getString("duration"), plan.getString("enrollType"), plan.getString("owner")));
        main = StartPath.closed(manage);

        StartPath.tap(main, "选修课程");
        Activity live = StartPath.until(StartPath.tap(main, "直播"), "季度销售直播");
        Activity detail = StartPath.until(StartPath.tap(live, "季度销售直播"), "讲解本季度的销售目标");
        assertEquals(LiveDetailActivity.class, detail.getClass());
        LocalDateTime begin = LocalDateTime.parse(plan.getString("begin"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // The end is the begin plus the 5 minutes, time only: a begin at 10:00 reads
        // 直播时间：begin-10:05.
        String time = "直播时间：" + plan.getString("begin") + "-" + begin.plusMinutes(5).format(DateTimeFormatter.ofPattern("HH:mm"));
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of("第一讲", time)));
        JSONObject phase = (JSONObject) api.records("livePhases").stream().filter(p -> plan.getString("eid").equals(((JSONObject) p).getString("plan"))).findFirst().get();
        // The new plan's phase is found by the plan's eid; its own eid carries the collection's
        // name as a prefix.
        assertTrue(phase.toString(), phase.getString("eid").startsWith("livePhases-"));
        main = StartPath.back(StartPath.back(detail));

        // another user's list leaves the draft out
        live = StartPath.until(Live.lives(StartPath.loginAs(main, "sunqi@norlevik.example", "333444")), "产品发布直播");
        assertFalse(StartPath.visibleTexts(live).toString(), StartPath.visibleTexts(live).contains("季度销售直播"));
        // Back from the other user's list to main, where the creator logs in again.
        main = StartPath.loginAs(StartPath.back(live), "zhangsan@norlevik.example", "123456");

        Activity mine = StartPath.until(Live.myCreations(main), "员工手册");
        // Tapping a draft's title opens it for editing; until is passed mine but hands back the
        // screen in front, the live form.
        StartPath.tap(Live.row(mine, "季度销售直播"), "季度销售直播");
        manage = StartPath.until(mine, "讲解本季度的销售目标");
        assertEquals(LiveManageActivity.class, manage.getClass());
        // The form reads the saved duration as 5分钟.
        assertTrue(StartPath.visibleTexts(manage).toString(), StartPath.visibleTexts(manage).contains("5分钟"));

        // Tapping the draft's 草稿 label opens the action dialog; 删除 then asks a confirmation.
        StartPath.tap(Live.row(StartPath.back(manage), "季度销售直播"), "草稿");
        StartPath.tapDialog(mine, "删除");
        StartPath.tapDialog(mine, "确定");
        // Done once no view on the list shows the title.
        StartPath.runUntil(mine, a -> StartPath.find(a.getWindow().getDecorView(), "季度销售直播") == null, 10000);
        assertEquals("删除成功", StartPath.first(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        // The list is opened afresh and scrolled, so the absence is checked on reloaded rows, even
        // those off screen.
        mine = StartPath.until(Live.myCreations(StartPath.back(mine)), "员工手册");
        StartPath.scrollTo(mine, "季度销售直播");
        assertFalse(StartPath.visibleTexts(mine).toString(), StartPath.visibleTexts(mine).contains("季度销售直播"));
    }
}
