/*
 * Holds one instructor: name, image, department, grade and resume as strings, score and duration
 * as doubles, and the counts of courses and students. String getters give an empty string for
 * null, and the numbers read zero when never set.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;

/**
 * 讲师; last marks the last item of a list
 */
public class Instructor implements Serializable {

    private String name;
    private String image;
    private String dept;
    private String grade;
    private String resume;
    /**
     * score and duration are doubles with no formatting here, so each caller picks its own
     * rounding when showing them.
     */
    private double score;
    private double duration;
    private int courses;
    private int students;
    /**
     * last is not derived from any list; it stays false until a caller sets it on the final item.
     */
    private boolean last;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDept() {
        return dept == null ? "" : dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getGrade() {
        return grade == null ? "" : grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getResume() {
        return resume == null ? "" : resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public int getCourses() {
        return courses;
    }

    public void setCourses(int courses) {
        this.courses = courses;
    }

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
