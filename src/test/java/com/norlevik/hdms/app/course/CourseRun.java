package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the course creation, management, list and path tests (and the live test's course from a recording, the course study and my tasks tests' evaluation) need beyond StartPath, and a tap on one view of a list row. */
public final class CourseRun {

    private CourseRun() {
    }

    /** Taps the view of the id in the list row that shows the text; the screen in front then. */
    static Activity tapIn(Activity screen, String text, int id) throws Exception {
        View view = StartPath.find(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + StartPath.visibleTexts(screen));
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return StartPath.tap(screen, view.findViewById(id));
    }

    /** Logs in and taps the main screen's "我的" tab. */
    static Activity myTab() throws Exception {
        Activity main = StartPath.loginToMain();
        StartPath.tap(main, R.id.tab_rb_d);
        return main;
    }

    /** Types the text into the text editor screen and saves it: the screen under it, back in front. */
    static Activity type(Activity editor, String text) throws Exception {
        ((EditText) editor.findViewById(R.id.edit_info_edittext)).setText(text);
        StartPath.tap(editor.getWindow().getDecorView(), "保存");
        return StartPath.closed(editor);
    }

    /** Runs the app until the screen, which waits for the stand-in before it closes, has closed: the screen under it. */
    public static Activity closing(Activity screen) throws Exception {
        return StartPath.closed(StartPath.runUntil(screen, Activity::isFinishing, 5000));
    }

    /** Logs in and goes from the "我的" tab through 我创建的, filtered to online courses, into the course manager of the course. */
    static Activity manager(String course) throws Exception {
        return manager(StartPath.loginToMain(), course);
    }

    /** From the main screen's "我的" tab through 我创建的, filtered to online courses, into the course manager of the course. */
    static Activity manager(Activity main, String course) throws Exception {
        StartPath.tap(main, R.id.tab_rb_d);
        Activity mine = StartPath.tap(main, R.id.my_report_creates_bbg);
        StartPath.tap(mine, R.id.my_creat_sort_icon);
        StartPath.tapMenu(mine, "在线课程");
        StartPath.tapMenu(mine, "确定");
        StartPath.until(mine, "距离结束还剩：待定");
        StartPath.scrollTo(mine, course);
        return StartPath.tap(mine, course);
    }

    /** In the course manager: 提交申请 → 发布位置 → 公司课程库, then 申请发布 → 提交; the manager, the stand-in's answer on its way. */
    public static Activity sendForRelease(Activity manager) throws Exception {
        StartPath.tap(manager, "提交申请");
        Activity target = StartPath.tap(manager, "发布位置");
        StartPath.tap(target, R.id.edata_target_center_layout);
        StartPath.closed(StartPath.tap(target, R.id.edata_target_save_icon));
        return StartPath.tapDialog(StartPath.tap(manager, "申请发布"), "提交");
    }

    /** In the course manager: the course sent for release, as {@link #sendForRelease}, and its 好的 tapped once it is sent; the manager. */
    public static Activity sentForRelease(Activity manager) throws Exception {
        StartPath.runUntil(sendForRelease(manager), a -> StartPath.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的") != null, 15000);
        return StartPath.tapDialog(manager, "好的");
    }

    /** From the main screen: logs out, and the release rule's approver 孙七 agrees to the course's request in 我的审批; her main screen. */
    public static Activity approved(Activity main, String course) throws Exception {
        main = StartPath.loginAs(main, "sunqi@norlevik.example", "333444");
        Activity list = StartPath.until(StartPath.tap(StartPath.until(StartPath.tap(main, "我的"), "我的审批"), "我的审批"), "申请内容：" + course);
        Activity submit = StartPath.tap(StartPath.until(StartPath.tap(list, "申请内容：" + course), "课程名称：" + course), "同 意");
        StartPath.tap(submit, "提交");
        return StartPath.back(StartPath.back(StartPath.until(closing(submit), "同意")));
    }

    /** In the course manager: 学习设置, once the course's pass conditions have come, then 通过标准; that screen. */
    public static Activity passSettings(Activity manager) throws Exception {
        StartPath.tap(manager, "学习设置");
        StartPath.settle();
        return StartPath.tap(manager, "通过标准");
    }

    /** On 通过标准: the time condition's screen opened from its row (管理, or the condition it reads), that condition ticked; back on 通过标准. */
    public static Activity timeCondition(Activity pass, String row, String condition) throws Exception {
        return StartPath.back(StartPath.tap(StartPath.tap(pass, row), condition, R.id.course_manager_pass_setting_item_check_textview));
    }

    /** On the three-digit picker the screen shows: its last digit turned to the number (0-9), then 保存; the screen. */
    public static Activity picked(Activity screen, int digit) throws Exception {
        NumberPicker wheel = StartPath.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        ((NumberPicker) ((ViewGroup) wheel.getParent()).getChildAt(2)).setValue(digit);
        return StartPath.tapDialog(screen, "保存");
    }

    /** The stand-in's roster of the course. */
    public static JSONObject roster(ApiStub api, String course) {
        return (JSONObject) api.records("rosters").stream().filter(r -> course.equals(((JSONObject) r).getString("course_eid"))).findFirst().get();
    }

    /** On a course evaluation's answer screen: the score tapped, 下一题, the comment written, 交卷 → 确认提交, the server's message as the toast, and 确定 on its success; the screen it went back to. */
    public static Activity evaluated(Activity answer, String score, String comment) throws Exception {
        StartPath.tap(StartPath.tap(StartPath.until(answer, "请为本课程打分"), score), "下一题");
        ((TextView) answer.findViewById(R.id.question_edit)).setText(comment);
        Activity submit = StartPath.until(StartPath.tap(StartPath.tap(answer, "交卷"), "确认提交"), "问卷提交成功！");
        assertEquals("评估提交成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        Activity screen = StartPath.tap(submit, "确定");
        while (screen.isFinishing()) screen = StartPath.closed(screen);
        return screen;
    }
}
