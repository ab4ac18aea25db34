package com.norlevik.hdms.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.UserDaoImpl;
import com.norlevik.hdms.app.ui.LoadActivity;
import com.norlevik.hdms.app.ui.login.BindActivity;
import com.norlevik.hdms.app.ui.login.ChooseSiteActivity;
import com.norlevik.hdms.app.ui.login.ConfirmUserInfoActivity;
import com.norlevik.hdms.app.ui.login.FindPwdActivity;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.login.MobileLoginActivity;
import com.norlevik.hdms.app.ui.login.SetNewPwdActivity;
import com.norlevik.hdms.app.ui.login.UserNameLoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.profile.ChangePwdActivity;
import com.norlevik.hdms.app.ui.widget.CodeEditTextLayout;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The login jobs from the launcher: site choice, wrong password, SMS code, WeChat (not installed);
 * recovering and changing the password; the first login's password change, nickname and interest tags; changing the bound mobile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LoginJobsTest {

    static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStub.start(new File("stubs/data/api.json"), 0);
        System.setProperty("hdms.api.url", api.url());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        waitFor(() -> false, 1000);
    }

    @Test
    public void wrongPasswordIsToldAndAnAccountOnTwoSitesChoosesItsSite() throws Exception {
        Activity login = loginScreen();
        fillLogin(login, "lisi@norlevik.example", "000000");
        login.findViewById(R.id.load_login_button).performClick();
        waitFor(() -> toast() != null, 10000);
        assertEquals("用户名或密码错误", toast());

        login.findViewById(R.id.login_username_icon).performClick();
        Activity byName = follow(login, UserNameLoginActivity.class, 10000);
        ((EditText) byName.findViewById(R.id.user_name_login_username_edittext)).setText("lisi@norlevik.example");
        ((EditText) byName.findViewById(R.id.user_name_login_pwd_edittext)).setText("654321");
        byName.findViewById(R.id.user_name_login_check_textview).performClick();
        byName.findViewById(R.id.user_name_login_action_textview).performClick();
        Activity sites = follow(byName, ChooseSiteActivity.class, 10000);
        assertTrue(texts(sites).toString(), texts(sites).containsAll(List.of("选择登录系统", "北区员工学习", "south")));

        ListView list = sites.findViewById(R.id.choose_site_listview);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity main = follow(sites, MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("south", UserDaoImpl.getInstance().query().getSite());
    }

    @Test
    public void mobileLoginWithTheSmsCodeAndWeChatNotInstalled() throws Exception {
        LoginActivity login = (LoginActivity) loginScreen();
        login.findViewById(R.id.login_check_textview).performClick();
        login.findViewById(R.id.login_wechat_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // WeChat is not installed here: the request goes nowhere and the login screen stays
        assertFalse(login.api(login).isWXAppInstalled());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.login_mobile_icon).performClick();
        Activity mobile = follow(login, MobileLoginActivity.class, 10000);
        ((EditText) mobile.findViewById(R.id.mobile_login_editText)).setText("13800000001");
        ((EditText) mobile.findViewById(R.id.mobile_login_image_code_editText)).setText("4821");
        CodeEditTextLayout code = mobile.findViewById(R.id.mobile_login_verify_code_layout);
        code.getGetCodeTextView().performClick();
        waitFor(() -> smsCode("13800000001") != null, 10000);
        code.getCodeEditText().setText(smsCode("13800000001"));
        mobile.findViewById(R.id.mobile_login_check_textview).performClick();
        mobile.findViewById(R.id.mobile_login_action_textview).performClick();
        Activity main = follow(mobile, MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("张三", UserDaoImpl.getInstance().query().getName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndChangedFromTheProfile() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.login_retrieve_pwd_btn).performClick();
        Activity find = follow(login, FindPwdActivity.class, 10000);
        ((EditText) find.findViewById(R.id.find_pwd_phone_editText)).setText("13800000005");
        ((EditText) find.findViewById(R.id.find_pwd_image_code_editText)).setText("4821");
        find.findViewById(R.id.find_pwd_get_code_textview).performClick();
        waitFor(() -> smsCode("13800000005") != null, 10000);
        ((EditText) find.findViewById(R.id.find_pwd_code_editText)).setText("000000");
        find.findViewById(R.id.find_pwd_next_textview).performClick();
        waitFor(() -> "验证码错误".equals(toast()), 10000);
        assertEquals("验证码错误", toast());
        ((EditText) find.findViewById(R.id.find_pwd_code_editText)).setText(smsCode("13800000005"));
        find.findViewById(R.id.find_pwd_next_textview).performClick();

        Activity reset = follow(find, SetNewPwdActivity.class, 10000);
        ((EditText) reset.findViewById(R.id.set_new_pwd_password_edittext)).setText("Sunqi2024");
        ((EditText) reset.findViewById(R.id.set_new_pwd_confirm_edittext)).setText("Sunqi2024");
        reset.findViewById(R.id.set_new_pwd_submit_textview).performClick();
        login = follow(reset, LoginActivity.class, 10000);
        assertEquals("修改密码成功，返回登录", toast());
        fillLogin(login, "sunqi@norlevik.example", "Sunqi2024");
        login.findViewById(R.id.load_login_button).performClick();
        Activity main = follow(login, MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());

        // the profile's change password, as the settings screen opens it
        Activity change = Robolectric.buildActivity(ChangePwdActivity.class, new Intent(main, ChangePwdActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.edit_user_old_pwd_edittext)).setText("Wrong2024");
        ((EditText) change.findViewById(R.id.edit_user_new_pwd_edittext)).setText("Sunqi2025");
        ((EditText) change.findViewById(R.id.edit_user_confirm_pwd_edittext)).setText("Sunqi2025");
        change.findViewById(R.id.edit_user_change_pwd_btn).performClick();
        waitFor(() -> "原密码错误".equals(toast()), 10000);
        assertEquals("原密码错误", toast());
        ((EditText) change.findViewById(R.id.edit_user_old_pwd_edittext)).setText("Sunqi2024");
        change.findViewById(R.id.edit_user_change_pwd_btn).performClick();
        waitFor(change::isFinishing, 10000);
        assertEquals("修改密码成功", toast());
        assertEquals("Sunqi2025", user("P1005").getString("password"));
    }

    @Test
    public void firstLoginChangesThePasswordThenPicksNicknameAndInterestTags() throws Exception {
        Activity login = loginScreen();
        fillLogin(login, "zhaoliu@norlevik.example", "111222");
        login.findViewById(R.id.load_login_button).performClick();
        Activity change = follow(login, ChangePwdActivity.class, 30000);
        assertTrue(texts(change).toString(), texts(change).contains("修改密码(1/2)"));
        ((EditText) change.findViewById(R.id.edit_user_new_pwd_edittext)).setText("Zhaoliu2024");
        ((EditText) change.findViewById(R.id.edit_user_confirm_pwd_edittext)).setText("Zhaoliu2024");
        change.findViewById(R.id.edit_user_change_pwd_btn).performClick();

        Activity confirm = follow(change, ConfirmUserInfoActivity.class, 10000);
        waitFor(() -> texts(confirm).contains("销售技巧"), 10000);
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(List.of("个性化设置(2/2)", "领导力", "销售技巧")));
        ViewGroup tags = confirm.findViewById(R.id.confirm_user_info_tag_layout);
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        ((EditText) confirm.findViewById(R.id.confirm_user_info_nickname_edittext)).setText("小赵");
        confirm.findViewById(R.id.confirm_user_info_confirm_textview).performClick();

        Activity main = follow(confirm, MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Zhaoliu2024", user("P1004").getString("password"));
        JSONObject chosen = (JSONObject) api.records("userTagChoices").get(0);
        assertEquals("P1004", chosen.getString("owner"));
        assertEquals("T2:T4", chosen.getString("tags"));
        for (Object o : api.records("profiles")) {
            if ("P1004".equals(((JSONObject) o).getString("eid"))) assertEquals("小赵", ((JSONObject) o).getString("nickname"));
        }
    }

    @Test
    public void changingTheBoundMobileTakesTheSmsCodeAndStoresTheNumber() throws Exception {
        Activity login = loginScreen();
        fillLogin(login, "zhangsan@norlevik.example", "123456");
        login.findViewById(R.id.load_login_button).performClick();
        Activity main = follow(login, MainActivity.class, 30000);
        // as the verify screen opens it once the old number is confirmed (type 4: change mobile)
        Activity bind = Robolectric.buildActivity(BindActivity.class,
                new Intent(main, BindActivity.class).putExtra("Intent_BindPhoneActivity_Type", 4)).setup().get();
        assertTrue(texts(bind).toString(), texts(bind).contains("修改手机号"));
        ((EditText) bind.findViewById(R.id.bind_phone_editText)).setText("13900000009");
        bind.findViewById(R.id.bind_get_code_textview).performClick();
        waitFor(() -> smsCode("13900000009") != null, 10000);
        ((EditText) bind.findViewById(R.id.bind_code_editText)).setText(smsCode("13900000009"));
        bind.findViewById(R.id.bind_submit_textview).performClick();
        waitFor(bind::isFinishing, 10000);
        assertTrue(bind.isFinishing());
        for (Object o : api.records("profiles")) {
            if ("P1001".equals(((JSONObject) o).getString("eid"))) assertEquals("13900000009", ((JSONObject) o).getString("mobile"));
        }
    }

    // ---- helpers shared by the login tests -----------------------------------------------------

    static Activity loginScreen() throws Exception {
        Activity login = follow(Robolectric.buildActivity(LoadActivity.class).setup().get(), LoginActivity.class, 60000);
        View accept = login.findViewById(R.id.agreement_accept_tv);
        if (accept != null && accept.isShown()) {
            accept.performClick();
        }
        return login;
    }

    /** Types the password form of the login screen and ticks the agreement. */
    static void fillLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd_edittext)).setText(password);
        ((EditText) login.findViewById(R.id.login_code_edittext)).setText("0000");
        login.findViewById(R.id.login_check_textview).performClick();
    }

    static JSONObject user(String eid) {
        for (Object o : api.records("users")) {
            if (eid.equals(((JSONObject) o).getString("eid"))) return (JSONObject) o;
        }
        return null;
    }

    /** The last code the stand-in "sent" to the number, as the SMS would show it. */
    static String smsCode(String mobile) {
        String code = null;
        for (Object o : api.records("smsCodes")) {
            if (mobile.equals(((JSONObject) o).getString("mobile"))) code = ((JSONObject) o).getString("code");
        }
        return code;
    }

    /** Runs the app, following each screen it starts, until one of the target class is in front. */
    static Activity follow(Activity current, Class<? extends Activity> target, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!target.isInstance(current) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The text of the last toast shown (the app's toasts carry their own text view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) view = ((ViewGroup) view).getChildAt(0);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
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
