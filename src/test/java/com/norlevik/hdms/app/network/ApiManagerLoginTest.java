/*
 * Checks ApiManager.login end to end against an ApiStub that answers from a JSON data file. The
 * stub's URL is set in the hdms.api.url system property before any test runs. The login helper
 * turns the callback into a return value by idling the main looper until the result arrives. Three
 * logins run in order: a correct one whose token is also held by StateApplication and UserDaoImpl,
 * a wrong password giving status 2 and its message, and a user with several sites giving status 1
 * and a Domain list.
 */
package com.norlevik.hdms.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlevik.hdms.app.db.UserDaoImpl;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.norlevik.hdms.stub.ApiStub;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiManager.login through the real LoginRequest and response handler, against the API stand-in
 * started on the test data.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerLoginTest {

    private static ApiStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        // The stub reads its answers from this file and runs until stopStub.
        stub = ApiStub.start(new File("stubs/data/api.json"), 0);
        System.setProperty("hdms.api.url", stub.url());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /** Runs login and idles the main looper until its feedBack arrives (at most 10 s). */
    static NetResult login(String user, String pwd) throws InterruptedException {
        // A one-element array lets the anonymous callback set a value this method reads, since
        // captured locals must be effectively final.
        final NetResult[] result = new NetResult[1];
        ApiManager.getInstance().login(user, pwd, "", "", "5.0", 0, "", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                result[0] = netResult;
            }
        });
        // At most 500 rounds of 20 ms, about 10 s; each idle runs the tasks posted to the main
        // looper, which is where the callback is delivered.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from login", result[0]);
        return result[0];
    }

    @Test
    public void loginRightWrongAndSeveralSites() throws Exception {
        NetResult ok = login("zhangsan@norlevik.example", "123456");
        assertTrue(ok.isSuccess());
        User user = (User) ok.getObject();
        assertEquals("张三", user.getName());
        // A successful login must leave the same token in the application state and in the stored
        // user.
        assertEquals(user.getToken(), StateApplication.getUserToken());
        assertEquals(user.getToken(), UserDaoImpl.getInstance().query().getToken());

        NetResult refused = login("zhangsan@norlevik.example", "wrong");
        assertEquals(2, refused.getStatusCode());
        assertEquals("用户名或密码错误", refused.getErrorMessage());

        NetResult sites = login("lisi@norlevik.example", "654321");
        assertEquals(1, sites.getStatusCode());
        // For the several-sites answer the list comes in getOtherObject, not getObject; the cast
        // is unchecked.
        List<Domain> domains = (List<Domain>) sites.getOtherObject();
        assertEquals(2, domains.size());
        assertEquals("north", domains.get(0).getKeyy());
    }
}
