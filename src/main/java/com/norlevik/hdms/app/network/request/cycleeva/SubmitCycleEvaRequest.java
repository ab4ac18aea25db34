/*
 * Builds a POST to the cycle-paper endpoint with action "submitByM". It sends the item id plus
 * every entry of a caller-supplied result map, each copied in as its own form parameter.
 */
package com.norlevik.hdms.app.network.request.cycleeva;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SubmitCycleEvaRequest extends HttpRequest {

    private static final String url = "/m/cycleeva/CyclePaper/BO.cobo";
    private String eid;
    /**
     * Holds values keyed by parameter name; it may be null, in which case only action and eid are
     * sent.
     */
    private Map<String, String> result;

    public SubmitCycleEvaRequest(String eid, Map<String, String> result) {
        this.eid = eid;
        this.result = result;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpRequestParams) {
        httpRequestParams.put("action", "submitByM");
        httpRequestParams.put("eid", eid);

        // Entries are put after action and eid, so a result key named "action" or "eid" replaces
        // those values. For example, {"eid":"9"} sends eid 9 whatever id the constructor received.
        if (result != null) {
            for (String key : result.keySet()) {
                httpRequestParams.put(key, result.get(key));
            }
        }
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> headers) {

    }

    @Override
    protected String toHttpMethod() {
        // Uses POST, unlike the GET used for answer and list on this path.
        return "POST";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpType() {
        return null;
    }
}
