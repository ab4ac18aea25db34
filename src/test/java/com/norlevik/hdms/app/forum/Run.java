package com.norlevik.hdms.app.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app from its launcher through login, then opens and drives the forum and document screens. */
public final class Run {

    private Run() {
    }

    public static ApiStub startApi() throws Exception {
        return StartPath.startApi();
    }

    /** Launcher, login screen, login as zhangsan: the main screen. */
    public static Activity login() throws Exception {
        return StartPath.loginToMain();
    }

    /** The screen the app opens for a menu code, as util.MenuUtil builds its intent. */
    public static Activity open(Activity from, String menuCode) {
        Intent intent = new MenuUtil().getIntent(menuCode, from);
        return Robolectric.buildActivity(cls(intent), intent).setup().get();
    }

    private static Class<? extends Activity> cls(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the looper (and follows the screens the app starts) until the condition holds or time is up. */
    public static Activity next(Activity current, Predicate<Activity> done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.test(current) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = Robolectric.buildActivity(cls(next), next).setup().get();
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Runs until the screen shows the text. */
    public static Activity until(Activity current, String text) throws Exception {
        return next(current, a -> texts(a).contains(text), 15000);
    }

    public static List<String> texts(Activity activity) {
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

    /** Taps the shown row (of a list) or view with the text, as a person does; the screen that opens, if any. */
    public static Activity tap(Activity screen, String text) throws Exception {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in " + texts(screen));
        View row = view;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
        if (!row.hasOnClickListeners() && row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        return next(screen, a -> a != screen, 3000);
    }

    /** Taps the item with the text in the popup menu the app shows last. */
    public static Activity tapMenu(Activity screen, String text) throws Exception {
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text).performClick();
        return next(screen, a -> a != screen, 3000);
    }

    /** The first view of the kind on the screen. */
    public static <T> T first(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown view with the text, to tap. */
    public static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
