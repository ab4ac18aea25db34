package com.norlevik.hdms.app.train;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norlevik.hdms.app.StartPath;

import org.robolectric.RuntimeEnvironment;

/** The training tests' steps beyond StartPath: the training entry, a screen brought back by CLEAR_TOP, signing in to a phase. */
final class TrainScreens {

    private TrainScreens() {
    }

    /** The home tab's 培训项目 entry: the training list. */
    static Activity training(Activity main) throws Exception {
        StartPath.scrollTo(StartPath.until(main, "资料中心"), "培训项目");
        return StartPath.until(StartPath.tap(main, "培训项目"), "安全生产培训班");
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

    /** From a class's detail, signs in to its open phase (签到, then the phase's row) and comes back to the detail. */
    static Activity signIn(Activity detail, String phase) throws Exception {
        Activity phases = StartPath.tap(detail, "签到");
        Activity sign = StartPath.tap(StartPath.until(phases, "名称：" + phase), "名称：" + phase);
        StartPath.until(sign, "签到成功");
        Activity detailAgain = StartPath.back(StartPath.back(sign));
        StartPath.idle(500);
        return detailAgain;
    }
}
