package com.norlevik.hdms.app.train;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Runs the training screens from the start as a person would: launcher, login, then taps. */
final class TrainScreens {

    private TrainScreens() {
    }

    static ApiStub startApi() throws Exception {
        return StartPath.startApi();
    }

    /** Launcher, login screen, login as zhangsan: the main tabs. */
    static Activity login() throws Exception {
        return StartPath.loginToMain();
    }

    /** Follows the screens the app starts until one of the class is in front. */
    static Activity follow(Activity current, Class<? extends Activity> target) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!target.isInstance(current) && System.currentTimeMillis() < end) {
            Intent next = next(current);
            if (next != null) {
                current = open(next);
            } else {
                idle(100);
            }
        }
        return current;
    }

    /** The screen the given one started last, built and shown. */
    static Activity opened(Activity from) throws Exception {
        Intent[] next = {null};
        until(() -> (next[0] = next(from)) != null);
        if (next[0] == null) {
            throw new AssertionError("no screen started from " + from);
        }
        return open(next[0]);
    }

    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity open(Intent intent) throws Exception {
        return StartPath.open(intent);
    }

    /** Runs the looper (and lets HTTP answers come in) until the condition holds, at most 15 s. */
    static void until(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(Activity screen, String text) throws Exception {
        until(() -> texts(screen).contains(text));
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(20);
    }

    /** The texts a person sees, top to bottom. */
    static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
