/*
 * Builds a POST to the courseware path that saves tags for the course named by eid. Every call
 * sends action, eid, a fixed class name and openStatus. Keyword fields are added only when
 * keywords is non-empty, and department fields only when deptTags is non-empty.
 */
package com.norlevik.hdms.app.ui.main.profile.network;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.util.StrUtils;

import java.util.Map;

public class SaveCourseTagsRequest extends HttpRequest {
    private static final String url = "/m/courseware/Courseware/EUBO.cobo";
    private String eid;
    /**
     * The openStatus is stored as an int and put as a number rather than a string.
     */
    private int openStatus;
    private String keywords;
    private String deptTags;
    private String dept_eid;

    public SaveCourseTagsRequest(String eid,int openStatus,String keywords,String deptTags,String dept_eid){
        this.eid = eid;
        this.openStatus = openStatus;
        this.keywords = keywords;
        this.deptTags = deptTags;
        this.dept_eid = dept_eid;
    }
    @Override
    protected void toHttpRequestParams(Map<String, Object> map) {
        map.put("action","saveTags");
        map.put("eid",eid);
        // This fixed class name is sent unchanged with every save.
        map.put("class_name", "com.norlevik.hdms.courseware.EasyCourseBase");
        map.put("openStatus",openStatus);
        // Non-empty keywords add both euCourse=true and the keywords. When keywords is null or "",
        // neither key is sent, and no euCourse=false is sent either.
        if (keywords != null && keywords.length() > 0){
            map.put("courseware.euCourse",true);
            map.put("courseware.keywords",keywords);
        }
        // The department flag and tags travel together. Because dept_eid is checked only inside
        // this branch, it is dropped whenever deptTags is empty.
        if (deptTags != null && deptTags.length() > 0){
            map.put("courseware.deptCourse",true);
            // The dept_eid is tested with StrUtils.isEmpty, rather than the inline null and length
            // test used for the other two fields.
            if (!StrUtils.isEmpty(dept_eid)){
                map.put("courseware.dept_eid",dept_eid);
            }
            map.put("courseware.deptTags",deptTags);
        }
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> map) {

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
    protected String toHttpType() {
        return null;
    }
}
