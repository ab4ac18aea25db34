package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.globalSearch.GlobalSearchActivity;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Global search from the home search bar: all results grouped, then course, document and thread results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class GlobalSearchTest {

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
    public void allCoursesDocumentsAndThreads() throws Exception {
        Activity main = Home.until(Home.login(), "学习入口");
        main.findViewById(R.id.home_search_layout).performClick();
        Activity search = Home.next(main, a -> a instanceof GlobalSearchActivity, 5000);
        ViewPager pages = search.findViewById(R.id.global_search_view_pager);
        // all (company courses and threads grouped), documents, threads
        int[] tabs = {0, 4, 5};
        String[] keys = {"安全", "手册", "心得"};
        String[][] shows = {{"安全生产基础", "公司课程", "帖子", "安全生产课程的学习心得"}, {"员工手册"}, {"安全生产课程的学习心得"}};
        for (int i = 0; i < tabs.length; i++) {
            pages.setCurrentItem(tabs[i], false);
            ((HikingSearchView) search.findViewById(R.id.global_search_search_view)).setText(keys[i]);
            search.findViewById(R.id.global_search_search_textview).performClick();
            Activity shown = Home.until(search, shows[i][0]);
            assertTrue(Home.texts(shown).toString(), Home.texts(shown).containsAll(List.of(shows[i])));
        }
    }
}
