package com.norlevik.hdms.app.edoc;

import static com.norlevik.hdms.app.StartPath.back;
import static com.norlevik.hdms.app.StartPath.closed;
import static com.norlevik.hdms.app.StartPath.find;
import static com.norlevik.hdms.app.StartPath.first;
import static com.norlevik.hdms.app.StartPath.runUntil;
import static com.norlevik.hdms.app.StartPath.tap;
import static com.norlevik.hdms.app.StartPath.tapDialog;
import static com.norlevik.hdms.app.StartPath.tapMenu;
import static com.norlevik.hdms.app.StartPath.until;
import static com.norlevik.hdms.app.StartPath.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.forum.ForumRun;
import com.norlevik.hdms.app.ui.main.edoc.EDataDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataManagerActivity;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.app.ui.widget.TTCreateMenuDialog;
import com.norlevik.hdms.stub.ApiStub;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Documents: the documents centre, folders, detail, like and favourite, download, search, create, edit, release into a folder
 * through the approver's approval (once refused and sent again), a new version put in use, 隶属关系, 统计, deleting a version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DocumentsTest {

    /** Lets the answers still on their way reach this test's screens rather than the next test's. */
    @After
    public void settle() throws InterruptedException {
        StartPath.settle();
    }

    private static ApiStub api;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Logs in as zhangsan (one site) and taps the home tab's 资料中心: the documents centre. */
    private static Activity centre() throws Exception {
        return folders(StartPath.loginToMain());
    }

    /** From the main screen: 首页 → 资料中心, the company folder's 制度汇编 shown. */
    private static Activity folders(Activity main) throws Exception {
        return until(tap(until(StartPath.tap(main, "首页"), "资料中心"), "资料中心"), "制度汇编");
    }

    @Test
    public void foldersDetailAndSearch() throws Exception {
        Activity docs = centre();
        Activity detail = tap(until(tap(docs, "制度汇编"), "考勤制度"), "考勤制度");
        assertEquals(EDataDetailActivity.class, detail.getClass());
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).containsAll(List.of("考勤制度", "doc", "张三", "2024-01-12", "未下载")));
        // 收藏 keeps the document as a favourite, not as a like
        tap(detail, "收藏");
        runUntil(detail, a -> a.findViewById(R.id.edoc_detail_fav_textview).isSelected(), 10000);
        assertTrue(api.records("favorites").stream().map(JSONObject.class::cast)
                .anyMatch(f -> "D1003".equals(f.getString("eid")) && "edoc".equals(f.getString("linktype")) && "saved".equals(f.getString("state"))));
        // the like is its count, with a like mark: kept and counted
        TextView up = detail.findViewById(R.id.edoc_detail_care_textview);
        assertEquals("0", up.getText().toString());
        assertNotNull(up.getCompoundDrawables()[0]);
        tap(detail, R.id.edoc_detail_care_textview);
        runUntil(detail, a -> up.isSelected(), 10000);
        assertEquals("1", up.getText().toString());
        // opened again from its folder, it reads the like and the favourite
        detail = tap(until(tap(back(back(detail)), "制度汇编"), "考勤制度"), "考勤制度");
        assertEquals("1", ((TextView) detail.findViewById(R.id.edoc_detail_care_textview)).getText().toString());
        assertTrue(detail.findViewById(R.id.edoc_detail_care_textview).isSelected());
        assertTrue(detail.findViewById(R.id.edoc_detail_fav_textview).isSelected());
        back(back(detail));
        shadowOf(docs).clickMenuItem(R.id.task_search_menu);
        Activity search = runUntil(docs, a -> a != docs && !(a instanceof EDataDetailActivity), 3000);
        first(search.getWindow().getDecorView(), SearchView.class).setQuery("考勤", true);
        search = until(search, "考勤制度");
        assertFalse(visibleTexts(search).contains("培训计划表"));
        // the home search's 全部 and 文档 read the like too, and a tap there takes it back
        Activity main = back(back(search));
        for (String tab : List.of("全部", "文档")) {
            Activity global = tap(until(main, "搜索课程、资料、帖子"), "搜索课程、资料、帖子");
            tap(global, tab);
            ((HikingSearchView) global.findViewById(R.id.global_search_search_view)).setText("考勤");
            detail = tap(until(tap(global, "搜索"), "考勤制度"), "考勤制度");
            TextView like = detail.findViewById(R.id.edoc_detail_care_textview);
            assertEquals(tab, "1", like.getText().toString());
            assertTrue(tab, like.isSelected());
            if (tab.equals("文档")) {
                tap(detail, R.id.edoc_detail_care_textview);
                runUntil(detail, a -> !like.isSelected(), 10000);
                assertEquals("0", like.getText().toString());
            }
            main = back(back(detail));
        }
        // 选修课程 → 收藏: the kept document's row reads its title and label, and opens it
        Activity favs = until(tap(tap(main, R.id.tab_rb_b), "收藏"), "考勤制度");
        assertTrue(visibleTexts(favs).toString(), visibleTexts(favs).contains("文档"));
        detail = runUntil(tap(favs, "考勤制度"), EDataDetailActivity.class, 10000);
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).containsAll(List.of("考勤制度", "doc", "张三")));
        assertTrue(detail.findViewById(R.id.edoc_detail_fav_textview).isSelected());
    }

    @Test
    public void downloadADocument() throws Exception {
        Activity docs = centre();
        Activity detail = tap(until(tap(docs, "制度汇编"), "考勤制度"), "考勤制度");
        tap(detail, "下 载");
        until(detail, "已完成");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("查 看"));
        File file = new File(detail.getFilesDir(), "cache/考勤制度.doc");
        assertTrue(file.toString(), file.isFile() && file.length() == new File("stubs/data/files/ad_login.png").length());
        // a like leaves the download as it was: opened again it reads 已完成, and 已下载 lists it
        boolean liked = detail.findViewById(R.id.edoc_detail_care_textview).isSelected();
        tap(detail, R.id.edoc_detail_care_textview);
        runUntil(detail, a -> a.findViewById(R.id.edoc_detail_care_textview).isSelected() != liked, 10000);
        detail = until(tap(back(detail), "考勤制度"), "已完成");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("查 看"));
        back(back(detail));
        tap(docs, "已下载");
        runUntil(docs, a -> page(a).contains("考勤制度"), 15000);
        assertTrue(page(docs).toString(), page(docs).contains("考勤制度"));
    }

    @Test
    public void createAndEditADocument() throws Exception {
        Activity main = StartPath.loginToMain();
        // the create menu stays behind the theme's edition check: opened as its toolbar icon does
        new TTCreateMenuDialog(main).builder().show();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文档");
        Activity create = runUntil(main, a -> a != main, 3000);
        Activity info = pick(tap(create, R.id.edata_create_upload_textview), "季度报告.pdf");
        info = until(info, "季度报告.pdf");
        assertTrue(visibleTexts(info).toString(), visibleTexts(info).contains("pdf"));
        Activity manager = until(tap(info, R.id.edata_edit_info_save_textview), "未发布");
        JSONObject doc = api.records("edocs").getJSONObject(0);
        assertEquals("季度报告.pdf", doc.getString("name"));
        assertEquals("pdf", doc.getString("fileType"));
        assertEquals(api.records("uploads").getJSONObject(0).getString("id"), doc.getString("edataId"));

        Activity edit = tap(until(manager, "查看详情"), "查看详情");
        Activity title = tap(edit, R.id.edata_edit_info_title_layout);
        ((EditText) title.findViewById(R.id.edit_info_edittext)).setText("季度报告（修订）");
        edit = closed(tap(title, R.id.edit_info_save_textview));
        // its provider, chosen by the person search
        Activity person = tap(edit, R.id.edata_edit_info_provider_layout);
        EditText key = person.findViewById(R.id.course_person_search_edittext);
        key.setText("李");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        edit = closed(tap(until(person, "李四"), "李四"));
        manager = until(closed(runUntil(tap(edit, R.id.edata_edit_info_save_textview), Activity::isFinishing, 10000)), "季度报告（修订）");
        assertEquals("季度报告（修订）", doc.getString("title"));
        assertEquals("P1002", doc.getString("provider_eid"));
        // opened again, the form reads the provider
        edit = until(tap(manager, "查看详情"), "文档提供人");
        assertTrue(visibleTexts(edit).toString(), visibleTexts(edit).contains("李四"));
        // sent for release, the approver's 同意 releases it; the new document carries its uploaded file: its type and size
        manager = submit(tap(back(edit), "发布"));
        Activity detail = found(approved(back(back(back(manager))), "季度报告（修订）"), "季度报告", "季度报告（修订）");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).containsAll(List.of("pdf", "共" + new File(tmp.getRoot(), "季度报告.pdf").length())));
    }

    @Test
    public void releaseADocumentIntoAFolder() throws Exception {
        Activity manager = submit(tap(until(myDocument(StartPath.loginToMain(), "季度总结"), "发布"), "发布"));
        // its 审批中 opens the approval, where the requester is offered no decision
        Activity approval = until(tap(manager, "审批中"), "文档名称：季度总结");
        assertFalse(visibleTexts(approval).toString(), visibleTexts(approval).contains("同 意") || visibleTexts(approval).contains("拒绝"));
        manager = back(approval);
        JSONObject doc = api.records("edocs").stream().map(JSONObject.class::cast).filter(d -> "D1004".equals(d.getString("eid"))).findFirst().get();
        assertEquals("F1", doc.getString("eparent_id"));
        assertEquals("R1", doc.getString("rarule_eid"));
        // while 审批中 its folder does not list it, nor do the searches find it
        Activity docs = folders(back(back(manager)));
        assertFalse(visibleTexts(docs).toString(), visibleTexts(docs).contains("季度总结"));
        shadowOf(docs).clickMenuItem(R.id.task_search_menu);
        Activity search = runUntil(docs, a -> a != docs, 3000);
        first(search.getWindow().getDecorView(), SearchView.class).setQuery("总结", true);
        assertTrue(visibleTexts(until(search, "暂无数据")).toString(), visibleTexts(search).contains("暂无数据"));
        Activity global = StartPath.tap(until(back(back(search)), "搜索课程、资料、帖子"), "搜索课程、资料、帖子");
        StartPath.tap(global, "文档");
        ((HikingSearchView) global.findViewById(R.id.global_search_search_view)).setText("总结");
        StartPath.tap(global, "搜索");
        assertFalse(visibleTexts(until(global, "暂无数据")).contains("季度总结"));
        // the approver's 拒绝 sends it back: unreleased, its manager offers 发布 and 删除 again
        manager = myDocument(StartPath.loginAs(decided(back(global), "季度总结", "拒绝"), "zhangsan@norlevik.example", "123456"), "季度总结");
        assertTrue(visibleTexts(until(manager, "发布")).toString(), visibleTexts(manager).containsAll(List.of("未发布", "发布", "删除")));
        // sent again (to the company library, as it was), the approver's 同意 releases it into the folder
        found(approved(back(back(resubmit(tap(manager, "发布")))), "季度总结"), "总结", "季度总结");
    }

    @Test
    public void aNewVersionOfADocument() throws Exception {
        // 统计 counts its likes, saves and visits: liked and kept on its detail, then visited from 选修课程 → 收藏
        Activity detail = tap(centre(), "员工手册");
        tap(detail, "收藏");
        tap(detail, R.id.edoc_detail_care_textview);
        runUntil(detail, a -> a.findViewById(R.id.edoc_detail_fav_textview).isSelected() && a.findViewById(R.id.edoc_detail_care_textview).isSelected(), 10000);
        detail = runUntil(tap(until(tap(tap(back(back(detail)), R.id.tab_rb_b), "收藏"), "员工手册"), "员工手册"), EDataDetailActivity.class, 10000);
        Activity manager = until(myDocument(back(back(detail)), "员工手册"), "创建新版本");
        assertEquals(List.of("1", "访问", "0", "下载", "1", "点赞", "1", "收藏"), figures(manager, 0));
        tap(manager, "版本管理");
        assertTrue(visibleTexts(manager).toString(), visibleTexts(manager).containsAll(List.of("员工手册", "版本1", "已发布")));
        // 隶属关系: the folder it is in
        until(tap(manager, "隶属关系"), "公司资料");
        tap(manager, "版本管理");
        Activity info = until(pick(tap(tap(manager, "创建新版本"), R.id.edata_create_upload_textview), "员工手册2025.docx"), "员工手册2025.docx");
        tap(info, R.id.edata_edit_info_save_textview);
        // the edit screen closes, and the upload screen under it with it
        manager = until(closed(closed(runUntil(info, Activity::isFinishing, 10000))), "版本2");
        assertTrue(visibleTexts(manager).toString(), visibleTexts(manager).containsAll(List.of("版本2", "未发布", "员工手册2025.docx")));
        JSONObject version = api.records("edocs").getJSONObject(0);
        assertEquals("B1001", version.getString("base_eid"));
        assertEquals("docx", version.getString("fileType"));
        // the new version, sent for release with its revision note, released by the approver's 同意 and put in use by 切换使用此版本,
        // downloads its own file, not version 1's
        Activity release = tap(manager, "发布");
        Activity note = tap(release, R.id.edata_release_revise_layout);
        ((EditText) note.findViewById(R.id.edit_info_edittext)).setText("2025年版");
        manager = submit(closed(tap(note, R.id.edit_info_save_textview)));
        Activity main = StartPath.loginAs(approved(back(back(manager)), "员工手册2025.docx"), "zhangsan@norlevik.example", "123456");
        manager = tap(until(myDocument(main, "员工手册"), "切换使用此版本"), "切换使用此版本");
        runUntil(manager, a -> visibleTexts(a).indexOf("切换使用此版本") > visibleTexts(a).indexOf("版本1"), 10000);
        detail = found(back(back(manager)), "2025", "员工手册2025.docx");
        tap(detail, "下 载");
        until(detail, "已完成");
        File file = new File(detail.getFilesDir(), "cache/员工手册2025.docx");
        assertArrayEquals(Files.readAllBytes(new File(tmp.getRoot(), "员工手册2025.docx").toPath()), Files.readAllBytes(file.toPath()));
        // its 统计 counts that download
        manager = myDocument(back(back(back(detail))), "员工手册2025.docx");
        assertEquals(List.of("1", "下载"), figures(manager, 2).subList(2, 4));
        tap(manager, "版本管理");
        // deleting version 1, not in use, deletes that version only: the document stays in its folder, in version 2
        tapDialog(tap(until(manager, "切换使用此版本"), "版本1", R.id.edata_manager_version_item_delete_textview), "确定");
        runUntil(manager, a -> !visibleTexts(a).contains("版本1"), 10000);
        assertTrue(visibleTexts(manager).toString(), visibleTexts(manager).contains("版本2"));
        List<String> texts = visibleTexts(folders(back(back(manager))));
        assertTrue(texts.toString(), texts.contains("员工手册2025.docx") && !texts.contains("员工手册"));
    }

    /** The manager's 统计: its figures and their words, once the figure at {@code at} reads 1. */
    private static List<String> figures(Activity manager, int at) throws Exception {
        View figures = (View) tap(manager, "统计").findViewById(R.id.edata_manager_statistics_total_textview).getParent().getParent();
        runUntil(manager, a -> StartPath.texts(figures).get(at).equals("1"), 10000);
        return StartPath.texts(figures);
    }

    /**
     * On the release screen: the company library's folder 公司资料 as its place, then 提交 and 好的; the manager, the document
     * 审批中 there.
     */
    private static Activity submit(Activity release) throws Exception {
        Activity target = tap(release, R.id.edata_release_target_layout);
        tap(target, R.id.edata_target_center_layout);
        return resubmit(closed(tap(target, R.id.edata_target_save_icon)));
    }

    /** On the release screen, the company library already its target: its folder 公司资料, 提交 and 好的, as {@link #submit}. */
    private static Activity resubmit(Activity release) throws Exception {
        Activity folders = until(tap(release, R.id.edata_release_center_taggroup_layout), "资料中心 (0)");
        tap(folders.getWindow().getDecorView(), "资料中心 (0)");
        until(folders, "公司资料 (0)");
        tap(folders, "公司资料 (0)", R.id.edata_type_item_check_icon);
        release = closed(tap(folders, R.id.edata_directory_save));
        assertTrue(visibleTexts(release).toString(), visibleTexts(release).contains("公司资料"));
        tap(release, R.id.edata_release_bottom_textview);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交");
        runUntil(release, a -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的") != null, 15000);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的");
        return until(closed(release), "审批中");
    }

    /** From the main screen: the release rule's approver 孙七 agrees, as {@link #decided} tells; her main screen. */
    private static Activity approved(Activity main, String title) throws Exception {
        return decided(main, title, "同 意");
    }

    /**
     * From the main screen: logs out, and the release rule's approver 孙七 logs in and decides (我的 → 我的审批 → the
     * document's approval → 同 意 or 拒绝 → its reason → 提交); her main screen.
     */
    private static Activity decided(Activity main, String title, String decision) throws Exception {
        main = StartPath.loginAs(main, "sunqi@norlevik.example", "333444");
        Activity list = until(tap(until(tap(main, "我的"), "我的审批"), "我的审批"), "申请内容：" + title);
        Activity detail = until(tap(list, "申请内容：" + title), "文档名称：" + title);
        Activity submit = tap(detail, decision);
        String label = decision.replace(" ", "");
        ((EditText) submit.findViewById(R.id.approve_submit_edittext)).setText("文档" + label);
        tap(submit, "提交");
        runUntil(submit, Activity::isFinishing, 10000);
        // decided, it reads the decision and offers none any more
        detail = runUntil(closed(submit), a -> visibleTexts(a).contains(label) && !visibleTexts(a).contains("同 意"), 10000);
        assertFalse(visibleTexts(detail).toString(), visibleTexts(detail).contains("同 意"));
        return back(back(detail));
    }

    /** From the main screen: 首页, 资料中心, its search for the key, and the document of the title: its detail. */
    private static Activity found(Activity main, String key, String title) throws Exception {
        Activity docs = folders(main);
        shadowOf(docs).clickMenuItem(R.id.task_search_menu);
        Activity search = runUntil(docs, a -> a != docs, 3000);
        first(search.getWindow().getDecorView(), SearchView.class).setQuery(key, true);
        return tap(until(search, title), title);
    }

    /** From the main screen: 我的 → 我的创建, only documents, then the user's document of the title: its manager. */
    private static Activity myDocument(Activity main, String title) throws Exception {
        Activity mine = tap(ForumRun.mine(main), R.id.my_report_creates_bbg);
        tap(mine, R.id.my_creat_sort_icon);
        tapMenu(mine, "电子文档");
        tapMenu(mine, "确定");
        // swiped down, as a person looks for it, until it shows
        AbsListView list = first(mine.getWindow().getDecorView(), AbsListView.class);
        runUntil(mine, a -> {
            boolean shown = find(a.getWindow().getDecorView(), title) != null;
            if (!shown) list.scrollListBy(list.getHeight() / 2);
            return shown;
        }, 15000);
        Activity manager = tap(mine, title);
        assertEquals(EDataManagerActivity.class, manager.getClass());
        return manager;
    }

    /** The texts of the documents centre's chosen tab (its pager keeps the tabs beside it laid out too). */
    private static List<String> page(Activity docs) {
        View page = StartPath.page(docs);
        return page == null ? List.of() : StartPath.texts(page);
    }

    /** Answers the system's file picker, which the screen opened, with a new file of the name; the screen in front then. */
    private Activity pick(Activity screen, String name) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), ("%PDF-1.4 " + name).getBytes());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return runUntil(screen, a -> a != screen, 15000);
    }
}
