/*
 * Holds the response for a job-map detail: header image and description strings, plus one page of
 * courses. The getters return "" or an empty list in place of null.
 */
package com.norlevik.hdms.app.ui.main.jobMap.model;

import com.norlevik.hdms.app.model.store.Course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 岗位地图 详情: header data and one page of courses
 */
public class JobMapDetail implements Serializable {

    private String image;
    private String desc;
    private List<Course> results;

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<Course> getResults() {
        // When results is unset, a new empty list is returned on each call, so items added to it
        // are not stored.
        return results == null ? new ArrayList<Course>() : results;
    }

    public void setResults(List<Course> results) {
        this.results = results;
    }
}
