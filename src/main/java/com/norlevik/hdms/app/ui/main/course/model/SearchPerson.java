/*
 * Plain serializable name and eid pair. CoursePersonSearchActivity shows the name in its result
 * list and returns both, and neither getter replaces null.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

/**
 * 人员搜索结果 (ApiManager.searchPerson)
 */
public class SearchPerson implements Serializable {

    private String eid;
    private String name;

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
}
