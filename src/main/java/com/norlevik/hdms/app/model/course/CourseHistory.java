/*
 * ORMLite-mapped entry that stores a history string together with a long modification time.
 */
package com.norlevik.hdms.app.model.course;

import com.j256.ormlite.field.DatabaseField;

public class CourseHistory {

    /**
     * The history text itself is the id column, so each distinct text maps to one row; its getter
     * reads null as "".
     */
    @DatabaseField(id = true)
    private String history;
    @DatabaseField
    private long lastModifyDateTime;

    public String getHistory() {
        return history==null?"":history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public long getLastModifyDateTime() {
        return lastModifyDateTime;
    }

    public void setLastModifyDateTime(long lastModifyDateTime) {
        this.lastModifyDateTime = lastModifyDateTime;
    }
}
