/*
 * Serializable model of one live plan as a viewer sees it: course texts, timing, enrollment,
 * score, phases, rules, records, monitors, replay course and per-user flags. Most accessors return
 * fields unchanged, but a few fill in missing values. getEnd, getEnroll_end and getIsOpen
 * substitute an empty string or false. getLearningRecord and getRecords create an empty object and
 * keep it. getVodCourse returns a fresh empty course each time without storing it, so callers
 * holding a returned object should know which of these cases they got.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivePlan implements Serializable {

    private String coverImage;//课程封面

    //String 直播简介,
    private String comment;
    //String 课程简介,
    private String des;
    //String 表示课程id,
    private String eid;
    //String 直播时长,
    private String masterMins;
    //String 表示名称, 课程名称,
    private String name;
    //String 课程目标,
    private String objective;
    // session: "课程表达码"
    private String session;
    // serial:"常规标识码"
    private String serial;
    /**
     * getPhases returns this list as stored, so it can be null, unlike records.
     */
    private List<Phase> phases;

    /**
     * Start time as a plain string; getBegin returns it unchanged and may return null, while
     * getEnd maps null to an empty string.
     */
    private String begin;
    // end: "直播结束时间"
    private String end;
    // enrollSize: "报名人数"
    private int enrollSize;
    // enroll_begin: "报名起始时间"
    private String enroll_begin;
    // enroll_end: "报名截止时间"
    private String enroll_end;

    //收看流程
    private LivePlanEn en;

    // evaScore: "评价分数"
    private float evaScore;

    //学习记录
    private LivePlanLearningRecord learningRecord;

    /**
     * Rules are returned as stored and may be null.
     */
    private List<LivePlanRule> rules;

    /**
     * getRecords creates this as an empty list on first access and keeps it, so items added to the
     * returned list stay in the plan.
     */
    private List<LivePlanRecord> records;

    //直播状态
    private Boolean isOpen;

    /**
     * title and imageUrl are separate from name and coverImage; nothing here copies one into the
     * other.
     */
    private String title;
    private String imageUrl;

    //直播回看
    private LiveVodCourse vodCourse;

    //当前用户是否收藏了该直播
    private boolean favorited;

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(String masterMins) {
        this.masterMins = masterMins;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public List<Phase> getPhases() {
        return phases;
    }

    public void setPhases(List<Phase> phases) {
        this.phases = phases;
    }

    /**
     * status, statusLabel and livePlanStatus are independent fields here; unlike ManageLive, this
     * class derives no live type from livePlanStatus.
     */
    private int status;

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    /**
     * A null end time reads as an empty string, while the stored field stays null.
     */
    public String getEnd() {
        return end == null ? "" : end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getEnrollSize() {
        return enrollSize;
    }

    public void setEnrollSize(int enrollSize) {
        this.enrollSize = enrollSize;
    }

    public String getEnroll_begin() {
        return enroll_begin;
    }

    public void setEnroll_begin(String enroll_begin) {
        this.enroll_begin = enroll_begin;
    }

    public String getEnroll_end() {
        // Same null-to-empty rule as getEnd.
        return enroll_end == null ? "" : enroll_end;
    }

    public void setEnroll_end(String enroll_end) {
        this.enroll_end = enroll_end;
    }

    public LivePlanEn getEn() {
        return en;
    }

    public void setEn(LivePlanEn en) {
        this.en = en;
    }

    public float getEvaScore() {
        return evaScore;
    }

    public void setEvaScore(float evaScore) {
        this.evaScore = evaScore;
    }

    public LivePlanLearningRecord getLearningRecord() {
        // The record is created on first access and stored, so later calls and edits share one
        // object.
        if (learningRecord == null) {
            learningRecord = new LivePlanLearningRecord();
        }
        return learningRecord;
    }

    public void setLearningRecord(LivePlanLearningRecord learningRecord) {
        this.learningRecord = learningRecord;
    }

    public List<LivePlanRule> getRules() {
        return rules;
    }

    public void setRules(List<LivePlanRule> rules) {
        this.rules = rules;
    }

    public List<LivePlanRecord> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    public void setRecords(List<LivePlanRecord> records) {
        this.records = records;
    }

    /**
     * A null isOpen reads as false, so a missing state counts as not open.
     */
    public Boolean getIsOpen() {
        return isOpen == null ? false : isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public LiveVodCourse getVodCourse() {
        // Without a replay course, each call builds a new empty LiveVodCourse that is not stored,
        // so changes to it are not kept unless passed to setVodCourse.
        return vodCourse == null ? new LiveVodCourse() : vodCourse;
    }

    public void setVodCourse(LiveVodCourse vodCourse) {
        this.vodCourse = vodCourse;
    }

    //管家
    private List<LiveMonitor> monitors;

    public List<LiveMonitor> getMonitors() {
        // Monitors are returned as stored and may be null.
        return monitors;
    }

    public void setMonitors(List<LiveMonitor> monitors) {
        this.monitors = monitors;
    }

    private String statusLabel;

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    // 报名类型
    private int enrollType;

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    //当前用户是否是创建人
    private boolean isCreator;

    public boolean isCreator() {
        return isCreator;
    }

    public void setCreator(boolean creator) {
        isCreator = creator;
    }

    private int livePlanStatus;

    public int getLivePlanStatus() {
        return livePlanStatus;
    }

    public void setLivePlanStatus(int livePlanStatus) {
        this.livePlanStatus = livePlanStatus;
    }
}
