/*
 * Serializable response holder for a course application request. It carries the list of
 * CourseApply entries, a message, the review and base eids, the owning department, sharing and
 * release flags, a review status with its comment, and an expiry date. The getters for the entry
 * list, the message and the expiry date substitute defaults for null, so callers can read them
 * without checks. The remaining getters return the stored value as is. The status field tells the
 * caller whether the course has to be looked up by base_eid instead.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseApplyModel implements Serializable {

    /**
     * Stays null until set; getData hides that behind an empty list.
     */
    private List<CourseApply> data;
    private String msg;
    private String rarule_id; // 学习地图管理审核ID包含多个课程，给管理后台使用
    private String base_eid;
    private boolean hasEmptyNode; // 拆分的时候使用
    private boolean hasNonExam; // 拆分的时候使用
    private String dept_eid; // 所属部门EID
    private String depName; // 所属部门名称
    private boolean refused;
    private int cp_status;
    private String cp_eid;
    private String comment;
    private boolean hasRelease; //是否已公布
    private boolean euCourse; //是否是全员共享下的课程
    private boolean deptCourse; //是否是授权管理部门的课程
    private int status; // 0:普通课程 1:申请中课程，需使用base_eid查询

    private boolean needShowMsg; // 是否需要弹窗展示提示

    /**
     * Returns an empty string for a null expiry date; the backing field is declared below its
     * accessors.
     */
    public String getExpiredDate() {
        return expiredDate == null ? "" : expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    private String expiredDate; // 过期时间

    public String getDept_eid() {
        return dept_eid;
    }

    public void setDept_eid(String dept_eid) {
        this.dept_eid = dept_eid;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public boolean isRefused() {
        return refused;
    }

    public void setRefused(boolean refused) {
        this.refused = refused;
    }

    public int getCp_status() {
        return cp_status;
    }

    public void setCp_status(int cp_status) {
        this.cp_status = cp_status;
    }

    public String getCp_eid() {
        return cp_eid;
    }

    public void setCp_eid(String cp_eid) {
        this.cp_eid = cp_eid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isHasRelease() {
        return hasRelease;
    }

    public void setHasRelease(boolean hasRelease) {
        this.hasRelease = hasRelease;
    }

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
     * A null list yields a fresh empty ArrayList that is not stored, so items added to the
     * returned list are lost until setData supplies a real list.
     */
    public List<CourseApply> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<CourseApply> data) {
        this.data = data;
    }

    /**
     * Falls back to a fixed unknown-error text when the message is null or of length zero, so a
     * dialog always has something to show; for example setMsg("") still yields the fallback.
     */
    public String getMsg() {
        return msg != null && msg.length() > 0 ? msg : "未知错误";
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRarule_id() {
        return rarule_id;
    }

    public void setRarule_id(String rarule_id) {
        this.rarule_id = rarule_id;
    }

    public boolean isHasEmptyNode() {
        return hasEmptyNode;
    }

    public void setHasEmptyNode(boolean hasEmptyNode) {
        this.hasEmptyNode = hasEmptyNode;
    }

    public boolean isHasNonExam() {
        return hasNonExam;
    }

    public void setHasNonExam(boolean hasNonExam) {
        this.hasNonExam = hasNonExam;
    }

    public boolean isNeedShowMsg() {
        return needShowMsg;
    }

    public void setNeedShowMsg(boolean needShowMsg) {
        this.needShowMsg = needShowMsg;
    }

    public String getBase_eid() {
        return base_eid;
    }

    public void setBase_eid(String base_eid) {
        this.base_eid = base_eid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
