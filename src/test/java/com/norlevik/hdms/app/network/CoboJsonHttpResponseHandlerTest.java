/*
 * Calls CoboJsonHttpResponseHandler's onSuccess and onFailure directly with hand-built bodies,
 * with no network, and checks the NetResult each gives. A body with status 0 gives code 200 and
 * the whole object. Status 1 and -1 keep their code, with the message from msg or from the first
 * msgs entry. A JSON array counts as success. A 401 is forbidden, and a ConnectException means no
 * network.
 */
package com.norlevik.hdms.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the envelope's answers map to NetResult.
 */
@RunWith(RobolectricTestRunner.class)
public class CoboJsonHttpResponseHandlerTest {

    /**
     * Overwritten on each call, so every assertion checks the call just before it.
     */
    private NetResult last;

    private final CoboJsonHttpResponseHandler handler = new CoboJsonHttpResponseHandler(new IFeedBack() {
        @Override
        public void feedBack(NetResult result) {
            last = result;
        }
    });

    @Test
    public void statusBranches() throws Exception {
        JSONObject ok = new JSONObject("{\"status\":0,\"name\":\"x\"}");
        handler.onSuccess(200, null, ok);
        assertEquals(200, last.getStatusCode());
        assertEquals(ok, last.getObject());

        handler.onSuccess(200, null, new JSONObject("{\"status\":1,\"msg\":\"choose\",\"sites\":[]}"));
        assertEquals(1, last.getStatusCode());
        assertEquals("choose", last.getErrorMessage());

        handler.onSuccess(200, null, new JSONObject("{\"status\":-1,\"msgs\":[{\"msg\":\"bad\"}]}"));
        assertEquals(-1, last.getStatusCode());
        assertEquals("bad", last.getErrorMessage());

        handler.onSuccess(200, null, new JSONArray("[1,2]"));
        assertTrue(last.isSuccess());
        assertEquals(2, ((JSONArray) last.getObject()).length());

        // The 401 code marks the result forbidden; the body's status -1 is also passed.
        handler.onFailure(401, null, new RuntimeException("401"), new JSONObject("{\"status\":-1}"));
        assertTrue(last.isForbidden());

        // Status code 0 with a ConnectException uses the overload that takes a string body.
        handler.onFailure(0, null, "", new java.net.ConnectException());
        assertTrue(last.isNetWorkUnReachAble());
    }
}
