/*
 * Builds a POST to a fixed path with action saveTags, which stores directory tags for one document
 * eid. The parent and group parameters are added only when their ids are non-empty.
 */
package com.norlevik.hdms.app.ui.main.edoc.model;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

/**
 * 保存资料的目录标签
 */
public class SaveEdocTagsRequest extends HttpRequest {

    private String eid;

    private String eparent_id;
    private String edocgroup_eid;

    private String dept_eid;

    private static final String url = "/m/edoc/EDoc/EDocBO.cobo";

    public SaveEdocTagsRequest(String eid, String eparent_id, String edocgroup_eid, String dept_eid) {
        this.eid = eid;
        this.eparent_id = eparent_id;
        this.edocgroup_eid = edocgroup_eid;
        this.dept_eid = dept_eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "saveTags");
        params.put("eid", eid);
        params.put("class_name", "com.norlevik.hdms.edoc.EDoc");

        // A null or empty eparent_id sends neither the euCourse flag nor eparent_id.
        if (eparent_id != null && eparent_id.length() > 0) {
            params.put("edoc.euCourse", "true");
            params.put("eparent_id", eparent_id);
        }

        // Keyed on edocgroup_eid alone, so dept_eid is sent even when it is null. Example:
        // arguments ("1", "", "g", "d") send only the deptCourse flag, d and g, with no
        // eparent_id.
        if (edocgroup_eid != null && edocgroup_eid.length() > 0) {
            params.put("edoc.deptCourse", "true");
            params.put("edoc.dept_eid", dept_eid);
            params.put("edoc.edocgroup_eid", edocgroup_eid);

        }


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
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }
}
