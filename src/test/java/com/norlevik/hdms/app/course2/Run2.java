package com.norlevik.hdms.app.course2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.util.MenuUtil;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The way in for the course creation and path jobs: login, then a screen by its menu code or a tap. */
final class Run2 {

    private Run2() {
    }

    static Activity login() throws Exception {
        return StartPath.loginToMain();
    }

    static Activity menu(Activity main, String code) throws Exception {
        return open(new MenuUtil().getIntent(code, main));
    }

    static Activity open(Intent intent) throws Exception {
        return StartPath.open(intent);
    }

    /** Runs the app until the screen shows the text (at most 15 s); the texts it shows then. */
    static List<String> waitFor(Activity activity, String text) throws Exception {
        List<String> texts = StartPath.visibleTexts(activity);
        for (long end = System.currentTimeMillis() + 15000; !texts.toString().contains(text) && System.currentTimeMillis() < end; ) {
            idle();
            texts = StartPath.visibleTexts(activity);
        }
        return texts;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(20);
    }

    /** Taps the shown text (its clickable parent or its list row) and opens the screen it starts, if any. */
    static Activity tap(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + StartPath.visibleTexts(activity));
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
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? activity : open(next);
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
}
