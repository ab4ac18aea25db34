package com.norlevik.hdms.app;

import android.app.Activity;

import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app under Robolectric (StateApplication, then LoadActivity) with the API
 * stand-in. Prints the screen it reaches and saves a screenshot; given a user and password it
 * logs in and shows the main screen too.
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.norlevik.hdms.app.StartApp [-Dexec.args="user password"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    public static void main(String[] args) throws Exception {
        // the test runs in Robolectric's own class loader: it reads the login from a property
        System.setProperty("start.login", String.join(" ", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static ApiStub api;

    /** Started (in that class loader too, where StartPath reads the image code it served) before StateApplication sends its first request. */
    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @Test
    public void start() throws Exception {
        Activity screen = StartPath.runUntil(StartPath.launch(), LoginActivity.class, 60000);
        show(screen, "start-screen.png");
        String[] login = System.getProperty("start.login", "").split(" ");
        if (login.length == 2) {
            StartPath.login(screen, login[0], login[1]);
            show(StartPath.runUntil(screen, MainActivity.class, 30000), "main-screen.png");
        }
        api.stop();
    }

    private static void show(Activity screen, String png) throws Exception {
        File file = new File("target", png);
        StartPath.screenshot(screen, file);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "  (screenshot " + file + ")");
        StartPath.visibleTexts(screen).forEach(text -> System.out.println("  " + text));
    }
}
