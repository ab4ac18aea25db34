/*
 * Stores one course saved for offline use as an ORMLite row keyed by eid. userId records the
 * owner, and jsonFile holds a string the class never opens or checks. totalSize is a long column,
 * so large sizes fit past the int range. The class is also Serializable, so one object can travel
 * as a whole between components.
 */
package com.norlevik.hdms.app.model.course;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class OfflineCourse implements Serializable {

    @DatabaseField(id = true)
    private String eid;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String jsonFile;
    /**
     * A long so sizes beyond 2^31 - 1 fit, and it reads 0 until it is set.
     */
    @DatabaseField
    private long totalSize;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJsonFile() {
        return jsonFile;
    }

    public void setJsonFile(String jsonFile) {
        this.jsonFile = jsonFile;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
