package com.norlevik.hdms.app.edoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.widget.SearchView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.edoc.EDataCreateActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataEditInfoActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataManagerActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataReleaseActivity;

import com.norlevik.hdms.app.forum.Run;
import com.norlevik.hdms.stub.ApiStub;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Documents: folders, detail, search, upload, release, edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DocumentsTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = Run.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void foldersDetailAndSearch() throws Exception {
        Activity docs = Run.until(Run.open(Run.login(), "edoc"), "员工手册");
        Activity folder = Run.until(Run.tap(docs, "制度汇编"), "考勤制度");
        Activity detail = Run.tap(folder, "考勤制度");
        assertEquals(EDataDetailActivity.class, detail.getClass());
        assertTrue(Run.texts(detail).toString(), Run.texts(detail).containsAll(List.of("考勤制度", "doc", "张三", "2024-01-12")));
        shadowOf(docs).clickMenuItem(R.id.task_search_menu);
        Activity search = Run.next(docs, a -> a != docs, 3000);
        Run.first(search.getWindow().getDecorView(), SearchView.class).setQuery("手册", true);
        search = Run.until(search, "员工手册");
        assertTrue(Run.texts(search).contains("员工手册"));
        assertFalse(Run.texts(search).contains("培训计划表"));
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void uploadEditAndRelease() throws Exception {
        Activity main = Run.login();
        File file = tmp.newFile("季度报告.pdf");
        Files.write(file.toPath(), "%PDF-1.4 report".getBytes());
        Activity create = Robolectric.buildActivity(EDataCreateActivity.class, new Intent(main, EDataCreateActivity.class)).setup().get();
        create.findViewById(R.id.edata_create_upload_textview).performClick();
        pick(create, new Intent().setData(Uri.fromFile(file)));
        Activity info = Run.next(create, a -> a instanceof EDataEditInfoActivity, 15000);
        assertTrue(Run.texts(info).contains("季度报告.pdf"));
        info.findViewById(R.id.edata_edit_info_save_textview).performClick();
        Activity manager = Run.next(info, a -> a instanceof EDataManagerActivity && Run.texts(a).contains("未发布"), 15000);
        JSONObject doc = api.records("edocs").getJSONObject(0);
        assertEquals("季度报告.pdf", doc.getString("name"));
        assertEquals(api.records("uploads").getJSONObject(0).getString("id"), doc.getString("edataId"));
        assertEquals("季度报告.pdf", api.records("uploads").getJSONObject(0).getString("fileName"));

        Activity edit = Run.tap(manager, "查看详情");
        edit.findViewById(R.id.edata_edit_info_title_layout).performClick();
        pick(edit, new Intent().putExtra("Intent_EditInfoActivity_item", "季度报告（修订）"));
        edit.findViewById(R.id.edata_edit_info_save_textview).performClick();
        Run.next(manager, a -> "季度报告（修订）".equals(doc.getString("title")), 15000);

        Activity release = Run.tap(manager, "发布");
        assertEquals(EDataReleaseActivity.class, release.getClass());
        release.findViewById(R.id.edata_release_target_layout).performClick();
        pick(release, new Intent().putExtra("Intent_EDataTargetActivity_Center", true));
        release.findViewById(R.id.edata_release_center_taggroup_layout).performClick();
        pick(release, new Intent().putExtra("Intent_EDataDirectoryActivity_SelectedEid", "F1").putExtra("Intent_EDataDirectoryActivity_SelectedName", "公司资料"));
        release.findViewById(R.id.edata_release_bottom_textview).performClick();
        dialog("提交");
        Run.next(release, a -> ShadowDialog.getLatestDialog() != null && Run.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的") != null, 15000);
        dialog("好的");
        Run.until(manager, "审批中");
        assertEquals("F1", doc.getString("eparent_id"));
        assertEquals("R1", doc.getString("rarule_eid"));
        assertTrue(Run.texts(Run.until(Run.open(main, "edoc"), "季度报告（修订）")).contains("季度报告（修订）"));
    }

    @Test
    public void myCreatedDocuments() throws Exception {
        Activity mine = Run.open(Run.login(), "iCreated");
        mine.findViewById(R.id.my_creat_sort_icon).performClick();
        popup("电子文档");
        popup("确定");
        Activity manager = Run.tap(Run.until(mine, "员工手册"), "员工手册");
        assertEquals(EDataManagerActivity.class, manager.getClass());
        assertTrue(Run.texts(Run.until(manager, "已发布")).containsAll(List.of("员工手册", "版本1", "已发布")));
    }

    private static void popup(String text) {
        Run.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text).performClick();
    }

    /** Answers the screen's last startActivityForResult as the picked screen would. */
    private static void pick(Activity screen, Intent result) {
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    private static void dialog(String button) {
        Run.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }
}
