package com.norlevik.hdms.app.train;

import static com.norlevik.hdms.app.train.TrainScreens.opened;
import static com.norlevik.hdms.app.train.TrainScreens.texts;
import static com.norlevik.hdms.app.train.TrainScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.train.TrainApplyActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Training: list, detail, apply, sign-in and the detail's function screens, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TrainJobsTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = TrainScreens.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** The training list (menu "assignable") to a training's detail, where zhangsan applies. */
    @Test
    public void listDetailAndApply() throws Exception {
        Activity main = TrainScreens.login();
        Activity list = TrainScreens.open(new MenuUtil().getIntent("assignable", main));
        until(list, "新员工入职培训");
        assertTrue(texts(list).toString(), texts(list).contains("安全生产培训班"));

        ListView rows = list.findViewById(R.id.train_list_listview);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Activity detail = opened(list);
        until(detail, "我要报名");
        assertTrue(texts(detail).toString(), texts(detail).contains("安全生产培训班"));

        detail.findViewById(R.id.train_bottom_right).performClick();
        Activity apply = opened(detail);
        assertEquals(TrainApplyActivity.class, apply.getClass());
        assertTrue(texts(apply).toString(), texts(apply).contains("已有1位学员报名"));
        apply.findViewById(R.id.train_apply_bottom_right).performClick();
        until(() -> api.records("trainEnrolls").size() == 2);
        JSONObject enroll = api.records("trainEnrolls").getJSONObject(0);
        assertEquals("R2001", enroll.getString("rule_eid"));
        assertEquals("P1001", enroll.getString("owner"));

        Activity back = opened(apply);
        assertEquals(TrainDetailActivity.class, back.getClass());
        until(back, "报名成功");
    }

    /** zhangsan, enrolled in T2003, signs in to its open phase from the detail's 签到 entry. */
    @Test
    public void signIn() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2003", "管理干部研修班");
        tap(detail, 4);
        Activity phases = opened(detail);
        until(phases, "名称：第一天：开班与团队建设");
        assertTrue(texts(phases).toString(), texts(phases).contains("状态：签到进行中"));

        ListView rows = phases.findViewById(R.id.train_sign_listview);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity sign = opened(phases);
        until(sign, "已签到1人");
        assertTrue(texts(sign).toString(), texts(sign).contains("签到成功"));
        JSONObject qiandao = api.records("trainQiandaos").getJSONObject(0);
        assertEquals("PH2003-1", qiandao.getString("phase_eid"));
        assertEquals("T2003", qiandao.getString("plan_eid"));
        assertEquals("P1001", qiandao.getString("party_eid"));
    }

    /** The detail's guide, phases, teacher and files entries each show the training's own data. */
    @Test
    public void guidePhasesTeacherAndFiles() throws Exception {
        Activity detail = detail(TrainScreens.login(), "T2003", "管理干部研修班");
        String[][] shown = {{"0", "培训中心二号楼"}, {"1", "第一天：开班与团队建设"}, {"2", "十年管理培训经验"}, {"8", "研修班课程表.pdf"}};
        for (String[] entry : shown) {
            tap(detail, Integer.parseInt(entry[0]));
            Activity screen = opened(detail);
            until(screen, entry[1]);
            assertTrue(entry[1] + " " + texts(screen), texts(screen).contains(entry[1]));
        }
    }

    /** A training's detail as the app opens it from a home or task link (MenuUtil "training"). */
    static Activity detail(Activity main, String eid, String name) throws Exception {
        MenuUtil menu = new MenuUtil();
        menu.setEid(eid);
        menu.setTitle(name);
        Activity detail = TrainScreens.open(menu.getIntent("training", main));
        until(detail, name);
        return detail;
    }

    /** Taps a cell of the detail's function grid. */
    static void tap(Activity detail, int position) {
        GridView grid = detail.findViewById(R.id.train_detail_gridview);
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }
}
