/*
 * Builds the POST request that submits a vote to the same endpoint VoteDetailRequest reads from,
 * with action "vote". The request sends the vote's eid, the remark as other, and the chosen choice
 * eids joined into one comma-separated string. It adds no headers and returns null for the
 * response handler and the type.
 */
package com.norlevik.hdms.app.ui.main.vote.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.List;
import java.util.Map;

/**
 * Submits the user's vote: the chosen choice eids and the remark typed in the other box.
 */
public class SaveVoteRequest extends HttpRequest {

    static final String url = "/m/tools/vote/Vote/BO.cobo";

    private String eid;
    private String other;
    private List<String> choices;

    public SaveVoteRequest(String eid, String other, List<String> choices) {
        this.eid = eid;
        this.other = other;
        this.choices = choices;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "vote");
        params.put("eid", eid);
        // A null remark is sent as "", so the other parameter is always present.
        params.put("other", other == null ? "" : other);
        // The chosen choice eids are joined with ",", e.g. ["a","b"] gives "a,b".
        StringBuilder builder = new StringBuilder();
        // A null or empty list sends choices as ""; the list's order is kept, and any duplicates
        // are kept too.
        if (choices != null) {
            for (String choice : choices) {
                // The comma goes before every item except the first, so there is no trailing
                // separator: ["a"] gives "a".
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(choice);
            }
        }
        params.put("choices", builder.toString());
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
        // POST is the only difference in method from the GET that VoteDetailRequest uses on the
        // same URL.
        return "POST";
    }

    @Override
    protected String toRequestURL() {
        return url;
    }
}
