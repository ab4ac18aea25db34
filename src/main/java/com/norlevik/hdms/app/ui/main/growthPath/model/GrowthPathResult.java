/*
 * Course record extended with one extra string, linktype, read and written through its getter and
 * setter.
 */
package com.norlevik.hdms.app.ui.main.growthPath.model;

import com.norlevik.hdms.app.model.store.Course;

public class GrowthPathResult extends Course {


    private String linktype;

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }
}
