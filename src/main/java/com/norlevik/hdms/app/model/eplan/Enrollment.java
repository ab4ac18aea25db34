/*
 * Carries an enrollment's creation string, eid and passed flag; getters return them unchanged, so
 * unset strings read as null and passed as false.
 */
package com.norlevik.hdms.app.model.eplan;

public class Enrollment {

    private String creation;
    private String eid;
    private boolean passed;

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }
}
