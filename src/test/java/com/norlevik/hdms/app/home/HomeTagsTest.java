/*
 * Opens the tag tile from the home tab and checks that the tag screen shows its heading and both
 * tags. It then opens each tag in turn and checks that its list shows the course named in the
 * table. Going back after each list gives the tag screen for the next tap.
 */
package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.stub.ApiStub;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home tags: the tag tile's tags, and each tag's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeTagsTest {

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
    public void tagsAndEachTagsList() throws Exception {
        // 管理进阶 is the second tag, so waiting for it means both tags are on screen before the
        // checks.
        Activity tags = StartPath.until(Home.tapOnHome("学习标签"), "管理进阶");
        assertTrue(StartPath.visibleTexts(tags).toString(), StartPath.visibleTexts(tags).containsAll(List.of("学习标签", "新员工必学")));
        // Each pair holds a tag's text and a course title that must appear in that tag's list.
        String[][] lists = {{"新员工必学", "入职安全须知"}, {"管理进阶", "团队管理入门"}};
        for (String[] list : lists) {
            Activity shown = StartPath.until(StartPath.tap(tags, list[0]), list[1]);
            assertTrue(StartPath.visibleTexts(shown).toString(), StartPath.visibleTexts(shown).contains(list[1]));
            tags = StartPath.back(shown);
        }
    }
}
