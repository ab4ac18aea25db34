package com.norlevik.hdms.app.ui.login.model;

/**
 * A user interest tag: eid and name, whether it is a company (local) tag or a store tag, and
 * whether the user has it (CHECKED). The tag list gives its key as ID.
 */
public class UserTag {

    private String ID;
    private String eid;
    private String name;
    private boolean local;
    private boolean CHECKED;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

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

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isCHECKED() {
        return CHECKED;
    }

    public void setCHECKED(boolean CHECKED) {
        this.CHECKED = CHECKED;
    }
}
