/*
 * Holds one rule's eid, name and free-String type together with enrollable and waitable flags.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainRule implements Serializable {

    private String eid;
    private String name;
    private String type;
    /**
     * Both flags default to false and are independent; nothing here makes waitable depend on
     * enrollable, so both may be true together.
     */
    private boolean enrollable;
    private boolean waitable;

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

    public boolean isEnrollable() {
        return enrollable;
    }

    public void setEnrollable(boolean enrollable) {
        this.enrollable = enrollable;
    }

    public boolean isWaitable() {
        return waitable;
    }

    public void setWaitable(boolean waitable) {
        this.waitable = waitable;
    }
}
