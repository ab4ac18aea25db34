/*
 * Turns an eight-row course editing form into a POST that saves a course on the course
 * business-object endpoint. The rows in values are read by position: 0 cover image, 1 title, 2
 * description, 3 language label, 4 resource file, 5 and 6 two person picks, and 7 the comment
 * switch. action, courseType, class_name, language, title and enable_comment are always sent, and
 * the other values go out only when non-empty.
 */
package com.norlevik.hdms.app.ui.main.course.request;

import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageValue;

import java.util.List;
import java.util.Map;

public class SaveCourseRequest extends HttpRequest {

    static final String url = "/m/courseware/EasyCourse/BO.cobo";

    private List<CourseManageValue> values;
    private String eid;
    private int courseType;
    private String vodRequestEid;

    public SaveCourseRequest(List<CourseManageValue> values,String eid,String vodRequestEid,int courseType) {
        this.values = values;
        this.eid = eid;
        this.vodRequestEid = vodRequestEid;
        this.courseType = courseType;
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

    /**
     * values must hold at least eight rows, or get throws IndexOutOfBoundsException. For rows 0,
     * 4, 5 and 6, a row that has not been set up yields an empty string, which later keeps its key
     * out of params.
     */
    @Override
    protected void toHttpRequestParams(Map<String, Object> params) {

        String image;
        if (values.get(0).hasSetup()) {
            image = values.get(0).getDesc();
        }else{
            image = "";
        }

        String title = values.get(1).getDesc();
        String desc = values.get(2).getDesc();

        String language;
        // Only the two exact labels, compared ignoring case, pick en_US or zh_TW, and any other
        // text falls back to zh_CN. A null description in row 3 throws here.
        if(values.get(3).getDesc().equalsIgnoreCase("英文")) {
            language = "en_US";
        }else if(values.get(3).getDesc().equalsIgnoreCase("繁体中文")){
            language = "zh_TW";
        }else{
            language = "zh_CN";
        }
        String file;
        if(values.get(4).hasSetup()) {
            file = values.get(4).getSubEid();
        }else{
            file = "";
        }

        String teacher;
        if(values.get(5).hasSetup()) {
            teacher = values.get(5).getSubEid();
        }else{
            teacher = "";
        }

        String lecturer;
        if(values.get(6).hasSetup()) {
            lecturer = values.get(6).getSubEid();
        }else{
            lecturer = "";
        }

        boolean isOpen = values.get(7).isOpen();

        // Folds courseType into range once: 503 becomes 3 and -2 becomes 498, but 1200 only
        // becomes 700. The field itself is changed, so a second call sees the already folded
        // value.
        if (this.courseType > 500){
            this.courseType = this.courseType - 500;
        }

        if (this.courseType < 0){
            this.courseType = this.courseType + 500;
        }

        params.put("action", "save");
        params.put("courseType", this.courseType);
        params.put("class_name", "com.norlevik.hdms.courseware.EasyCourse");

        params.put("language", language);
        params.put("courseware.title", title);

        params.put("courseware.enable_comment", isOpen?"true":"false");

        if (this.eid != null && this.eid.length() > 0) {
            params.put("eid", this.eid);
        }

        if (image != null && image.length() > 0){
            params.put("coverImage", image); //封面
        }

        if (desc != null && desc.length() > 0) {
              params.put("courseware.description", desc); //课程简介
        }

        if (file != null && file.length() > 0){
            // The id is sent with a trailing semicolon, so "abc" goes out as "abc;".
            params.put("uploadRscFile(AD)", file+";"); //课程资源
        }

        if (teacher != null && teacher.length() > 0){
            params.put("courseware.lecturer_id", teacher);     //老师
        }

        if (lecturer != null && lecturer.length() > 0){
            params.put("courseware.provider_id", lecturer);   //讲师
        }

        if (vodRequestEid != null && vodRequestEid.length() > 0){
            params.put("vodRequestEid", vodRequestEid);
        }
    }
}
