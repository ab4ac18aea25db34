package com.norlevik.hdms.app.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.LoadActivity;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The course jobs' way in: the launcher, the login screen, then a course screen, as a person goes. */
final class CourseRun {

    private CourseRun() {
    }

    static ApiStub startApi() throws Exception {
        ApiStub api = ApiStub.start(new File("stubs/data/api.json"), 0);
        System.setProperty("hdms.api.url", api.url());
        return api;
    }

    /** From the launcher through the login screen (zhangsan) to the main tabs. */
    static Activity login() throws Exception {
        Activity login = follow(Robolectric.buildActivity(LoadActivity.class).setup().get(), LoginActivity.class, 60000);
        View accept = login.findViewById(R.id.agreement_accept_tv);
        if (accept != null && accept.isShown()) accept.performClick();
        ((EditText) login.findViewById(R.id.login_username_edittext)).setText("zhangsan@norlevik.example");
        ((EditText) login.findViewById(R.id.login_pwd_edittext)).setText("123456");
        ((EditText) login.findViewById(R.id.login_code_edittext)).setText("0000");
        login.findViewById(R.id.login_check_textview).performClick();
        login.findViewById(R.id.load_login_button).performClick();
        return follow(login, MainActivity.class, 30000);
    }

    /** Starts the screen of an Intent the app built. */
    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the app, opening each screen it starts, until one of the target class is in front. */
    static Activity follow(Activity current, Class<? extends Activity> target, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!target.isInstance(current) && System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current = open(next);
        }
        return current;
    }

    /** The Intent the screen started last (after running the looper a while), or null. */
    static Intent started(Activity activity) throws Exception {
        for (int i = 0; i < 50; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /** Runs the app until the screen shows the text (or 15 s pass); the texts it shows then. */
    static List<String> waitFor(Activity activity, String text) throws Exception {
        List<String> texts = texts(activity);
        for (long end = System.currentTimeMillis() + 15000; !texts.toString().contains(text) && System.currentTimeMillis() < end; ) {
            idle();
            texts = texts(activity);
        }
        return texts;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(20);
    }

    /** Taps the shown text as a person would: its own click, a clickable parent's, or its list row. */
    static void tap(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /** Taps the view of the given id in the list row that shows the text. */
    static void tap(Activity activity, String text, int id) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        view.findViewById(id).performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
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
