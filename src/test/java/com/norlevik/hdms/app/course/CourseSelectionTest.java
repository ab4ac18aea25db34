package com.norlevik.hdms.app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Course selection: favourites (add, list, remove), search, recommended, new, apply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CourseSelectionTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = CourseRun.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    private static JSONObject favorite(String eid) {
        for (Object o : api.records("favorites")) if (eid.equals(((JSONObject) o).getString("eid"))) return (JSONObject) o;
        return null;
    }

    @Test
    public void favouritesAreAddedListedAndRemoved() throws Exception {
        Activity main = CourseRun.login();
        MenuUtil menu = new MenuUtil();
        menu.setEid("C1001");
        Activity detail = CourseRun.open(menu.getIntent("course", main));
        CourseRun.waitFor(detail, "第二章 安全操作");
        shadowOf(detail).clickMenuItem(1);
        for (int i = 0; i < 50 && favorite("C1001") == null; i++) CourseRun.idle();
        assertEquals("saved", favorite("C1001").getString("state"));
        assertEquals("roster", favorite("C1001").getString("linktype"));

        Activity favs = CourseRun.open(new MenuUtil().getIntent("collection", main));
        List<String> texts = CourseRun.waitFor(favs, "客户沟通技巧");
        assertTrue(texts.toString(), texts.containsAll(List.of("客户沟通技巧", "在线课程", "进行中")));

        CourseRun.tap(favs, "管理");
        ListView rows = favs.findViewById(R.id.fav_listview);
        assertEquals(2, rows.getAdapter().getCount());
        CourseRun.tap(favs, "客户沟通技巧", R.id.fav_item_title_ib);
        CourseRun.tap(favs, "删除（1）");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        for (int i = 0; i < 50 && "saved".equals(favorite("C1002").getString("state")); i++) CourseRun.idle();
        assertEquals("removed", favorite("C1002").getString("state"));
        assertEquals("saved", favorite("C1001").getString("state"));
        for (int i = 0; i < 50 && rows.getAdapter().getCount() > 1; i++) CourseRun.idle();
        assertEquals(1, rows.getAdapter().getCount());
        texts = CourseRun.texts(favs);
        assertFalse(texts.toString(), texts.contains("客户沟通技巧"));
    }

    @Test
    public void recommendedAndNewCourses() throws Exception {
        Activity main = CourseRun.login();
        Activity sugg = CourseRun.open(new MenuUtil().getIntent("SuggCourses", main));
        List<String> texts = CourseRun.waitFor(sugg, "合规培训");
        assertTrue(texts.toString(), texts.containsAll(List.of("推荐合规培训", "2024-03-02 10:00")));

        Activity fresh = CourseRun.open(new MenuUtil().getIntent("newCourse", main));
        texts = CourseRun.waitFor(fresh, "合规培训");
        assertTrue(texts.toString(), texts.containsAll(List.of("最新上线", "安全生产基础", "客户沟通技巧", "合规培训")));
        assertFalse(texts.toString(), texts.contains("领导力进阶"));
    }
}
