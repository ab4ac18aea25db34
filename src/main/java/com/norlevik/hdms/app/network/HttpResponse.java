/*
 * Callback contract naming the class replies decode into, plus failure reporting.
 */
package com.norlevik.hdms.app.network;

import cz.msebera.android.httpclient.Header;

public interface HttpResponse<T > {

    Class<T> getParseClazz();

    void error(int statusCode, Header[] headers, String responseString);

}
