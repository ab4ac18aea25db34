package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.customer.CustomerCreateActivity;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Customer service: submit a question, then list mine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CustomerTest {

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
    public void submitAQuestionAndListMine() throws Exception {
        Activity support = Home.until(Home.open(new MenuUtil().getIntent("support", Home.login())), "400-800-1234");
        support.findViewById(R.id.customer_new_question_cil).performClick();
        Activity create = Home.next(support, a -> a instanceof CustomerCreateActivity, 5000);
        ((EditText) create.findViewById(R.id.customer_create_des_edittext)).setText("考试页面打不开");
        create.findViewById(R.id.customer_create_submit_textview).performClick();
        Home.next(create, Activity::isFinishing, 5000);
        JSONObject stored = (JSONObject) api.records("services").get(api.records("services").size() - 1);
        assertEquals("P1001", stored.getString("owner"));
        assertEquals("1", stored.getString("sort_id"));
        support.findViewById(R.id.customer_question_cil).performClick();
        Activity mine = Home.until(support, "考试页面打不开");
        assertTrue(Home.texts(mine).toString(), Home.texts(mine).containsAll(List.of("视频无法播放", "考试页面打不开")));
    }
}
