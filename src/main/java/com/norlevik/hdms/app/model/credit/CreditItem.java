/*
 * Holds one credit record entirely as strings, including units and points_label. Nothing here
 * parses them into numbers, so callers show them as they are or parse them themselves. The
 * snake_case field names are mirrored in the accessor names.
 */
package com.norlevik.hdms.app.model.credit;

import java.io.Serializable;

public class CreditItem implements Serializable {

    private String source_type;
    /**
     * A string, not a number; any arithmetic on it needs parsing by the caller.
     */
    private String units;
    private String comment;
    private String time;
    private String points_label;

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPoints_label() {
        return points_label;
    }

    public void setPoints_label(String points_label) {
        this.points_label = points_label;
    }
}
