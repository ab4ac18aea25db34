package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The profile part's ways in: the start path (StartPath) logged in, then the 我的 tab, or courses put into the cart. */
final class Me {

    private Me() {
    }

    /** Logs zhangsan in through the login screen and taps the 我的 tab; the main screen once the tab shows the credits. */
    static Activity myTab() throws Exception {
        Activity main = StartPath.loginToMain();
        StartPath.tap(main, "我的");
        return StartPath.until(main, "今年我的学分");
    }

    /**
     * WeChat's part, which the host plays: its answer "paid" to the payment the app asked for, sent
     * to the app's wxapi.WXPayEntryActivity as WeChat sends it (the SDK's message channel); the screen in front then.
     */
    static Activity weChatAnswersPaid() throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        StartPath.weChatSends(resp, ConstantsAPI.COMMAND_PAY_BY_WX, ".wxapi.WXPayEntryActivity");
        return StartPath.runUntil(null, a -> a != null, 5000);
    }

    /** Logs in and adds the store course 领导力进阶 to the cart; the cart (see {@link #cartWith}). */
    static Activity cartWithACourse() throws Exception {
        return cartWith("领导力进阶");
    }

    /**
     * Logs in, finds each course with the home search (typing the first characters of its name) and
     * adds it to the cart from its detail (继续选课, after the last 去结算); the cart. No field of a
     * detail reads null (a store course's shows its 课程编号 and 课程供应商).
     */
    static Activity cartWith(String... courses) throws Exception {
        Activity search = StartPath.tap(StartPath.until(StartPath.loginToMain(), "学习入口"), "搜索课程、资料、帖子");
        for (int i = 0; ; i++) {
            ((HikingSearchView) search.findViewById(R.id.global_search_search_view)).setText(courses[i].substring(0, 3));
            StartPath.tap(search, "搜索");
            Activity detail = StartPath.until(StartPath.tap(StartPath.until(search, courses[i]), courses[i]), "加入购物车");
            List<String> texts = StartPath.visibleTexts(detail);
            assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.endsWith("：null")));
            StartPath.tap(detail, "加入购物车");
            StartPath.runUntil(detail, a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && StartPath.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去结算") != null, 10000);
            if (i == courses.length - 1) {
                StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去结算");
                return StartPath.until(StartPath.runUntil(detail, a -> a != detail, 5000), "结算（" + courses.length + "）");
            }
            StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续选课");
            StartPath.back(detail);
        }
    }
}
