package com.norlevik.hdms.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LiveManageActivity;
import com.norlevik.hdms.app.ui.main.live.LivePlayerActivity;
import com.norlevik.hdms.app.ui.main.live.LiveRecordsActivity;
import com.norlevik.hdms.app.ui.main.live.LiveStreamingActivity;
import com.norlevik.hdms.app.ui.main.live.LiveStudentsActivity;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.ui.widget.TTCreateMenuDialog;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Live classes: list, detail and apply, player with chat, host streaming, live management. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LiveTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Live.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void listShowsTheLiveClassesAndTheDetailTakesAnEnrollment() throws Exception {
        Activity live = Live.until(Live.open(new MenuUtil().getIntent("liveplan", Live.login())), "产品发布直播");
        assertTrue(Live.texts(live).toString(), Live.texts(live).containsAll(List.of("新员工直播课", "张三的业务分享")));
        ListView list = live.findViewById(R.id.live_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = Live.until(live, "我要报名");
        assertEquals(LiveDetailActivity.class, detail.getClass());
        assertTrue(Live.texts(detail).toString(), Live.texts(detail).containsAll(List.of("新员工直播课", "已12人报名")));
        assertEquals(Live.texts(detail).toString(), 1, Collections.frequency(Live.texts(detail), "第一讲"));

        Live.find(detail, "我要报名").performClick();
        Activity apply = Live.until(detail, "王五");
        assertTrue(Live.texts(apply).toString(), Live.texts(apply).contains("已有1位学员报名"));
        Live.find(apply, "确认报名").performClick();
        Live.next(apply, a -> api.records("trainEnrolls").toString().contains("R-L1001"), 10000);
        JSONObject enroll = api.records("trainEnrolls").getJSONObject(0);
        assertEquals("R-L1001", enroll.getString("rule_eid"));
        assertEquals("P1001", enroll.getString("owner"));
    }

    @Test
    public void playerEntersTheChatRoomAndShowsASentMessage() throws Exception {
        Intent intent = new MenuUtil().getIntent("liveplan", Live.login());
        Activity live = Live.until(Live.open(intent), "产品发布直播");
        ListView list = live.findViewById(R.id.live_listview);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = Live.until(live, "开始观看");
        Live.find(detail, "开始观看").performClick();
        Activity player = Live.next(detail, a -> a instanceof LivePlayerActivity, 10000);
        player = Live.next(player, a -> a.findViewById(R.id.live_player_student_listview) != null
                && ((ListView) a.findViewById(R.id.live_player_student_listview)).getAdapter() != null, 10000);
        player.findViewById(R.id.live_player_chat_room_bottom_write).performClick();
        ((EditText) player.findViewById(R.id.live_player_keyboard_edit)).setText("老师好，听得很清楚");
        player.findViewById(R.id.live_player_keyboard_send).performClick();
        player = Live.until(player, "张三 说：老师好，听得很清楚");
        assertTrue(Live.texts(player).toString(), Live.texts(player).contains("张三 说：老师好，听得很清楚"));
    }

    @Test
    public void hostStartsStreamingThroughTheCaptureStandIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        Activity live = Live.until(Live.open(new MenuUtil().getIntent("liveplan", Live.login())), "张三的业务分享");
        ListView list = live.findViewById(R.id.live_listview);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity detail = Live.until(live, "进入直播");
        Live.find(detail, "进入直播").performClick();
        Activity host = Live.next(detail, a -> a instanceof LiveStreamingActivity, 10000);
        assertEquals(LiveStreamingActivity.class, host.getClass());
        host.findViewById(R.id.live_stream_tool_view_start_or_pause).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Live.next(host, a -> "2".equals(api.records("livePhases").getJSONObject(2).getString("status")), 10000);
        assertEquals("2", api.records("livePhases").getJSONObject(2).getString("status"));
        assertTrue(host.findViewById(R.id.live_stream_live_status_bbg).isShown());
    }

    @Test
    public void recordsAndStudentsListsOfAHostedLive() throws Exception {
        Activity main = Live.login();
        Intent records = new Intent(main, LiveRecordsActivity.class).putExtra("Intent_LiveRecordsActivity_Eid", "L1003");
        Activity screen = Live.until(Live.open(records), "开始时间：2024/03/01 09:00:00");
        assertTrue(Live.texts(screen).toString(), Live.texts(screen).contains("结束时间：2024/03/01 10:00:00"));
        Intent students = new Intent(main, LiveStudentsActivity.class).putExtra("Intent_LiveStudentsActivity_Eid", "L1003");
        screen = Live.until(Live.open(students), "李四");
        assertTrue(Live.texts(screen).toString(), Live.texts(screen).containsAll(List.of("李四", "王五")));
    }

    @Test
    public void aLivePlanMadeFromTheCreateMenuIsStoredAndListed() throws Exception {
        Activity main = Live.login();
        new TTCreateMenuDialog(main).builder().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_menu_live_textview).performClick();
        Activity manage = Live.next(main, a -> a instanceof LiveManageActivity, 10000);
        ListView rows = manage.findViewById(R.id.live_manage_listview);
        edit(manage, rows, 1, "季度销售直播");
        edit(manage, rows, 2, "讲解本季度的销售目标");
        for (int row = 3; row <= 4; row++) {
            rows.getChildAt(row).findViewById(R.id.live_manage_label_bbg).performClick();
            Live.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存").performClick();
            shadowOf(manage.getMainLooper()).idle();
        }
        manage.findViewById(R.id.live_manage_bottom_textview).performClick();
        Live.next(manage, a -> a.isFinishing(), 10000);
        JSONObject plan = api.records("livePlans").getJSONObject(0);
        assertEquals(List.of("季度销售直播", "讲解本季度的销售目标", "5", "2", "P1001"), List.of(plan.getString("name"),
                plan.getString("des"), plan.getString("duration"), plan.getString("enrollType"), plan.getString("creator")));
        Activity live = Live.until(Live.open(new MenuUtil().getIntent("liveplan", main)), "季度销售直播");
        assertTrue(Live.texts(live).toString(), Live.texts(live).contains(plan.getString("begin")));
        Intent again = new Intent(main, LiveManageActivity.class).putExtra("Intent_LiveManageActivity_Eid", plan.getString("eid"));
        manage = Live.until(Live.open(again), "讲解本季度的销售目标");
        assertTrue(Live.texts(manage).toString(), Live.texts(manage).containsAll(List.of("季度销售直播", "5分钟")));
        api.records("livePlans").remove(plan); // the other cases tap the list's rows by position
    }

    /** Taps a row of the live form and types the text into the edit screen it opens. */
    private static void edit(Activity manage, ListView rows, int row, String text) {
        rows.getChildAt(row).findViewById(R.id.live_manage_label_bbg).performClick();
        Intent asked = shadowOf(manage).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(EditInfoActivity.class, asked).setup().get();
        ((EditText) edit.findViewById(R.id.edit_info_edittext)).setText(text);
        edit.findViewById(R.id.edit_info_save_textview).performClick();
        shadowOf(manage).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(manage.getMainLooper()).idle();
    }
}
