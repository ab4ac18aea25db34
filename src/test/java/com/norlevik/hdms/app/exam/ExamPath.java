package com.norlevik.hdms.app.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Task;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** From the launcher through the login screen to the main tabs, then on to the screens the app starts. */
final class ExamPath {

    private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    private ExamPath() {
    }

    /** Launches the app, logs in as zhangsan on the login screen and returns the main screen. */
    static Activity login() throws Exception {
        return StartPath.loginToMain();
    }

    /** On the main screen, opens the tasks tab, scrolls to the task of that name, taps it and returns the screen it opens. */
    static Activity task(Activity main, String name, String screen) throws Exception {
        main.findViewById(R.id.tab_rb_c).performClick();
        int[] at = {-1};
        until(() -> {
            ListView list = main.findViewById(R.id.my_task_list_listview);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof Task && name.equals(((Task) list.getItemAtPosition(i)).getName())) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000);
        ((ListView) main.findViewById(R.id.my_task_list_listview)).setSelection(at[0]);
        until(() -> find(main.getWindow().getDecorView(), name) != null, 2000);
        tap(main.getWindow().getDecorView(), name);
        return next(main, screen, 10000);
    }

    /** Runs the app until a screen of the named class (simple name) is in front. */
    static Activity next(Activity current, String target, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!current.getClass().getSimpleName().equals(target) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                screens.put(current = c.get(), c);
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Comes back to a screen (the screens above it closed): it pauses, stops, restarts and resumes. */
    static void back(Activity screen) {
        screens.get(screen).pause().stop().restart().start().resume();
    }

    /** Taps the row or item that shows the text: the nearest view around it that takes clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the looper (while the app's HTTP answers) until the condition holds or the time is up. */
    static void until(BooleanSupplier done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
