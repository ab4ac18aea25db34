/*
 * Posts a makeup exam submission to the paper endpoint: action "makeupSubmit", the exam eid, and
 * the answers serialized as one JSON string under "param". Each optional value is skipped when
 * null, so a request with neither sends only the action.
 */
package com.norlevik.hdms.app.network.request.exam;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public class MakeupExamRequest extends HttpRequest {

    private static final String url = "/m/cpaper/CPaper/BO.cobo";

    private String eid;

    private HashMap answers;


    public MakeupExamRequest(String eid, HashMap answers) {
        this.eid = eid;
        this.answers = answers;
    }


    protected String toRequestURL() {
        return url;
    }

    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "makeupSubmit");
        // Only null is filtered, so an empty eid string is still sent.
        if (eid != null) {
            params.put("eid", eid);
        }
        if (answers != null) {
            // Holds the JSON text of the whole answer map, for example {"1":"A"} for a map with
            // key "1" and value "A".
            params.put("param", JSON.toJSONString(answers));
        }
    }

    protected void toHttpRequestHeader(Map<String, String> header) {
    }

    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    protected String toHttpType() {
        return null;
    }

    protected String toHttpMethod() {
        return "POST";
    }
}
