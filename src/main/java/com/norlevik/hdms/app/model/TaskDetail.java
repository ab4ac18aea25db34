/*
 * Holds a serializable task detail that bundles a course, roster, evaluations, exam, study
 * records, time limit and pass checks with a set of boolean flags. Getters for nested objects and
 * lists mostly supply a default when the field is null. Course, exam, time limit, records and pass
 * checks return a fresh object on each call without storing it, while getRoster creates one roster
 * and keeps it. The stored record JSON falls back to a fixed default document when missing.
 */
package com.norlevik.hdms.app.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.main.course.model.CourseLimit;
import com.norlevik.hdms.app.ui.main.course.model.CourseRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Java serialization writes the nested objects too, including the raw recordMap, so every value
 * they hold must be serializable for writing to succeed.
 */
public class TaskDetail implements Serializable {

    private Course course;
    private String mobileable;
    private Roster roster;
    private Eva eva;
    private Exam exam;
    private String roster_id;
    private String api_server;
    private boolean passed;
    private boolean valid;
    /**
     * Raw study record as JSON text. getRecordJson substitutes a default document when it is null
     * or empty.
     */
    private String recordJson;
    private Map recordMap;
    private List<CourseRecord> records;
    //文案显示
    private String msg;
    private CourseLimit timeLimit;
    //是否换课
    private boolean assignable;
    //是否可以点播
    private boolean byHand;
    //是否可以快速学习
    private boolean speedup;
    //        获得学分
    private boolean creditEnable;

    private boolean isAdmin;
    private boolean isDeptManager;

    private ArrayList<PassCheck> passchecks;
    private String expired;
    private Eva courseEva;
    private boolean isIncludedByPackage;
    private int status;

    public boolean isSpeedup() {
        return speedup;
    }

    public void setSpeedup(boolean speedup) {
        this.speedup = speedup;
    }

    public boolean isByHand() {
        return byHand;
    }

    public void setByHand(boolean byHand) {
        this.byHand = byHand;
    }

    public boolean isAssignable() {
        return assignable;
    }

    public void setAssignable(boolean assignable) {
        this.assignable = assignable;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isDeptManager() {
        return isDeptManager;
    }

    public void setDeptManager(boolean deptManager) {
        isDeptManager = deptManager;
    }

    public CourseLimit getTimeLimit() {
        // Returns a new CourseLimit when unset, without storing it, so changes made to that
        // default are lost after the call. getRecords, getCourse, getExam and getPasschecks follow
        // the same rule.
        return timeLimit == null ? new CourseLimit() : timeLimit;
    }

    public void setTimeLimit(CourseLimit timeLimit) {
        this.timeLimit = timeLimit;
    }

    public List<CourseRecord> getRecords() {
        return records == null ? new ArrayList<CourseRecord>() : records;
    }

    public void setRecords(List<CourseRecord> records) {
        this.records = records;
    }

    public boolean isCreditEnable() {
        return creditEnable;
    }

    public void setCreditEnable(boolean creditEnable) {
        this.creditEnable = creditEnable;
    }

    public String getApi_server() {
        return api_server;
    }

    public void setApi_server(String api_server) {
        this.api_server = api_server;
    }

    public Course getCourse() {
        // Each call made while course is null builds a separate Course, so two calls never share
        // the same default object.
        return course == null ? new Course() : course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getMobileable() {
        // Null becomes an empty string, so the value can be compared without a null check.
        return mobileable == null ? "" : mobileable;
    }

    public void setMobileable(String mobileable) {
        this.mobileable = mobileable;
    }

    public Roster getRoster() {
        // Unlike the other defaulting getters, this stores the new Roster. Later calls, changes
        // made through the returned object, and toString all see the same instance.
        if (roster == null) {
            roster = new Roster();
        }
        return roster;
    }

    public void setRoster(Roster roster) {
        this.roster = roster;
    }

    public Eva getEva() {
        // May return null: eva gets no default, and neither does courseEva.
        return eva;
    }

    public void setEva(Eva eva) {
        this.eva = eva;
    }

    public Exam getExam() {
        return exam == null ? new Exam() : exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public ArrayList<PassCheck> getPasschecks() {
        return passchecks == null ? new ArrayList<PassCheck>() : passchecks;
    }

    public void setPasschecks(ArrayList<PassCheck> passchecks) {
        this.passchecks = passchecks;
    }

    public String getRecordJson() {
        // When recordJson is null or empty, the default is a JSON object whose keys 0 and curr
        // both map to the string 0.
        return TextUtils.isEmpty(recordJson) ? "{\"0\":\"0\",\"curr\":\"0\"}" : recordJson;
    }

    public void setRecordJson(String recordJson) {
        this.recordJson = recordJson;
    }

    /**
     * Parses getRecordJson, so the default record is applied when nothing is stored.
     * The value given to setRecordMap is never read.
     */
    public Map getRecordMap() {
        // For object text, fastjson returns a JSONObject, which implements Map. recordJson must
        // therefore hold a JSON object, since an array or a scalar would make the cast fail.
        Object result = JSON.parse(getRecordJson());
        return (Map) result;
    }

    public void setRecordMap(Map recordMap) {
        this.recordMap = recordMap;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists only course, mobileable, roster, eva, exam and passchecks. It reads the fields
        // directly, so null ones print as null rather than as the getters' defaults.
        return "TaskDetail{" +
                "course=" + course +
                ", mobileable='" + mobileable + '\'' +
                ", roster=" + roster +
                ", eva=" + eva +
                ", exam=" + exam +
                ", passchecks=" + passchecks +
                '}';
    }

    public String getRoster_id() {
        return roster_id;
    }

    public void setRoster_id(String roster_id) {
        this.roster_id = roster_id;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public Eva getCourseEva() {
        return courseEva;
    }

    public void setCourseEva(Eva courseEva) {
        this.courseEva = courseEva;
    }

    public boolean isIncludedByPackage() {
        return isIncludedByPackage;
    }

    public void setIncludedByPackage(boolean includedByPackage) {
        isIncludedByPackage = includedByPackage;
    }
}
