/*
 * Builds a POST to the course business-object endpoint that saves one course node, sending action
 * saveNode and the course eid, plus only those node fields that carry a value. The constructor
 * only stores its inputs, so the node's getters are read when toHttpRequestParams fills the map,
 * not at construction.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SaveCourseNodeRequest extends HttpRequest {

    static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String eid;
    private CourseNode node;
    private String param;

    public SaveCourseNodeRequest(String eid, CourseNode node, String param) {
        this.eid = eid;
        this.node = node;
        this.param = param;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "saveNode");
        // eid is put even when null or empty, unlike the node fields below, and node is used
        // without a check, so it must be non-null.
        params.put("eid", eid);

        if (node.getTitle() != null && node.getTitle().length() > 0){
            params.put("node.title", node.getTitle());
        }

        // Zero minutes is still sent, but a negative value such as -1 leaves node.masterMins out
        // of the request.
        if (node.getMasterMins() >= 0){
            params.put("node.masterMins", node.getMasterMins());
        }

        if (node.getImage() != null && node.getImage().length() > 0){
            params.put("node.image", node.getImage());
        }

        if (this.param != null && this.param.length() > 0){
            params.put("param", this.param);
        }

    }
}
