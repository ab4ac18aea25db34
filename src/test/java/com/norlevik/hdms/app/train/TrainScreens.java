package com.norlevik.hdms.app.train;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.model.Task;

import org.robolectric.RuntimeEnvironment;

/** The training tests' steps beyond StartPath: the training entry, a task of my tasks, a screen brought back by CLEAR_TOP, signing in to a phase. */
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

    /** On the main screen's tasks tab, scrolls to the task of that name, taps it and returns the screen it opens. */
    static Activity task(Activity main, String name) throws Exception {
        StartPath.tap(main, R.id.tab_rb_c);
        ListView list = main.findViewById(R.id.my_task_list_listview);
        StartPath.runUntil(main, a -> position(list, name) >= 0, 15000);
        list.setSelection(position(list, name));
        StartPath.idle(200);
        return StartPath.runUntil(StartPath.tap(main, name), a -> a != main, 15000);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Task && name.equals(((Task) list.getItemAtPosition(i)).getName())) return i;
        }
        return -1;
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
