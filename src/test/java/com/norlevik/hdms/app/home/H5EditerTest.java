package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerFragment;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.stub.ApiStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Web editor screens opened from the menu codes: each loads its page of the web app with the user's token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class H5EditerTest {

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
    public void menuCodesOpenTheirPages() throws Exception {
        Activity main = Home.login();
        String[][] pages = {{"leave", "#/leave/home"}, {"assignTask", "#/distribution/record/list"},
                {"signUpProjectList", "#/signUpProject/enroll/list"}, {"studyMap", "#/learning/modern"}}; // learnMapStyle 1 in the theme config
        for (String[] page : pages) {
            Activity editor = Home.open(new MenuUtil().getIntent(page[0], main));
            Home.next(editor, a -> true, 0);
            H5EditerFragment fragment = (H5EditerFragment) ((H5EditerActivity) editor).getSupportFragmentManager().getFragments().get(0);
            String url = shadowOf(fragment.getWebView()).getLastLoadedUrl();
            assertTrue(url, url.contains(page[1]) && url.endsWith(";isShowFooter=false;token=" + StateApplication.getUserToken()));
        }
        assertTrue(StateApplication.getUserToken().length() > 0);
    }
}
