/*
 * Opens the message screen from the home toolbar and checks four flows against the stub API shared
 * by the class. A broadcast is opened and its stored status checked. The mark-all-read button is
 * used through its confirm dialog. A message leads to the message box of assigned courses and on
 * to a course, and a message without linkType opens its text. Stored state is read straight from
 * the stub's messages records, and a record added by a test is removed in finally.
 */
package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.messagebox.MessageBoxActivity;
import com.norlevik.hdms.app.ui.main.fragment.msg.MsgContentActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages from the toolbar icon: opening one (a broadcast) marks it read, all marked read at once, the message box of assigned courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MessagesTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Logs in and taps the notification icon of the home toolbar: the messages screen. */
    private static Activity messages() throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        return StartPath.until(StartPath.tap(main, R.id.roots_toolbar_noti_icon), "清明放假通知");
    }

    /**
     * Finds the stub's message with that eid and returns its status as a string; get throws when
     * nothing matches, so a missing seed record fails the test here.
     */
    private static String status(String eid) {
        return ((JSONObject) api.records("messages").stream().filter(m -> eid.equals(((JSONObject) m).getString("eid"))).findFirst().get()).getString("status");
    }

    @Test
    public void openOneMarksItRead() throws Exception {
        Activity notices = messages();
        assertTrue(StartPath.visibleTexts(notices).toString(), StartPath.visibleTexts(notices).contains("考试提醒"));
        // The tapped notice opens BroadCastContentActivity; its HTML is read from the web view's
        // shadow once the content arrives.
        Activity broadcast = StartPath.runUntil(StartPath.tap(notices, "清明放假通知"), BroadCastContentActivity.class, 5000);
        WebView page = broadcast.findViewById(R.id.msg_content_webview);
        StartPath.runUntil(broadcast, a -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5000);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("4月4日至6日放假"));
        // The status is read from the stub right after the page content arrives; M1005 must be the
        // seeded record behind the notice tapped above.
        assertEquals("1", status("M1005"));
    }

    @Test
    public void allMarkedRead() throws Exception {
        Activity notices = messages();
        View patch = notices.findViewById(R.id.notice_patch_textview);
        StartPath.runUntil(notices, a -> patch.isEnabled(), 5000);    // there are unread ones
        // Counting from here means that only a toast raised while marking all read, not an earlier
        // one, can break the equality further down.
        int toasts = ShadowToast.shownToastCount();
        StartPath.tap(notices, "全部已读");
        // The short idle lets the confirm dialog appear before the latest dialog is looked up.
        StartPath.idle(300);
        // 是 confirms; the tap goes to the dialog's own decor view because the dialog is not part
        // of the notices window.
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        // patch turning disabled is the sign that no unread ones are left; waiting up to 5000 ms
        // for it keeps the row checks from running before the update.
        StartPath.runUntil(notices, a -> !patch.isEnabled(), 5000);
        StartPath.settle();    // the list loads again
        assertFalse(patch.isEnabled());
        assertEquals(toasts, ShadowToast.shownToastCount());    // no error shown
        ListView rows = notices.findViewById(R.id.notifice_listview);
        List<String> titles = new ArrayList<>();
        // Only rows the ListView has laid out are its children, so this loop checks the visible
        // rows, not the whole adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.message_item_title_textview);
            titles.add(String.valueOf(title.getText()));
            // an unread message's title starts with its mark (an image in the text)
            assertFalse(title.getText().toString(), title.getText() instanceof Spanned && ((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class).length > 0);
        }
        assertTrue(titles.toString(), titles.containsAll(List.of("任务布置结果", "清明放假通知", "考试提醒")));
    }

    @Test
    public void messageBoxListsAssignedCourses() throws Exception {
        Activity box = StartPath.runUntil(StartPath.tap(messages(), "任务布置结果"), MessageBoxActivity.class, 5000);
        StartPath.until(box, "合规培训");
        // each row states its roster's kind, length and date
        List<String> shown = StartPath.texts(row(box, "安全生产基础"));
        assertTrue(shown.toString(), shown.containsAll(List.of("必修", "时长：45分钟", "要求完成时间：2024-03-31")));
        shown = StartPath.texts(row(box, "合规培训"));
        assertTrue(shown.toString(), shown.containsAll(List.of("必修", "时长：60分钟", "要求完成时间：2024-01-31")));
        Activity course = StartPath.until(StartPath.runUntil(StartPath.tap(box, "安全生产基础"), CourseDetailActivity.class, 5000), "第一章 安全意识");
        List<String> texts = StartPath.visibleTexts(course);
        assertTrue(texts.toString(), texts.containsAll(List.of("安全生产基础", "第一章 安全意识")));
        // The course screen must show the course itself and not the 没有该学习任务 text.
        assertFalse(texts.toString(), texts.contains("没有该学习任务"));
    }

    @Test
    public void messageWithoutLinkTypeShowsItsContent() throws Exception {
        // Built with status 1 and an empty linkEid and image; the screen that must open for it is
        // MsgContentActivity.
        JSONObject plain = JSONObject.parseObject("{\"eid\": \"M1007\", \"owner\": \"P1001\", \"status\": 1, \"type\": \"notice\", \"name\": \"培训室调整\","
                + " \"content\": \"本周培训改在三楼\", \"time\": \"2024-03-30 08:00\", \"linkEid\": \"\", \"image\": \"\"}");    // no linkType
        api.records("messages").add(plain);
        // try/finally removes the record even when a check fails, because the stub's records
        // outlive this test and the class's other tests expect the seeded set.
        try {
            Activity content = StartPath.runUntil(StartPath.tap(StartPath.until(messages(), "培训室调整"), "培训室调整"), MsgContentActivity.class, 5000);
            WebView page = content.findViewById(R.id.msg_content_webview);
            // Unlike openOneMarksItRead, the data is read here without polling, so it must already
            // be loaded once MsgContentActivity is in front.
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("本周培训改在三楼"));
        } finally {
            api.records("messages").remove(plain);
        }
    }

    /** The list row that shows the text. */
    private static View row(Activity screen, String text) {
        // The walk starts at the first view showing the text and stops at the view whose parent is
        // a ListView, so the text must sit inside a list row.
        View view = StartPath.find(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) view = (View) view.getParent();
        return view;
    }
}
