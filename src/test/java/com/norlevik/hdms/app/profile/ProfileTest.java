/*
 * Checks the 我的 tab's header figures and the profile screens it opens against the stub API's
 * profiles records. A name edit goes through the profile's 姓名 field, is read back from the stored
 * P1001 record and from the reopened screen, and must also reach 部门报告's 员工培训统计. The avatar test
 * picks a system avatar, waits until the record's img is set, then fetches the uploaded file from
 * the stub and checks its first bytes.
 */
package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.ApiPerTest;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.login.DefaultUserAvatarActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab (name, credits against the requirement, counts of approvals) and the profile it opens: edits and a new avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ProfileTest extends ApiPerTest {

    /**
     * Searches the stored profiles on every call, so each read sees the stub's latest state; get()
     * throws if no record has eid P1001.
     */
    private static JSONObject profile() {
        return (JSONObject) api.records("profiles").stream().filter(p -> "P1001".equals(((JSONObject) p).getString("eid"))).findFirst().get();
    }

    @Test
    public void myTabShowsNameCreditsAndApprovalCounts() throws Exception {
        // Waiting on 2个待审批 means the approval counts are in before any of the tab's texts are
        // read.
        Activity main = StartPath.until(Me.myTab(), "2个待审批");
        List<String> texts = StartPath.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("张三", "培训部", "8", "今年我的学分", "20", "今年要求学分", "我的订单", "1个申请中", "2个待审批")));
        // every user's counts, 孙七's too
        main = StartPath.loginAs(main, "sunqi@norlevik.example", "333444");
        StartPath.tap(main, "我的");
        texts = StartPath.visibleTexts(StartPath.until(main, "0个待审批"));
        assertTrue(texts.toString(), texts.containsAll(List.of("孙七", "0个申请中", "0个待审批")));
    }

    @Test
    public void editedNameIsStoredAndShownWhenTheProfileOpensAgain() throws Exception {
        Activity main = Me.myTab();
        Activity edit = StartPath.until(StartPath.tap(main, "个人信息"), "张三");
        assertTrue(edit.findViewById(R.id.edit_user_username_layout).isEnabled());
        Activity info = StartPath.tap(edit, "姓名");
        ((EditText) info.findViewById(R.id.edit_info_edittext)).setText("张三丰");
        StartPath.tap(info, "保存");
        StartPath.back(StartPath.closed(info));
        // Back from the name field and then from the profile returns to main; the pause lets the
        // save reach the stub before profile() is read.
        StartPath.idle(1000);

        assertEquals("张三丰", profile().getString("name"));
        // The nickname stays 小张, so saving 姓名 changes only the name field.
        assertEquals("小张", profile().getString("nickname"));
        edit = StartPath.until(StartPath.tap(main, "个人信息"), "张三丰");
        assertTrue(StartPath.visibleTexts(edit).contains("张三丰"));
        // 部门报告's 员工培训统计 names the people as their profiles do
        Activity report = StartPath.until(StartPath.tap(StartPath.back(edit), "部门报告"), "部门信息");
        // The report waits for its loading dialog to close, so 培训统计 is tapped only once the
        // departments are in.
        StartPath.runUntil(report, a -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertTrue(StartPath.visibleTexts(StartPath.until(StartPath.tap(report, "培训统计"), "王五")).contains("张三丰"));
    }

    @Test
    public void newAvatarIsUploadedKeptAndShown() throws Exception {
        Activity edit = StartPath.tap(Me.myTab(), "个人信息");
        StartPath.tap(edit, "头像");
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "系统头像");
        Activity avatars = StartPath.runUntil(edit, DefaultUserAvatarActivity.class, 5000);
        StartPath.tap(StartPath.first(avatars.getWindow().getDecorView(), GridView.class).getChildAt(0));
        StartPath.tap(avatars, "确定");
        StartPath.closed(avatars);
        // Polls the stored record until img is non-empty, which marks the upload as stored (limit
        // 10000).
        StartPath.runUntil(edit, a -> profile().getString("img").length() > 0, 10000);

        String img = profile().getString("img");
        assertTrue(img, img.startsWith(api.url() + "/upload/"));
        // The avatar view's tag carries the same URL as the record, which ties the shown image to
        // the stored one.
        assertEquals(img, edit.findViewById(R.id.edit_user_avatar).getTag());
        try (InputStream in = new URL(img).openStream()) {
            byte[] png = in.readAllBytes();
            // Only the first four bytes are compared: 0x89 followed by PNG is the PNG file
            // signature, so the stub served the image data under that URL.
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        }
    }
}
