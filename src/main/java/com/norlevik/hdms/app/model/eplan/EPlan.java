/*
 * Carries one plan as the screens receive it: text fields, two date strings, counters, and nested
 * Enrollment, PassCheck, Eva, Course, Exam and Certificate values. Unlike most models shown here,
 * EPlan does not implement Serializable, so it cannot be put where a Serializable is required.
 * Every accessor reads or writes its field directly, with only Java's defaults: null references,
 * zero numbers and false for favorited.
 */
package com.norlevik.hdms.app.model.eplan;

import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.store.Course;

import java.util.List;

public class EPlan {

    private String eid;
    private String name;
    private String title;
    private String des;
    private String objective;
    private String comment;
    /**
     * imageUrl and imgUrl are two independent fields. Neither getter falls back to the other, so
     * callers must read the one the data fills.
     */
    private String imageUrl;
    private String imgUrl;
    /**
     * begin and end stay raw strings; no parsing or ordering check happens here, so end may be
     * earlier than begin, or empty.
     */
    private String begin;
    private String end;
    private int status;
    /**
     * score is a float, while masterMins and learningMins are whole minutes; no field is computed
     * from another.
     */
    private float score;
    private int masterMins;
    private int learningMins;
    /**
     * eplan_person_size is stored as given and is not derived from any list held here.
     */
    private int eplan_person_size;
    private Enrollment enrollment;
    private PassCheck passcheck;
    private Eva evaluation;
    /**
     * These lists are null until set, and the getters hand back the same list object, so adding to
     * getCourses() changes this plan's list in place.
     */
    private List<Course> courses;
    private List<Exam> exams;
    private List<Certificate> certificates;
    private boolean favorited;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(int masterMins) {
        this.masterMins = masterMins;
    }

    public int getLearningMins() {
        return learningMins;
    }

    public void setLearningMins(int learningMins) {
        this.learningMins = learningMins;
    }

    public int getEplan_person_size() {
        return eplan_person_size;
    }

    public void setEplan_person_size(int eplan_person_size) {
        this.eplan_person_size = eplan_person_size;
    }

    public Enrollment getEnrollment() {
        return enrollment;
    }

    public void setEnrollment(Enrollment enrollment) {
        this.enrollment = enrollment;
    }

    public PassCheck getPasscheck() {
        return passcheck;
    }

    public void setPasscheck(PassCheck passcheck) {
        this.passcheck = passcheck;
    }

    public Eva getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Eva evaluation) {
        this.evaluation = evaluation;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<Exam> getExams() {
        return exams;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }

    public List<Certificate> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    /**
     * Defaults to false, so a plan built without this value reads as not favorited.
     */
    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }
}
