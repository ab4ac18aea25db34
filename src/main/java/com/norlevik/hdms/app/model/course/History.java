/*
 * ORMLite-mapped base for PersonHistory and ProviderHistory. It holds a history string that serves
 * as the id column, giving one row per distinct text, plus a long modification time.
 */
package com.norlevik.hdms.app.model.course;

import com.j256.ormlite.field.DatabaseField;

public class History {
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
