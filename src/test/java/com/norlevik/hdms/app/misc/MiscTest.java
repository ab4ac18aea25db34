/*
 * Drives the app under Robolectric through StartPath helpers against one ApiStub shared by the
 * class. The first test logs in, scrolls the home screen to a customized page, checks its group
 * labels and opens a course in CourseDetailActivity. The second goes from the my tab through a
 * created document to its edit form, picks a cover from the album reached by the image-source
 * dialog, and checks that the form then shows the cover. Each step waits for a label or an
 * activity before the next tap.
 */
package com.norlevik.hdms.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.album.AlbumActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataEditInfoActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home's customized page (its groups, a course row) and the image album of a document's cover. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MiscTest {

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

    @Test
    public void customizedPageShowsItsGroupsAndOpensACourse() throws Exception {
        // The home label must be on screen before anything is tapped; until returns the activity
        // once it appears.
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        // The group entry is brought into view before the tap that follows.
        StartPath.scrollTo(main, "新员工专区");
        Activity page = StartPath.until(StartPath.tap(main, "新员工专区"), "入职必修");
        List<String> texts = StartPath.visibleTexts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("新员工专区", "入职必修", "岗位技能")));
        // This opens the group's course list on the same page, so no new activity is awaited and
        // the next tap stays on page.
        StartPath.tap(page, "入职必修");
        // Waits up to 5000 ms for CourseDetailActivity; the course id it was given arrives as an
        // intent extra.
        Activity course = StartPath.runUntil(StartPath.tap(page, "安全生产基础"), CourseDetailActivity.class, 5000);
        assertEquals("C1001", course.getIntent().getStringExtra("Intent_CourseDetailActivity_CourseId"));
    }

    @Test
    public void albumShowsTagsAndImages() throws Exception {
        // my tab, what I created, a document's manager, its details, edit, its cover (none yet: the blank one): 从图库选择
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        StartPath.tap(main, "我的");
        // Inner to outer: wait for the user name on main, tap the created-documents button, wait
        // for the document's row.
        Activity mine = StartPath.until(StartPath.tap(StartPath.until(main, "张三"), R.id.my_report_creates_bbg), "员工手册");
        Activity manager = StartPath.until(StartPath.tap(mine, "员工手册"), "查看详情");
        Activity info = StartPath.runUntil(StartPath.tap(manager, "查看详情"), EDataEditInfoActivity.class, 5000);
        StartPath.tap(info, R.id.edata_edit_info_edit_textview); // a released version: 编辑 first
        // Before a cover is chosen, the form must not yet offer to change it.
        assertFalse(StartPath.visibleTexts(info).toString(), StartPath.visibleTexts(info).contains("更换封面"));
        StartPath.tap(info, R.id.edata_edit_info_thum_icon_bbg);
        // The source choice is a dialog, so the tap goes to the latest dialog's decor view rather
        // than to the activity.
        StartPath.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从图库选择");
        Activity album = StartPath.until(StartPath.runUntil(info, AlbumActivity.class, 5000), "办公");
        List<String> texts = StartPath.visibleTexts(album);
        assertTrue(texts.toString(), texts.containsAll(List.of("图库", "全部", "风景", "办公")));
        ListView rows = album.findViewById(R.id.album_fragment_listview);
        // The list fills from a later response, so at least one row must exist, waiting up to
        // 10000 ms, before an item is tapped.
        StartPath.runUntil(album, a -> rows.getChildCount() > 0, 10000);
        // the first image is chosen: the form shows it as the cover
        StartPath.tap(album, R.id.album_item_left_icon);
        // Once the album finishes, closed gives back the form now on top.
        info = StartPath.closed(album);
        assertTrue(StartPath.visibleTexts(info).toString(), StartPath.visibleTexts(info).contains("更换封面"));
        assertTrue(info.findViewById(R.id.edata_edit_info_thum_icon).isShown());
    }
}
