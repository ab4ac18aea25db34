package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.norlevik.hdms.app.R;

import com.norlevik.hdms.stub.ApiStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main tabs from the theme config: tapping each tab shows its content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MainTabsTest {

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
    public void eachTabShowsItsContent() throws Exception {
        Activity main = Home.until(Home.login(), "资料中心");
        RadioGroup tabs = main.findViewById(R.id.tabs_rg);
        // course centre, my tasks, me, then home again: each tab's own data
        String[] shows = {"通用素质", "季度合规考试", "张三", "资料中心"};
        for (int i = 0; i < shows.length; i++) {
            tabs.getChildAt((i + 1) % tabs.getChildCount()).performClick();
            String text = shows[i];
            Home.next(main, a -> Home.texts(a).contains(text), 10000);
            assertTrue(text + " in " + Home.texts(main), Home.texts(main).contains(text));
        }
    }
}
