package com.norlevik.hdms.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.ui.main.profile.EditProfileActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "my" tab and the screens it opens: profile, credits, department, tags, reports, statistics, my creations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ProfileTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Me.api();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void myTabShowsNameCreditsAndReportCounts() throws Exception {
        List<String> texts = Me.texts(Me.myTab());
        assertTrue(texts.toString(), texts.containsAll(List.of("张三", "培训部", "今年我的学分", "8", "我的订单", "0个待审批")));
    }

    @Test
    public void editedNicknameIsStoredAndShownWhenTheProfileOpensAgain() throws Exception {
        Activity main = Me.myTab();
        Activity edit = Me.tap(main, R.id.my_edit_personal_layout, EditProfileActivity.class);
        Activity info = Me.tap(edit, R.id.edit_user_nickname_layout, EditInfoActivity.class);
        ((EditText) info.findViewById(R.id.edit_info_edittext)).setText("张小三");
        info.findViewById(R.id.edit_info_save_textview).performClick();
        StartPath.closed(info);
        Me.idle(1500);

        JSONObject stored = (JSONObject) api.records("profiles").stream().filter(p -> "P1001".equals(((JSONObject) p).getString("eid"))).findFirst().get();
        assertEquals("张小三", stored.getString("nickname"));
        assertTrue(Me.texts(Me.open(new Intent(main, EditProfileActivity.class))).contains("张小三"));
    }
}
