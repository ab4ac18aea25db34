/*
 * Serializable course record used on the course management screens. It carries identity and
 * descriptive fields, the lecturer and provider, sharing flags, review and transcoding statuses,
 * and separate review codes for department and company-wide sharing. Most getters return the raw
 * field, while several string getters and getVideoRecord substitute an empty value for null. The
 * two derived getters, getDeptState and getCenterState, recompute a display state from
 * dept_cp_status and eu_cp_status on every call and write it back to their own fields. For that
 * reason the status setters must be called before those getters are read.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import com.norlevik.hdms.app.model.train.TrainTeacher;

import java.io.Serializable;

public class CourseManage implements Serializable {


    private String eid;
    private String base_eid;
    private String title;
    private String language;
    private String cp_eid;
    private String cp_dept_eid; //用于课程提交者
    private String adImage;

    public String getDeptTags() {
        return deptTags;
    }

    public void setDeptTags(String deptTags) {
        this.deptTags = deptTags;
    }

    private String deptTags;

    public String getEuTagEid() {
        return euTagEid;
    }

    public void setEuTagEid(String euTagEid) {
        this.euTagEid = euTagEid;
    }

    public String getDeptTagEid() {
        return deptTagEid;
    }

    public void setDeptTagEid(String deptTagEid) {
        this.deptTagEid = deptTagEid;
    }

    private String dept_eid; // 部门共享
    public String getDept_eid() {
        return dept_eid;
    }

    public void setDept_eid(String dept_eid) {
        this.dept_eid = dept_eid;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    private int dept_id;
    private boolean euCourse; // 全员共享
    private boolean deptCourse; // 部门共享
    private String euTagEid;
    private String deptTagEid;



    public boolean isEuCourse() {
        return euCourse;
    }

    public void setEuCourse(boolean euCourse) {
        this.euCourse = euCourse;
    }

    public boolean isDeptCourse() {
        return deptCourse;
    }

    public void setDeptCourse(boolean deptCourse) {
        this.deptCourse = deptCourse;
    }

    /**
     * openStatus and vodRequestStatus are independent codes listed at their fields; nothing here
     * derives one from the other.
     */
    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getVodRequestStatus() {
        return vodRequestStatus;
    }

    public void setVodRequestStatus(int vodRequestStatus) {
        this.vodRequestStatus = vodRequestStatus;
    }

    private int vodRequestStatus; //0:上传未提交申请 1:待审核 2:审核失败 3:审核成功
    private int openStatus; // -1:审核不通过 0:待审核 1:不需要申请 2:审核通过并向公众开放课程

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    private int courseType; // 课程类型: 1-点播课程，2-直播课程，3-直播课程录制，4-小视频

    public int getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(int convertStatus) {
        this.convertStatus = convertStatus;
    }

    private int convertStatus; // 转码状态 -1:转码失败 0:正在转换 1:等待转换 2:转码成功

    public boolean isEnable_comment() {
        return enable_comment;
    }

    public void setEnable_comment(boolean enable_comment) {
        this.enable_comment = enable_comment;
    }

    /**
     * 是否开启讨论
     */
    private boolean enable_comment;

    /**
     * Lecturer and provider are TrainTeacher objects that stay null until set; the getters return
     * them without substitution, so callers such as the management form check for null first.
     */
    public TrainTeacher getLecturer() {
        return lecturer;
    }

    public void setLecturer(TrainTeacher lecturer) {
        this.lecturer = lecturer;
    }

    public TrainTeacher getProvider() {
        return provider;
    }

    public void setProvider(TrainTeacher provider) {
        this.provider = provider;
    }

    private TrainTeacher lecturer; //课程讲师
    private TrainTeacher provider; //课程提供方



    /**
     * Returns an empty string for a null ad image, which lets the form test its length directly.
     */
    public String getAdImage() {
        return adImage == null ? "" : adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }


    /**
     * A null language reads as an empty string, for which the form shows its default language
     * label.
     */
    public String getLanguage() {
        return language == null ? "" : language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Unlike getEid, this turns a null base eid into an empty string, so callers can test its
     * length without a null check.
     */
    public String getBase_eid() {
        return base_eid == null ? "" : base_eid;
    }

    public void setBase_eid(String base_eid) {
        this.base_eid = base_eid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCp_eid() {
        return cp_eid;
    }

    public String getCp_dept_eid() {
        return cp_dept_eid;
    }

    public void setCp_dept_eid(String cp_dept_eid) {
        this.cp_dept_eid = cp_dept_eid;
    }

    public void setCp_eid(String cp_eid) {
        this.cp_eid = cp_eid;
    }

    private String image;
    private String length;
    private int masterMins;
    private String convertedDescription;
    private String keywords;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(int masterMins) {
        this.masterMins = masterMins;
    }

    public String getConvertedDescription() {
        return convertedDescription;
    }

    public void setConvertedDescription(String convertedDescription) {
        this.convertedDescription = convertedDescription;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    private CourseVideoRecord videoRecord;

    /**
     * When no record is set, each call returns a new empty CourseVideoRecord that is not stored,
     * so changes made through it are not kept.
     */
    public CourseVideoRecord getVideoRecord() {
        return videoRecord == null ? new CourseVideoRecord() : videoRecord;
    }

    public void setVideoRecord(CourseVideoRecord videoRecord) {
        this.videoRecord = videoRecord;
    }

    private int status; // 0:审核不通过 1:待审核 2:审核通过

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String corpDesc; // 全员共享描述

    public String getCorpDesc() {
        return corpDesc == null ? "" : corpDesc;
    }

    public void setCorpDesc(String corpDesc) {
        this.corpDesc = corpDesc;
    }

    private String deptDesc; // 部门共享描述

    public String getDeptDesc() {
        return deptDesc == null ? "" : deptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    /**
     * Raw sharing review codes for department and company-wide sharing; getDeptState and
     * getCenterState translate them into the 101–105 display codes.
     */
    private int dept_cp_status;
    private int eu_cp_status;

    public int getDept_cp_status() {
        return dept_cp_status;
    }

    public void setDept_cp_status(int dept_cp_status) {
        this.dept_cp_status = dept_cp_status;
    }

    public int getEu_cp_status() {
        return eu_cp_status;
    }

    public void setEu_cp_status(int eu_cp_status) {
        this.eu_cp_status = eu_cp_status;
    }

    /**
     * Cached result of getDeptState. It is overwritten on each call, so a value given to
     * setDeptState survives only until the next read.
     */
    private int deptState; // 0:无状态 101:不通过 102:审核中 103:审核通过 104:已终止 105:分享中

    /**
     * Maps dept_cp_status to a display code: -1 to 104, 1 to 103, 2 to 101, 3 to 102, 4 to 105,
     * and anything else, 0 included, to 0. For example dept_cp_status 3 gives 102, the in-review
     * state, and that value is stored in deptState before it is returned.
     */
    public int getDeptState() {
        switch (this.dept_cp_status) {
            case -1:
                this.deptState = 104;
                break;
            case 1:
                this.deptState = 103;
                break;
            case 2:
                this.deptState = 101;
                break;
            case 3:
                this.deptState = 102;
                break;
            // Covers 4 and every unlisted code, such as 0 or 5; all codes except 4 fall back to 0.
            default:
                if (this.dept_cp_status == 4) {
                    this.deptState = 105;
                }
                else {
                    this.deptState = 0;
                }
                break;
        }
        return deptState;
    }

    public void setDeptState(int deptState) {
        this.deptState = deptState;
    }

    /**
     * Cached result of getCenterState, rewritten from eu_cp_status on every read.
     */
    private int centerState; // 0:无状态 101:不通过 102:审核中 103:审核通过 104:已终止 105:分享中

    /**
     * Applies the same mapping as getDeptState to eu_cp_status, so eu_cp_status -1 yields 104 and
     * 2 yields 101. If the codes change, the two getters must be changed together.
     */
    public int getCenterState() {
        switch (this.eu_cp_status) {
            case -1:
                this.centerState = 104;
                break;
            case 1:
                this.centerState = 103;
                break;
            case 2:
                this.centerState = 101;
                break;
            case 3:
                this.centerState = 102;
                break;
            default:
                if (this.eu_cp_status == 4) {
                    this.centerState = 105;
                }
                else {
                    this.centerState = 0;
                }
                break;
        }
        return centerState;
    }

    public void setCenterState(int centerState) {
        this.centerState = centerState;
    }

    /**
     * Null becomes an empty string; the field is declared below.
     */
    public String getVodRequestEid() {
        return vodRequestEid == null ? "" : vodRequestEid;
    }

    public void setVodRequestEid(String vodRequestEid) {
        this.vodRequestEid = vodRequestEid;
    }

    private String vodRequestEid;

    /**
     * Plain flags stored as given; unlike euCourse and deptCourse, they are read through isDept,
     * isEu and isEditable.
     */
    private boolean isDept;
    private boolean isEu;
    private boolean isEditable;

    public boolean isDept() {
        return isDept;
    }

    public void setDept(boolean dept) {
        isDept = dept;
    }

    public boolean isEu() {
        return isEu;
    }

    public void setEu(boolean eu) {
        isEu = eu;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    // 课程管理申请时用的字段
    private long rarule_id;

    /**
     * Kept as a long here, while CourseApplyModel stores rarule_id as a String, so values moving
     * between the two need converting.
     */
    public long getRarule_id() {
        return rarule_id;
    }

    public void setRarule_id(long rarule_id) {
        this.rarule_id = rarule_id;
    }
}
