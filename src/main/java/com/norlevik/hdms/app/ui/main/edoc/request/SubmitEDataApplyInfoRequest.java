/*
 * Builds a POST request to the EDocBO endpoint that submits a document branch, always sending the
 * action, the branch class name and eid. Optional values join the map only when they are non-null
 * and non-empty, and two of them also switch on extra flags.
 */
package com.norlevik.hdms.app.ui.main.edoc.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;

import java.util.Map;

public class SubmitEDataApplyInfoRequest extends HttpRequest {

    static final String url = "/m/edoc/EDoc/EDocBO.cobo";

    private String eid;
    private String rarule_eid;
    private String deptTags;
    private String keywords;
    private String dep_eid;
    private String param;

    /**
     * The parameter order differs from the field order: keywords comes before deptTags here, so
     * callers must follow this signature.
     */
    public SubmitEDataApplyInfoRequest(String eid,String rarule_eid, String keywords, String deptTags, String dep_eid,String param){
        this.eid = eid;
        this.rarule_eid  = rarule_eid;
        this.keywords = keywords;
        this.deptTags = deptTags;
        this.dep_eid = dep_eid;
        this.param = param;
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected String toHttpType() {
        return null;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "submit");
        params.put("class_name", "com.norlevik.hdms.edoc.EDocBranch");
        params.put("eid", eid);
        if(rarule_eid!=null && rarule_eid.length()>0) {
            params.put("rarule_eid", this.rarule_eid);
        }
        if(param!=null&&param.length()>0){
            params.put("param",param);
        }
        if(keywords!=null&&keywords.length()>0){
            params.put("edoc.euCourse", "true");
            // A non-empty keywords value marks the submission with euCourse and is sent under
            // eparent_id rather than under a keywords key.
            params.put("eparent_id", this.keywords);
        }
        if(deptTags!=null && deptTags.length()>0) {
            params.put("edoc.deptCourse", "true");
            // Whether dep_eid is sent depends on deptTags, not on its own value. With deptTags "a"
            // and dep_eid "", edoc.dep_eid is sent as "". With deptTags empty, dep_eid is dropped
            // whatever it holds.
            params.put("edoc.dep_eid", dep_eid);
            params.put("edoc.edocgroup_eid", this.deptTags);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> header) {

    }

    @Override
    protected String toHttpMethod() {
        return "POST";
    }
}
