/*
 * Maps one course-type row for ORMLite: each annotated field becomes a column named after the
 * field. Unlike the other store models it is not Serializable.
 */
package com.norlevik.hdms.app.model.store;

import com.j256.ormlite.field.DatabaseField;

public class StoreCourseType {

    /**
     * id = true makes eid the row identifier, so it must be unique per row and ORMLite's lookups
     * and updates by id use it.
     */
    @DatabaseField(id = true)
    private String eid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String image;
    @DatabaseField
    private String parentId;
    /**
     * An int column defaulting to 0; nothing here checks it against parentId.
     */
    @DatabaseField
    private int deep;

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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }
}
