/*
 * Serializable holder of three strings and a boxed enrollable flag.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LivePlanRule implements Serializable {

    private String eid;
    private String name;
    private String type;
    /**
     * Boxed Boolean with three states: null when unset, true or false; unboxing it in an if test
     * throws NullPointerException while it is null, whereas Boolean.TRUE.equals(getEnrollable())
     * treats null as false.
     */
    private Boolean enrollable;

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

    public Boolean getEnrollable() {
        return enrollable;
    }

    public void setEnrollable(Boolean enrollable) {
        this.enrollable = enrollable;
    }
}
