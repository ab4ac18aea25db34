/*
 * ORMLite row storing a jsonStr string keyed by eid. The text is kept exactly as given and nothing
 * here parses it.
 */
package com.norlevik.hdms.app.model;

import com.j256.ormlite.field.DatabaseField;

public class LocalData {

    @DatabaseField(id = true)
    private String eid;
    @DatabaseField
    private String jsonStr;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
