package com.norlevik.hdms.app.network;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns an API answer into a NetResult for the IFeedBack. The JSON body's "status" carries the
 * outcome: 0 (or none) becomes 200, any other value (1, 2, -1, ...) stays the status code. The
 * whole parsed JSON (object or array) is the result object. HTTP 401 gives 401, no connection 100.
 */
public class CoboJsonHttpResponseHandler extends JsonHttpResponseHandler {

    private IFeedBack mFeedBack;

    public CoboJsonHttpResponseHandler(IFeedBack feedBack) {
        this.mFeedBack = feedBack;
    }

    public CoboJsonHttpResponseHandler(boolean useRFC5179CompatibilityMode, IFeedBack feedBack) {
        super(useRFC5179CompatibilityMode);
        this.mFeedBack = feedBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        int status = response.optInt("status", 0);
        NetResult result = new NetResult(status == 0 ? NetResult.SUCCESS_CODE : status);
        result.setObject(response);
        if (!result.isSuccess()) {
            // "msg" or the first entry of "msgs"
            JSONArray msgs = response.optJSONArray("msgs");
            JSONObject first = msgs == null ? null : msgs.optJSONObject(0);
            result.setErrorMessage(response.optString("msg", first == null ? null : first.optString("msg", null)));
        }
        mFeedBack.feedBack(result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        NetResult result = new NetResult(NetResult.SUCCESS_CODE);
        result.setObject(response);
        mFeedBack.feedBack(result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        NetResult result = new NetResult(NetResult.SUCCESS_CODE);
        result.setObject(responseString);
        mFeedBack.feedBack(result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        fail(statusCode, responseString, throwable, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        fail(statusCode, null, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        fail(statusCode, null, throwable, errorResponse);
    }

    /**
     * No answer at all (status 0) is "no network"; a 2xx answer that is not JSON is a plain error.
     */
    private void fail(int statusCode, String responseString, Throwable throwable, Object errorResponse) {
        int code = statusCode == 0 ? NetResult.NETWORK_UNREACHABLE
                : statusCode / 100 == 2 ? NetResult.ERROR_CODE : statusCode;
        NetResult result = new NetResult(code);
        // an empty object, so callers reading "msgs" from it get a JSONException, not a crash
        result.setObject(errorResponse != null ? errorResponse : new JSONObject());
        result.setResponseMessage(responseString != null ? responseString : String.valueOf(throwable));
        mFeedBack.feedBack(result);
    }
}
