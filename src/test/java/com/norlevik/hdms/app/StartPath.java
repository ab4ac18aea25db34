package com.norlevik.hdms.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevik.hdms.app.ui.LoadActivity;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app from its launcher as a person would, under Robolectric, against the API stand-in:
 * each screen that the app starts is created in turn, while the main looper runs and the app's
 * HTTP and timer threads answer.
 */
public final class StartPath {

    private StartPath() {
    }

    /** Starts the API stand-in on the shipped data and points the app at it. */
    public static ApiStub startApi() throws IOException {
        ApiStub api = ApiStub.start(new File("stubs/data/api.json"), 0);
        System.setProperty("hdms.api.url", api.url());
        return api;
    }

    public static Activity launch() {
        return Robolectric.buildActivity(LoadActivity.class).setup().get();
    }

    /** Runs the app until a screen of the given class is in front, or the time is up. */
    public static Activity runUntil(Activity current, Class<? extends Activity> target, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!target.isInstance(current) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = open(next);
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** From the launcher through the login screen, as zhangsan of the data, to the main tabs. */
    public static Activity loginToMain() throws Exception {
        Activity login = runUntil(launch(), LoginActivity.class, 60000);
        login(login, "zhangsan@norlevik.example", "123456");
        return runUntil(login, MainActivity.class, 30000);
    }

    /** Starts the screen of an intent that the app builds. */
    public static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Logs in on the login screen with the password form, as a person types and taps. */
    public static void login(Activity login, String user, String password) {
        View accept = login.findViewById(R.id.agreement_accept_tv);
        if (accept != null && accept.isShown()) {
            accept.performClick();
        }
        ((EditText) login.findViewById(R.id.login_username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd_edittext)).setText(password);
        ((EditText) login.findViewById(R.id.login_code_edittext)).setText("0000");
        login.findViewById(R.id.login_check_textview).performClick();
        login.findViewById(R.id.load_login_button).performClick();
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
