package com.norlevik.hdms.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.norlevik.hdms.app.model.Task;
import com.norlevik.hdms.app.network.HttpClient;
import com.norlevik.hdms.app.ui.LoadActivity;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.stub.ApiStub;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app from its launcher as a person would, under Robolectric, against the API stand-in:
 * each screen that the app starts is created in turn, while the main looper runs and the app's
 * HTTP and timer threads answer. A person's taps go through {@link #tap}, {@link #tapMenu} and
 * {@link #back}; the parts' tests go in through these from {@link #loginToMain}.
 */
public final class StartPath {

    /** A screen that was opened: its controller, the screen it was started from and its request code (-1: no result asked). */
    private static final class Opened {
        final ActivityController<? extends Activity> controller;
        final Activity from;
        final int requestCode;

        Opened(ActivityController<? extends Activity> controller, Activity from, int requestCode) {
            this.controller = controller;
            this.from = from;
            this.requestCode = requestCode;
        }
    }

    private static final Map<Activity, Opened> opened = new WeakHashMap<>();

    /** The stand-in the last {@link #startApi} started, whose image codes {@link #imageCode} reads. */
    private static ApiStub api;

    private StartPath() {
    }

    /** Starts the API stand-in on the shipped data and points the app at it. */
    public static ApiStub startApi() throws IOException {
        api = ApiStub.start(new File("stubs/data/api.json"), 0);
        System.setProperty("hdms.api.url", api.url());
        return api;
    }

    public static Activity launch() throws Exception {
        host();
        return open(new Intent(RuntimeEnvironment.getApplication(), LoadActivity.class), null, -1);
    }

    /** Runs the app until a screen of the given class is in front, or the time is up. */
    public static Activity runUntil(Activity current, Class<? extends Activity> target, long timeoutMs) throws Exception {
        return runUntil(current, target::isInstance, timeoutMs);
    }

    /** Runs the app, opening each screen it starts, until the screen in front passes the check, or the time is up. */
    public static Activity runUntil(Activity current, Predicate<Activity> done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.test(current) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next, current, requestCode(next));
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Runs the app until the screen in front shows the text (at most 15 s). */
    public static Activity until(Activity current, String text) throws Exception {
        return runUntil(current, a -> visibleTexts(a).contains(text), 15000);
    }

    /**
     * Runs the app until none of its HTTP requests or background tasks is on its way twice in a
     * row and their answers have run, then cancels what is left: a test ends with this, so that
     * late answers reach its own screens, not the next test's. A JSON answer is read on a thread
     * of its own outside the request pool, so such a thread counts as on its way too, and so does
     * an answer handed to the main looper that has not run yet.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpClient.getClient().getThreadPool();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
            idle(200);
            quiet = requests.getActiveCount() + tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() && !readingAnswer() ? quiet + 1 : 0;
        }
        HttpClient.getClient().cancelAllRequests(true);
    }

    /** Whether a thread is still reading a JSON answer; it reads all threads' stacks, so it is asked last. */
    private static boolean readingAnswer() {
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith("com.loopj.android.http.JsonHttpResponseHandler")));
    }

    /**
     * A person stays on a study screen for the seconds: real time passes, as its stay timer (a
     * java.util.Timer) runs on it, and the main looper runs each second, so each tick is shown as it comes.
     */
    public static void stay(int seconds) throws InterruptedException {
        for (int s = 0; s < seconds; s++) {
            Thread.sleep(1000);
            idle(100);
        }
    }

    /** Runs the main looper for about the given time while the app's threads answer. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Recreates the screen, as a rotation does, and returns the one the system made in its place. */
    public static Activity recreate(Activity screen) throws Exception {
        screen.recreate();
        idle(1000);
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a.getClass() == screen.getClass() && a != screen) return a;
        }
        throw new AssertionError(screen + " was not recreated");
    }

    /** From the launcher through the login screen, as zhangsan of the data, to the main tabs. */
    public static Activity loginToMain() throws Exception {
        return loginToMain("zhangsan@norlevik.example", "123456");
    }

    /** From the launcher through the login screen, as that user of the data, to the main tabs. */
    public static Activity loginToMain(String user, String password) throws Exception {
        return toMain(runUntil(launch(), LoginActivity.class, 60000), user, password);
    }

    /** From the main tabs, logged out and in again as that user of the data: the main tabs. */
    public static Activity loginAs(Activity main, String user, String password) throws Exception {
        return toMain(logout(main), user, password);
    }

    private static Activity toMain(Activity login, String user, String password) throws Exception {
        login(login, user, password);
        return runUntil(login, MainActivity.class, 30000);
    }

    /** Starts the screen of an intent that the app builds. */
    public static Activity open(Intent intent) throws Exception {
        return open(intent, null, -1);
    }

    private static Activity open(Intent intent, Activity from, int requestCode) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.put(controller.get(), new Opened(controller, from, requestCode));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The request code the intent was started with (its entry in the started-for-result list, which runs beside the started list). */
    private static int requestCode(Intent next) {
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            if (forResult.intent == next) return forResult.requestCode;
        }
        return -1;
    }

    /**
     * Taps the shown text as a person does: its view when that takes clicks (or is a tab, check box
     * or radio button), else the nearest parent that does, or its row when it stands in a list; it
     * fails when a person can't tap that view (hidden or disabled). Then runs the app a moment and
     * returns the screen in front: the one the tap opened, or the same.
     */
    public static Activity tap(Activity screen, String text) throws Exception {
        tap(screen.getWindow().getDecorView(), text);
        return runUntil(screen, a -> a != screen, 1500);
    }

    /** Taps the shown text inside the view (a dialog's or popup's too), as {@link #tap(Activity, String)} does. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!view.hasOnClickListeners() && !(view instanceof CompoundButton) && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view (one with no text of its own, an icon; a list's row, its item), as a person can only when it is shown and enabled. */
    public static void tap(View view) {
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            if (!view.isShown() || !list.isEnabled() || list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(position)) throw new AssertionError("a person can't tap the row " + view + ": disabled or not shown");
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            if (!view.isShown() || !view.isEnabled()) throw new AssertionError("a person can't tap " + view + (view.isShown() ? ": disabled" : ": not shown"));
            view.performClick();
        }
    }

    /** Taps the view of the id on the screen; the screen in front then, as {@link #tap(Activity, String)}. */
    public static Activity tap(Activity screen, int id) throws Exception {
        return tap(screen, screen.findViewById(id));
    }

    /** Taps the view (one of a list row's, say) on the screen; the screen in front then, as {@link #tap(Activity, String)}. */
    public static Activity tap(Activity screen, View view) throws Exception {
        tap(view);
        return runUntil(screen, a -> a != screen, 1500);
    }

    /** Taps the view of the id in the row (the nearest view holding one) that shows the text, such as a row's icon; the screen in front then. */
    public static Activity tap(Activity screen, String text, int id) throws Exception {
        return tap(screen, inRow(screen, text, id));
    }

    /** The view of the id in the row (the nearest view holding one) that shows the text. */
    public static View inRow(Activity screen, String text, int id) {
        View row = find(screen.getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(screen));
        while (row.findViewById(id) == null && row.getParent() instanceof View) row = (View) row.getParent();
        return row.findViewById(id);
    }

    /** Taps the item with the text in the popup window the app shows last; the screen in front then. */
    public static Activity tapMenu(Activity screen, String text) throws Exception {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        return runUntil(screen, a -> a != screen, 1500);
    }

    /** Taps the text in the dialog that shows last (an alert, an action sheet, the create menu); the screen in front then. */
    public static Activity tapDialog(Activity screen, String text) throws Exception {
        Dialog shown = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).reduce((a, b) -> b).get();
        tap(shown.getWindow().getDecorView(), text);
        return runUntil(screen, a -> a != screen, 1500);
    }

    /** Opens the main screen's 我的任务 tab, scrolls its list to the task of that name and taps it: the screen it opens. */
    public static Activity task(Activity main, String name) throws Exception {
        tap(main, R.id.tab_rb_c);    // by its id: the home tab shows a 我的任务 tile too
        ListView list = main.findViewById(R.id.my_task_list_listview);
        runUntil(main, a -> position(list, name) >= 0, 15000);
        list.setSelection(position(list, name));
        idle(200);
        return runUntil(tap(main, name), a -> a != main, 15000);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Task && name.equals(((Task) list.getItemAtPosition(i)).getName())) return i;
        }
        return -1;
    }

    /**
     * Presses back on the screen in front. When that closes it, the screen it was opened from comes
     * to the front again, with the result it asked for; that screen is returned, else the same one.
     */
    public static Activity back(Activity screen) throws Exception {
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return closed(screen);
    }

    /** After the screen finished itself (a save, a choice): the screen under it, back in front with its result. */
    public static Activity closed(Activity screen) throws Exception {
        Opened o = opened.get(screen);
        if (!screen.isFinishing() || o == null || o.from == null) return screen;
        if (screen.isDestroyed()) return o.from;    // closed already, by an earlier step that saw it finish
        Opened under = opened.get(o.from);
        under.controller.pause();
        if (o.requestCode >= 0) {
            shadowOf(o.from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        o.controller.pause().stop().destroy();
        under.controller.stop().restart().start().resume();
        idle(300);
        return o.from;
    }

    /** 我的 → 设置 → 退出登录 → 确认: the login screen again. */
    public static Activity logout(Activity main) throws Exception {
        tap(main, R.id.tab_rb_d);
        Activity settings = tap(main, R.id.my_setting_layout);
        tap(settings, R.id.setting_logout_textview);
        return runUntil(tapDialog(settings, "确认"), LoginActivity.class, 15000);
    }

    /** Accepts the agreement when the login screen asks for it; the login screen. */
    public static Activity accept(Activity login) {
        View accept = login.findViewById(R.id.agreement_accept_tv);
        if (accept != null && accept.isShown()) {
            tap(accept);
        }
        return login;
    }

    /** Logs in on the login screen with the password form, as a person types and taps. */
    public static void login(Activity login, String user, String password) throws Exception {
        accept(login);
        ((EditText) login.findViewById(R.id.login_username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd_edittext)).setText(password);
        ((EditText) login.findViewById(R.id.login_code_edittext)).setText(imageCode(login, R.id.login_get_image_code_icon));
        tap(login.findViewById(R.id.login_check_textview));
        tap(login.findViewById(R.id.load_login_button));
    }

    /** On the 用户名 login screen: the user and password typed, checked and sent; the screen in front then. */
    public static Activity loginByName(Activity byName, String user, String password) throws Exception {
        ((EditText) byName.findViewById(R.id.user_name_login_username_edittext)).setText(user);
        ((EditText) byName.findViewById(R.id.user_name_login_pwd_edittext)).setText(password);
        tap(byName, R.id.user_name_login_check_textview);
        return tap(byName, R.id.user_name_login_action_textview);
    }

    /**
     * The image code a person reads off the screen's picture (the view of the id), once it shows:
     * the code the stand-in drew in it, the last it served.
     */
    public static String imageCode(Activity screen, int picture) throws Exception {
        ImageView view = screen.findViewById(picture);
        runUntil(screen, a -> view.getDrawable() != null, 15000);
        if (view.getDrawable() == null) throw new AssertionError("the image code's picture does not show");
        JSONArray codes = api.records("imageCodes");
        return codes.getJSONObject(codes.size() - 1).getString("code");
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in the view, top to bottom. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text(view).length() > 0) {
            texts.add(text(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** A text view's text as read, without the icons set in it. */
    private static String text(View view) {
        return String.valueOf(((TextView) view).getText()).replace("\uFFFC", "").trim();
    }

    /** The shown view with the text. */
    public static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text(view).equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The page the screen's pager is on (it keeps the pages beside it laid out too, and the host draws no frames, so a tab's smooth scroll to its page never ends). */
    public static View page(Activity screen) {
        ViewPager pager = first(screen.getWindow().getDecorView(), ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
        }
        return null;
    }

    /** The first view of the kind in the view. */
    public static <T> T first(View view, Class<T> kind) {
        if (kind.isInstance(view)) return kind.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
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

    /** Swipes the screen's (first) list, down and then back up, as a person does, until the text shows. */
    public static void scrollTo(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        AbsListView list = first(root, AbsListView.class);
        for (int way : new int[] {1, -1}) {
            while (list != null && find(root, text) == null && list.canScrollList(way)) {
                list.scrollListBy(way * list.getHeight() / 2);
                idle(100);
            }
        }
    }

    /** The app's services, each created once (as the process that the host stands for keeps them) with the binder it gives a bind. */
    private static final Map<Class<? extends Service>, IBinder> services = new HashMap<>();

    /**
     * What a device gives the app and the host lacks: external storage, and the services of the
     * app's manifest, handed to the app's bindService as a device hands them.
     */
    private static void host() throws Exception {
        ShadowEnvironment.addExternalDir("external");
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> kind = Class.forName(info.name).asSubclass(Service.class);
            IBinder binder = services.computeIfAbsent(kind, k -> Robolectric.setupService(k).onBind(new Intent(app, k)));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, kind), new ComponentName(app, kind), binder);
        }
    }

    /**
     * WeChat's part, which the host plays: its answer sent to the app as WeChat sends it (the SDK's
     * message channel), to the app's entry screen named (".wxapi.…", or WeChat's default for none).
     */
    public static void weChatSends(BaseResp resp, int command, String entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        bundle.putInt("_wxapi_command_type", command);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        if (entry != null) args.targetClassName = args.targetPkgName + entry;
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        if (!MMessageActV2.send(RuntimeEnvironment.getApplication(), args)) throw new AssertionError("WeChat's answer not sent");
    }

    /** A finger's pull down the list from its top, let go well past its refresh point. */
    public static void pull(View list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 30; y <= 600; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}
