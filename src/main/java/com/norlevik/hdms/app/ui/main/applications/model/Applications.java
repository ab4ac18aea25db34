/*
 * Wraps the list of app groups. getData hands back a fresh empty list when none was set, so
 * changes to that list are not kept.
 */
package com.norlevik.hdms.app.ui.main.applications.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用列表
 */
public class Applications implements Serializable {

    private List<ApplicationsData> data;

    public List<ApplicationsData> getData() {
        return data == null ? new ArrayList<ApplicationsData>() : data;
    }

    public void setData(List<ApplicationsData> data) {
        this.data = data;
    }
}
