/*
 * Builds a POST with action submit that sends a course's application details to the course
 * business-object endpoint. The six-argument constructor leaves expiredDate null, so only the
 * seven-argument form can send courseware.expiredDate. eid is always put, and the rest are added
 * only when they carry a value.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.util.StrUtils;

import java.util.Map;

public class SubmitApplyInfoRequest extends HttpRequest {

    static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String eid;
    private String rarule_eid;
    private String keywords;
    private String deptTags;
    private String param;
    private String dept_eid;
    private String expiredDate;

    public SubmitApplyInfoRequest(String eid, String ruleID, String keywords, String deptTags
            , String param,String dept_eid) {
        this.eid = eid;
        this.rarule_eid = ruleID;
        this.keywords = keywords;
        this.deptTags = deptTags;
        this.param = param;
        this.dept_eid = dept_eid;
    }

    public SubmitApplyInfoRequest(String eid, String ruleID, String keywords, String deptTags
            , String param,String dept_eid,String expiredDate) {
        this.eid = eid;
        this.rarule_eid = ruleID;
        this.keywords = keywords;
        this.deptTags = deptTags;
        this.param = param;
        this.dept_eid = dept_eid;
        this.expiredDate = expiredDate;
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

        params.put("action", "submit");

        params.put("class_name","com.norlevik.hdms.courseware.EasyCourseBranch");

        params.put("eid", eid);

        if (rarule_eid != null && rarule_eid.length() > 0){
            params.put("rarule_eid", rarule_eid);
        }

        // param and dept_eid are tested through StrUtils rather than inline null and length
        // checks, and they are put only when it reports them as non-empty.
        if (!StrUtils.isEmpty(param)) {
            params.put("param",param);
        }

        // A non-empty keywords value turns courseware.euCourse on. The value "1", in any case,
        // acts only as that switch and is not sent as keywords, while "a,b" is sent as both. Null
        // or empty sends euCourse false.
        if (keywords != null && keywords.length() > 0) {
            params.put("courseware.euCourse", "true");
            if (!keywords.equalsIgnoreCase("1")){
                params.put("courseware.keywords",keywords);
            }
        } else {
            params.put("courseware.euCourse", "false");
        }

        // Department tags follow the same rule: "1" only sets courseware.deptCourse true, other
        // text is also sent as courseware.deptTags, and null or empty sends false.
        if (deptTags != null && deptTags.length() > 0) {
            params.put("courseware.deptCourse", "true");
            if (!deptTags.equalsIgnoreCase("1")){
                params.put("courseware.deptTags",deptTags);
            }
            } else {
            params.put("courseware.deptCourse", "false");
        }

        if (StrUtils.isNotEmpty(dept_eid)){
            params.put("courseware.dept_eid",dept_eid);
        }

        if (StrUtils.isNotEmpty(this.expiredDate)){
            params.put("courseware.expiredDate",this.expiredDate);
        }
    }


}
