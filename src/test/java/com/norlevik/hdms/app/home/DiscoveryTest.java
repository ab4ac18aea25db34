package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.norlevik.hdms.app.ui.main.discovery.DiscoveryFragment;
import com.norlevik.hdms.app.ui.main.discovery.DiscoveryListActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Discovery: the headline sections, and a section's full list from its header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DiscoveryTest {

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
    public void sectionsAndSectionList() throws Exception {
        Activity main = Home.login();
        // no tab of the theme config names the discovery tab: it is shown over the main screen
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoveryFragment()).commitNow();
        Activity shown = Home.until(main, "精选课程");
        assertTrue(Home.texts(shown).toString(), Home.texts(shown).containsAll(List.of("精选课程", "安全生产基础", "合规培训", "客户沟通技巧")));
        Home.tap(shown, "精选课程");
        Activity list = Home.next(shown, a -> a instanceof DiscoveryListActivity && Home.texts(a).contains("客户沟通技巧"), 10000);
        assertTrue(Home.texts(list).toString(), Home.texts(list).containsAll(List.of("精选课程", "安全生产基础", "合规培训")));
    }
}
