/*
 * Serializable holder of four strings, name, time, statusLabel and comment, each read and written
 * through a plain getter and setter.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LivePlanRecord implements Serializable {

    private String name;
    private String time;
    /**
     * Held as ready text rather than a numeric code, so this class does no lookup or mapping of
     * status values.
     */
    private String statusLabel;
    private String comment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
