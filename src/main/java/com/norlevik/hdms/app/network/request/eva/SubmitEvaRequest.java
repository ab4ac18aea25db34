/*
 * Sends a POST to the evaluation paper endpoint that submits answers: fixed action and eid
 * parameters are merged with every entry of a caller-supplied result map. The base HttpRequest
 * takes the path, parameters and method from these overrides, and no headers are added.
 */
package com.norlevik.hdms.app.network.request.eva;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SubmitEvaRequest extends HttpRequest {

    private static final String url = "/m/evaluation/Paper/BO.cobo";
    private String eid;
    /**
     * Answer entries keyed by parameter name; when null, only action and eid are sent.
     */
    private Map<String, String> result;

    public SubmitEvaRequest(String eid, Map<String, String> result) {
        this.eid = eid;
        this.result = result;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "submitByM");
        params.put("eid", eid);
        // Entries are copied after action and eid, so a result key named "action" or "eid"
        // replaces that value; for example a map holding eid "9" sends eid 9 instead of the
        // constructor's value.
        if (result != null) {
            for (String key : result.keySet()) {
                params.put(key, result.get(key));
            }
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }
}
