/*
 * Serializable holder for a job map response: a total, a list of JobMapData entries and a
 * MyJobCourse. getData never returns null; when unset it hands back a new empty list each call, so
 * items added to that list are not kept.
 */
package com.norlevik.hdms.app.ui.main.jobMap.model;

import com.norlevik.hdms.app.ui.main.growthPath.model.JobMapData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobMap implements Serializable {
    private int total;
    private List<JobMapData> data;
    private MyJobCourse myJobCourse;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<JobMapData> getData() {
        return data == null ? new ArrayList<JobMapData>() : data;
    }

    public void setData(List<JobMapData> data) {
        this.data = data;
    }

    public MyJobCourse getMyJobCourse() {
        return myJobCourse;
    }

    public void setMyJobCourse(MyJobCourse myJobCourse) {
        this.myJobCourse = myJobCourse;
    }
}
