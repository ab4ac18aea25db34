/*
 * Holds one job map entry with eid, name and image. Unlike most models shown, its getters return
 * the raw fields, so each can be null until set.
 */
package com.norlevik.hdms.app.ui.main.growthPath.model;

import java.io.Serializable;

/**
 * 岗位地图 条目 of JobMap.data
 */
public class JobMapData implements Serializable {

    private String eid;
    private String name;
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
