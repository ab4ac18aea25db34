package com.norlevik.hdms.app.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Surveys: from my tasks to the survey's detail, download and answer the questionnaire (the order
 * by a drag, the scores by touching the stars), submit it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SurveyTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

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
    public void answerAndSubmitSurvey() throws Exception {
        Activity detail = StartPath.until(StartPath.task(StartPath.loginToMain(), "新员工培训满意度调查"), "调查评估已经开始，请先下载问卷");
        assertTrue(StartPath.visibleTexts(detail).toString(), StartPath.visibleTexts(detail).containsAll(List.of("下载问卷", "开始评估")));
        assertTrue("开始评估 on screen", detail.findViewById(R.id.eva_detail_study2_layout).getGlobalVisibleRect(new Rect()));
        StartPath.tap(detail, "下载问卷");
        StartPath.until(detail, "调查评估已经开始，请参加");

        Activity answer = StartPath.until(StartPath.tap(detail, "开始评估"), "您对本次培训是否满意？");
        View paper = answer.getWindow().getDecorView();
        StartPath.tap(paper, "满意");
        StartPath.tap(paper, "下一题");
        StartPath.tap(paper, "案例分析");
        StartPath.tap(paper, "现场演练");
        StartPath.tap(paper, "下一题");
        frame(answer);
        touch(answer, StartPath.find(paper, "用电安全"), StartPath.find(paper, "消防安全"));
        List<String> texts = StartPath.visibleTexts(answer);
        assertTrue(texts.toString(), texts.indexOf("用电安全") < texts.indexOf("消防安全"));
        StartPath.tap(paper, "下一题");
        ((EditText) answer.findViewById(R.id.question_edit)).setText("多些实操");
        StartPath.tap(paper, "下一题");
        frame(answer);
        touch(answer, star(paper, "讲解清晰", 3), null);    // 好
        touch(answer, star(paper, "互动充分", 2), null);    // 一般
        texts = StartPath.visibleTexts(answer);
        assertTrue(texts.toString(), texts.containsAll(List.of("选项备注：好", "选项备注：一般")));
        Activity unfinished = StartPath.tap(answer, "交卷");
        assertEquals(0, ((ListView) unfinished.findViewById(R.id.unfinish_detail_listview)).getCount());
        Activity submit = StartPath.until(StartPath.tap(unfinished, "确认提交"), "问卷提交成功！");

        JSONObject eva = api.records("evas").getJSONObject(0);
        assertEquals(eva.toString(), List.of("A", "AB", "BAC", "多些实操", "C||*|*||B"),
                List.of(eva.getString("data(Q11)"), eva.getString("data(Q12)"), eva.getString("data(Q13)"), eva.getString("data(Q14)"), eva.getString("data(Q15)")));
        for (Activity screen = StartPath.tap(submit, "确定"); screen.isFinishing(); ) screen = StartPath.closed(screen);
        StartPath.until(detail, "您已经参加过本次调查评估");
    }

    /** The n-th star of the score item with the title. */
    private static View star(View paper, String item, int n) {
        View title = StartPath.find(paper, item);
        return ((ViewGroup) ((View) title.getParent()).findViewById(R.id.question_score_item_score)).getChildAt(n - 1);
    }

    /** The screen drawn as a device draws it, which brings the question pager to its page. */
    private static void frame(Activity screen) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        StartPath.idle(500);
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        StartPath.idle(300);
    }

    /**
     * A finger on the screen as a device hands it to the window: down on the view, moving in steps
     * onto the other (none: a touch), up there. Time goes on with each task the looper runs, as on
     * a device (the list's drop animation posts itself again until its time is up).
     */
    private static void touch(Activity screen, View from, View to) throws InterruptedException {
        int[] a = new int[2], b = new int[2];
        from.getLocationInWindow(a);
        (to == null ? from : to).getLocationInWindow(b);
        int steps = to == null ? 1 : 10;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= steps; i++) {
            float x = a[0] + from.getWidth() / 2f, y = a[1] + from.getHeight() / 2f + (b[1] - a[1]) * i / steps;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            screen.dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int t = 0; t < 2000 && (t < 16 || !looper.isIdle()); t++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                if (!looper.isIdle()) looper.runOneTask();
            }
        }
        StartPath.idle(300);
    }
}
