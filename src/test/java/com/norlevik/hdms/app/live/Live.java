package com.norlevik.hdms.app.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.LoadActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app from its launcher through login, then drives the live screens as a person taps. */
final class Live {

    private Live() {
    }

    static ApiStub startApi() throws Exception {
        ApiStub api = ApiStub.start(new File("stubs/data/api.json"), 0);
        System.setProperty("hdms.api.url", api.url());
        return api;
    }

    /** Launcher, login screen, login as zhangsan: the main screen. */
    static Activity login() throws Exception {
        Activity screen = next(Robolectric.buildActivity(LoadActivity.class).setup().get(), a -> a.findViewById(R.id.load_login_button) != null, 60000);
        View accept = screen.findViewById(R.id.agreement_accept_tv);
        if (accept != null && accept.isShown()) accept.performClick();
        ((EditText) screen.findViewById(R.id.login_username_edittext)).setText("zhangsan@norlevik.example");
        ((EditText) screen.findViewById(R.id.login_pwd_edittext)).setText("123456");
        ((EditText) screen.findViewById(R.id.login_code_edittext)).setText("0000");
        screen.findViewById(R.id.login_check_textview).performClick();
        screen.findViewById(R.id.load_login_button).performClick();
        return next(screen, a -> a instanceof MainActivity, 30000);
    }

    /** Starts the screen of the intent the app built. */
    static Activity open(Intent intent) {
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
    static Activity next(Activity current, Predicate<Activity> done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.test(current) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
            } else {
                Thread.sleep(20);
            }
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
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The shown view with the text, to tap. */
    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
