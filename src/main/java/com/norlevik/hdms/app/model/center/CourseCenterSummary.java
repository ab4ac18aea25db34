/*
 * Stores one course center summary as an ORMLite row, with eid as the id column, so one eid maps
 * to one row. The display values image, color and bgcolor are kept as raw strings and are not
 * parsed or checked here. parentId and deep describe the summary's place in a hierarchy, but both
 * are stored as independent columns.
 */
package com.norlevik.hdms.app.model.center;

import com.j256.ormlite.field.DatabaseField;

public class CourseCenterSummary {

    @DatabaseField(id = true)
    private String eid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String image;
    @DatabaseField
    private String color;
    @DatabaseField
    private String bgcolor;
    /**
     * Kept as a plain string column; nothing here links it to another summary's row or checks that
     * such a row exists.
     */
    @DatabaseField
    private String parentId;
    /**
     * Defaults to 0 when unset, and nothing in this class checks it against parentId.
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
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
