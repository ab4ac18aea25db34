/*
 * Carries the data behind one course view: an int type, a header title, an evaluation, an exam,
 * materials, course nodes and activity records. The header title getter returns an empty string
 * for null. The materials and nodes getters return a new empty list that is not stored. getRecords
 * returns the field as set, so callers must handle null.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.store.CourseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个课程数据
 */
public class CourseStudy {

    /**
     * Nothing here checks or limits this value; its meaning is left to the code that sets and
     * reads it.
     */
    private int type;           //类型
    private String headerTitle; //头部标题

    private Eva eva;
    private Exam exam;
    private List<CourseMaterial> materials;
    private List<CourseNode> nodes;

    private List<CourseRecord> records;

    public List<CourseRecord> getRecords() {
        return records;
    }

    public void setRecords(List<CourseRecord> records) {
        this.records = records;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeaderTitle() {
        return headerTitle == null ? "" : headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public List<CourseMaterial> getMaterials() {
        return materials == null ? new ArrayList<CourseMaterial>() : materials;
    }

    public void setMaterials(List<CourseMaterial> materials) {
        this.materials = materials;
    }

    public Eva getEva() {
        return eva;
    }

    public void setEva(Eva eva) {
        this.eva = eva;
    }

    public Exam getExam() {
        return exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public List<CourseNode> getNodes() {
        return nodes == null ? new ArrayList<CourseNode>() : nodes;
    }

    public void setNodes(List<CourseNode> nodes) {
        this.nodes = nodes;
    }
}
