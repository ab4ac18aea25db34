/*
 * Wraps one MyReport in a collect field, null until set; not Serializable.
 */
package com.norlevik.hdms.app.model.profile;

public class MyReportModel {

    private MyReport collect;

    public MyReport getCollect() {
        return collect;
    }

    public void setCollect(MyReport collect) {
        this.collect = collect;
    }
}
