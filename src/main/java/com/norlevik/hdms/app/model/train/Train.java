/*
 * Holds a training item's eid, name and type as Strings plus first and last flags; type is a free
 * String, not an enum, so no value is rejected.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class Train implements Serializable {

    private String eid;
    private String name;
    private String type;
    /**
     * first and last default to false and are set independently; in a one-item list both may be
     * true.
     */
    private boolean first;
    private boolean last;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
