/*
 * Base for one API call: a subclass supplies method, URL template, headers, parameters and a reply
 * handler through the abstract hooks, and doRequest or downloadFile turns them into a call on the
 * shared client from HttpClient. Each send first runs initRequest, which rebuilds method,
 * parameters, headers, URL and type from the hooks, so those fields hold real values only after
 * that step. The same parameter map both fills {name} placeholders in the URL and becomes the
 * query or body through RequestParams. The no-argument doRequest decodes JSON replies with
 * fastjson into the class the HttpResponse names and reports failures to its error method.
 */
package com.norlevik.hdms.app.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.MD5;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HttpRequest {

    public final static String TAG = HttpRequest.class.getSimpleName();

    public final static String HTTP_TYPE_FORM = "FORM";

    public final static String HTTP_TYPE_JSON = "JSON";

    public final static String HTTP_TYPE_FILE = "FILE";

    public final static String HTTP_TYPE_BYTE = "BYTE";

    /**
     * POST
     */
    public final static String HTTP_METHOD_POST = "POST";

    /**
     * GET
     */
    public final static String HTTP_METHOD_GET = "GET";

    /**
     * v1 version
     */
    public final static String HTTP_VERSION_DEFAULT = "1";

    public final static String HTTP_API_PHP = "api.php";

    /**
     * 默认请求类型是JSON
     */
    private String mType = HTTP_TYPE_JSON;

    private String mVer = HTTP_VERSION_DEFAULT;

    /**
     * 请求的Host
     */
    private String mBaseUrl;

    /**
     * 请求方式
     */
    private String mMethod;

    /**
     * Url
     */
    private String mUrl;

    /**
     * 头部信息
     */
    private Map<String, String> mHeader;

    /**
     * 参数 ，类型为Object
     */
    private Map<String, Object> mParams;

    /**
     * http request url host
     */
    public static final String REQUEST_HOST_URL = "https://api.example";
    /**
     * Compile-time false, so getHttpParams always adds the version parameter.
     */
    public static final boolean isForTest = false;


    /**
     * Gets decoded results and errors in doRequest(); null means replies are only logged. It is
     * called again at each use rather than kept.
     */
    protected abstract HttpResponse jsonResponseHandler();

    /**
     * Only values equal to POST or GET, ignoring case, send anything in the doRequest overloads;
     * any other value, or null, sends no request.
     */
    protected abstract String toHttpMethod();

    /**
     * Optional: by default the type stays as set (JSON unless a constructor says otherwise).
     */
    protected String toHttpType() {
        return mType;
    }

    /**
     * 组装请求的头部信息
     *
     * @param httpHeader
     */
    protected abstract void toHttpRequestHeader(Map<String, String> httpHeader);

    /**
     * 请求的URL
     *
     * @return
     */
    protected abstract String toRequestURL();

    /**
     * 请求的参数
     *
     * @param httpParams
     */
    protected abstract void toHttpRequestParams(Map<String, Object> httpParams);

    public HttpRequest(String url, String method, Map<String, Object> params) {
        // Host prefix for relative paths; the JVM system property hdms.api.url overrides the
        // built-in host. The url, method and params set here are replaced by initRequest before
        // any send, so the hooks decide the real request.
        this.mBaseUrl = System.getProperty("hdms.api.url", REQUEST_HOST_URL);
        this.mUrl = url;
        this.mMethod = method;
        this.mParams = params;
    }

    public HttpRequest() {
        // Delegates with GET, JSON and version 1; the null url and params are fine since
        // initRequest replaces them.
        this(null, HTTP_METHOD_GET, null, HTTP_TYPE_JSON, HTTP_VERSION_DEFAULT);
    }

    public HttpRequest(String url, String method, Map<String, Object> params, String httpType, String ver) {
        this.mBaseUrl = System.getProperty("hdms.api.url", REQUEST_HOST_URL);
        this.mUrl = url;
        this.mMethod = method;
        this.mParams = params;
        // Unlike the three-argument form, this keeps the given type, which toHttpType returns
        // unless a subclass overrides it.
        this.mType = httpType;
        this.mVer = ver;
    }

    public void setVersion(String ver) {
        this.mVer = ver;
    }

    public void doRequest(JsonHttpResponseHandler handler) {
        // Must run first: it fills mHeader, which the loop below reads, and the mUrl and mParams
        // used for the call.
        initRequest();
        Logger.i(mUrl);
        AsyncHttpClient client = HttpClient.getClient();

        // Copies each header entry into an array sized to the map, in the map's iteration order,
        // since the loopj calls take Header[].
        Iterator iterator = mHeader.keySet().iterator();
        Header[] headers = new Header[mHeader.size()];
        int i = 0;
        while ( iterator.hasNext() ){
            String key = ( String ) iterator.next();
            String value = mHeader.get( key );
            headers[i] = new BasicHeader( key , value );
            i++;
        }

        // The agent is the platform http.agent value followed directly by sampleAndroidClient/ and
        // the app's versionName, e.g. agent A and version 2.1 give AsampleAndroidClient/2.1; if
        // the package lookup fails the version part stays empty.
        String userAgent = System.getProperty("http.agent");
        String versionName = "";
        PackageManager manager = StateApplication.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(StateApplication.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        client.setUserAgent(userAgent + "sampleAndroidClient/" + versionName);
        // request method
        if (mMethod != null && mMethod.equalsIgnoreCase(HTTP_METHOD_POST)) {
            // POST sends the parameters as the body with no content type given; GET appends them
            // as a query string. Values used to fill {name} placeholders in mUrl come from the
            // same map, so they are also sent as parameters.
            client.post(StateApplication.getContext(), mUrl, headers, parsePath(mParams), null, handler);
        } else if (mMethod != null && mMethod.equalsIgnoreCase(HTTP_METHOD_GET)) {
            client.get(StateApplication.getContext(), mUrl, headers, parsePath(mParams), handler);
        }
        // Sets a 20-second timeout on the shared client, which every request made through
        // HttpClient.getClient() uses.
        client.setTimeout(20000);
    }

    /**
     * Same send path as the JSON overload but leaves the shared client's user agent and timeout as
     * they are; the caller's handler gets the raw replies.
     */
    public void doRequest(AsyncHttpResponseHandler handler) {
        initRequest();
        Logger.i(mUrl);
        AsyncHttpClient client = HttpClient.getClient();

        Iterator iterator = mHeader.keySet().iterator();
        Header[] headers = new Header[mHeader.size()];
        int i = 0;
        while ( iterator.hasNext() ){
            String key = ( String ) iterator.next();
            String value = mHeader.get( key );
            headers[i] = new BasicHeader( key , value );
            i++;
        }

        // request method
        if (mMethod != null && mMethod.equalsIgnoreCase(HTTP_METHOD_POST)) {
            client.post(StateApplication.getContext(), mUrl, headers, parsePath(mParams), null, handler);
        } else if (mMethod != null && mMethod.equalsIgnoreCase(HTTP_METHOD_GET)) {
            client.get(StateApplication.getContext(), mUrl, headers, parsePath(mParams), handler);
        }
    }

    public void doRequest() {
        // Adapter from loopj callbacks to the subclass's HttpResponse: object replies reach a
        // CompleteObjectBlock and array replies a CompleteArrayBlock, each decoded by fastjson
        // into getParseClazz(); a handler of the other kind gets nothing for that reply shape.
        doRequest(new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.json(response.toString());
                if (jsonResponseHandler() != null) {
                    if (jsonResponseHandler() instanceof CompleteObjectBlock) {
                        Object object = JSON.parseObject(response.toString(), jsonResponseHandler().getParseClazz());
                        ((CompleteObjectBlock) jsonResponseHandler()).complete(object);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Logger.json(response.toString());
                if (jsonResponseHandler() != null) {
                    if (jsonResponseHandler() instanceof CompleteArrayBlock) {
                        List objects = JSON.parseArray(response.toString(), jsonResponseHandler().getParseClazz());
                        ((CompleteArrayBlock) jsonResponseHandler()).complete(objects);
                    }
                }
            }

            // Called for bodies that are not JSON, e.g. an HTML error page, and passes that raw
            // text to error().
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.e(throwable, responseString);
                if (jsonResponseHandler() != null) {
                    jsonResponseHandler().error(statusCode, headers, responseString);
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.e(throwable, TAG, errorResponse);
                if (jsonResponseHandler() != null) {
                    // For JSON error bodies only the throwable's text reaches error(); the body
                    // itself is only logged.
                    jsonResponseHandler().error(statusCode, headers, throwable.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.e(throwable, TAG, errorResponse);
                if (jsonResponseHandler() != null) {
                    jsonResponseHandler().error(statusCode, headers, throwable.toString());
                }

            }
        });


    }

    /**
     * MD5 of the last downloadFile URL; null until downloadFile runs.
     */
    private String requestTag;


    /**
     * Sends a GET to downLoadUrl as given, not to the computed mUrl, but still with the hook
     * headers and the parameters as query. The handle's tag is the MD5 of the URL, so
     * cancelRequestByUrlTag with the same URL cancels it.
     */
    public RequestHandle downloadFile(FileAsyncHttpResponseHandler handler, String downLoadUrl) {
        initRequest();
        Logger.i(downLoadUrl);

        Iterator iterator = mHeader.keySet().iterator();
        Header[] headers = new Header[mHeader.size()];
        int i = 0;
        while ( iterator.hasNext() ){
            String key = ( String ) iterator.next();
            String value = mHeader.get( key );
            headers[i] = new BasicHeader( key , value );
            i++;
        }

        RequestHandle requestHandle = HttpClient.getClient().get(StateApplication.getContext(), downLoadUrl, headers, parsePath(mParams), handler);
        requestTag = MD5.md5(downLoadUrl);
        requestHandle.setTag(requestTag);
        return requestHandle;
    }

    /**
     * 初始化请求
     */
    private void initRequest() {
        // Order matters: getURL reads mParams to fill placeholders, so parameters must be built
        // before the URL.
        this.mMethod = getMethod();
        this.mParams = getHttpParams();
        this.mHeader = getHttpHeader();
        this.mUrl = getURL();
        this.mType = toHttpType();
    }

    private String getURL() {
        StringBuilder builder = new StringBuilder();
        // A path starting with http skips the base host; otherwise base host H and path /user/{id}
        // with id "7" give H/user/7.
        if (!TextUtils.isEmpty(toRequestURL()) && toRequestURL().startsWith("http")) {
            builder.append("");
        } else {
            builder.append(mBaseUrl);
        }
        builder.append(parsePath(toRequestURL(), mParams));

        return builder.toString();
    }

    private String getMethod() {
        return toHttpMethod();
    }

    private Map<String, Object> getHttpParams() {
        Map<String, Object> params = new HashMap<>();
        toHttpRequestParams(params);
        // Put after the hook, so it replaces any version value the subclass set.
        if (!isForTest) {
            params.put("version", "v5.0");
        }
        return params;
    }

    /**
     * Replaces each {key} in path with the value when it is a String; other values, such as an
     * Integer or null, blank that placeholder. Placeholders with no matching key stay as they are,
     * and an empty or null path comes back unchanged.
     */
    private String parsePath(String path, Map<String, Object> newPaths) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        for(Map.Entry<String, Object> entry : newPaths.entrySet()) {
            if (newPaths.get(entry.getKey().trim()) instanceof String) {
                path = path.replace("{" + entry.getKey() + "}", entry.getValue().toString());
            } else {
                path = path.replace("{" + entry.getKey() + "}", "");
            }
        }

        return path;
    }

    /**
     * Strings and Integers become text fields, Files become uploads, and null or any other value
     * type is dropped. A File that cannot be opened is logged and left out. Type checks look up
     * the trimmed key, so a key with outer spaces counts only if its trimmed form is also in the
     * map.
     */
    private RequestParams parsePath(Map<String, Object> par) {
        RequestParams params = new RequestParams();
        params.setForceMultipartEntityContentType(getForceMultipartEntityContentType());
        for(Map.Entry<String, Object> entry : par.entrySet()) {
            if (par.get(entry.getKey().trim()) instanceof String) {
                params.add(entry.getKey(), entry.getValue() + "");
            } else if (par.get(entry.getKey().trim()) instanceof File) {
                try {
                    params.put(entry.getKey(), ((File) entry.getValue()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (par.get(entry.getKey().trim()) instanceof Integer) {
                params.add(entry.getKey(), entry.getValue() + "");
            }
        }
        Logger.wtf(params.toString());
        return params;
    }

    private Map<String, String> getHttpHeader() {
        Map<String, String> header = new HashMap<>();
        toHttpRequestHeader(header);
        // Put after the hook, so it overrides any Accept-Language a subclass sets.
        header.put("Accept-Language", "zh-CN");
        return header;
    }

    /**
     * Subclasses return true to make RequestParams use a multipart body even without files.
     */
    protected Boolean getForceMultipartEntityContentType() {
        return false;
    }

    public static void cancelAll() {
        // Acts on every request of the shared client, not only this object's; true lets requests
        // already running be interrupted.
        HttpClient.getClient().cancelAllRequests(true);
    }

    public void cancelRequestByUrlTag(String url) {
        // Matches the tags downloadFile sets, which hash the URL the same way.
        HttpClient.getClient().cancelRequestsByTAG(MD5.md5(url), true);
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void putParams(Map<String , Object> params , String key , String value) {
        // An empty key or value, or a null map, is ignored; a null key or value throws.
        if ( key.isEmpty() || params == null || value.isEmpty()){
            return;
        }
        params.put( key , value );
    }
}
