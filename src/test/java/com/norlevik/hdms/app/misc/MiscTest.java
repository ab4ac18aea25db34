package com.norlevik.hdms.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.main.album.AlbumActivity;
import com.norlevik.hdms.app.ui.main.home.HomeCustomizationActivity;
import com.norlevik.hdms.stub.ApiStub;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home customization pages and the image album, opened as the app opens them after login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MiscTest {

    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Runs the looper until the screen shows the text, or the time is up. */
    static Activity until(Activity page, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!StartPath.visibleTexts(page).contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return page;
    }

    @Test
    public void customizedPageShowsItsGroups() throws Exception {
        Activity main = StartPath.loginToMain();
        // as HomeUtil opens a tile item's link
        Intent intent = new Intent(main, HomeCustomizationActivity.class);
        intent.putExtra("Intent_HomeCustomizationActivity_url", "/m/ajax/aps.cobo?eid=CZ1");
        Activity page = until(StartPath.open(intent), "入职必修");
        List<String> texts = StartPath.visibleTexts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("新员工专区", "入职必修", "岗位技能")));
    }

    @Test
    public void albumShowsTagsAndImages() throws Exception {
        Activity main = StartPath.loginToMain();
        // as the e-data editor's "从相册选择" opens it
        Activity album = until(StartPath.open(new Intent(main, AlbumActivity.class)), "办公");
        List<String> texts = StartPath.visibleTexts(album);
        assertTrue(texts.toString(), texts.containsAll(List.of("图库", "全部", "风景", "办公")));
        ListView rows = album.findViewById(R.id.album_fragment_listview);
        long end = System.currentTimeMillis() + 10000;
        while (rows.getAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(2, rows.getAdapter().getCount()); // three images, two to a row
    }
}
