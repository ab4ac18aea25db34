package com.norlevik.hdms.app.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;

/** The profile part's way in: the start path (StartPath) up to the "my" tab. */
final class Me {

    private Me() {
    }

    static ApiStub api() throws Exception {
        return StartPath.startApi();
    }

    /** Logs zhangsan in through the login screen and taps the "my" tab. */
    static Activity myTab() throws Exception {
        Activity screen = run(StartPath.launch(), LoginActivity.class);
        StartPath.login(screen, "zhangsan@norlevik.example", "123456");
        screen = run(screen, MainActivity.class);
        screen.findViewById(R.id.tab_rb_d).performClick();
        idle(1500);
        return screen;
    }

    static Activity run(Activity from, Class<? extends Activity> to) throws Exception {
        return StartPath.runUntil(from, to, 30000L);
    }

    /** Taps a view and runs the app until the screen it opens is in front. */
    static Activity tap(Activity from, int id, Class<? extends Activity> to) throws Exception {
        from.findViewById(id).performClick();
        Activity screen = run(from, to);
        idle(1500);
        return screen;
    }

    static Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(1500);
        return screen;
    }

    /** Runs the looper for about the given time while the stand-in answers. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The first list on the screen that a person sees with rows in it. */
    static ListView list(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getCount() > 0) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps row i of the first list on the screen and runs the app until the screen it opens is in front. */
    static Activity tapRow(Activity from, int i, Class<? extends Activity> to) throws Exception {
        ListView list = list(from.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        Activity screen = run(from, to);
        idle(1500);
        return screen;
    }

    static List<String> texts(Activity screen) throws Exception {
        return StartPath.visibleTexts(screen);
    }
}
