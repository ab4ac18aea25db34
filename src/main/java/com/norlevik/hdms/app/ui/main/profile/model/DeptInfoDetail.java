/*
 * Holds one department's detail record as a Serializable bean: four text fields, two int counts,
 * and nested course, program and budget objects, and no getter in it returns null.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

public class DeptInfoDetail implements Serializable {

    private String assistant;
    private String manager;
    private String name;
    private String traindirector;
    private int personSize;
    private int year;
    private DeptInfoDetailCourse courses;
    private DeptInfoDetailProgram program;
    private DeptInfoDetailBudget budget;

    public String getAssistant() {
        // A null assistant reads back as an empty string, including after setAssistant(null);
        // getManager, getName and getTraindirector follow the same rule.
        return assistant == null ? "" : assistant;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public String getManager() {
        return manager == null ? "" : manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTraindirector() {
        return traindirector == null ? "" : traindirector;
    }

    public void setTraindirector(String traindirector) {
        this.traindirector = traindirector;
    }

    public int getPersonSize() {
        return personSize;
    }

    public void setPersonSize(int personSize) {
        this.personSize = personSize;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public DeptInfoDetailCourse getCourses() {
        // When courses is null, each call builds a fresh DeptInfoDetailCourse that is not stored,
        // so values set on it are lost; use setCourses to attach one. getProgram and getBudget
        // behave the same way.
        return courses == null ? new DeptInfoDetailCourse() : courses;
    }

    public void setCourses(DeptInfoDetailCourse courses) {
        this.courses = courses;
    }

    public DeptInfoDetailProgram getProgram() {
        return program == null ? new DeptInfoDetailProgram() : program;
    }

    public void setProgram(DeptInfoDetailProgram program) {
        this.program = program;
    }

    public DeptInfoDetailBudget getBudget() {
        return budget == null ? new DeptInfoDetailBudget() : budget;
    }

    public void setBudget(DeptInfoDetailBudget budget) {
        this.budget = budget;
    }
}
