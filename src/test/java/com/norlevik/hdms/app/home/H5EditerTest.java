/*
 * Opens, one after another, each home entry that leads to the web editor and checks the URL its
 * web view last loaded. Each pair in the table is the entry's visible text and the route the URL
 * must contain. Every URL must also end with the footer flag and the current user token from
 * StateApplication. After each page the test goes back and uses that screen as main for the next
 * tap.
 */
package com.norlevik.hdms.app.home;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norlevik.hdms.app.StartPath;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerFragment;
import com.norlevik.hdms.stub.ApiStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Web editor screens from the home's entry tiles: each loads its page of the web app with the user's token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class H5EditerTest {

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
    public void entriesOpenTheirPages() throws Exception {
        Activity main = StartPath.until(StartPath.loginToMain(), "资料中心");
        String[][] pages = {{"学习请假", "#/leave/home"}, {"布置任务", "#/distribution/record/list"},
                {"我的报名", "#/signUpProject/enroll/list"}, {"学习地图", "#/learning/modern"}, // learnMapStyle 1 in the theme config
                {"我的证书", "#/cert/list"}, {"我报名的", "#/assignment/approvalList"}, {"报名详情", "#/signUpProject/enroll/details;eid=T2001"},
                {"培训作业", "#/assignment/submit/details;eid=HW2004-1"}, {"训练营", "#/trainingCamp/home;eid=T2002"}};
        for (String[] page : pages) {
            Activity editor = StartPath.runUntil(StartPath.tap(main, page[0]), H5EditerActivity.class, 5000);
            // The editor's page is taken from the first fragment in its support fragment manager,
            // and the URL from the Robolectric shadow of that fragment's web view.
            H5EditerFragment fragment = (H5EditerFragment) ((H5EditerActivity) editor).getSupportFragmentManager().getFragments().get(0);
            String url = shadowOf(fragment.getWebView()).getLastLoadedUrl();
            // The URL must meet both parts of the check: contain the route from the table and end
            // in exactly this suffix, token last.
            assertTrue(url, url.contains(page[1]) && url.endsWith(";isShowFooter=false;token=" + StateApplication.getUserToken()));
            main = StartPath.back(editor);
        }
        // This backs up the URL check above, since an empty token would let every URL pass by
        // ending in token= alone; it proves a real token was appended.
        assertTrue(StateApplication.getUserToken().length() > 0);
    }
}
