package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages and notices: the list, opening one (a broadcast) marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MessagesTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Home.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void listOpenAndMarkRead() throws Exception {
        Activity notices = Home.until(Home.open(new MenuUtil().getIntent("notification", Home.login())), "清明放假通知");
        assertTrue(Home.texts(notices).toString(), Home.texts(notices).contains("考试提醒"));
        Home.tap(notices, "清明放假通知");
        Activity broadcast = Home.next(notices, a -> a instanceof BroadCastContentActivity, 5000);
        WebView page = broadcast.findViewById(R.id.msg_content_webview);
        Home.next(broadcast, a -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5000);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("4月4日至6日放假"));
        JSONObject stored = (JSONObject) api.records("messages").stream().filter(m -> "M1005".equals(((JSONObject) m).getString("eid"))).findFirst().get();
        assertEquals("1", stored.getString("status"));
    }
}
