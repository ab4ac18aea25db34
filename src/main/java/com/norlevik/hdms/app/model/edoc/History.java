/*
 * ORMLite-mapped record whose history string is the id column, so each distinct history value maps
 * to one row, paired with a lastModifyDateTime long column.
 */
package com.norlevik.hdms.app.model.edoc;

import com.j256.ormlite.field.DatabaseField;

public class History {

    @DatabaseField(id = true)
    private String history;

    @DatabaseField
    private long lastModifyDateTime;

    public String getHistory() {
        return history;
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
