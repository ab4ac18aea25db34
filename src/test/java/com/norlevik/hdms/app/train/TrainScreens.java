package com.norlevik.hdms.app.train;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.live.LiveActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The training tests' steps beyond StartPath: the training entry, a screen brought back by
 * CLEAR_TOP, signing in to a phase with its passcode, an exam and an evaluation answered; and the device's part: its location and its
 * accelerometer.
 */
public final class TrainScreens {

    private TrainScreens() {
    }

    /** The home tab's 培训项目 entry: the training list. */
    static Activity training(Activity main) throws Exception {
        StartPath.scrollTo(StartPath.until(main, "资料中心"), "培训项目");
        return StartPath.until(StartPath.tap(main, "培训项目"), "安全生产培训班");
    }

    /** The main screen's 选修课程 tab, its 直播 entry and its live class 新员工直播课, once that shows the text: its detail. */
    static Activity liveClass(Activity main, String text) throws Exception {
        StartPath.tap(main, "选修课程");
        Activity lives = StartPath.until(StartPath.runUntil(StartPath.tap(main, "直播"), LiveActivity.class, 10000), "新员工直播课");
        return StartPath.until(StartPath.tap(lives, "新员工直播课"), text);
    }

    /** The screen under this one, which the app brings back to the front (CLEAR_TOP): this one closes. */
    static Activity clearTop(Activity screen) throws Exception {
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            StartPath.idle(100);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        screen.finish();
        Activity under = StartPath.closed(screen);
        assertTrue(under.getClass().getName(), under.getClass().getName().equals(next.getComponent().getClassName()));
        return under;
    }

    /** From a class's detail, signs in to its open phase at the training centre (签到, the phase's 签到 button and its passcode) and comes back to the detail. */
    public static Activity signIn(Activity detail, String passcode) throws Exception {
        at(31.19, 121.43);
        Activity phases = StartPath.until(StartPath.tap(detail, "签到"), "状态：签到进行中");
        passcode(phases, passcode);
        StartPath.until(phases, "状态：您已签到");
        Activity detailAgain = StartPath.back(phases);
        StartPath.idle(500);
        return detailAgain;
    }

    /** Taps the phase's 签到 button, types the passcode into the dialog it opens and taps its 签到; the app answers. */
    static void passcode(Activity phases, String code) throws Exception {
        StartPath.tap(phases, R.id.train_sign_student_submit);
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).reduce((a, b) -> b).get();
        StartPath.first(dialog.getWindow().getDecorView(), EditText.class).setText(code);
        StartPath.tapDialog(phases, "签到");
        StartPath.settle();
    }

    /** From an exam's detail: starts it, picks the answer, hands it in past the unanswered-questions page (确定), and waits for its mark (分数：…): the detail again. */
    static Activity answered(Activity exam, String choice, String mark) throws Exception {
        Activity answer = StartPath.until(StartPath.tap(exam, R.id.exam_detail_study2_layout), choice);
        StartPath.tap(answer, choice);
        Activity unfinished = StartPath.tap(answer, R.id.answer_question_submit);
        StartPath.tap(unfinished, R.id.unfinish_detail_submit_layout);
        StartPath.tapDialog(unfinished, "确定");
        StartPath.runUntil(unfinished, a -> unfinished.isFinishing(), 5000);
        Activity answered = StartPath.closed(unfinished);
        StartPath.runUntil(answered, a -> answered.isFinishing(), 10000);
        return StartPath.until(StartPath.closed(answered), mark);
    }

    /** From a class's detail: 评估 → the evaluation → 参加 → 下载问卷 → 开始, the choice for its question, 交卷 → 确认提交 and 确定 on its success: the evaluation's detail again. */
    static Activity evaluated(Activity detail, String evaluation, String question, String choice) throws Exception {
        Activity evas = StartPath.until(StartPath.tap(detail, "评估"), evaluation);
        Activity eva = StartPath.until(StartPath.tap(evas, R.id.train_eva_join), "调查评估已经开始，请先下载问卷");
        StartPath.tap(eva, R.id.eva_detail_study1_layout);
        Activity answer = StartPath.until(StartPath.tap(StartPath.until(eva, "调查评估已经开始，请参加"), R.id.eva_detail_study2_layout), question);
        StartPath.tap(answer, choice);
        Activity submit = StartPath.until(StartPath.tap(StartPath.tap(answer, R.id.answer_question_submit), R.id.unfinish_detail_submit_layout), "问卷提交成功！");
        Activity screen = StartPath.tap(submit, "确定");    // the screen hands it in as it opens; 确定 leaves
        while (screen.isFinishing()) screen = StartPath.closed(screen);
        return screen;
    }

    /** The device is at that place: its GPS's last fix, which the location client reports. */
    static void at(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The device's accelerometer, which a shake detector listens to once it starts. */
    static void accelerometer() {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** A shake of the device: a quarter of a second of strong readings of its accelerometer, one each 50 ms, to the listeners. */
    static void shake() {
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        long now = System.nanoTime();
        for (int i = 0; i <= 5; i++) {
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {i % 2 == 0 ? 20f : -20f, 0f, 9.8f}).setTimestamp(now + i * 50_000_000L).build());
        }
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }
}
