/*
 * Builds the POST form that submits an easy-course entry to the courseware endpoint, turning a
 * positional list of edited fields into named form parameters. A field is sent only when its entry
 * reports hasSetup(), so unedited fields stay out of the form. Whether eid is present picks
 * between the branch class name and the base class name.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageValue;

import java.util.List;
import java.util.Map;

public class ApplyCourseRequest extends HttpRequest {

    private static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private String eid;
    /**
     * Read by position at indices 0 to 4 and 6 to 7, so the list needs at least eight entries or
     * get throws IndexOutOfBoundsException.
     */
    private List<CourseManageValue> values;
    private String rarule_eid;

    public ApplyCourseRequest(String eid, List<CourseManageValue> values, String rarule_eid) {
        this.eid = eid;
        this.values = values;
        this.rarule_eid = rarule_eid;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {
        params.put("action", "submit");
        if (values.get(0).hasSetup()) {
            params.put("coverImage", values.get(0).getDesc());
        }
        if (values.get(1).hasSetup()) {
            params.put("courseware.title", values.get(1).getDesc());
        }
        if (values.get(2).hasSetup()) {
            params.put("courseware.convertedDescription", values.get(2).getDesc());
        }
        if (values.get(3).hasSetup()) {
            // Entries 3 and 4 each feed one of two fields. A description equal to "true" in any
            // case goes under the first name, and any other text goes under the second. A null
            // description throws here.
            if (values.get(3).getDesc().equalsIgnoreCase("true")) {
                params.put("courseware.deptCourse", values.get(3).getDesc());
            } else {
                params.put("courseware.deptTags", values.get(3).getDesc());
            }
        }
        if (values.get(4).hasSetup()) {
            if (values.get(4).getDesc().equalsIgnoreCase("true")) {
                params.put("courseware.euCourse", values.get(4).getDesc());
            } else {
                params.put("courseware.keywords", values.get(4).getDesc());
            }
        }
        if (values.get(6).hasSetup()) {
            params.put("courseware.length", values.get(6).getDesc());
        }
        if (values.get(7).hasSetup()) {
            params.put("courseware.masterMins", values.get(7).getDesc());
        }
        // A non-empty eid such as "42" selects the branch class name and is sent. A null or "" eid
        // sends only the base class name.
        if (eid != null && eid.length() > 0) {
            params.put("class_name", "com.norlevik.hdms.courseware.EasyCourseBranch");
            params.put("eid", eid);
        } else {
            params.put("class_name", "com.norlevik.hdms.courseware.EasyCourse");
        }
        // Spaces are removed before the length check, so "  " counts as empty and is not sent.
        if (rarule_eid != null && rarule_eid.replace(" ", "").length() > 0) {
            params.put("rarule_eid", rarule_eid);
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

    @Override
    protected String toRequestURL() {
        return url;
    }
}
