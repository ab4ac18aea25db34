/*
 * Holds one easy-course summary for display. Several facts appear in pairs of unrelated fields:
 * name and title, img and image, students and learners. No getter falls back from one field to its
 * partner, so a caller reading one of a pair sees null or 0 when only the other was set. Counts
 * and the score are stored as given. The date string time is not parsed.
 */
package com.norlevik.hdms.app.model.easycourse;

import java.io.Serializable;

public class EasyCourse implements Serializable {

    private String eid;
    private String name;
    private String title;
    /**
     * img and image are separate fields; getImg never falls back to image, and getImage never
     * falls back to img.
     */
    private String img;
    private String image;
    private String creator_name;
    private String dept;
    private String time;
    private int status;
    private float score;
    /**
     * students and learners are independent counts, and passed below is not checked to be at most
     * either one.
     */
    private int students;
    private int learners;
    private int passed;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public int getLearners() {
        return learners;
    }

    public void setLearners(int learners) {
        this.learners = learners;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }
}
