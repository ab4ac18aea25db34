/*
 * Holds one block of search results: the server's total, a title, a type, and course, document and
 * thread item lists. BaseGSFragment reads only the list that matches the requested type. Getters
 * return "" or a new empty list in place of null, so callers need no null checks. An empty list
 * returned that way is not stored, so adding to it changes nothing.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.model;

import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.store.Course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlobalSearchData implements Serializable {

    /**
     * Count on the server across all pages, compared with the number of items loaded so far.
     */
    private int total;
    private String title;
    private String type;
    private List<Course> courseItems;
    private List<Edoc> edocItems;
    private List<Discuss> threadItems;

    /**
     * One-based position set by BaseGSFragment for "all" results; otherwise it stays 0.
     */
    private int dataIndex;

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTitle() {

        if (title == null){
            return "";
        }

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {

        if (type == null){
            return "";
        }

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Course> getCourseItems() {

        if (courseItems == null){
            return new ArrayList<>();
        }

        return courseItems;
    }

    public void setCourseItems(List<Course> courseItems) {
        this.courseItems = courseItems;
    }

    public List<Edoc> getEdocItems() {

        if (edocItems == null){
            return new ArrayList<>();
        }

        return edocItems;
    }

    public void setEdocItems(List<Edoc> edocItems) {
        this.edocItems = edocItems;
    }

    public List<Discuss> getThreadItems() {

        if (threadItems == null){
            return new ArrayList<>();
        }

        return threadItems;
    }

    public void setThreadItems(List<Discuss> threadItems) {
        this.threadItems = threadItems;
    }
}
