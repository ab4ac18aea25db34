package com.norlevik.hdms.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.db.UserDaoImpl;
import com.norlevik.hdms.app.ui.login.BindActivity;
import com.norlevik.hdms.app.ui.login.ChooseCourseTagsActivity;
import com.norlevik.hdms.app.ui.login.ChooseSiteActivity;
import com.norlevik.hdms.app.ui.login.ConfirmUserInfoActivity;
import com.norlevik.hdms.app.ui.login.FindPwdActivity;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.login.MobileLoginActivity;
import com.norlevik.hdms.app.ui.login.SetNewPwdActivity;
import com.norlevik.hdms.app.ui.login.UserNameLoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.course.CoursePersonSearchActivity;
import com.norlevik.hdms.app.ui.main.profile.ChangePwdActivity;
import com.norlevik.hdms.app.ui.main.profile.EditProfileActivity;
import com.norlevik.hdms.app.ui.main.setting.SettingActivity;
import com.norlevik.hdms.app.ui.widget.CodeEditTextLayout;
import com.norlevik.hdms.stub.ApiStub;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login jobs from the launcher: the image code, site choice, wrong password, SMS login on two
 * sites and of a two-factor account, that account's 用户名 login, WeChat's answer for an unbound and
 * a bound account and the unbinding; recovering and changing the password; the first login's
 * password change, nickname and interest tags, asked once; the profile's interest tags; a person
 * chosen in the person search, whose search is kept over a logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LoginJobsTest {

    static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    @Test
    public void wrongPasswordIsToldAndAnAccountOnTwoSitesChoosesItsSite() throws Exception {
        Activity login = loginScreen();
        fillLogin(login, "lisi@norlevik.example", "000000");
        // a code other than the picture's is refused, and a new picture comes
        ((EditText) login.findViewById(R.id.login_code_edittext)).setText("0000");
        StartPath.tap(login, R.id.load_login_button);
        waitFor(login, () -> "图形验证码错误".equals(toast()));
        assertEquals("图形验证码错误", toast());
        ((EditText) login.findViewById(R.id.login_code_edittext)).setText(StartPath.imageCode(login, R.id.login_get_image_code_icon));
        StartPath.tap(login, R.id.load_login_button);
        waitFor(login, () -> "用户名或密码错误".equals(toast()));
        assertEquals("用户名或密码错误", toast());

        Activity byName = StartPath.tap(login, R.id.login_username_icon);
        assertEquals(UserNameLoginActivity.class, byName.getClass());
        Activity sites = StartPath.runUntil(StartPath.loginByName(byName, "lisi@norlevik.example", "654321"), ChooseSiteActivity.class, 10000);
        assertTrue(texts(sites).toString(), texts(sites).containsAll(List.of("选择登录系统", "北区员工学习", "south")));

        Activity main = StartPath.runUntil(StartPath.tap(sites, "south"), MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("south", UserDaoImpl.getInstance().query().getSite());
        // in, 李四 reads his credits (我的, 学分明细)
        StartPath.tap(main, "我的");
        StartPath.settle();
        assertTrue(StartPath.visibleTexts(StartPath.until(StartPath.tap(main, "学分明细"), "今年我的学分：0")).contains("今年我的学分：0"));
    }

    @Test
    public void smsLoginOfAnAccountOnTwoSitesAsksForTheSiteOnce() throws Exception {
        Activity mobile = smsScreen("13800000002");
        Activity sites = StartPath.runUntil(StartPath.tap(mobile, R.id.mobile_login_action_textview), ChooseSiteActivity.class, 10000);

        // the chosen site comes back to the SMS screen, whose next login goes to that site
        StartPath.tap(sites, "south");
        assertEquals(mobile, StartPath.closed(sites));
        Activity main = StartPath.runUntil(StartPath.tap(mobile, R.id.mobile_login_action_textview), MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("李四", UserDaoImpl.getInstance().query().getName());
        assertEquals("south", UserDaoImpl.getInstance().query().getSite());
    }

    @Test
    public void smsLoginOfATwoFactorAccountAsksHisPasswordToo() throws Exception {
        Activity mobile = smsScreen("13800000003");
        // each login with the code asks 王五's password in a dialog that names his account
        smsLoginWithPassword(mobile, "");
        waitFor(mobile, () -> "密码不能为空".equals(toast()));
        assertEquals("密码不能为空", toast());
        smsLoginWithPassword(mobile, "000000");
        waitFor(mobile, () -> "用户名或密码错误".equals(toast()));
        assertEquals("用户名或密码错误", toast());
        Activity main = StartPath.runUntil(smsLoginWithPassword(mobile, "111111"), MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("王五", UserDaoImpl.getInstance().query().getName());
    }

    @Test
    public void userNameLoginOfATwoFactorAccountAsksTheSmsCodeToo() throws Exception {
        Activity byName = StartPath.tap(loginScreen(), R.id.login_username_icon);
        ((EditText) byName.findViewById(R.id.user_name_login_username_edittext)).setText("wangwu@norlevik.example");
        ((EditText) byName.findViewById(R.id.user_name_login_pwd_edittext)).setText("111111");
        StartPath.tap(byName, R.id.user_name_login_check_textview);
        // each login with 王五's password asks, in a dialog, the code just sent to his mobile
        StartPath.first(codeDialog(byName), EditText.class).setText("");
        StartPath.tapDialog(byName, "登录");
        waitFor(byName, () -> "验证码不能为空".equals(toast()));
        assertEquals("验证码不能为空", toast());
        StartPath.first(codeDialog(byName), EditText.class).setText(smsCode("13800000003"));
        Activity main = StartPath.runUntil(StartPath.tapDialog(byName, "登录"), MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("王五", UserDaoImpl.getInstance().query().getName());
    }

    @Test
    public void weChatAnswerForAnUnboundAccountBindsTheMobileLogsInAtOnceAndIsUnboundAgain() throws Exception {
        LoginActivity login = (LoginActivity) loginScreen();
        StartPath.tap(login, R.id.login_check_textview);
        StartPath.tap(login, R.id.login_wechat_icon);
        // WeChat is not installed here: the app's request goes nowhere and the login screen stays
        assertFalse(login.api(login).isWXAppInstalled());
        assertEquals(login, StartPath.runUntil(login, a -> a != login, 500));

        Activity bind = StartPath.runUntil(weChatAnswers(login, "wx-auth-sunqi"), BindActivity.class, 15000);
        assertTrue(texts(bind).toString(), texts(bind).contains("微信绑定"));
        ((EditText) bind.findViewById(R.id.bind_phone_editText)).setText("13800000005");
        ((EditText) bind.findViewById(R.id.bind_image_code_editText)).setText(StartPath.imageCode(bind, R.id.bind_get_image_code_icon));
        StartPath.tap(bind, R.id.bind_get_code_textview);
        waitFor(bind, () -> SENT.equals(toast()));
        ((EditText) bind.findViewById(R.id.bind_code_editText)).setText(smsCode("13800000005"));
        Activity main = StartPath.runUntil(StartPath.tap(bind, R.id.bind_submit_textview), MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("wx-union-1005", user("P1005").getString("unionId"));
        assertEquals("13800000005", ProfileDaoImpl.getInstance().queryByEid("P1005").getMobile());

        // bound now: WeChat's next answer logs in without the bind screen
        Activity again = logout(main);
        main = StartPath.runUntil(weChatAnswers(again, "wx-auth-sunqi"), a -> a instanceof MainActivity || a instanceof BindActivity, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("孙七", UserDaoImpl.getInstance().query().getName());

        // 我的 → 个人信息 → 账号绑定 → 解除微信绑定: WeChat's next answer asks for a mobile to bind again
        Activity edit = StartPath.tap(myTab(main), R.id.my_edit_personal_layout);
        Activity bindings = StartPath.tap(edit, R.id.edit_user_account_bind_layout);
        StartPath.tap(bindings, "解除微信绑定");
        waitFor(bindings, () -> "解绑成功".equals(toast()));
        assertEquals("解绑成功", toast());
        again = logout(StartPath.back(StartPath.back(bindings)));
        bind = StartPath.runUntil(weChatAnswers(again, "wx-auth-sunqi"), a -> a instanceof MainActivity || a instanceof BindActivity, 30000);
        assertEquals(BindActivity.class, bind.getClass());
        // its image code shows, as a person sees it, before the next test: a late picture lays out this screen there
        StartPath.imageCode(bind, R.id.bind_get_image_code_icon);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndChangedFromTheSettings() throws Exception {
        Activity login = loginScreen();
        Activity find = StartPath.tap(login, R.id.login_retrieve_pwd_btn);
        assertEquals(FindPwdActivity.class, find.getClass());
        ((EditText) find.findViewById(R.id.find_pwd_phone_editText)).setText("13800000005");
        ((EditText) find.findViewById(R.id.find_pwd_image_code_editText)).setText(StartPath.imageCode(find, R.id.find_pwd_get_image_code_icon));
        StartPath.tap(find, R.id.find_pwd_get_code_textview);
        // the SMS is read once the app tells it was sent (the stand-in may hold an earlier one for the number)
        waitFor(find, () -> SENT.equals(toast()));
        ((EditText) find.findViewById(R.id.find_pwd_code_editText)).setText("000000");
        StartPath.tap(find, R.id.find_pwd_next_textview);
        waitFor(find, () -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        ((EditText) find.findViewById(R.id.find_pwd_code_editText)).setText(smsCode("13800000005"));

        Activity reset = StartPath.runUntil(StartPath.tap(find, R.id.find_pwd_next_textview), SetNewPwdActivity.class, 10000);
        ((EditText) reset.findViewById(R.id.set_new_pwd_password_edittext)).setText("Sunqi2024");
        ((EditText) reset.findViewById(R.id.set_new_pwd_confirm_edittext)).setText("Sunqi2024");
        login = StartPath.runUntil(StartPath.tap(reset, R.id.set_new_pwd_submit_textview), LoginActivity.class, 10000);
        assertEquals("修改密码成功，返回登录", toast());
        fillLogin(login, "sunqi@norlevik.example", "Sunqi2024");
        Activity main = StartPath.runUntil(StartPath.tap(login, R.id.load_login_button), MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());

        Activity change = StartPath.tap(settings(main), R.id.setting_change_pwd_textview);
        assertEquals(ChangePwdActivity.class, change.getClass());
        ((EditText) change.findViewById(R.id.edit_user_old_pwd_edittext)).setText("Wrong2024");
        ((EditText) change.findViewById(R.id.edit_user_new_pwd_edittext)).setText("Sunqi2025");
        ((EditText) change.findViewById(R.id.edit_user_confirm_pwd_edittext)).setText("Sunqi2025");
        StartPath.tap(change, R.id.edit_user_change_pwd_btn);
        waitFor(change, () -> "原密码错误".equals(toast()));
        assertEquals("原密码错误", toast());
        ((EditText) change.findViewById(R.id.edit_user_old_pwd_edittext)).setText("Sunqi2024");
        StartPath.tap(change, R.id.edit_user_change_pwd_btn);
        waitFor(change, change::isFinishing);
        assertEquals("修改密码成功", toast());
        assertEquals("Sunqi2025", user("P1005").getString("password"));
    }

    @Test
    public void firstLoginChangesThePasswordThenPicksNicknameAndInterestTagsOnce() throws Exception {
        Activity login = loginScreen();
        fillLogin(login, "zhaoliu@norlevik.example", "111222");
        Activity change = StartPath.runUntil(StartPath.tap(login, R.id.load_login_button), ChangePwdActivity.class, 30000);
        assertTrue(texts(change).toString(), texts(change).contains("修改密码(1/2)"));
        ((EditText) change.findViewById(R.id.edit_user_new_pwd_edittext)).setText("Zhaoliu2024");
        ((EditText) change.findViewById(R.id.edit_user_confirm_pwd_edittext)).setText("Zhaoliu2024");

        Activity confirm = StartPath.runUntil(StartPath.tap(change, R.id.edit_user_change_pwd_btn), ConfirmUserInfoActivity.class, 10000);
        StartPath.until(confirm, "销售技巧");
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(List.of("个性化设置(2/2)", "领导力", "销售技巧")));
        StartPath.tap(confirm, "销售技巧");
        StartPath.tap(confirm, "办公软件");
        ((EditText) confirm.findViewById(R.id.confirm_user_info_nickname_edittext)).setText("小赵");

        Activity main = StartPath.runUntil(StartPath.tap(confirm, R.id.confirm_user_info_confirm_textview), MainActivity.class, 30000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("Zhaoliu2024", user("P1004").getString("password"));
        assertEquals("T2:T4", user("P1004").getString("tags"));
        assertEquals("小赵", profile("P1004").getString("nickname"));

        // done once: the next login goes straight to the main tabs
        login = logout(main);
        fillLogin(login, "zhaoliu@norlevik.example", "Zhaoliu2024");
        main = StartPath.runUntil(StartPath.tap(login, R.id.load_login_button), a -> a instanceof MainActivity || a instanceof ChangePwdActivity, 30000);
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void interestTagsTickedInTheProfileAreSavedAndShownTickedAgain() throws Exception {
        Activity tags = interestTags(myTab(StartPath.loginToMain()));
        StartPath.until(tags, "全部 (2)");
        View save = tags.findViewById(R.id.choose_course_tags_bottom_textview);
        assertFalse(save.isEnabled());
        StartPath.tap(tags, "全部 (2)");
        tapCheck(tags, "通用素质 (2)");
        assertTrue(save.isEnabled());
        StartPath.tap(tags, R.id.choose_course_tags_bottom_textview);
        Activity edit = StartPath.closed(StartPath.runUntil(tags, a -> tags.isFinishing(), 10000));
        assertEquals(EditProfileActivity.class, edit.getClass());
        JSONArray mine = profile("P1001").getJSONArray("mytags");
        assertEquals(1, mine.size());
        assertEquals("通用素质", mine.getJSONObject(0).getString("name"));
        assertTrue(mine.getJSONObject(0).getBooleanValue("local"));

        // a profile that holds tags opens with them ticked, in the strip and under their opened group
        Activity again = interestTags(edit);
        StartPath.until(again, "通用素质 (2)");
        assertTrue(texts(again).toString(), texts(again).contains("通用素质"));
        assertTrue(again.findViewById(R.id.choose_course_tags_bottom_textview).isEnabled());
    }

    @Test
    public void aPersonIsChosenInTheDocumentFormAndTheSearchIsKeptOverALogout() throws Exception {
        Activity main = StartPath.loginToMain();
        Activity search = personSearch(main);
        EditText key = search.findViewById(R.id.course_person_search_edittext);
        key.setText("王");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartPath.until(search, "王五");
        assertFalse(texts(search).toString(), texts(search).contains("张三"));
        Activity form = StartPath.closed(StartPath.tap(search, "王五"));
        assertTrue(texts(form).toString(), texts(form).containsAll(List.of("文档提供人", "王五")));

        // the logout backs the search up, the next login brings it back: the search shows it
        Activity login = logout(StartPath.back(StartPath.back(StartPath.back(form))));
        StartPath.login(login, "zhangsan@norlevik.example", "123456");
        search = personSearch(StartPath.runUntil(login, MainActivity.class, 30000));
        StartPath.until(search, "王");
        assertTrue(texts(search).toString(), texts(search).contains("王"));
    }

    // ---- what the login tests share -------------------------------------------------------------

    /** The app's toast once a code was sent by SMS. */
    static final String SENT = "验证码已经发送，请注意查收!";

    static Activity loginScreen() throws Exception {
        return StartPath.accept(StartPath.runUntil(StartPath.launch(), LoginActivity.class, 60000));
    }

    /** Types the password form of the login screen with the picture's code and ticks the agreement. */
    static void fillLogin(Activity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd_edittext)).setText(password);
        ((EditText) login.findViewById(R.id.login_code_edittext)).setText(StartPath.imageCode(login, R.id.login_get_image_code_icon));
        StartPath.tap(login, R.id.login_check_textview);
    }

    /** 短信验证登录 from the login screen: the mobile, the picture's code, the SMS code sent to it, the agreement ticked. */
    static Activity smsScreen(String mobileNo) throws Exception {
        Activity mobile = StartPath.tap(loginScreen(), R.id.login_mobile_icon);
        assertEquals(MobileLoginActivity.class, mobile.getClass());
        ((EditText) mobile.findViewById(R.id.mobile_login_editText)).setText(mobileNo);
        ((EditText) mobile.findViewById(R.id.mobile_login_image_code_editText)).setText(StartPath.imageCode(mobile, R.id.mobile_login_get_image_code_icon));
        CodeEditTextLayout code = mobile.findViewById(R.id.mobile_login_verify_code_layout);
        StartPath.tap(mobile, "获取验证码");
        waitFor(mobile, () -> SENT.equals(toast()));
        code.getCodeEditText().setText(smsCode(mobileNo));
        StartPath.tap(mobile, R.id.mobile_login_check_textview);
        return mobile;
    }

    /** Taps 登录 on 王五's SMS screen; the dialog that asks his password (双因子验证) gets it and its 登录 is tapped. */
    static Activity smsLoginWithPassword(Activity mobile, String password) throws Exception {
        View dialog = dialogAsking(mobile, R.id.mobile_login_action_textview, "该账号开启双因子验证，请填写账号为wangwu@norlevik.example的密码来登录。");
        StartPath.first(dialog, EditText.class).setText(password);
        return StartPath.tapDialog(mobile, "登录");
    }

    /** Taps 登录 on 王五's 用户名 screen: the shown dialog that asks the SMS code (双因子验证), once the code is sent. */
    static View codeDialog(Activity byName) throws Exception {
        int sent = api.records("smsCodes").size();
        View dialog = dialogAsking(byName, R.id.user_name_login_action_textview, "该账号开启双因子验证，请填写手机号为138****0003的验证码来登录。");
        waitFor(byName, () -> api.records("smsCodes").size() > sent);
        return dialog;
    }

    /** Taps the screen's login button: the shown dialog whose text holds asks (not one that a try before closed). */
    static View dialogAsking(Activity screen, int loginButton, String asks) throws Exception {
        StartPath.tap(screen, loginButton);
        waitFor(screen, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && StartPath.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(asks));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartPath.texts(dialog).toString(), StartPath.texts(dialog).contains(asks));
        return dialog;
    }

    /**
     * WeChat's part, which the host plays: its answer to the app's login request, the auth code,
     * sent to the app's wxapi.WXEntryActivity as WeChat sends it (the SDK's message channel).
     */
    static Activity weChatAnswers(Activity login, String authCode) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = authCode;
        resp.errCode = 0;
        StartPath.weChatSends(resp, ConstantsAPI.COMMAND_SENDAUTH, null);
        return StartPath.runUntil(login, a -> a != login, 5000);
    }

    /** The "my" tab of the main screen. */
    static Activity myTab(Activity main) throws Exception {
        StartPath.tap(main, R.id.tab_rb_d);
        return main;
    }

    static Activity settings(Activity main) throws Exception {
        Activity settings = StartPath.tap(myTab(main), R.id.my_setting_layout);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** 我的 → 个人信息 → 我的标签, from the "my" tab or the profile screen. */
    static Activity interestTags(Activity from) throws Exception {
        Activity edit = from instanceof EditProfileActivity ? from : StartPath.tap(from, R.id.my_edit_personal_layout);
        Activity tags = StartPath.tap(edit, R.id.edit_user_tags_layout);
        assertEquals(ChooseCourseTagsActivity.class, tags.getClass());
        return tags;
    }

    /** 我的 → 我创建的, documents only → 员工手册 → 查看详情 → 编辑 → 文档提供人: the person search. */
    static Activity personSearch(Activity main) throws Exception {
        Activity mine = StartPath.tap(StartPath.until(myTab(main), "帖子"), R.id.my_report_creates_bbg);
        StartPath.tap(mine, R.id.my_creat_sort_icon);
        StartPath.tapMenu(mine, "电子文档");
        StartPath.tapMenu(mine, "确定");
        Activity manager = StartPath.tap(StartPath.until(mine, "员工手册"), "员工手册");
        Activity form = StartPath.tap(StartPath.until(manager, "查看详情"), "查看详情");
        StartPath.tap(form, "编辑");
        Activity search = StartPath.tap(form, R.id.edata_edit_info_provider_layout);
        assertEquals(CoursePersonSearchActivity.class, search.getClass());
        return search;
    }

    /** Ticks the check box of the tag row that shows the text. */
    static void tapCheck(Activity screen, String row) throws Exception {
        View view = StartPath.find(screen.getWindow().getDecorView(), row);
        while (view.findViewById(R.id.course_type_item_check_icon) == null) view = (View) view.getParent();
        StartPath.tap(view.findViewById(R.id.course_type_item_check_icon));
        StartPath.idle(300);
    }

    /** 我的 → 设置 → 退出登录 → 确认: the login screen again, its agreement accepted. */
    static Activity logout(Activity main) throws Exception {
        Activity login = StartPath.logout(main);
        assertEquals(LoginActivity.class, login.getClass());
        return StartPath.accept(login);
    }

    static JSONObject user(String eid) {
        return record("users", eid);
    }

    static JSONObject profile(String eid) {
        return record("profiles", eid);
    }

    private static JSONObject record(String collection, String eid) {
        for (Object o : api.records(collection)) {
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

    static void waitFor(Activity screen, BooleanSupplier condition) throws Exception {
        StartPath.runUntil(screen, a -> condition.getAsBoolean(), 10000);
    }

    /** The text of the last toast shown (the app's toasts carry their own text view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) view = ((ViewGroup) view).getChildAt(0);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static List<String> texts(Activity activity) {
        return StartPath.visibleTexts(activity);
    }
}
