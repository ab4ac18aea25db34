package com.norlevik.hdms.app.network;

import com.norlevik.hdms.app.ui.StateApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

/**
 * The one AsyncHttpClient all requests share. Its cookies live in the PersistentCookieStore that
 * web views, image loading and downloads read back.
 */
public class HttpClient {

    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setCookieStore(new PersistentCookieStore(StateApplication.getContext()));
        }
        return client;
    }
}
