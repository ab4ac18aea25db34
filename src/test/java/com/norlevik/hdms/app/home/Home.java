package com.norlevik.hdms.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

/** Runs the app from its launcher through login to the main tabs, then drives the home and message screens. */
final class Home {

    private Home() {
    }

    static ApiStub startApi() throws Exception {
        return StartPath.startApi();
    }

    /** Launcher, login screen, login as zhangsan: the main screen with its tabs. */
    static Activity login() throws Exception {
        return StartPath.loginToMain();
    }

    /** Starts the screen of the intent the app builds. */
    static Activity open(Intent intent) throws Exception {
        return StartPath.open(intent);
    }

    /** Runs the looper (and follows the screens the app starts) until the condition holds or time is up. */
    static Activity next(Activity current, Predicate<Activity> done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.test(current) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current = open(next);
            else Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Runs until the screen shows the text. */
    static Activity until(Activity current, String text) throws Exception {
        return next(current, a -> texts(a).contains(text), 15000);
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && text(view).length() > 0) texts.add(text(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** A text view's text as read, without the icons set in it. */
    private static String text(View view) {
        return ((TextView) view).getText().toString().replace("\uFFFC", "").trim();
    }

    /** Taps the text as a person does: its clickable view, or its row when it stands in a list. */
    static void tap(Activity activity, String text) {
        View view = find(activity, text);
        if (view == null) throw new AssertionError(text + " not shown in " + texts(activity));
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    /** The shown view with the text, to tap. */
    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text(view).equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
