package com.norlevik.hdms.app.edoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.widget.SearchView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.edoc.EDataDetailActivity;

import com.norlevik.hdms.app.forum.Run;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
