/*
 * Holds the criteria for a discussion advanced search: two free-text parameters, a parent id and
 * name, a start and an end day, and two component indexes. The string getters turn null into an
 * empty string, so a caller such as DiscussSearchRequest can test length() and send only the
 * fields that are filled in. isEnable decides whether any filter is in effect from the caller's
 * key and creator plus the two stored days.
 */
package com.norlevik.hdms.app.ui.main.discuss.model;

import java.io.Serializable;

public class AdvancedSearch implements Serializable {

    private String param;
    private String param2;
    private String eparent_id;
    private String eparentName;
    private String eeday;
    private String bbday;
    /**
     * Both indexes are plain ints with no range check and read 0 until set.
     */
    private int firstComponentIndex;
    private int secondComponentIndex;
    private boolean enable;

    public String getParam() {
        return param==null?"":param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam2() {
        return param2==null?"":param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getEparent_id() {
        return eparent_id==null?"":eparent_id;
    }

    public void setEparent_id(String eparent_id) {
        this.eparent_id = eparent_id;
    }

    public String getEparentName() {
        return eparentName==null?"":eparentName;
    }

    public void setEparentName(String eparentName) {
        this.eparentName = eparentName;
    }

    public String getEeday() {
        return eeday==null?"":eeday;
    }

    public void setEeday(String eeday) {
        this.eeday = eeday;
    }

    public String getBbday() {
        return bbday==null?"":bbday;
    }

    public void setBbday(String bbday) {
        this.bbday = bbday;
    }

    public int getFirstComponentIndex() {
        return firstComponentIndex;
    }

    public void setFirstComponentIndex(int firstComponentIndex) {
        this.firstComponentIndex = firstComponentIndex;
    }

    public int getSecondComponentIndex() {
        return secondComponentIndex;
    }

    public void setSecondComponentIndex(int secondComponentIndex) {
        this.secondComponentIndex = secondComponentIndex;
    }

    /**
     * Computed fresh from the arguments and the raw bbday and eeday fields, not their null-safe
     * getters. For example, key "", creator null, bbday null and eeday "x" give true, while all
     * four null or empty give false.
     */
    public boolean isEnable(String key, String creator) {
        boolean enable = false;
        if ((key != null && key.length() > 0) || (creator != null && creator.length() > 0) || (bbday != null && bbday.length() > 0) || (eeday != null && eeday.length() > 0)) {
            enable = true;
        }
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
