/*
 * An album tag with eid and name; both getters return an empty string when unset, never null.
 */
package com.norlevik.hdms.app.ui.main.album.model;

import java.io.Serializable;

/**
 * 相册标签; the first entry "全部" carries only a name
 */
public class AlbumTag implements Serializable {

    private String eid;
    private String name;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
